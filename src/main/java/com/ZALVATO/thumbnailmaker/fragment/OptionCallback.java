/*
 * Callback receiving the position and name of a chosen option.
 */
package com.ZALVATO.thumbnailmaker.fragment;

public interface OptionCallback {
    public void onOptionSelected(int index, String name);
}
