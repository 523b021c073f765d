/*
 * Binds the home screen layout to typed fields by looking up each view under the root. inflate can
 * inflate the layout and optionally add it to a parent, and then hands the layout's own root to
 * bind. Each lookup fails loudly, so a layout missing any of the nine views fails at bind time
 * rather than later on first use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.ZALVATO.thumbnailmaker.R;

import static app.binding.RequiredViews.require;

/**
 * Binds home_fragment: the five home buttons and the title, privacy and restore texts. bind
 * throws if a view is missing.
 */
public final class HomeBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout mCreatePoster;
    public final RelativeLayout mDesignerPoster;
    public final RelativeLayout mShapePictureDesigner;
    public final RelativeLayout mMyTemplates;
    public final RelativeLayout mMyCreation;
    public final TextView txtPrivacy;
    public final TextView tvPrivacyOption;
    public final TextView tvRestorePurchase;
    public final TextView tvTitle;

    /**
     * Looks up the views in the order written; the first one missing throws a NullPointerException
     * naming its id, and no binding is made.
     */
    private HomeBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        this.mCreatePoster = require(rootView, IdRes.mCreatePoster);
        this.mDesignerPoster = require(rootView, IdRes.mDesignerPoster);
        this.mShapePictureDesigner = require(rootView, IdRes.mShapePictureDesigner);
        this.mMyTemplates = require(rootView, IdRes.mMyTemplates);
        this.mMyCreation = require(rootView, IdRes.mMyCreation);
        this.txtPrivacy = require(rootView, IdRes.txt_privacy);
        this.tvPrivacyOption = require(rootView, IdRes.tvPrivacyOption);
        // The restore label's id is pinned by no holder, so it comes from the generated R.
        this.tvRestorePurchase = require(rootView, R.id.tvRestorePurchase);
        this.tvTitle = require(rootView, IdRes.tvTitle);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attach false returns the layout's own root, which bind needs; adding it by
     * hand afterwards still attaches it.
     */
    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.home_fragment, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view must be the layout's RelativeLayout root, or the cast throws ClassCastException.
     */
    public static HomeBinding bind(View view) {
        return new HomeBinding((RelativeLayout) view);
    }
}
