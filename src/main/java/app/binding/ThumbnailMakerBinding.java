/*
 * Wraps one inflated screen layout so that its required parts, 49 child views plus one nested
 * binding, are reached through final typed fields instead of repeated ID lookups. Both inflate
 * overloads end in the three-argument form. That form inflates the layout without attaching it,
 * adds the root to parent only when asked, and then hands the root to bind. bind resolves each ID
 * in a fixed order and casts every result to its declared type. Each next step sits inside the
 * previous non-null check, so bind either returns a fully populated binding or throws for the
 * first absent view. Instances hold no mutable state, and every field is written once in the
 * private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.ZALVATO.thumbnailmaker.utility.AutoResizeTextView;
import com.ZALVATO.thumbnailmaker.utility.GuidelineImageView;
import com.fennotro.drawablestickerview_module.utils.StartPointSeekBar;
import com.xiaopo.flying.sticker.StickerView;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so every instance comes from bind, and inflate also goes through
 * bind. Each public view field has passed a non-null check in bind before construction, so callers
 * can use these fields without null tests. bottomSheetSave holds whatever
 * FormatSettingsBinding.bind returned for its subtree.
 */
public final class ThumbnailMakerBinding {
    /**
     * Kept private and exposed through getRoot. It is the view that was handed to bind itself,
     * cast to RelativeLayout in the final return, not a child found by ID.
     */
    private final RelativeLayout rootView;
    public final ImageView background_blur;
    public final ImageView bgImage;
    /**
     * This field is a second binding object, not a view. It is built from the subtree whose ID is
     * bottom_sheet_save_id. The views inside that subtree are reached through this object's own
     * fields, and FormatSettingsBinding.bind resolves them, not the lookups in this class.
     */
    public final FormatSettingsBinding bottomSheetSave;
    public final ImageView btnGridLine;
    public final ImageView btnLayControls;
    public final ImageView btnRedo;
    public final ImageView btnUndo;
    /**
     * The only ImageButton among the fields. ImageButton extends ImageView, so a plain ImageView
     * carrying btn_Up_And_Down in the layout would be found by the lookup but fail the cast in
     * bind with ClassCastException.
     */
    public final ImageButton btnUpAndDown;
    /**
     * Typed as the app's own GuidelineImageView, so the layout must declare that class or a
     * subclass for the guidelines ID. Any other view type there makes bind throw
     * ClassCastException at its cast.
     */
    public final GuidelineImageView guidelines;
    /**
     * img0 to img4 are five separate ImageView fields resolved from IDs img0_ through img4_, and
     * the field names drop the trailing underscore. They are assigned by position in the
     * constructor, so their order among the arguments matters even though their types are
     * identical.
     */
    public final ImageView img0;
    public final ImageView img1;
    public final ImageView img2;
    public final ImageView img3;
    public final ImageView img4;
    /**
     * layContainer is a FrameLayout and layFooter a LinearLayout. Changing either container's
     * class in the layout means changing this field's type, the constructor parameter and the cast
     * in bind together.
     */
    public final FrameLayout layContainer;
    public final LinearLayout layFooter;
    /**
     * laySave is a CoordinatorLayout from androidx, while the other containers use platform layout
     * classes. The cast in bind succeeds only if the layout declares that class or a subclass for
     * lay_save.
     */
    public final CoordinatorLayout laySave;
    public final LinearLayout layoutHandle;
    public final RelativeLayout mAddSticker;
    public final RelativeLayout mAddText;
    public final ImageView mBack;
    public final RelativeLayout mBackground;
    public final LinearLayout mBgBlurLayout;
    public final RelativeLayout mBottom;
    public final ImageView mCross;
    public final ImageView mDone;
    public final LinearLayout mDrawableEditLayout;
    public final EditText mEditText;
    public final RelativeLayout mEffect;
    public final RelativeLayout mHeader;
    public final RelativeLayout mLayoutBgBlur;
    public final RelativeLayout mMidView;
    public final LinearLayout mOverlayLayout;
    /**
     * The only RecyclerView in this binding. Nothing in this class sets its adapter or layout
     * manager, so it arrives exactly as the layout inflated it.
     */
    public final RecyclerView mRecycleViewOverlay;
    public final ImageView mSave;
    public final RelativeLayout mSetUpView;
    public final LinearLayout mTextEditLayout;
    public final RelativeLayout mTextView;
    public final ImageView overlayImage;
    /**
     * sbBlurValue and sbOverlayOpacity share the StartPointSeekBar type from an external module.
     * Because their types match, the two can be swapped in the constructor call without a compile
     * error.
     */
    public final StartPointSeekBar sbBlurValue;
    public final StartPointSeekBar sbOverlayOpacity;
    /**
     * The type comes from the com.xiaopo.flying.sticker library. The cast in bind requires the
     * layout to declare exactly that class or a subclass for sticker_view.
     */
    public final StickerView stickerView;
    /**
     * txt0 to txt4 map to IDs txt0_ through txt4_, the same naming pattern as img0 to img4, and
     * they are just as sensitive to argument order.
     */
    public final TextView txt0;
    public final TextView txt1;
    public final TextView txt2;
    public final TextView txt3;
    public final TextView txt4;
    public final ImageView watermarkImage;
    public final RelativeLayout watermarkRel;
    /**
     * The last field bind resolves. Its type is the app's AutoResizeTextView, so a plain TextView
     * with watermark_text in the layout fails the cast only after all 49 earlier lookups have
     * succeeded.
     */
    public final AutoResizeTextView watermarkText;

    /**
     * Takes 51 arguments in the same order as the fields are declared and does no checks of its
     * own, because bind has already null-checked and cast every view. Many parameters share a
     * type, mostly ImageView and RelativeLayout. Two same-typed arguments swapped at the call site
     * would compile and silently bind the wrong views.
     */
    private ThumbnailMakerBinding(RelativeLayout rootView, ImageView background_blur, ImageView bgImage, FormatSettingsBinding bottomSheetSave, ImageView btnGridLine, ImageView btnLayControls, ImageView btnRedo, ImageView btnUndo, ImageButton btnUpAndDown, GuidelineImageView guidelines, ImageView img0, ImageView img1, ImageView img2, ImageView img3, ImageView img4, FrameLayout layContainer, LinearLayout layFooter, CoordinatorLayout laySave, LinearLayout layoutHandle, RelativeLayout mAddSticker, RelativeLayout mAddText, ImageView mBack, RelativeLayout mBackground, LinearLayout mBgBlurLayout, RelativeLayout mBottom, ImageView mCross, ImageView mDone, LinearLayout mDrawableEditLayout, EditText mEditText, RelativeLayout mEffect, RelativeLayout mHeader, RelativeLayout mLayoutBgBlur, RelativeLayout mMidView, LinearLayout mOverlayLayout, RecyclerView mRecycleViewOverlay, ImageView mSave, RelativeLayout mSetUpView, LinearLayout mTextEditLayout, RelativeLayout mTextView, ImageView overlayImage, StartPointSeekBar sbBlurValue, StartPointSeekBar sbOverlayOpacity, StickerView stickerView, TextView txt0, TextView txt1, TextView txt2, TextView txt3, TextView txt4, ImageView watermarkImage, RelativeLayout watermarkRel, AutoResizeTextView watermarkText) {
        // Every field is final and assigned only here, so a binding's references never change
        // after bind returns.
        this.rootView = rootView;
        this.background_blur = background_blur;
        this.bgImage = bgImage;
        this.bottomSheetSave = bottomSheetSave;
        this.btnGridLine = btnGridLine;
        this.btnLayControls = btnLayControls;
        this.btnRedo = btnRedo;
        this.btnUndo = btnUndo;
        this.btnUpAndDown = btnUpAndDown;
        this.guidelines = guidelines;
        this.img0 = img0;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.img4 = img4;
        this.layContainer = layContainer;
        this.layFooter = layFooter;
        this.laySave = laySave;
        this.layoutHandle = layoutHandle;
        this.mAddSticker = mAddSticker;
        this.mAddText = mAddText;
        this.mBack = mBack;
        this.mBackground = mBackground;
        this.mBgBlurLayout = mBgBlurLayout;
        this.mBottom = mBottom;
        this.mCross = mCross;
        this.mDone = mDone;
        this.mDrawableEditLayout = mDrawableEditLayout;
        this.mEditText = mEditText;
        this.mEffect = mEffect;
        this.mHeader = mHeader;
        this.mLayoutBgBlur = mLayoutBgBlur;
        this.mMidView = mMidView;
        this.mOverlayLayout = mOverlayLayout;
        this.mRecycleViewOverlay = mRecycleViewOverlay;
        this.mSave = mSave;
        this.mSetUpView = mSetUpView;
        this.mTextEditLayout = mTextEditLayout;
        this.mTextView = mTextView;
        this.overlayImage = overlayImage;
        this.sbBlurValue = sbBlurValue;
        this.sbOverlayOpacity = sbOverlayOpacity;
        this.stickerView = stickerView;
        this.txt0 = txt0;
        this.txt1 = txt1;
        this.txt2 = txt2;
        this.txt3 = txt3;
        this.txt4 = txt4;
        this.watermarkImage = watermarkImage;
        this.watermarkRel = watermarkRel;
        this.watermarkText = watermarkText;
    }

    /**
     * Returns the view that bind received, the layout's own top element. When inflate attached it,
     * this is the child that was added to parent, not parent itself.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and false. The inflated root then has no parent to build LayoutParams
     * from, and the three-argument overload skips its attach branch, so the null parent never
     * reaches parent.addView.
     */
    public static ThumbnailMakerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is used directly to add the
     * inflated root.
     */
    public static ThumbnailMakerBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. Passing parent here still lets it build the
        // root's LayoutParams from that parent. Attachment happens just below, only when
        // attachToParent asks for it.
        View root = layoutInflater.inflate(LayoutRes.activity_thumbnail_maker_activity, parent, false);
        // With false, the root is returned unattached, and nothing in this class adds it anywhere.
        if (attachToParent) {
            // addView appends root as the last child of parent and keeps the LayoutParams that
            // inflate generated from that same parent.
            parent.addView(root);
        }
        // Binding runs after any attachment, so a missing view throws with the root already added
        // to parent.
        return bind(root);
    }

    /**
     * Lookups run in the fixed order written below. When several required views are absent, the
     * exception names only the first one in that order. Each cast is applied before its null
     * check. A null casts without error, but a non-null view of the wrong type throws
     * ClassCastException at the cast, not the NullPointerException at the end.
     */
    public static ThumbnailMakerBinding bind(View view) {
        // id is reassigned before every lookup so that, on fall-through, it still holds the ID of
        // the lookup that returned null. The exception message depends on this. A new lookup added
        // without first updating id would report the previous ID.
        int id = IdRes.background_blur;
        // If this first lookup returns null, none of the other 49 run, and control goes straight
        // to the throw.
        ImageView background_blur = (ImageView) ViewBindings.findChildViewById(view, id);
        if (background_blur != null) {
            // Resource IDs keep their layout spellings, such as bg_Image, btn_Redo and img0_,
            // while the field names follow a different pattern. A field's name is therefore not a
            // reliable guide to its ID, so match them through the id assignments.
            id = IdRes.bg_Image;
            ImageView bgImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (bgImage != null) {
                id = IdRes.bottom_sheet_save_id;
                // Only this lookup keeps the plain View type with no cast, because the result is
                // passed to FormatSettingsBinding.bind instead of being stored.
                View bottomSheetView = ViewBindings.findChildViewById(view, id);
                if (bottomSheetView != null) {
                    // Runs before the remaining 47 lookups. An exception thrown inside
                    // FormatSettingsBinding.bind leaves this method at once. No later lookup runs,
                    // the final throw is not reached, and the error comes from that method instead
                    // of from this one.
                    FormatSettingsBinding bottomSheetSave = FormatSettingsBinding.bind(bottomSheetView);
                    // From here on, id no longer refers to the bottom sheet. A null at any later
                    // step reports its own ID, never bottom_sheet_save_id.
                    id = IdRes.btn_gridLine;
                    // btnGridLine through btnUndo are four ImageViews resolved one after another.
                    // A layout that declares one of them as an ImageButton still passes its cast,
                    // because ImageButton is a subclass of ImageView.
                    ImageView btnGridLine = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (btnGridLine != null) {
                        id = IdRes.btn_layControls;
                        ImageView btnLayControls = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (btnLayControls != null) {
                            id = IdRes.btn_Redo;
                            ImageView btnRedo = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (btnRedo != null) {
                                id = IdRes.btn_Undo;
                                ImageView btnUndo = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (btnUndo != null) {
                                    id = IdRes.btn_Up_And_Down;
                                    ImageButton btnUpAndDown = (ImageButton) ViewBindings.findChildViewById(view, id);
                                    if (btnUpAndDown != null) {
                                        id = IdRes.guidelines;
                                        GuidelineImageView guidelines = (GuidelineImageView) ViewBindings.findChildViewById(view, id);
                                        if (guidelines != null) {
                                            id = IdRes.img0_;
                                            ImageView img0 = (ImageView) ViewBindings.findChildViewById(view, id);
                                            if (img0 != null) {
                                                id = IdRes.img1_;
                                                ImageView img1 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                if (img1 != null) {
                                                    id = IdRes.img2_;
                                                    ImageView img2 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                    if (img2 != null) {
                                                        id = IdRes.img3_;
                                                        ImageView img3 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                        if (img3 != null) {
                                                            id = IdRes.img4_;
                                                            ImageView img4 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                            if (img4 != null) {
                                                                id = IdRes.lay_container;
                                                                FrameLayout layContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                if (layContainer != null) {
                                                                    id = IdRes.lay_footer;
                                                                    LinearLayout layFooter = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (layFooter != null) {
                                                                        id = IdRes.lay_save;
                                                                        CoordinatorLayout laySave = (CoordinatorLayout) ViewBindings.findChildViewById(view, id);
                                                                        if (laySave != null) {
                                                                            id = IdRes.layout_handle;
                                                                            LinearLayout layoutHandle = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                            // Each successful lookup opens one more nested
                                                                            // block, 50 levels deep by the end. Adding a
                                                                            // required view means adding, at the matching depth,
                                                                            // its id assignment, lookup, null check and closing
                                                                            // brace, plus a constructor parameter and argument
                                                                            // in the right position.
                                                                            if (layoutHandle != null) {
                                                                                id = IdRes.mAddSticker;
                                                                                // mAddSticker, mAddText, mBackground, mBottom and
                                                                                // mEffect are all cast to RelativeLayout. Switching
                                                                                // any of them to another layout class in the layout
                                                                                // therefore breaks bind at runtime, not at compile
                                                                                // time.
                                                                                RelativeLayout mAddSticker = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                if (mAddSticker != null) {
                                                                                    id = IdRes.mAddText;
                                                                                    RelativeLayout mAddText = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                    if (mAddText != null) {
                                                                                        id = IdRes.mBack;
                                                                                        ImageView mBack = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                        if (mBack != null) {
                                                                                            id = IdRes.mBackground;
                                                                                            RelativeLayout mBackground = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                            if (mBackground != null) {
                                                                                                id = IdRes.mBgBlurLayout;
                                                                                                // mBgBlurLayout is a LinearLayout, while
                                                                                                // mLayoutBgBlur, looked up later, is a
                                                                                                // RelativeLayout. The two are separate IDs with
                                                                                                // separate casts, and mixing them up in the
                                                                                                // constructor call would fail to compile only
                                                                                                // because their types differ.
                                                                                                LinearLayout mBgBlurLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                if (mBgBlurLayout != null) {
                                                                                                    id = IdRes.mBottom;
                                                                                                    RelativeLayout mBottom = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                    if (mBottom != null) {
                                                                                                        id = IdRes.mCross;
                                                                                                        ImageView mCross = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                        if (mCross != null) {
                                                                                                            id = IdRes.mDone;
                                                                                                            ImageView mDone = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (mDone != null) {
                                                                                                                id = IdRes.mDrawableEditLayout;
                                                                                                                // mDrawableEditLayout and mTextEditLayout are both
                                                                                                                // LinearLayouts, so exchanging them in the
                                                                                                                // constructor call would compile and bind each field
                                                                                                                // to the other view.
                                                                                                                LinearLayout mDrawableEditLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                if (mDrawableEditLayout != null) {
                                                                                                                    id = IdRes.mEditText;
                                                                                                                    // The cast to EditText accepts any subclass of
                                                                                                                    // EditText that the layout declares for mEditText.
                                                                                                                    EditText mEditText = (EditText) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (mEditText != null) {
                                                                                                                        id = IdRes.mEffect;
                                                                                                                        RelativeLayout mEffect = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (mEffect != null) {
                                                                                                                            id = IdRes.mHeader;
                                                                                                                            RelativeLayout mHeader = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (mHeader != null) {
                                                                                                                                id = IdRes.mLayoutBgBlur;
                                                                                                                                RelativeLayout mLayoutBgBlur = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (mLayoutBgBlur != null) {
                                                                                                                                    id = IdRes.mMidView;
                                                                                                                                    RelativeLayout mMidView = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (mMidView != null) {
                                                                                                                                        id = IdRes.mOverlayLayout;
                                                                                                                                        LinearLayout mOverlayLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (mOverlayLayout != null) {
                                                                                                                                            id = IdRes.mRecycleViewOverlay;
                                                                                                                                            RecyclerView mRecycleViewOverlay = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (mRecycleViewOverlay != null) {
                                                                                                                                                id = IdRes.mSave;
                                                                                                                                                ImageView mSave = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (mSave != null) {
                                                                                                                                                    id = IdRes.mSetUpView;
                                                                                                                                                    RelativeLayout mSetUpView = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (mSetUpView != null) {
                                                                                                                                                        id = IdRes.mTextEditLayout;
                                                                                                                                                        LinearLayout mTextEditLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (mTextEditLayout != null) {
                                                                                                                                                            id = IdRes.mTextView;
                                                                                                                                                            RelativeLayout mTextView = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (mTextView != null) {
                                                                                                                                                                id = IdRes.overlay_Image;
                                                                                                                                                                ImageView overlayImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (overlayImage != null) {
                                                                                                                                                                    id = IdRes.sb_blur_value;
                                                                                                                                                                    // sb_blur_value and sb_overlay_opacity resolve to
                                                                                                                                                                    // the same StartPointSeekBar class. If their IDs
                                                                                                                                                                    // were exchanged in the layout, both casts would
                                                                                                                                                                    // still succeed and each field would hold the other
                                                                                                                                                                    // slider.
                                                                                                                                                                    StartPointSeekBar sbBlurValue = (StartPointSeekBar) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if (sbBlurValue != null) {
                                                                                                                                                                        id = IdRes.sb_overlay_opacity;
                                                                                                                                                                        StartPointSeekBar sbOverlayOpacity = (StartPointSeekBar) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if (sbOverlayOpacity != null) {
                                                                                                                                                                            id = IdRes.sticker_view;
                                                                                                                                                                            StickerView stickerView = (StickerView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if (stickerView != null) {
                                                                                                                                                                                id = IdRes.txt0_;
                                                                                                                                                                                TextView txt0 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if (txt0 != null) {
                                                                                                                                                                                    id = IdRes.txt1_;
                                                                                                                                                                                    TextView txt1 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                    if (txt1 != null) {
                                                                                                                                                                                        id = IdRes.txt2_;
                                                                                                                                                                                        TextView txt2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                        if (txt2 != null) {
                                                                                                                                                                                            id = IdRes.txt3_;
                                                                                                                                                                                            TextView txt3 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                            if (txt3 != null) {
                                                                                                                                                                                                id = IdRes.txt4_;
                                                                                                                                                                                                TextView txt4 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                if (txt4 != null) {
                                                                                                                                                                                                    // The three watermark lookups come last. A layout
                                                                                                                                                                                                    // missing only the watermark views still runs every
                                                                                                                                                                                                    // earlier lookup, including
                                                                                                                                                                                                    // FormatSettingsBinding.bind, before bind throws.
                                                                                                                                                                                                    id = IdRes.watermark_image;
                                                                                                                                                                                                    ImageView watermarkImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                    if (watermarkImage != null) {
                                                                                                                                                                                                        id = IdRes.watermark_rel;
                                                                                                                                                                                                        RelativeLayout watermarkRel = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                        if (watermarkRel != null) {
                                                                                                                                                                                                            id = IdRes.watermark_text;
                                                                                                                                                                                                            AutoResizeTextView watermarkText = (AutoResizeTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                            if (watermarkText != null) {
                                                                                                                                                                                                                // The root is cast only here, after all 50 lookups.
                                                                                                                                                                                                                // A root that is not a RelativeLayout therefore
                                                                                                                                                                                                                // fails with ClassCastException only when every
                                                                                                                                                                                                                // required child was found, whereas
                                                                                                                                                                                                                // ColorPanelBinding.bind casts its root partway
                                                                                                                                                                                                                // through its lookups. The arguments follow the
                                                                                                                                                                                                                // constructor's positional order exactly.
                                                                                                                                                                                                                return new ThumbnailMakerBinding((RelativeLayout) view, background_blur, bgImage, bottomSheetSave, btnGridLine, btnLayControls, btnRedo, btnUndo, btnUpAndDown, guidelines, img0, img1, img2, img3, img4, layContainer, layFooter, laySave, layoutHandle, mAddSticker, mAddText, mBack, mBackground, mBgBlurLayout, mBottom, mCross, mDone, mDrawableEditLayout, mEditText, mEffect, mHeader, mLayoutBgBlur, mMidView, mOverlayLayout, mRecycleViewOverlay, mSave, mSetUpView, mTextEditLayout, mTextView, overlayImage, sbBlurValue, sbOverlayOpacity, stickerView, txt0, txt1, txt2, txt3, txt4, watermarkImage, watermarkRel, watermarkText);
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
        // Reached only when some lookup returned null, and id then names that view. getResourceName
        // gives the full "package:type/entry" form. If id does not resolve in these resources, that
        // call throws Resources.NotFoundException instead, and the message is never built.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
