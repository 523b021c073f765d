/*
 * Backs a ViewPager with platform fragments, creating one MusicFragment per title up front, so
 * getCount equals the number of titles. instantiateItem attaches a detached fragment, or else adds
 * a fragment not yet added under the container's id with tag "music:" plus its position.
 * destroyItem only detaches, so each fragment object survives off-screen. Every transaction
 * commits at once, allowing state loss.
 */
package adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import app.music.MusicFragment;

/**
 * One MusicFragment (platform fragment) per page title. A page's fragment is added to the pager
 * on first show, detached when the pager drops it and attached again when it comes back.
 */
public class MusicPagerAdapter extends PagerAdapter {
    /**
     * Public and filled only in the constructor; index i holds the fragment for titles.get(i).
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles;
    private final FragmentManager fragmentManager;

    public MusicPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<String> titles) {
        this.fragmentManager = fragmentManager;
        this.titles = titles;
        for (String title : titles) {
            fragments.add(MusicFragment.newInstance(title));
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (fragment.isDetached()) {
            // A fragment detached by destroyItem is still held by the manager, so attaching it
            // rebuilds its view without creating a new fragment.
            fragmentManager.beginTransaction().attach(fragment).commitNowAllowingStateLoss();
        } else if (!fragment.isAdded()) {
            fragmentManager.beginTransaction().add(container.getId(), fragment, "music:" + position).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentManager.beginTransaction().detach((Fragment) object).commitNowAllowingStateLoss();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches a pager child view to the fragment whose root view it is.
        return ((Fragment) object).getView() == view;
    }
}
