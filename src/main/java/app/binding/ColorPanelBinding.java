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
     * compiles silently. The first parameter is the binding root, and linearLayout4 is that same
     * root again.
     */
    private ColorPanelBinding(LinearLayout linearLayout, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, ImageView imageView, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, RecyclerView recyclerView, RecyclerView recyclerView2, RecyclerView recyclerView3, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = linearLayout;
        this.bgHeader = relativeLayout;
        this.bgTexture = relativeLayout2;
        this.colorHeader = relativeLayout3;
        this.colorPickerText = imageView;
        this.layButtonHeader = linearLayout2;
        this.layColor = linearLayout3;
        this.mRootCon = linearLayout4;
        this.mRecycleViewBg = recyclerView;
        this.mRecycleViewColor = recyclerView2;
        this.mRecycleViewTextureBg = recyclerView3;
        this.txtBackground = textView;
        this.txtColor = textView2;
        this.txtTexture = textView3;
    }

    /**
     * Every listed ID is required. The first lookup that returns null falls through to the
     * exception, with i naming that ID. Casts run before each null check, so a view of the wrong
     * type throws ClassCastException instead.
     */
    public static ColorPanelBinding bind(View view) {
        // i is reassigned before each lookup so the exception can name the view that was missing.
        // Any new lookup must update i first.
        int i = IdRes.bgHeader;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
        if (relativeLayout != null) {
            i = IdRes.bgTexture;
            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
            if (relativeLayout2 != null) {
                i = IdRes.colorHeader;
                RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                if (relativeLayout3 != null) {
                    i = IdRes.colorPicker_text;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView != null) {
                        i = IdRes.layButtonHeader;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (linearLayout != null) {
                            i = IdRes.lay_color;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (linearLayout2 != null) {
                                // The root view is both the binding root and mRootCon
                                LinearLayout linearLayout3 = (LinearLayout) view;
                                // The root cast just above runs before these lookups. A root that
                                // is not a LinearLayout fails here with ClassCastException, even
                                // if every remaining ID is present. i is not updated for the root
                                // because no lookup is made for it.
                                i = IdRes.mRecycleViewBg;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                if (recyclerView != null) {
                                    i = IdRes.mRecycleViewColor;
                                    RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                    if (recyclerView2 != null) {
                                        i = IdRes.mRecycleViewTextureBg;
                                        RecyclerView recyclerView3 = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                        if (recyclerView3 != null) {
                                            i = IdRes.txt_background;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView != null) {
                                                i = IdRes.txt_color;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (textView2 != null) {
                                                    i = IdRes.txt_texture;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView3 != null) {
                                                        // linearLayout3 is passed twice, first as rootView
                                                        // and again as mRootCon, so both fields hold the
                                                        // same object.
                                                        return new ColorPanelBinding(linearLayout3, relativeLayout, relativeLayout2, relativeLayout3, imageView, linearLayout, linearLayout2, linearLayout3, recyclerView, recyclerView2, recyclerView3, textView, textView2, textView3);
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
        // Reached only after a lookup returned null. getResourceName expands i to its
        // "package:type/entry" name, and throws Resources.NotFoundException if i does not resolve.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
