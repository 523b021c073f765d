/*
 * Gives typed, final access to a LinearLayout root and 28 views found beneath it. It uses the same
 * IdRes constants and relative lookup order as FormatSettingsBinding, minus six of them:
 * lay_BgTransparent, lay_draft, lay_Video, txt_BgTransparent, txt_or and txt_Video. bind chains
 * the lookups through nested null checks and builds the instance only when all succeed. The first
 * missing view ends the chain and is named in the thrown exception through the id variable. A
 * layout bound here may therefore lack those six views but must contain all 28.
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
 * Only bind can create instances, through the private constructor, so every public field is final
 * and non-null after a successful bind.
 */
public final class QualitySettingsBinding {
    /**
     * Always the same object as rootLayout, since bind passes the cast root for both.
     */
    private final LinearLayout rootView;

    public final LinearLayout rootLayout;

    public final CheckBox checkBox;

    public final ImageView crossSave;

    public final ImageView customEdit;

    public final ImageView imgLock1;

    public final ImageView imgLock2;

    public final ImageView imgLock3;

    public final RelativeLayout layCustom;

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

    public final NestedScrollView layViewScroll;

    public final TextView txtCustom;

    public final TextView txtHd;

    public final TextView txtHigh;

    public final TextView txtJpg;

    public final TextView txtOriginal;

    public final TextView txtPdf;

    public final TextView txtPng;

    public final TextView txtSave;

    public final TextView txtSmall;

    /**
     * Stores each argument unchanged, so the caller's argument order must match the parameters
     * exactly. Runs of one type, such as the nine trailing TextView parameters, would accept
     * swapped arguments without a compile error.
     */
    private QualitySettingsBinding(LinearLayout rootView,
      LinearLayout rootLayout,
      CheckBox checkBox,
      ImageView crossSave,
      ImageView customEdit,
      ImageView imgLock1,
      ImageView imgLock2,
      ImageView imgLock3,
      RelativeLayout layCustom,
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
      NestedScrollView layViewScroll,
      TextView txtCustom,
      TextView txtHd,
      TextView txtHigh,
      TextView txtJpg,
      TextView txtOriginal,
      TextView txtPdf,
      TextView txtPng,
      TextView txtSave,
      TextView txtSmall) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.crossSave = crossSave;
        this.customEdit = customEdit;
        this.imgLock1 = imgLock1;
        this.imgLock2 = imgLock2;
        this.imgLock3 = imgLock3;
        this.layCustom = layCustom;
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
        this.layViewScroll = layViewScroll;
        this.txtCustom = txtCustom;
        this.txtHd = txtHd;
        this.txtHigh = txtHigh;
        this.txtJpg = txtJpg;
        this.txtOriginal = txtOriginal;
        this.txtPdf = txtPdf;
        this.txtPng = txtPng;
        this.txtSave = txtSave;
        this.txtSmall = txtSmall;
    }

    /**
     * Looks up every child view of the given root; throws if a required one is missing.
     */
    public static QualitySettingsBinding bind(View view) {
        // Holds the id of the lookup in progress, so after a failed check it identifies the
        // missing view for the error message below.
        int id;
        // Casting first means a root of any other type fails with ClassCastException before any
        // child lookup.
        LinearLayout root = (LinearLayout) view;
        id = IdRes.checkBox;
        // A null result means no view beneath the root has this id. Assigning the generic result
        // to a typed local casts it, so a view of the wrong class fails with ClassCastException
        // instead.
        CheckBox checkBox = ViewBindings.findChildViewById(view, id);
        // Every later lookup is nested inside this check and the ones after it, so lookups run
        // strictly in order and stop at the first null.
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
        id = IdRes.lay_Custom;
        RelativeLayout layCustom = ViewBindings.findChildViewById(view, id);
        if (layCustom != null) {
        id = IdRes.lay_HD;
        RelativeLayout layHd = ViewBindings.findChildViewById(view, id);
        if (layHd != null) {
        id = IdRes.lay_high_quality;
        RelativeLayout layHighQuality = ViewBindings.findChildViewById(view, id);
        if (layHighQuality != null) {
        id = IdRes.lay_JPG;
        RelativeLayout layJpg = ViewBindings.findChildViewById(view, id);
        if (layJpg != null) {
        id = IdRes.lay_main_imageFormat;
        LinearLayout layMainImageFormat = ViewBindings.findChildViewById(view, id);
        if (layMainImageFormat != null) {
        id = IdRes.lay_main_pdfFormat;
        LinearLayout layMainPdfFormat = ViewBindings.findChildViewById(view, id);
        if (layMainPdfFormat != null) {
        id = IdRes.lay_main_videoFormat;
        // Typed RelativeLayout, unlike the two LinearLayout containers just above. The layout's
        // view under lay_main_videoFormat must be that class, or this assignment throws.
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
        id = IdRes.lay_Save;
        RelativeLayout laySave = ViewBindings.findChildViewById(view, id);
        if (laySave != null) {
        id = IdRes.lay_smallSizeQuality;
        RelativeLayout laySmallSizeQuality = ViewBindings.findChildViewById(view, id);
        if (laySmallSizeQuality != null) {
        id = IdRes.lay_viewScroll;
        NestedScrollView layViewScroll = ViewBindings.findChildViewById(view, id);
        if (layViewScroll != null) {
        // Example: if txt_custom is missing, id holds IdRes.txt_custom when this check fails.
        // Every enclosing block then falls through to the throw, and txt_hd through txt_small are
        // never looked up.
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
        // This is the last of the 28 checks; its body runs only when every earlier local is
        // non-null.
        if (txtSmall != null) {
          // The cast root is passed twice, as rootView and rootLayout.
          return new QualitySettingsBinding((LinearLayout) view,
            root, checkBox,
            crossSave, customEdit,
            imgLock1, imgLock2,
            imgLock3, layCustom,
            layHd, layHighQuality,
            layJpg, layMainImageFormat,
            layMainPdfFormat, layMainVideoFormat,
            layOriginal, layPdf,
            layPng, laySave,
            laySmallSizeQuality, layViewScroll,
            txtCustom, txtHd,
            txtHigh, txtJpg,
            txtOriginal, txtPdf,
            txtPng, txtSave,
            txtSmall);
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
        // Reached from the first failed null check. getResourceName resolves id to its full
        // resource name, or throws Resources.NotFoundException if the id has no entry.
        String resourceName = view.getResources().getResourceName(id);
        // The method throws rather than returning null, so a binding is never handed out partly
        // filled.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
