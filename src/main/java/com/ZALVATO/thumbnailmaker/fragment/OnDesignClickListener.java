/*
 * Callbacks for a tap and a long press on a saved design, each with position and record.
 */
package com.ZALVATO.thumbnailmaker.fragment;

import model.CollageRecord;

public interface OnDesignClickListener {
    void onDesignClick(int i, CollageRecord collageRecord);

    void onDesignLongClick(int i, CollageRecord collageRecord);
}
