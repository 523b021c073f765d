package app.music;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.thumbnailmaker.R;

import java.util.ArrayList;

import model.MediaItem;

/**
 * Rows of songs by title; a tap reports the song's title and row.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(String title, int position);
    }

    private final Activity activity;
    private final ArrayList<MediaItem> songs;
    private OnItemClickListener listener;

    public MediaAdapter(Activity activity, ArrayList<MediaItem> songs) {
        this.activity = activity;
        this.songs = songs;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View v) {
            super(v);
            title = v.findViewById(R.id.txt_title);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.row_music, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MediaItem song = songs.get(position);
        holder.title.setText(song.getTitle());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(song.getTitle(), holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }
}
