/*
 * Lists template categories by name as a vertical list of tappable rows. Each bind reads the
 * TemplateCategory at the position, shows its name, and forwards a tap on the row's ripple view to
 * the CategorySelectListener given in the constructor, with the category name, template ids and
 * thumbnail names. setCategories swaps in a new list and asks the RecyclerView to rebind every
 * row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.thumbnailmaker.R;
import com.ZALVATO.thumbnailmaker.fragment.CategorySelectListener;
import com.ZALVATO.thumbnailmaker.fragment.TemplateCategory;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryHolder> {
    /**
     * Raw list whose elements are cast to TemplateCategory in bindItem; its size is the item
     * count.
     */
    public ArrayList categories;
    private CategorySelectListener listener;
    private Context context;

    protected class CategoryHolder extends RecyclerView.ViewHolder {
        View rippleView;
        TextView title, subtitle;

        public CategoryHolder(View itemView) {
            super(itemView);
            rippleView = itemView.findViewById(R.id.rippleView);
            title = itemView.findViewById(R.id.tv_categoryName);
            subtitle = itemView.findViewById(R.id.tv_categoryType);
        }
    }

    public CategoryListAdapter(Context context, ArrayList categories, CategorySelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.categories = categories;
    }

    private int selected = 0;

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_category_row, parent, false);
        CategoryHolder vh = new CategoryHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setCategories(ArrayList categories) {
        this.categories = categories;
        // A full refresh is used because the new list may differ from the old one in length and
        // order, and no per-item change is worked out.
        notifyDataSetChanged();
    }

    public void bindItem(final CategoryHolder holder, final int position) {

        final TemplateCategory category = (TemplateCategory) categories.get(position);
        holder.title.setText(category.categoryName);

        // The handler captures this bind's category, so a recycled row reports the category it
        // shows now, not the one it showed before.
        holder.rippleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCategoryClick(category.categoryName, category.templateIds, category.thumbNames);
            }
        });
    }
}
