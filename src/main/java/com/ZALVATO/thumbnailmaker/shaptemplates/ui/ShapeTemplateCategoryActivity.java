/*
 * Shows a ViewPager whose CategoryPagerAdapter builds a page for each name from
 * TemplateCatalog.getCategoryNames().
 */
package com.ZALVATO.thumbnailmaker.shaptemplates.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;

import app.template.CategoryPagerAdapter;
import app.template.TemplateCatalog;

/**
 * Pages the built-in Classic template categories, one grid per page.
 */
public class ShapeTemplateCategoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.fragment_shape_categorys);
        ViewPager pager = findViewById(IdRes.pager);
        // The adapter gets the framework fragment manager from getFragmentManager, and the last
        // argument is an empty string.
        pager.setAdapter(new CategoryPagerAdapter(this, getFragmentManager(), TemplateCatalog.getCategoryNames(), ""));
    }
}
