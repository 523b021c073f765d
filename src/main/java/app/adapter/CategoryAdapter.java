/*
 * Lays out one row per template category, each with a title, a horizontal strip of previews and a
 * "view all" control. onCreateViewHolder inflates a row and ItemHolder looks up its views once.
 * bindItem then reads the TemplateCategory at the position, builds a fresh PreviewAdapter from its
 * template ids and thumbnail names, and connects both the strip and the "view all" control to the
 * SelectionCallback given through setListener. A tap on one preview reaches that callback as
 * onIndexSelected, and a tap on "view all" reaches it as onItemsChosen with the whole category.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.thumbnailmaker.R;
import com.ZALVATO.thumbnailmaker.fragment.OptionCallback;
import com.ZALVATO.thumbnailmaker.fragment.SelectionCallback;
import com.ZALVATO.thumbnailmaker.fragment.TemplateCategory;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ItemHolder> {

    /**
     * Raw list whose elements are cast to TemplateCategory when bound; getItemCount returns its
     * size.
     */
    public ArrayList categories;
    private Context context;
    /**
     * Holds the PreviewAdapter built by the most recent bindItem call; every bind replaces it with
     * a new one.
     */
    PreviewAdapter innerAdapter;
    private SelectionCallback listener;

    protected class ItemHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        RecyclerView recyclerView;
        RelativeLayout viewAll;

        public ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivColorifyCatIcon);
            title = itemView.findViewById(R.id.tvColorifyCatTitle);
            recyclerView = itemView.findViewById(R.id.rvColorifyCat);
            viewAll = itemView.findViewById(R.id.tvViewAll);
        }

    }

    public CategoryAdapter(Context context, ArrayList categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setListener(SelectionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final ItemHolder holder, final int position) {

        final TemplateCategory category = (TemplateCategory) categories.get(position);
        holder.title.setText(category.categoryName);

        // The constructor takes titles before files, so templateIds become the titles reported
        // back on a tap and thumbNames become the file names used to build preview URLs.
        innerAdapter =
                new PreviewAdapter(context, category.categoryName,
                        category.templateIds, category.thumbNames,
                        new OptionCallback() {
                            @Override
                            public void onOptionSelected(int index, String titleName) {
                                // An entry whose title is the empty string is dropped here, so the
                                // callback only hears about entries with a non-empty title.
                                if (!titleName.equals("")) {
                                    listener.onIndexSelected(index, titleName);
                                }
                            }
                        });

        // Each bind gives the inner list a new horizontal manager and adapter, because a recycled
        // row may last have shown a different category.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setAdapter(innerAdapter);

        holder.viewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // category was captured when this row was bound, so the tap reports the category
                // the row currently shows.
                listener.onItemsChosen(category.categoryName, category.templateIds, category.thumbNames);
            }
        });

    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_sticker_category, parent, false);
        ItemHolder vh = new ItemHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

}
