/*
 * Looks up the folder screen's tabs, titles and lists once from a RelativeLayout root and keeps
 * them in final fields, so callers read the fields instead of calling findViewById. inflate builds
 * the layout with no parent and hands it to bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;

import static app.binding.RequiredViews.require;

/**
 * Binds activity_folder_activity: the image, video and PDF tabs with their titles, and the video
 * and PDF lists. bind throws if a view is missing.
 */
public final class ActivityFolderBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout imageTab;
    public final RelativeLayout videoTab;
    public final RelativeLayout pdfTab;
    public final TextView tvImage;
    public final TextView tvVideo;
    public final TextView tvPdf;
    public final RecyclerView rvVideo;
    public final RecyclerView rvPdf;

    /**
     * Every view is required while the object is being built, so a partly bound instance is never
     * returned.
     */
    private ActivityFolderBinding(RelativeLayout root) {
        rootView = root;
        imageTab = require(root, IdRes.lay_image);
        videoTab = require(root, IdRes.lay_video);
        pdfTab = require(root, IdRes.lay_pdf);
        tvImage = require(root, IdRes.txt_Image);
        tvVideo = require(root, IdRes.txt_Video);
        tvPdf = require(root, IdRes.txt_pdf);
        rvVideo = require(root, IdRes.recycler_view_video);
        rvPdf = require(root, IdRes.recycler_view_pdf);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityFolderBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the caller must add getRoot() to a window or
        // parent itself, and the root tag's layout_ attributes are not applied.
        return bind(inflater.inflate(LayoutRes.activity_folder_activity, null, false));
    }

    public static ActivityFolderBinding bind(View view) {
        // The cast throws ClassCastException if the view passed in is not a RelativeLayout.
        return new ActivityFolderBinding((RelativeLayout) view);
    }
}
