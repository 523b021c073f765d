/*
 * Hosts one screen with a toolbar and a banner ad, and passes the launching intent's action and
 * extras to replaceFragment. The context is wrapped through LocaleHelper. The ad is requested in
 * onCreate and stays visible only while show is true, canShowAds allows it and MediaUtils reports
 * no subscription. It is destroyed in onDestroy.
 */
package com.ZALVATO.thumbnailmaker.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import base.BaseAppActivity;
import locale.LocaleHelper;
import app.util.MediaUtils;

public class SubActivity extends BaseAppActivity {
    AdView adView;
    private String action;

    public void updateAdVisibility(boolean show) {
        // Any one of the three conditions hides the banner; it becomes visible only when all three
        // pass.
        if (!show || !canShowAds() || MediaUtils.hasSubscription(this)) {
            this.adView.setVisibility(View.GONE);
        } else {
            this.adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.wrap(context));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutRes.activity_main);
        this.adView = (AdView) findViewById(IdRes.adView);
        // The ad request is made before the visibility check, so it loads even when the banner
        // will stay hidden.
        this.adView.loadAd(new AdRequest.Builder().build());
        updateAdVisibility(true);
        setSupportActionBar((Toolbar) findViewById(IdRes.toolbar));
        getSupportActionBar().show();
        this.action = getIntent().getAction();
        replaceFragment(this.action, null, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }
}
