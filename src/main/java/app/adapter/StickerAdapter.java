/*
 * Binds CollageRecord entries to square cells sized to half the screen width and loads each
 * record's preview path with Glide without disk caching. Records whose design type is exactly
 * "Paid Design" show a pro badge unless MediaUtils reports a subscription. Taps and long presses
 * reach the OnDesignClickListener from setListener with the position and the record; with no
 * listener set, both are ignored. Each position is its own view type, so a cell is reused only for
 * the same position.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import model.CollageRecord;
import app.util.ColorUtils;
import app.util.MediaUtils;

import com.ZALVATO.thumbnailmaker.R;
import com.ZALVATO.thumbnailmaker.fragment.OnDesignClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Shows saved designs' preview images as square cells and forwards taps and long presses to an optional
 * listener.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ItemHolder> {

    /**
     * The constructor stores the caller's list itself, so changes the caller makes to it appear
     * once the adapter is notified.
     */
    ArrayList<CollageRecord> items;
    Activity activity;
    private OnDesignClickListener listener;

    public static class ItemHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView thumbnail, icon;
        LinearLayout container;
        View proBadge;

        public ItemHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            thumbnail = itemView.findViewById(R.id.iv_sticker);
            icon = itemView.findViewById(R.id.icon);
            container = itemView.findViewById(R.id.ll_sticker);
            proBadge = (ImageView) itemView.findViewById(R.id.ivPro);
        }
    }

    public StickerAdapter(Activity activity, ArrayList<CollageRecord> items) {
        this.items = items;
        this.activity = activity;

    }

    public void setListener(OnDesignClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final ItemHolder holder, final int position) {
        final CollageRecord item = items.get(position);
        // Example: on a screen 1080 pixels wide, each cell is 540 by 540.
        final int width = (new ColorUtils()).getScreenWidth(activity) / 2;

        // Width and height take the same value, which keeps the cell square.
        holder.container.getLayoutParams().width = width;
        holder.container.getLayoutParams().height = width;

        Glide.with(activity).
                load(item.getPreviewPath()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(holder.thumbnail);

        // An exact, case-sensitive match; any other design type never shows the badge.
        if (item.getDesignType().equals("Paid Design") && !MediaUtils.hasSubscription(activity)) {
            holder.proBadge.setVisibility(View.VISIBLE);
        } else {
            holder.proBadge.setVisibility(View.GONE);
        }

        holder.rootView.setTag(position);
        // The listener is read when the tap happens, not at bind time, so a listener set after
        // binding still receives taps.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDesignClick(position, item);
                }

            }
        });

        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onDesignLongClick(position, item);
                }
                // The long press is reported as handled only when a listener received it.
                return listener != null;
            }
        });
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_cat_adapter, parent, false);
        ItemHolder vh = new ItemHolder(v);
        // Gives the row, not the parent RecyclerView, the view type, which here is the position of
        // the row just created.
        v.setId(viewType);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes if records are reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position, so onCreateViewHolder runs at least once for each
        // different position shown.
        return position;
    }
}
