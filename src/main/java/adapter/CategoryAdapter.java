package adapter;

import android.app.Activity;

import java.util.List;

import app.music.MusicRowAdapter;
import model.CategoryItem;
import util.TrackClickListener;

/**
 * Rows of a server music category by display name; a tap reports the row and the track's file
 * name on the server.
 */
public class CategoryAdapter extends MusicRowAdapter<CategoryItem> {
    private TrackClickListener listener;

    public CategoryAdapter(Activity activity, List<CategoryItem> items) {
        super(activity, items);
    }

    public void setOnItemClickListener(TrackClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String titleOf(CategoryItem item) {
        return item.getDisplayName();
    }

    @Override
    protected void onRowClick(CategoryItem item, int position) {
        if (listener != null) listener.onItemClick(position, item.getMusicName());
    }
}
