/*
 * Supplies one MyDesignFragment page per category name to a view pager. The constructor builds
 * every page up front through loadFragments, getItem serves pages from that list by position, and
 * getPageTitle passes the category name through normalizeCategoryName. The categories list
 * therefore sets the page count, the page order and the titles.
 */
package com.ZALVATO.thumbnailmaker.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import java.util.ArrayList;

import androidx.legacy.app.FragmentPagerAdapter;

public class CategoryPagerAdapter extends FragmentPagerAdapter {

    /**
     * Stored at construction; none of the shown methods read it.
     */
    private Context context;
    ArrayList fragments;
    private ArrayList categories = null;

    public CategoryPagerAdapter(Context context, FragmentManager fm, ArrayList categories) {
        super(fm);
        this.context = context;
        this.fragments = new ArrayList<>();
        this.categories = categories;
        loadFragments();
    }

    private String normalizeCategoryName(String categoryName) {
        String str = "My Design";
        // Both branches give back the input text, so "My Design" maps to itself and every other
        // name passes through; a null name throws because equals is called on it.
        return !categoryName.equals(str) ? categoryName : "My Design";
    }

    public int getCount() {
        return this.categories.size();
    }

    /**
     * The list is filled to categories.size() in the constructor, so each position below getCount
     * normally finds its page; if the lookup throws, a new page is built and inserted at that
     * position.
     */
    public Fragment getItem(int position) {
        try {
            Fragment fragment = (Fragment) this.fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyDesignFragment newFragment = MyDesignFragment.newInstance((String) this.categories.get(position));
        this.fragments.add(position, newFragment);
        return newFragment;
    }

    public CharSequence getPageTitle(int position) {
        return normalizeCategoryName((String) this.categories.get(position));
    }

    /**
     * Appends in category order, so fragment i always belongs to category i; calling it again
     * would append a second set after the first.
     */
    public void loadFragments() {
        for (int i = 0; i < this.categories.size(); i++) {
            MyDesignFragment fragment = MyDesignFragment.newInstance((String) this.categories.get(i));
            this.fragments.add(fragment);
        }
    }
}
