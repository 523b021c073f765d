/*
 * Binds a list of video Uris to the My Creations grid. Each row loads a frame of its Uri through
 * Glide, with a loading placeholder and an error image. The row body calls onOpen and the delete
 * icon calls onDelete, each with the holder's position at tap time. The adapter only reports
 * indexes into videoUris; the listener does the opening and deleting.
 */
package adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.thumbnailmaker.DrawableIds;
import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * The My Creations video grid: each row shows a frame of the video (Glide); a tap opens it and
 * the delete icon deletes it, through the listener.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {
    private final Context context;
    private final ArrayList<Uri> videoUris;
    private final MediaActionListener listener;

    public VideoAdapter(Context context, ArrayList<Uri> videoUris, MediaActionListener listener) {
        this.context = context;
        this.videoUris = videoUris;
        this.listener = listener;
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final RelativeLayout item;
        final ImageView delete;

        VideoHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(IdRes.slide);
            item = itemView.findViewById(IdRes.layout_item);
            delete = itemView.findViewById(IdRes.delete);
        }
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(context).inflate(LayoutRes.inflate, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        // With disk caching off, a frame is decoded from the Uri again rather than read from
        // Glide's disk cache.
        Glide.with(context).load(videoUris.get(position)).diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(DrawableIds.ic_loading).error(DrawableIds.ic_loaderror).into(holder.thumb);
        // The position is read when tapped, so it follows removals made since the bind;
        // RecyclerView.NO_POSITION (-1) is passed on as it is.
        holder.item.setOnClickListener(v -> listener.onOpen(holder.getAdapterPosition()));
        holder.delete.setOnClickListener(v -> listener.onDelete(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return videoUris.size();
    }
}
