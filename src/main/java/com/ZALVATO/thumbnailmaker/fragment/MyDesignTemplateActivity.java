package com.ZALVATO.thumbnailmaker.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.viewpager.widget.ViewPager;

import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.ZALVATO.thumbnailmaker.StringResources;
import com.google.android.gms.ads.AdView;

import core.BaseAppActivity;

import it.neokree.materialtabs.MaterialTabHost;

import java.util.ArrayList;

import jb.b_2;
import locale.LocaleHelper;
import app.util.AppConstants;
import app.util.MediaUtils;

public class MyDesignTemplateActivity extends BaseAppActivity implements b_2 {
    /**
     * Static flag read in onResume; when true, the pager returns to page 0 and that page's designs
     * reload.
     */
    public static boolean refreshOnResume;
    MaterialTabHost tabHost;
    ViewPager pager;
    ImageView backButton;
    private CategoryPagerAdapter pagerAdapter;
    AdView adView;

    boolean adsEnabled = true;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Builds one tab per adapter page, then hides the tab strip; page swipes still update the
     * hidden selection so tabs and pager stay in step.
     */
    private void setupTabs(ArrayList list) {
        this.pagerAdapter = new CategoryPagerAdapter(this, getFragmentManager(), list);
        this.pager.setAdapter(this.pagerAdapter);
        for (int i = 0; i < this.pagerAdapter.c(); i++) {
            this.tabHost.a(new jb.a_2(this, false).D(this.pagerAdapter.r(i)).C(this));
        }
        this.tabHost.setVisibility(View.GONE);
        this.tabHost.b();
        this.pager.setOnPageChangeListener(new ViewPager.l_2() {
            @Override
            public void c(int position) {
                MyDesignTemplateActivity.this.tabHost.setSelectedNavigationItem(position);
            }
        });
    }

    @Override
    public void I0(jb.a_2 tab) {
        ViewPager pager = this.pager;
        if (pager != null) {
            pager.I(tab.r(), true);
        }
    }

    /**
     * The banner shows only when asked for and the device is online.
     */
    public void updateAdVisibility(boolean show) {
        if (!MediaUtils.isNetworkConnected(this) || !show) {
            this.adView.setVisibility(View.GONE);
        } else {
            this.adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void X(jb.a_2 tab) {
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.wrap(context));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.fragment_story_categorys);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.prefsEditor = this.prefs.edit();
        // Records whether ads were on at creation; onResume compares it with the current
        // subscription state to drop ads bought while this screen existed.
        this.adsEnabled = !MediaUtils.hasSubscription(this);
        this.adView = (AdView) findViewById(IdRes.adView);
        if (!MediaUtils.hasSubscription(this)) {
            this.adView.b(new t4.g_2.a_2().g());
            updateAdVisibility(true);
        } else {
            updateAdVisibility(false);
        }
        this.tabHost = (MaterialTabHost) findViewById(IdRes.tabHost);
        this.pager = (ViewPager) findViewById(IdRes.pager);
        this.backButton = (ImageView) findViewById(IdRes.mBack);
        ((TextView) findViewById(IdRes.txt_header)).setText(getResources().getString(StringResources.my) + " " + getResources().getString(StringResources.draft));
        this.tabHost = (MaterialTabHost) findViewById(IdRes.tabHost);
        this.pager = (ViewPager) findViewById(IdRes.pager);
        // The nested posts put setupTabs after onCreate returns, so pagerAdapter stays null until
        // those runnables have run.
        this.tabHost.post(new Runnable() {
            @Override
            public void run() {
                MyDesignTemplateActivity.this.pager.post(new Runnable() {
                    @Override
                    public void run() {
                        MyDesignTemplateActivity.this.setupTabs(AppConstants.defaultDesignList());
                    }
                });
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyDesignTemplateActivity.this.A().k();
            }
        });
        A().h(this, new OnBackPressedCallback(true) {
            @Override
            public void d() {
                // Bump the offer counter and flag before leaving the screen.
                MyDesignTemplateActivity.this.prefsEditor.putInt("offerCount", MyDesignTemplateActivity.this.prefs.getInt("offerCount", 0) + 1);
                MyDesignTemplateActivity.this.prefsEditor.putBoolean("offerVisible", true);
                // apply writes in the background; TemplateCategoryActivity updates the same
                // offerCount and offerVisible keys in the default preferences, so exits from
                // either screen add up, e.g. 2 there and 1 here leave 3.
                MyDesignTemplateActivity.this.prefsEditor.apply();
                MyDesignTemplateActivity.this.s1();
            }
        });
    }

    @Override
    protected void onDestroy() {
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only if a subscription started after onCreate; then the pages are told to refresh
        // and the banner hides.
        if (this.adsEnabled && MediaUtils.hasSubscription(this)) {
            this.pagerAdapter.h();
            updateAdVisibility(false);
        }
        // Any exception from the refresh is printed and swallowed so resuming continues.
        try {
            if (refreshOnResume) {
                this.pager.setCurrentItem(0);
                // Reloads only if page 0 exists, the pager is on it, and it is a MyDesignFragment.
                if (this.pagerAdapter.fragments.get(0) != null && this.pager.getCurrentItem() == 0 && (this.pagerAdapter.fragments.get(0) instanceof MyDesignFragment)) {
                    ((MyDesignFragment) this.pagerAdapter.fragments.get(0)).reloadDesigns();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void q0(jb.a_2 tab) {
    }
}
