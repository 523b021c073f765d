/*
 * Shows a tabbed pager of music pages built from MusicLoader.loadMusicList() and hands a chosen
 * path back to the caller. onCreate inflates the layout and defers setupPager through two posted
 * runnables. setupPager creates the adapter, adds one tab per page and links the two widgets both
 * ways: pager swipes select the tab, and tab taps (onTabSelected) move the pager. pagerAdapter
 * stays null until that deferred setup runs, which the back-press callback checks before touching
 * fragments. returnMusicPath ends the activity with RESULT_OK.
 */
package com.fennotro.music.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import it.neokree.materialtabs.MaterialTabHost;

import java.util.ArrayList;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabListener;

import locale.LocaleHelper;

import com.ZALVATO.thumbnailmaker.R;

import adapter.MusicPagerAdapter;

import app.music.MusicFragment;

import util.MusicLoader;

public class SelectMusicActivity extends AppCompatActivity implements MaterialTabListener {

    private MusicPagerAdapter pagerAdapter;
    MaterialTabHost tabHost;
    ViewPager viewPager;

    private void setupPager(ArrayList arrayList) {
        MusicPagerAdapter musicPagerAdapter = new MusicPagerAdapter(this, getFragmentManager(), arrayList);
        this.pagerAdapter = musicPagerAdapter;
        this.viewPager.setAdapter(musicPagerAdapter);
        // Tabs are added in adapter order, so tab i and page i share index i, which both listeners
        // rely on when they pass positions across.
        for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
            this.tabHost.addTab(new MaterialTab(this, false).setText(this.pagerAdapter.getPageTitle(i)).setTabListener(this));
        }
        this.tabHost.notifyDataSetChanged();
        // Keeps the tab strip in step when the user swipes instead of tapping a tab.
        this.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                SelectMusicActivity.this.tabHost.setSelectedNavigationItem(i);
            }
        });
    }

    @Override
    public void onTabSelected(MaterialTab materialTab) {
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 != null) {
            // The second argument animates the scroll to the tapped page.
            viewPager2.setCurrentItem(materialTab.getPosition(), true);
        }
    }

    /**
     * The caller reads the path from the "musicPath" extra.
     */
    public void returnMusicPath(String str) {
        Intent intent = new Intent();
        intent.putExtra("musicPath", str);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTabUnselected(MaterialTab materialTab) {
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wrapping here, before the activity uses its context, makes layouts and strings inflated
        // later resolve through the context LocaleHelper returns.
        super.attachBaseContext(LocaleHelper.wrap(context));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.music_layout);
        this.tabHost = (MaterialTabHost) findViewById(R.id.tabHost);
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        // The outer runnable is queued on tabHost and the inner one behind it on viewPager, so the
        // music list is loaded and the pager built only after both views have run their queued
        // work; until then pagerAdapter is null.
        this.tabHost.post(new Runnable() {
            @Override
            public void run() {
                SelectMusicActivity.this.viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        SelectMusicActivity.this.setupPager(MusicLoader.loadMusicList());
                    }
                });
            }
        });
        // Back press: the first page handles it itself while its mode is 0, otherwise the activity does
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Before the deferred setup completes there are no fragments to ask, so the
                // activity just closes.
                if (SelectMusicActivity.this.pagerAdapter == null) {
                    SelectMusicActivity.this.supportFinishAfterTransition();
                    return;
                }
                ((MusicFragment) SelectMusicActivity.this.pagerAdapter.fragments.get(SelectMusicActivity.this.viewPager.getCurrentItem())).notifyDataChanged(SelectMusicActivity.this.viewPager.getCurrentItem());
                if (SelectMusicActivity.this.viewPager.getCurrentItem() == 0 && ((MusicFragment) SelectMusicActivity.this.pagerAdapter.fragments.get(0)).isMediaVisible() == 0) {
                    ((MusicFragment) SelectMusicActivity.this.pagerAdapter.fragments.get(0)).showFolderList();
                } else {
                    SelectMusicActivity.this.supportFinishAfterTransition();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Asks for a collection and for pending finalizers to run before the normal teardown.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onTabReselected(MaterialTab materialTab) {
        // A second tap on the open tab refreshes that page's fragment, using the tab position as
        // the fragment index.
        if (this.viewPager != null) {
            ((MusicFragment) this.pagerAdapter.fragments.get(materialTab.getPosition())).notifyDataChanged(materialTab.getPosition());
        }
    }
}
