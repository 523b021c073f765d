/*
 * Shows the user's saved designs in a ViewPager with a banner ad above it; CategoryPagerAdapter
 * builds the pages from AppConstants.defaultDesignList. onCreate loads the ad only for users
 * without a subscription, then posts tab setup so it runs later. Pager swipes and tab taps keep
 * each other in step. Back, from the header button or the system, increments the shared offerCount
 * preference, sets offerVisible and finishes. onResume hides the ad if a subscription appeared
 * since creation and, while the static refreshOnResume flag is set, reloads the first page's
 * designs.
 */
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
import com.ZALVATO.thumbnailmaker.StringRes;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import base.BaseAppActivity;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.util.ArrayList;

import locale.LocaleHelper;
import app.util.AppConstants;
import app.util.MediaUtils;

public class MyDesignTemplateActivity extends BaseAppActivity implements MaterialTabListener {
    /**
     * Static flag read in onResume; while it is true, each resume jumps to page 0 and reloads the
     * MyDesignFragment there.
     */
    public static boolean refreshOnResume;
    MaterialTabHost tabHost;
    ViewPager pager;
    ImageView backButton;
    private CategoryPagerAdapter pagerAdapter;
    AdView adView;

    /**
     * True when the activity was created without a subscription; onResume compares it with the
     * current state to notice a new subscription.
     */
    boolean adsEnabled = true;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    private void setupTabs(ArrayList list) {
        this.pagerAdapter = new CategoryPagerAdapter(this, getFragmentManager(), list);
        this.pager.setAdapter(this.pagerAdapter);
        // One MaterialTab per adapter page, titled with getPageTitle, so tab index i matches page
        // i.
        for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
            this.tabHost.addTab(new MaterialTab(this, false).setText(this.pagerAdapter.getPageTitle(i)).setTabListener(this));
        }
        // The tabs still exist and stay selected in step with the pager even though the host is
        // hidden.
        this.tabHost.setVisibility(View.GONE);
        this.tabHost.notifyDataSetChanged();
        // Swiping to a page selects the matching tab, and onTabSelected does the reverse, so the
        // two stay in sync.
        this.pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MyDesignTemplateActivity.this.tabHost.setSelectedNavigationItem(position);
            }
        });
    }

    @Override
    public void onTabSelected(MaterialTab tab) {
        ViewPager pager = this.pager;
        // Ignores a tab event that arrives before the pager has been found.
        if (pager != null) {
            pager.setCurrentItem(tab.getPosition(), true);
        }
    }

    public void updateAdVisibility(boolean show) {
        // Only connectivity and the flag are checked here, so being offline hides the banner
        // whatever the caller passes.
        if (!MediaUtils.isNetworkConnected(this) || !show) {
            this.adView.setVisibility(View.GONE);
        } else {
            this.adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabReselected(MaterialTab tab) {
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
        // Computed once here; hasSubscription is checked again below to decide whether an ad
        // request is made at all.
        this.adsEnabled = !MediaUtils.hasSubscription(this);
        this.adView = (AdView) findViewById(IdRes.adView);
        if (!MediaUtils.hasSubscription(this)) {
            this.adView.loadAd(new AdRequest.Builder().build());
            updateAdVisibility(true);
        } else {
            updateAdVisibility(false);
        }
        this.tabHost = (MaterialTabHost) findViewById(IdRes.tabHost);
        this.pager = (ViewPager) findViewById(IdRes.pager);
        this.backButton = (ImageView) findViewById(IdRes.mBack);
        ((TextView) findViewById(IdRes.txt_header)).setText(getResources().getString(StringRes.my) + " " + getResources().getString(StringRes.draft));
        this.tabHost = (MaterialTabHost) findViewById(IdRes.tabHost);
        this.pager = (ViewPager) findViewById(IdRes.pager);
        // The outer post waits on the tab host's queue and the inner one on the pager's, so
        // setupTabs runs after onCreate returns rather than during it.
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
                MyDesignTemplateActivity.this.getOnBackPressedDispatcher().onBackPressed();
            }
        });
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Bump the offer counter and flag before leaving the screen.
                MyDesignTemplateActivity.this.prefsEditor.putInt("offerCount", MyDesignTemplateActivity.this.prefs.getInt("offerCount", 0) + 1);
                MyDesignTemplateActivity.this.prefsEditor.putBoolean("offerVisible", true);
                // apply saves both values in the background, so finish is not held up by the disk
                // write; with no stored count, the first press stores 1.
                MyDesignTemplateActivity.this.prefsEditor.apply();
                MyDesignTemplateActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adsEnabled was true at creation and a subscription now exists, so the user subscribed
        // while away; the pages are redrawn and the banner hidden.
        if (this.adsEnabled && MediaUtils.hasSubscription(this)) {
            this.pagerAdapter.notifyDataSetChanged();
            updateAdVisibility(false);
        }
        try {
            if (refreshOnResume) {
                // Selecting page 0 first makes the getCurrentItem check below pass before the
                // first fragment is reloaded.
                this.pager.setCurrentItem(0);
                if (this.pagerAdapter.fragments.get(0) != null && this.pager.getCurrentItem() == 0 && (this.pagerAdapter.fragments.get(0) instanceof MyDesignFragment)) {
                    ((MyDesignFragment) this.pagerAdapter.fragments.get(0)).reloadDesigns();
                }
            }
        } catch (Exception e) {
            // Any exception from the refresh is printed and swallowed, so the rest of resume is
            // unaffected.
            e.printStackTrace();
        }
    }

    @Override
    public void onTabUnselected(MaterialTab tab) {
    }
}
