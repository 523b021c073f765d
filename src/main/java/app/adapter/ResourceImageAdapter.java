/*
 * Shows images from drawable resources named in a string array and highlights one selected entry.
 * selectName looks up a name and makes it the selection. bindItem resolves each name to a drawable
 * id, loads it center-cropped through Glide without disk caching, and draws a border when the
 * position is selected. Every row is tagged with its position and shares the one click listener
 * set through setClickListener, so that listener reads the tag to learn which entry was tapped.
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

public class ResourceImageAdapter extends RecyclerView.Adapter<ResourceImageAdapter.Holder> {
    Context context;
    String[] names;

    public static class Holder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView thumbnail, selectionBorder, icon;
        RelativeLayout container;
        View proBadge;

        public Holder(View itemView) {
            super(itemView);
            rootView = itemView;
            thumbnail = itemView.findViewById(R.id.iv_sticker);
            icon = itemView.findViewById(R.id.icon);
            container = itemView.findViewById(R.id.ll_sticker);
            selectionBorder = itemView.findViewById(R.id.iv_ok);
            proBadge = (ImageView) itemView.findViewById(R.id.ivPro);
        }
    }

    /**
     * -1 means nothing is selected, since no position can match it.
     */
    public int selectedPosition = -1;

    public ResourceImageAdapter(Context context, String[] names) {
        this.context = context;
        this.names = names;

    }

    /**
     * Shared by all rows; bindItem attaches whatever value this holds when the bind runs, so it
     * should be set before rows are bound.
     */
    private View.OnClickListener clickListener;

    // Leaves the selection unchanged when the name is not found
    public void selectName(String name) {
        // The first match wins if a name appears more than once.
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                selectedPosition = i;
                // The whole list rebinds, so the old border is cleared and the new one is drawn.
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final Holder holder, final int position) {

        String name = names[position];

        // getIdentifier returns 0 when the app package has no drawable with this name.
        int imageResourceId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());

        Glide.with(context).
                load(imageResourceId)
                .centerCrop()
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(holder.thumbnail);

        if (selectedPosition == position) {
            holder.selectionBorder.setBackgroundResource(R.drawable.border_selection);
        } else {
            // Resource id 0 removes a border left on this holder by an earlier bind.
            holder.selectionBorder.setBackgroundResource(0);
        }

        // The shared listener gets only the view, so the position goes in its tag.
        holder.rootView.setTag(position);
        holder.rootView.setOnClickListener(clickListener);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_editor, parent, false);
        Holder vh = new Holder(v);
        // The row's id is its view type, which equals the position it was created for.
        v.setId(viewType);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return vh;
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared between positions.
        return position;
    }
}
