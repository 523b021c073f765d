/*
 * Shows the picked MediaItem list as a strip. Each cell loads the item's path through Glide. Its
 * close button passes the item at the holder's current position to the ImageSelectListener given
 * at construction. The list is shared by reference: removing the item and notifying this adapter
 * happen in the listener's owner, not here.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import gallery.IdRes;
import gallery.ImageSelectListener;
import gallery.LayoutRes;
import model.MediaItem;

/**
 * The media picker's strip of picked items; the close button of an item hands it to the listener,
 * which deselects it.
 */
public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.SelectedHolder> {

    private final Context context;
    private final ArrayList<MediaItem> items;
    /**
     * Required: it is called without a null check on every close tap.
     */
    private final ImageSelectListener listener;

    public SelectedAdapter(Context context, ArrayList<MediaItem> items, ImageSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    static class SelectedHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView close;

        SelectedHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(IdRes.image);
            close = itemView.findViewById(IdRes.btnClose);
        }
    }

    @Override
    public SelectedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedHolder(LayoutInflater.from(context).inflate(LayoutRes.compressed_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final SelectedHolder holder, int position) {
        Glide.with(context).load(items.get(position).getPath()).into(holder.image);
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current position is used rather than the bound one, so the right item is
                // passed after earlier items were removed; NO_POSITION is skipped.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    listener.onImageSelected(items.get(index));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
