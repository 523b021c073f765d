/*
 * Callback for a tap on a template, with its index and id.
 */
package com.ZALVATO.thumbnailmaker.fragment;

public interface OnCategoryClickListener {
    void onTemplateClick(int i, String str);
}
