/*
 * Holds one category's name with its template ids and thumbnail names at matching indexes. The
 * constructor copies both lists, so callers may clear or reuse theirs afterwards; the class is
 * Serializable so it can be passed in a Bundle or Intent.
 */
package com.ZALVATO.thumbnailmaker.fragment;

import java.io.Serializable;
import java.util.ArrayList;

public class TemplateCategory implements Serializable {
    public String categoryName;
    public ArrayList templateIds;
    public ArrayList thumbNames;

    public TemplateCategory(String categoryName, ArrayList templateIds, ArrayList thumbNames) {
        this.categoryName = categoryName;
        this.templateIds = new ArrayList();
        this.templateIds.addAll(templateIds);
        this.thumbNames = new ArrayList();
        this.thumbNames.addAll(thumbNames);
    }
}
