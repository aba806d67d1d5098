/*
 * Empty type that presenters hold their attached view through.
 */
package com.valtavo.lib.feature.base;

public interface BaseView {
}
