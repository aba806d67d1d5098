/*
 * Empty class; the factories in this package take an instance of it in their constructors.
 */
package com.valtavo.lib.injection;

public class AppModule  {
}
