/*
 * Holds typed references to the share screen's views so callers skip repeated lookups. inflate
 * inflates the layout without a parent and hands it to bind. bind casts the root to RelativeLayout
 * and builds the binding. The constructor resolves every view through require, and the bottom
 * bar's buttons are looked up inside the footer view rather than the whole tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import static app.binding.RequiredViews.require;

/**
 * Binds activity_share: the preview views (image, PDF page, video), the rating faces with their
 * feedback box, the ad and premium containers and the bottom bar. bind throws if a view is
 * missing.
 */
public final class ActivityShareBinding {
    /**
     * The inflated root that getRoot returns, e.g. for setContentView.
     */
    private final RelativeLayout rootView;

    public final SubsamplingScaleImageView subsampleImageView;
    public final ImageView pdfImageView;
    public final TextView titleText;
    /**
     * Nested binding for the included footer; its buttons are searched under the footer view only.
     */
    public final BottomBar bottomBar;
    public final LinearLayout ratingLayout;
    public final ImageView badSmileImage;
    public final ImageView goodSmileImage;
    public final ImageView excellentSmileImage;
    public final TextView badLabel;
    public final TextView goodLabel;
    public final TextView excellentLabel;
    public final TextView ratingTitle;
    public final TextView ratingSubtitle;
    public final ImageView ratingIcon;
    public final TextView feedbackHeading;
    public final LinearLayout feedbackLayout;
    public final RelativeLayout adContainer;
    public final LinearLayoutCompat premiumBanner;
    public final RelativeLayout videoContainer;
    public final VideoView videoView;
    public final ImageView playButton;
    public final RelativeLayout premiumLayout;
    public final TextView infoText;
    /**
     * The containers of the three rating choices are typed as View, so any view class with these
     * ids fits.
     */
    public final View badOption;
    public final View goodOption;
    public final View excellentOption;

    /** The included bottom bar: rate, done, share and back buttons. */
    public static final class BottomBar {
        public final ImageView rateButton;
        public final ImageView doneButton;
        public final ImageView shareButton;
        public final ImageView backButton;

        /**
         * root is the footer view; each id must exist beneath it, or require throws.
         */
        BottomBar(View root) {
            rateButton = require(root, IdRes.rateClick);
            doneButton = require(root, IdRes.fabDone);
            shareButton = require(root, IdRes.share);
            backButton = require(root, IdRes.fabBack);
        }
    }

    /**
     * Every field is resolved here, so a binding either has all its views or is never built.
     */
    private ActivityShareBinding(RelativeLayout root) {
        rootView = root;
        subsampleImageView = require(root, IdRes.imageView);
        pdfImageView = require(root, IdRes.pdfview);
        titleText = require(root, IdRes.txt_header);
        // The footer itself must be found before its buttons are looked up.
        bottomBar = new BottomBar(require(root, IdRes.footer));
        ratingLayout = require(root, IdRes.lay_imageDetails);
        badSmileImage = require(root, IdRes.badImage);
        goodSmileImage = require(root, IdRes.goodImage);
        excellentSmileImage = require(root, IdRes.excellentImage);
        badLabel = require(root, IdRes.badText);
        goodLabel = require(root, IdRes.goodText);
        excellentLabel = require(root, IdRes.excellentText);
        ratingTitle = require(root, IdRes.information1);
        ratingSubtitle = require(root, IdRes.information2);
        ratingIcon = require(root, IdRes.rateimage);
        feedbackHeading = require(root, IdRes.rateText);
        feedbackLayout = require(root, IdRes.feedbackLayout);
        adContainer = require(root, IdRes.adlayout);
        premiumBanner = require(root, IdRes.remove_watermark_msg);
        videoContainer = require(root, IdRes.layout_video_view);
        videoView = require(root, IdRes.video);
        playButton = require(root, IdRes.icon_video_play);
        premiumLayout = require(root, IdRes.lay_RemoveWatermark);
        infoText = require(root, IdRes.txt_imageDetails);
        badOption = require(root, IdRes.bad);
        goodOption = require(root, IdRes.good);
        excellentOption = require(root, IdRes.excellent);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityShareBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is not attached and its layout params are not resolved
        // against a container; the caller adds the view.
        return bind(inflater.inflate(LayoutRes.activity_share, null, false));
    }

    public static ActivityShareBinding bind(View view) {
        // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
        return new ActivityShareBinding((RelativeLayout) view);
    }
}
