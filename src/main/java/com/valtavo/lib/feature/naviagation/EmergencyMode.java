package com.valtavo.lib.feature.naviagation;

/**
 * The emergency connection of the navigation screen: the task that (re)starts it while one is
 * active, null otherwise.
 */
public class EmergencyMode {
    public Runnable activeTask;
}
