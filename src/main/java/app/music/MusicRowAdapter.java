package app.music;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.thumbnailmaker.R;

import java.util.List;

/**
 * Rows of the music picker, one title each (row_music): the subclass gives a row's title and
 * reports a tap on it.
 */
public abstract class MusicRowAdapter<T> extends RecyclerView.Adapter<MusicRowAdapter.Holder> {
    private final Activity activity;
    private final List<T> items;

    protected MusicRowAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    /** The text shown in the item's row. */
    protected abstract String titleOf(T item);

    /** A tap on the item's row, now at position. */
    protected abstract void onRowClick(T item, int position);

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
        T item = items.get(position);
        holder.title.setText(titleOf(item));
        holder.itemView.setOnClickListener(v -> onRowClick(item, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
