package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.thumbnailmaker.R;

import java.util.List;

import model.CategoryItem;
import util.CategoryClickListener;

/**
 * Rows of a server music category by display name; a tap reports the row and the track's file
 * name on the server.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    private final Activity activity;
    private final List<CategoryItem> items;
    private CategoryClickListener listener;

    public CategoryAdapter(Activity activity, List<CategoryItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnItemClickListener(CategoryClickListener listener) {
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
        CategoryItem item = items.get(position);
        holder.title.setText(item.getDisplayName());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(holder.getAdapterPosition(), item.getMusicName());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
