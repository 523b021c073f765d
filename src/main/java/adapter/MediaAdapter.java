/*
 * Binds a list of MediaItem objects to the picker grid. Each cell shows the item's size text, a
 * check mark visible only while its selected flag is set, and the image at its path loaded by
 * Glide. A click reports the path and current position to the listener. The selected flag is only
 * read here, so whoever toggles it must notify the adapter for the check mark to redraw.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import gallery.IdRes;
import gallery.LayoutRes;
import model.MediaItem;

/**
 * The media picker's grid of one folder: each cell shows the image (or a video frame), its size
 * label and a check mark while it is picked; a tap reports the path and position.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaHolder> {

    public interface OnMediaClickListener {
        void onItemClick(String name, int position);
    }

    private final Context context;
    private final ArrayList<MediaItem> items;
    /**
     * Optional; while null, clicks do nothing.
     */
    private OnMediaClickListener listener;

    public MediaAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnMediaClickListener(OnMediaClickListener listener) {
        this.listener = listener;
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView check;
        final TextView size;

        MediaHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(IdRes.image);
            check = itemView.findViewById(IdRes.checkBox);
            size = itemView.findViewById(IdRes.mSize);
        }
    }

    @Override
    public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaHolder(LayoutInflater.from(context).inflate(LayoutRes.media_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MediaHolder holder, int position) {
        MediaItem item = items.get(position);
        holder.size.setText(item.size);
        // Recycled holders keep their old visibility, so both states are set on every bind.
        holder.check.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        Glide.with(context).load(item.getPath()).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is taken instead of the bound one, because it can
                // change after removals without a rebind; NO_POSITION means the row is gone, and
                // no callback is made.
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.onItemClick(items.get(index).getPath(), index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
