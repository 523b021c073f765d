/*
 * Supplies one page per category name to a legacy fragment pager, and each page is a
 * TemplateCategoryFragment built for that name. The constructor fills the fragment list up front
 * through createFragments, so getItem normally returns the prebuilt page at the same index. The
 * page count and page titles both come from the category list.
 */
package app.template;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import com.ZALVATO.thumbnailmaker.StringRes;

import java.util.ArrayList;

import androidx.legacy.app.FragmentPagerAdapter;

public class CategoryPagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds the pages in category order, so index i here matches index i in categories.
     */
    ArrayList fragments;
    private ArrayList categories = null;
    String suffix;
    private Context context;

    public CategoryPagerAdapter(Context context2, FragmentManager fragmentManager, ArrayList arrayList, String str) {
        super(fragmentManager);
        this.context = context2;
        this.suffix = str;
        this.fragments = new ArrayList();
        this.categories = arrayList;
        createFragments();
    }

    /**
     * Localizes only the five "Classic N" names; for example, "Classic 3" becomes the txt_classic
     * string plus " 3". Any other name is returned unchanged as the title.
     */
    private String getCategoryTitle(String str) {
        switch (str) {
            case "Classic 1":
                return this.context.getResources().getString(StringRes.txt_classic) + " 1";
            case "Classic 2":
                return this.context.getResources().getString(StringRes.txt_classic) + " 2";
            case "Classic 3":
                return this.context.getResources().getString(StringRes.txt_classic) + " 3";
            case "Classic 4":
                return this.context.getResources().getString(StringRes.txt_classic) + " 4";
            case "Classic 5":
                return this.context.getResources().getString(StringRes.txt_classic) + " 5";
            default:
                return str;
        }
    }

    @Override
    public int getCount() {
        return this.categories.size();
    }

    @Override
    public Fragment getItem(int i) {
        // A missing or null entry falls through to creating a fresh fragment for that category and
        // inserting it at i.
        try {
            Fragment fragment = (Fragment) this.fragments.get(i);
            if (fragment != null) {
                return fragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TemplateCategoryFragment newInstance = TemplateCategoryFragment.newInstance((String) this.categories.get(i));
        this.fragments.add(i, newInstance);
        return newInstance;
    }

    public CharSequence getPageTitle(int i) {
        return getCategoryTitle((String) this.categories.get(i));
    }

    /**
     * Must run after categories is set, as the constructor does. Calling it again appends a second
     * set of pages.
     */
    public void createFragments() {
        for (int i = 0; i < this.categories.size(); i++) {
            TemplateCategoryFragment newInstance = TemplateCategoryFragment.newInstance((String) this.categories.get(i));
            this.fragments.add(newInstance);
        }
    }

}
