/*
 * Shows the template editor's background choices as square swatches, one per string in options.
 * The type fixed at construction decides how every string is read: as a "#rrggbb" colour, or as
 * the name of a drawable looked up at bind time. Rows are recycled between positions, so each bind
 * first undoes what the other kind of row may have left. One click listener serves all rows and
 * finds the tapped entry through the row's tag.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.thumbnailmaker.R;

/**
 * The template editor's background swatches: BG shows the drawables named in options (patterns
 * pl_1..), COLOR fills each swatch with the "#rrggbb" colour of its entry. Each row's tag is its
 * position, read by the shared click listener.
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.Holder> {

    public enum OptionType {
        BG, COLOR
    }

    private final Context context;
    private final String[] options;
    private final OptionType type;
    /**
     * May stay null; rows bound before setItemClickListener keep that listener until they are
     * bound again.
     */
    private View.OnClickListener itemClickListener;

    public static class Holder extends RecyclerView.ViewHolder {
        ImageView swatch;

        public Holder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.iv_sticker);
        }
    }

    public OptionAdapter(Context context, String[] options, OptionType type) {
        this.context = context;
        this.options = options;
        this.type = type;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_editor, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (type == OptionType.COLOR) {
            // A recycled BG row may still hold a pattern that would cover the colour.
            holder.swatch.setImageDrawable(null);
            // parseColor throws IllegalArgumentException for a string it cannot parse, so every
            // COLOR entry must be a valid colour such as "#ff0000".
            holder.swatch.setBackgroundColor(Color.parseColor(options[position]));
        } else {
            // Clears a fill left by a recycled COLOR row, which would show around a transparent
            // pattern.
            holder.swatch.setBackgroundColor(Color.TRANSPARENT);
            holder.swatch.setImageResource(context.getResources().getIdentifier(options[position], "drawable", context.getPackageName()));
        }
        // The tag is the position boxed as an Integer when bound, which the shared listener reads
        // to know the entry.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return options.length;
    }
}
