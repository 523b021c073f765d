/*
 * Callback reporting chosen names and paths under a tag, or one index.
 */
package com.ZALVATO.thumbnailmaker.fragment;

import java.util.ArrayList;

public interface SelectionCallback {
    public void onItemsChosen(String tag, ArrayList names, ArrayList paths);
    void onIndexSelected(int index, String name);
}
