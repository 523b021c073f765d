/*
 * Shows a row of filter thumbnails taken from drawable resources named in a string array, with one
 * entry highlighted as selected. bindItem turns each name into a drawable id through
 * Resources.getIdentifier and loads it with Glide without disk caching. It draws the selection
 * background when the position equals selectedPosition, then tags the row with its position and
 * attaches the click listener given in the constructor. Because all rows share that one listener,
 * the tag is what tells it which row was tapped.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.thumbnailmaker.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {

    /**
     * Drawable resource names, one per item; the array's length is the item count.
     */
    public String[] filterNames = {};

    Context context;
    ArrayList items = new ArrayList();

    public static class Holder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView thumbnail, icon;
        RelativeLayout container, checkmarkLayout;
        View proBadge;

        public Holder(View itemView) {
            super(itemView);
            rootView = itemView;
            thumbnail = itemView.findViewById(R.id.iv_sticker);
            icon = itemView.findViewById(R.id.icon);
            container = itemView.findViewById(R.id.ll_sticker);
            checkmarkLayout = itemView.findViewById(R.id.iv_ok);
            proBadge = (ImageView) itemView.findViewById(R.id.ivPro);
        }
    }

    /**
     * Index of the highlighted item, starting at the first; this class only reads it, so a caller
     * sets it and rebinds.
     */
    public int selectedPosition = 0;

    public FilterAdapter(Context context, String[] filterNames, View.OnClickListener clickListener) {
        this.context = context;
        this.filterNames = filterNames;
        // Sized through getItemCount, which reads filterNames, so filterNames must be assigned
        // first.
        this.checked = new boolean[getItemCount()];
        this.clickListener = clickListener;
    }

    private View.OnClickListener clickListener;
    private boolean[] checked;

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final Holder holder, final int position) {

        // getIdentifier returns 0 when no drawable has this name in the app package.
        int imageResourceId =
                context.getResources().getIdentifier(filterNames[position], "drawable", context.getPackageName());

        // A bundled resource is loaded, and DiskCacheStrategy.NONE keeps Glide from writing it to
        // its disk cache.
        Glide.with(context).
                load(imageResourceId)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(holder.thumbnail);

        if (selectedPosition == position) {
            holder.checkmarkLayout.setBackgroundResource(R.drawable.selection_image);
        } else {
            // Resource id 0 clears the background, removing a highlight left on this holder by an
            // earlier bind.
            holder.checkmarkLayout.setBackgroundResource(0);
        }

        // The listener receives only the view, so the position travels in the tag.
        holder.rootView.setTag(position);
        holder.rootView.setOnClickListener(clickListener);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_view_filter_adpter, parent, false);
        Holder vh = new Holder(v);
        // The new row's id is its view type, which is the position it was created for.
        v.setId(viewType);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return vh;
    }

    @Override
    public int getItemCount() {
        return filterNames.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are reused only for the same position.
        return position;
    }

}
