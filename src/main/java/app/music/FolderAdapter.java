package app.music;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.thumbnailmaker.R;

import java.util.ArrayList;

import model.MusicFolder;

/**
 * Rows of music folders, "name (songs)"; a tap reports the folder's name and row.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(String title, int position);
    }

    private final Activity activity;
    private final ArrayList<MusicFolder> folders;
    private OnItemClickListener listener;

    public FolderAdapter(Activity activity, ArrayList<MusicFolder> folders) {
        this.activity = activity;
        this.folders = folders;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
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
        MusicFolder folder = folders.get(position);
        holder.title.setText(folder.getName() + " (" + folder.getCount() + ")");
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(folder.getName(), holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
