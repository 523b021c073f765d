/*
 * Callback that receives a chosen category's name and its two lists.
 */
package com.ZALVATO.thumbnailmaker.fragment;

import java.util.ArrayList;

public interface CategorySelectListener {
    void onCategoryClick(String categoryName, ArrayList firstList, ArrayList secondList);
}
