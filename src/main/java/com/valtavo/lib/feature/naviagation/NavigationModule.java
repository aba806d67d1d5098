/*
 * Empty class with no fields or methods.
 */
package com.valtavo.lib.feature.naviagation;

public class NavigationModule {
}
