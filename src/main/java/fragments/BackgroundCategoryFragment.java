/*
 * Shows the background categories as a vertical list. When the view is created it loads the
 * categories from TemplateCache into a static list that other code can read. A tap passes the
 * category's name and background names to the hosting BackgroundGalleryActivity.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.backgroundGallery.activity.BackgroundGalleryActivity;

import java.util.ArrayList;

import adapters.CategorySearchAdapter;
import app.thumbnail.TemplateCache;
import gallery.R;
import listeners.CategoryClickListener;

/**
 * The background gallery's list of categories (from TemplateCache); a tap shows the category's
 * backgrounds through the activity.
 */
public class BackgroundCategoryFragment extends Fragment {

    /**
     * The categories shown, shared with the activity's search dialog.
     */
    public static ArrayList categories;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_backgrounds, container, false);
        // This replaces the static list each time the view is created, so readers see the latest
        // load.
        categories = TemplateCache.getInstance().getCategories(getActivity());
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_category);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The cast requires the fragment to be hosted by BackgroundGalleryActivity; any other host
        // throws ClassCastException on a tap.
        recyclerView.setAdapter(new CategorySearchAdapter(getActivity(), categories, new CategoryClickListener() {
            @Override
            public void onCategoryClick(String categoryName, ArrayList data) {
                ((BackgroundGalleryActivity) getActivity()).showCategory(categoryName, data);
            }
        }));
        return view;
    }
}
