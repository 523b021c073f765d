/*
 * Binds ThumbnailCategory entries to rows. Each row shows the category's name and, when it has any
 * backgrounds, the thumbnail of the first one, loaded from BackgroundListFragment.thumbnailUrl.
 * Tapping a row passes the category's name and its full thumbnails list to the
 * CategoryClickListener. The search dialog swaps in a filtered list with updateList, which
 * replaces the list reference and redraws every row.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.thumbnail.ThumbnailCategory;
import fragments.BackgroundListFragment;
import gallery.R;
import listeners.CategoryClickListener;

/**
 * Rows of background categories (name and the first background's thumbnail), used by the category
 * screen and by the search dialog; a tap hands the category's name and backgrounds to the listener.
 */
public class CategorySearchAdapter extends RecyclerView.Adapter<CategorySearchAdapter.CategoryHolder> {

    private final Context context;
    /**
     * A raw ArrayList, not final, because updateList replaces it; each element is cast to
     * ThumbnailCategory in onBindViewHolder, so any other element type throws ClassCastException
     * there.
     */
    private ArrayList categories;
    private final CategoryClickListener listener;

    public CategorySearchAdapter(Context context, ArrayList categories, CategoryClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    /**
     * Shows the given (filtered) list instead of the current one.
     */
    public void updateList(ArrayList<ThumbnailCategory> list) {
        this.categories = list;
        // A filtered list can differ in any row, so a full redraw is used rather than
        // notifications for single items.
        notifyDataSetChanged();
    }

    static class CategoryHolder extends RecyclerView.ViewHolder {
        final ImageView preview;
        final TextView name;

        CategoryHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.title);
        }
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.row_background_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, int position) {
        final ThumbnailCategory category = (ThumbnailCategory) categories.get(position);
        holder.name.setText(category.name);
        // An empty thumbnails list skips the load, so the image view keeps whatever a recycled
        // holder last showed.
        if (!category.thumbnails.isEmpty()) {
            Glide.with(context).load(BackgroundListFragment.thumbnailUrl((String) category.thumbnails.get(0))).into(holder.preview);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the category captured at bind time; updateList's full redraw rebinds every
                // row, which keeps the captured value current.
                listener.onCategoryClick(category.name, category.thumbnails);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
