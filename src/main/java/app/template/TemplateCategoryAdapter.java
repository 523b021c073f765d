/*
 * Shows a category's templates as grid cells. Each cell loads its template's preview drawable,
 * looked up by name, into an image sized to half the screen width, and forwards taps and long
 * presses to an optional OnItemActionListener. Because every position reports itself as its own
 * view type, onCreateViewHolder receives the position and uses it as the cell's view id.
 * bindViewHolder then sizes the cell, starts the image load and attaches listeners that capture
 * the position and template.
 */
package app.template;

import app.util.ColorUtils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.thumbnailmaker.DimenIds;
import com.ZALVATO.thumbnailmaker.DrawableIds;
import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import app.model.Template;
import app.model.TemplateCategory;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class TemplateCategoryAdapter extends RecyclerView.Adapter {

    Activity activity;
    /**
     * Elements are cast to TemplateCategory when bound, so the list must hold only that type.
     */
    ArrayList items;
    /**
     * May stay null; the click handlers check it before calling.
     */
    private OnItemActionListener listener;

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public TemplateCategoryAdapter(Activity activity, ArrayList alp_item_model_arrayList) {
        this.activity = activity;
        this.items = alp_item_model_arrayList;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Returning the position gives each row a distinct view type, so a recycled holder is reused
     * only for the same position, and the i passed to onCreateViewHolder is that position.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((CategoryViewHolder) viewHolder, i);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        View root;
        View proBadge;
        ImageView iconImage;
        ImageView stickerImage;
        LinearLayout stickerLayout;

        public CategoryViewHolder(View view) {
            super(view);

            this.root = view;
            this.stickerImage = (ImageView) view.findViewById(IdRes.iv_sticker);
            this.iconImage = (ImageView) view.findViewById(IdRes.icon);
            this.stickerLayout = (LinearLayout) view.findViewById(IdRes.ll_sticker);
            this.proBadge = (ImageView) view.findViewById(IdRes.ivPro);
        }
    }

    public void bindViewHolder(final CategoryViewHolder categoryViewHolder, final int i) {
        final Template template = ((TemplateCategory) this.items.get(i)).getTemplate();
        // The grid has two columns, so each cell is half the screen width, and the height
        // subtracts the header dimension. For example, a 1080-pixel screen and a 150-pixel
        // dimension give a 540 by 390 cell.
        int itemWidth = new ColorUtils().getScreenWidth(this.activity) / 2;
        int dimension = (int) this.activity.getResources().getDimension(DimenIds.dialog_header_height);

        categoryViewHolder.stickerLayout.getLayoutParams().width = itemWidth;
        categoryViewHolder.stickerLayout.getLayoutParams().height = itemWidth - dimension;

        // The drawable id is resolved from the template's name at bind time; if the load fails,
        // the ic_loaderror drawable is shown instead.
        Activity activity = this.activity;
        ((RequestBuilder) Glide.with(this.activity).load(activity.getResources().getIdentifier(template.getDrawableName(), "drawable", activity.getPackageName())).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).error(DrawableIds.ic_loaderror)).into(categoryViewHolder.stickerImage);

        // Hidden on every bind, so no cell shows the badge.
        categoryViewHolder.proBadge.setVisibility(View.GONE);
        // The tag records the position this holder was last bound to.
        categoryViewHolder.root.setTag(Integer.valueOf(i));
        categoryViewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(i, template.getId(), template.getRatio());
                }
            }
        });
        categoryViewHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onItemLongClick(i, template.getId(), template.getRatio());
                }
                // Returning true consumes the long press, so the click handler does not also run
                // when the finger lifts.
                return true;
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.template_cat_adapter, viewGroup, false);
        CategoryViewHolder categoryViewHolder = new CategoryViewHolder(inflate);
        // Here i is the view type, which equals the position, so the inflated cell's id is its
        // position.
        inflate.setId(i);
        // Clears focusability on the parent RecyclerView, not on the cell.
        viewGroup.setFocusable(false);
        viewGroup.setFocusableInTouchMode(false);
        return categoryViewHolder;
    }
}
