/*
 * Binds a list of FolderItem objects to a RecyclerView grid. onCreateViewHolder inflates a cell
 * and keeps its image and text views in a FolderHolder. onBindViewHolder sets the folder's name
 * and loads its cover path through Glide. A click then reports the folder's name and current
 * position to the listener given by setOnFolderClickListener. The list is held by reference, so
 * whoever changes it must call the adapter's notify methods.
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
import model.FolderItem;

/**
 * The media picker's folder grid: each cell shows the folder's cover and name; a tap reports the
 * name and position.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {

    public interface OnFolderClickListener {
        void onItemClick(String name, int position);
    }

    private final Context context;
    private final ArrayList<FolderItem> folders;
    /**
     * Null until setOnFolderClickListener runs; clicks before then do nothing.
     */
    private OnFolderClickListener listener;

    public FolderAdapter(Context context, ArrayList<FolderItem> folders) {
        this.context = context;
        this.folders = folders;
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    static class FolderHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        FolderHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(IdRes.image);
            title = itemView.findViewById(IdRes.title);
        }
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell to the parent itself.
        return new FolderHolder(LayoutInflater.from(context).inflate(LayoutRes.album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final FolderHolder holder, int position) {
        FolderItem folder = folders.get(position);
        holder.title.setText(folder.getName());
        Glide.with(context).load(folder.getCoverPath()).into(holder.cover);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, so it stays right
                // after items are inserted or removed without a rebind; NO_POSITION skips the
                // callback.
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.onItemClick(folders.get(index).getName(), index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
