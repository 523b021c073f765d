/*
 * Shows remote template previews, one per file name, each loaded through Glide from a URL built on
 * ApiUrls.baseUrl. bindItem resets the row's indicators and starts the image load with a listener
 * that hides the spinner once the image arrives. It then forwards taps on the image to the
 * OnCategoryClickListener set through setListener, and shows a pro badge on later entries for
 * users without a subscription. files and titles are parallel lists: the same position is read
 * from both, and the item count comes from files alone. Each position is its own view type, so a
 * holder is reused only for the position it was made for.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.thumbnail.ApiUrls;
import app.util.MediaUtils;

import com.ZALVATO.thumbnailmaker.R;
import com.ZALVATO.thumbnailmaker.fragment.OnCategoryClickListener;
import com.ZALVATO.thumbnailmaker.utility.CustomSquareImageView;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class DownloadPreviewAdapter extends RecyclerView.Adapter<DownloadPreviewAdapter.ItemHolder> {

    private OnCategoryClickListener listener;
    private String category;
    /**
     * File names used to build the preview URLs, read by position alongside titles.
     */
    ArrayList files;
    /**
     * Titles reported back on a tap, matched to files by position; it must be at least as long as
     * files.
     */
    ArrayList titles;
    Context context;

    public static class ItemHolder extends RecyclerView.ViewHolder {

        View rippleView;
        CustomSquareImageView image;
        ImageView proIcon, downloadIcon;
        ProgressBar loader, downloadLoader;

        public ItemHolder(View itemView) {
            super(itemView);
            rippleView = itemView.findViewById(R.id.rippleView);
            image = itemView.findViewById(R.id.ivImage);
            proIcon = itemView.findViewById(R.id.img_proversion);
            downloadIcon = itemView.findViewById(R.id.ivDownloadd);
            loader = itemView.findViewById(R.id.progressBar);
            downloadLoader = itemView.findViewById(R.id.progressBarDownload);
        }
    }

    public DownloadPreviewAdapter(Context context, String category, ArrayList titles, ArrayList files) {
        this.context = context;
        this.category = category;
        this.titles = titles;
        this.files = files;

    }

    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final ItemHolder holder, final int position) {

        // The spinner goes on and both badges go off first, so a reused row never keeps the state
        // left by its last load.
        holder.loader.setVisibility(View.VISIBLE);
        holder.proIcon.setVisibility(View.GONE);
        holder.downloadIcon.setVisibility(View.GONE);

        String file = (String) files.get(position);
        final String title = (String) titles.get(position);
        // Example: the file name "a" gives ApiUrls.baseUrl followed by
        // "Stickers_Thumbs_Preview/a.png".
        String url = ApiUrls.baseUrl + "Stickers_Thumbs_Preview/" + file + ".png";

        // DiskCacheStrategy.DATA keeps the downloaded bytes on disk, so a later bind of the same
        // URL can decode from disk instead of fetching again.
        Glide.with(context).load(url).apply(
                new RequestOptions().
                        diskCacheStrategy(DiskCacheStrategy.DATA)).centerCrop().
                listener(new RequestListener<Drawable>() {
                    // On failure the spinner stays visible; returning false lets Glide carry on
                    // with its own failure handling for the target.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                     Target<Drawable> target, boolean isFirstResource) {
                        holder.loader.setVisibility(View.VISIBLE);
                        return false;
                    }

                    // Returning false leaves it to Glide to put the drawable into the image view;
                    // this listener only hides the spinner.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                     Target<Drawable> target, DataSource dataSource,
                                     boolean isFirstResource) {
                        holder.loader.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position and title captured when this row was bound.
                listener.onTemplateClick(position, title);

            }
        });

        // Entries after the first ten are marked pro without a subscription
        if (position > 9 && !MediaUtils.hasSubscription(this.context)) {
            // Example: positions 0 to 9 never get the badge, while position 10 gets it only when
            // hasSubscription returns false.
            holder.proIcon.setVisibility(View.VISIBLE);
        } else {
            holder.proIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_template2, parent, false);
        ItemHolder vh = new ItemHolder(v);
        // Gives the row, not the parent RecyclerView, this view type, which is the row position.
        v.setId(viewType);
        // This changes the parent RecyclerView, not the new row, and runs again for every row
        // created.
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return vh;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is a distinct view type, so onCreateViewHolder runs at least once for
        // each different position shown.
        return position;
    }
}
