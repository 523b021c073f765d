/*
 * Gives typed, final access to a LinearLayout root and 34 views found beneath it: a checkbox,
 * image views, RelativeLayout and LinearLayout containers, a NestedScrollView and TextViews. bind
 * looks up each view by its IdRes constant in a fixed order through nested null checks. Only when
 * every lookup succeeds does it pass all the views to the private constructor. The first lookup
 * that returns null ends the chain, and the id variable, which holds the id last tried, names that
 * view in the thrown exception. The binding keeps no other state and does no work after
 * construction.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.ZALVATO.thumbnailmaker.IdRes;

import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only through bind because the constructor is private, and every public field is
 * final and non-null once bind returns.
 */
public final class FormatSettingsBinding {
    /**
     * Holds the same object as rootLayout, because bind passes the one cast root view for both
     * parameters.
     */
    private final LinearLayout rootView;

    public final LinearLayout rootLayout;

    public final CheckBox checkBox;

    public final ImageView crossSave;

    public final ImageView customEdit;

    public final ImageView imgLock1;

    public final ImageView imgLock2;

    public final ImageView imgLock3;

    public final RelativeLayout layBgTransparent;

    public final RelativeLayout layCustom;

    public final RelativeLayout layDraft;

    public final RelativeLayout layHd;

    public final RelativeLayout layHighQuality;

    public final RelativeLayout layJpg;

    public final LinearLayout layMainImageFormat;

    public final LinearLayout layMainPdfFormat;

    public final RelativeLayout layMainVideoFormat;

    public final RelativeLayout layOriginal;

    public final RelativeLayout layPdf;

    public final RelativeLayout layPng;

    public final RelativeLayout laySave;

    public final RelativeLayout laySmallSizeQuality;

    public final RelativeLayout layVideo;

    public final NestedScrollView layViewScroll;

    public final TextView txtBgTransparent;

    public final TextView txtCustom;

    public final TextView txtHd;

    public final TextView txtHigh;

    public final TextView txtJpg;

    public final TextView txtOr;

    public final TextView txtOriginal;

    public final TextView txtPdf;

    public final TextView txtPng;

    public final TextView txtSave;

    public final TextView txtSmall;

    public final TextView txtVideo;

    /**
     * Stores each argument as given, so argument order must match parameter order exactly. Many
     * neighbouring parameters share a type, such as seven RelativeLayout parameters in a row from
     * layMainVideoFormat to layVideo, or twelve TextView parameters at the end, so swapped
     * arguments would still compile.
     */
    private FormatSettingsBinding(LinearLayout rootView,
      LinearLayout rootLayout,
      CheckBox checkBox,
      ImageView crossSave,
      ImageView customEdit,
      ImageView imgLock1,
      ImageView imgLock2,
      ImageView imgLock3,
      RelativeLayout layBgTransparent,
      RelativeLayout layCustom,
      RelativeLayout layDraft,
      RelativeLayout layHd,
      RelativeLayout layHighQuality,
      RelativeLayout layJpg,
      LinearLayout layMainImageFormat,
      LinearLayout layMainPdfFormat,
      RelativeLayout layMainVideoFormat,
      RelativeLayout layOriginal,
      RelativeLayout layPdf,
      RelativeLayout layPng,
      RelativeLayout laySave,
      RelativeLayout laySmallSizeQuality,
      RelativeLayout layVideo,
      NestedScrollView layViewScroll,
      TextView txtBgTransparent,
      TextView txtCustom,
      TextView txtHd,
      TextView txtHigh,
      TextView txtJpg,
      TextView txtOr,
      TextView txtOriginal,
      TextView txtPdf,
      TextView txtPng,
      TextView txtSave,
      TextView txtSmall,
      TextView txtVideo) {
        // These are plain stores with no checks; the fields are non-null only because bind, the
        // sole caller, has already tested every value.
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.crossSave = crossSave;
        this.customEdit = customEdit;
        this.imgLock1 = imgLock1;
        this.imgLock2 = imgLock2;
        this.imgLock3 = imgLock3;
        this.layBgTransparent = layBgTransparent;
        this.layCustom = layCustom;
        this.layDraft = layDraft;
        this.layHd = layHd;
        this.layHighQuality = layHighQuality;
        this.layJpg = layJpg;
        this.layMainImageFormat = layMainImageFormat;
        this.layMainPdfFormat = layMainPdfFormat;
        this.layMainVideoFormat = layMainVideoFormat;
        this.layOriginal = layOriginal;
        this.layPdf = layPdf;
        this.layPng = layPng;
        this.laySave = laySave;
        this.laySmallSizeQuality = laySmallSizeQuality;
        this.layVideo = layVideo;
        this.layViewScroll = layViewScroll;
        this.txtBgTransparent = txtBgTransparent;
        this.txtCustom = txtCustom;
        this.txtHd = txtHd;
        this.txtHigh = txtHigh;
        this.txtJpg = txtJpg;
        this.txtOr = txtOr;
        this.txtOriginal = txtOriginal;
        this.txtPdf = txtPdf;
        this.txtPng = txtPng;
        this.txtSave = txtSave;
        this.txtSmall = txtSmall;
        this.txtVideo = txtVideo;
    }

    /**
     * Looks up every child view of the given root; throws if a required one is missing.
     */
    public static FormatSettingsBinding bind(View view) {
        // Reassigned before every lookup so that, when the chain stops, it still holds the id of
        // the view that was not found; the error path after the nested blocks reads it.
        int id;
        // The cast comes before any lookup, so a root that is not a LinearLayout fails here with
        // ClassCastException.
        LinearLayout root = (LinearLayout) view;
        id = IdRes.checkBox;
        // findChildViewById yields null when nothing beneath the root matches. Assigning its
        // generic result to a CheckBox local casts it, so a view of another type under this id
        // throws ClassCastException instead of returning null.
        CheckBox checkBox = ViewBindings.findChildViewById(view, id);
        // Each later lookup runs only inside the previous null check. Lookups therefore happen in
        // this order and stop at the first missing view, and views after it are never searched
        // for.
        if (checkBox != null) {
        id = IdRes.cross_Save;
        ImageView crossSave = ViewBindings.findChildViewById(view, id);
        if (crossSave != null) {
        id = IdRes.customEdit;
        ImageView customEdit = ViewBindings.findChildViewById(view, id);
        if (customEdit != null) {
        id = IdRes.imgLock1;
        ImageView imgLock1 = ViewBindings.findChildViewById(view, id);
        if (imgLock1 != null) {
        id = IdRes.imgLock2;
        ImageView imgLock2 = ViewBindings.findChildViewById(view, id);
        if (imgLock2 != null) {
        id = IdRes.imgLock3;
        ImageView imgLock3 = ViewBindings.findChildViewById(view, id);
        if (imgLock3 != null) {
        id = IdRes.lay_BgTransparent;
        RelativeLayout layBgTransparent = ViewBindings.findChildViewById(view, id);
        if (layBgTransparent != null) {
        id = IdRes.lay_Custom;
        RelativeLayout layCustom = ViewBindings.findChildViewById(view, id);
        if (layCustom != null) {
        id = IdRes.lay_draft;
        RelativeLayout layDraft = ViewBindings.findChildViewById(view, id);
        if (layDraft != null) {
        id = IdRes.lay_HD;
        RelativeLayout layHd = ViewBindings.findChildViewById(view, id);
        if (layHd != null) {
        id = IdRes.lay_high_quality;
        RelativeLayout layHighQuality = ViewBindings.findChildViewById(view, id);
        if (layHighQuality != null) {
        id = IdRes.lay_JPG;
        RelativeLayout layJpg = ViewBindings.findChildViewById(view, id);
        if (layJpg != null) {
        // This local and its field are typed LinearLayout, while layMainVideoFormat below is a
        // RelativeLayout. The declared type decides the cast applied to the lookup result, so
        // changing the element type in the layout needs the field, parameter and local changed
        // together.
        id = IdRes.lay_main_imageFormat;
        LinearLayout layMainImageFormat = ViewBindings.findChildViewById(view, id);
        if (layMainImageFormat != null) {
        id = IdRes.lay_main_pdfFormat;
        LinearLayout layMainPdfFormat = ViewBindings.findChildViewById(view, id);
        if (layMainPdfFormat != null) {
        id = IdRes.lay_main_videoFormat;
        RelativeLayout layMainVideoFormat = ViewBindings.findChildViewById(view, id);
        if (layMainVideoFormat != null) {
        id = IdRes.lay_Original;
        RelativeLayout layOriginal = ViewBindings.findChildViewById(view, id);
        if (layOriginal != null) {
        id = IdRes.lay_PDF;
        RelativeLayout layPdf = ViewBindings.findChildViewById(view, id);
        if (layPdf != null) {
        id = IdRes.lay_PNG;
        RelativeLayout layPng = ViewBindings.findChildViewById(view, id);
        if (layPng != null) {
        // Example: if lay_Save is absent, id equals IdRes.lay_Save when this check fails. Every
        // enclosing block then falls through and the exception reports that name, and
        // lay_smallSizeQuality and every id after it are never looked up.
        id = IdRes.lay_Save;
        RelativeLayout laySave = ViewBindings.findChildViewById(view, id);
        if (laySave != null) {
        id = IdRes.lay_smallSizeQuality;
        RelativeLayout laySmallSizeQuality = ViewBindings.findChildViewById(view, id);
        if (laySmallSizeQuality != null) {
        id = IdRes.lay_Video;
        RelativeLayout layVideo = ViewBindings.findChildViewById(view, id);
        if (layVideo != null) {
        id = IdRes.lay_viewScroll;
        NestedScrollView layViewScroll = ViewBindings.findChildViewById(view, id);
        if (layViewScroll != null) {
        id = IdRes.txt_BgTransparent;
        TextView txtBgTransparent = ViewBindings.findChildViewById(view, id);
        if (txtBgTransparent != null) {
        id = IdRes.txt_custom;
        TextView txtCustom = ViewBindings.findChildViewById(view, id);
        if (txtCustom != null) {
        id = IdRes.txt_hd;
        TextView txtHd = ViewBindings.findChildViewById(view, id);
        if (txtHd != null) {
        id = IdRes.txt_high;
        TextView txtHigh = ViewBindings.findChildViewById(view, id);
        if (txtHigh != null) {
        id = IdRes.txt_JPG;
        TextView txtJpg = ViewBindings.findChildViewById(view, id);
        if (txtJpg != null) {
        id = IdRes.txt_or;
        TextView txtOr = ViewBindings.findChildViewById(view, id);
        if (txtOr != null) {
        id = IdRes.txt_original;
        TextView txtOriginal = ViewBindings.findChildViewById(view, id);
        if (txtOriginal != null) {
        id = IdRes.txt_PDF;
        TextView txtPdf = ViewBindings.findChildViewById(view, id);
        if (txtPdf != null) {
        id = IdRes.txt_PNG;
        TextView txtPng = ViewBindings.findChildViewById(view, id);
        if (txtPng != null) {
        id = IdRes.txt_save;
        TextView txtSave = ViewBindings.findChildViewById(view, id);
        if (txtSave != null) {
        id = IdRes.txt_small;
        TextView txtSmall = ViewBindings.findChildViewById(view, id);
        if (txtSmall != null) {
        id = IdRes.txt_Video;
        TextView txtVideo = ViewBindings.findChildViewById(view, id);
        // This is the last of the 34 checks; reaching its body means every local above is
        // non-null.
        if (txtVideo != null) {
          // The same cast root is passed twice, as rootView and rootLayout.
          return new FormatSettingsBinding((LinearLayout) view,
            root, checkBox,
            crossSave, customEdit,
            imgLock1, imgLock2,
            imgLock3, layBgTransparent,
            layCustom, layDraft,
            layHd, layHighQuality,
            layJpg, layMainImageFormat,
            layMainPdfFormat, layMainVideoFormat,
            layOriginal, layPdf,
            layPng, laySave,
            laySmallSizeQuality, layVideo,
            layViewScroll,
            txtBgTransparent,
            txtCustom, txtHd,
            txtHigh, txtJpg,
            txtOr, txtOriginal,
            txtPdf, txtPng,
            txtSave, txtSmall,
            txtVideo);
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        }
        // Reached from whichever null check failed first. getResourceName turns id into its full
        // resource name for the message, and throws Resources.NotFoundException instead if the id
        // has no resource entry.
        String resourceName = view.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than returning null, so callers never receive a
        // partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
