package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.thumbnailmaker.IdRes;

import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to the views of the colour panel. The root LinearLayout is also exposed
 * as mRootCon. Only bind() creates instances, and every field it fills is non-null.
 */
public final class ColorPanelBinding {
    private final LinearLayout rootView;
    public final RelativeLayout bgHeader;
    public final RelativeLayout bgTexture;
    public final RelativeLayout colorHeader;
    public final ImageView colorPickerText;
    public final LinearLayout layButtonHeader;
    public final LinearLayout layColor;
    public final LinearLayout mRootCon;
    /**
     * The three RecyclerViews are separate lists under separate IDs: background, colour and
     * texture background. Adapters set on one do not affect the others.
     */
    public final RecyclerView mRecycleViewBg;
    public final RecyclerView mRecycleViewColor;
    public final RecyclerView mRecycleViewTextureBg;
    public final TextView txtBackground;
    public final TextView txtColor;
    public final TextView txtTexture;

    /**
     * Six parameters here are LinearLayouts or RelativeLayouts, so swapping same-typed arguments
     * compiles silently. The first parameter is the binding root, and mRootCon is that same
     * root again.
     */
    private ColorPanelBinding(LinearLayout rootView, RelativeLayout bgHeader, RelativeLayout bgTexture, RelativeLayout colorHeader, ImageView colorPickerText, LinearLayout layButtonHeader, LinearLayout layColor, LinearLayout mRootCon, RecyclerView mRecycleViewBg, RecyclerView mRecycleViewColor, RecyclerView mRecycleViewTextureBg, TextView txtBackground, TextView txtColor, TextView txtTexture) {
        this.rootView = rootView;
        this.bgHeader = bgHeader;
        this.bgTexture = bgTexture;
        this.colorHeader = colorHeader;
        this.colorPickerText = colorPickerText;
        this.layButtonHeader = layButtonHeader;
        this.layColor = layColor;
        this.mRootCon = mRootCon;
        this.mRecycleViewBg = mRecycleViewBg;
        this.mRecycleViewColor = mRecycleViewColor;
        this.mRecycleViewTextureBg = mRecycleViewTextureBg;
        this.txtBackground = txtBackground;
        this.txtColor = txtColor;
        this.txtTexture = txtTexture;
    }

    /**
     * Every listed ID is required. The first lookup that returns null falls through to the
     * exception, with id naming that ID. Casts run before each null check, so a view of the wrong
     * type throws ClassCastException instead.
     */
    public static ColorPanelBinding bind(View view) {
        // id is reassigned before each lookup so the exception can name the view that was missing.
        // Any new lookup must update id first.
        int id = IdRes.bgHeader;
        RelativeLayout bgHeader = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (bgHeader != null) {
            id = IdRes.bgTexture;
            RelativeLayout bgTexture = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (bgTexture != null) {
                id = IdRes.colorHeader;
                RelativeLayout colorHeader = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (colorHeader != null) {
                    id = IdRes.colorPicker_text;
                    ImageView colorPickerText = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (colorPickerText != null) {
                        id = IdRes.layButtonHeader;
                        LinearLayout layButtonHeader = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (layButtonHeader != null) {
                            id = IdRes.lay_color;
                            LinearLayout layColor = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (layColor != null) {
                                // The root view is both the binding root and mRootCon
                                LinearLayout root = (LinearLayout) view;
                                // The root cast just above runs before these lookups. A root that
                                // is not a LinearLayout fails here with ClassCastException, even
                                // if every remaining ID is present. id is not updated for the root
                                // because no lookup is made for it.
                                id = IdRes.mRecycleViewBg;
                                RecyclerView mRecycleViewBg = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                if (mRecycleViewBg != null) {
                                    id = IdRes.mRecycleViewColor;
                                    RecyclerView mRecycleViewColor = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                    if (mRecycleViewColor != null) {
                                        id = IdRes.mRecycleViewTextureBg;
                                        RecyclerView mRecycleViewTextureBg = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                        if (mRecycleViewTextureBg != null) {
                                            id = IdRes.txt_background;
                                            TextView txtBackground = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (txtBackground != null) {
                                                id = IdRes.txt_color;
                                                TextView txtColor = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (txtColor != null) {
                                                    id = IdRes.txt_texture;
                                                    TextView txtTexture = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (txtTexture != null) {
                                                        // root is passed twice, first as rootView
                                                        // and again as mRootCon, so both fields hold the
                                                        // same object.
                                                        return new ColorPanelBinding(root, bgHeader, bgTexture, colorHeader, colorPickerText, layButtonHeader, layColor, root, mRecycleViewBg, mRecycleViewColor, mRecycleViewTextureBg, txtBackground, txtColor, txtTexture);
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
        // Reached only after a lookup returned null. getResourceName expands id to its
        // "package:type/entry" name, and throws Resources.NotFoundException if id does not resolve.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
