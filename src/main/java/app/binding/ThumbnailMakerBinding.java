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
 * Holds typed references to every view of the thumbnail maker screen that the code reaches by ID.
 * Only bind() creates instances, and it passes a non-null value for every child field. So once an
 * instance exists, none of these fields needs a null check.
 */
public final class ThumbnailMakerBinding {
    private final RelativeLayout rootView;
    /**
     * Field names mostly follow the layout IDs, but not exactly. For example, bgImage is bound
     * from IdRes.bg_Image and img0 from IdRes.img0_. When tracing a field, search bind() for its
     * IdRes constant rather than the field name.
     */
    public final ImageView background_blur;
    public final ImageView bgImage;
    /**
     * This is a nested binding, not a View. It is built from the child found under
     * IdRes.bottom_sheet_save_id, so its own views are reached through it.
     */
    public final FormatSettingsBinding bottomSheetSave;
    public final ImageView btnGridLine;
    public final ImageView btnLayControls;
    public final ImageView btnRedo;
    public final ImageView btnUndo;
    public final ImageButton btnUpAndDown;
    public final GuidelineImageView guidelines;
    public final ImageView img0;
    public final ImageView img1;
    public final ImageView img2;
    public final ImageView img3;
    public final ImageView img4;
    public final FrameLayout layContainer;
    public final LinearLayout layFooter;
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
    public final RecyclerView mRecycleViewOverlay;
    public final ImageView mSave;
    public final RelativeLayout mSetUpView;
    public final LinearLayout mTextEditLayout;
    public final RelativeLayout mTextView;
    public final ImageView overlayImage;
    public final StartPointSeekBar sbBlurValue;
    public final StartPointSeekBar sbOverlayOpacity;
    public final StickerView stickerView;
    public final TextView txt0;
    public final TextView txt1;
    public final TextView txt2;
    public final TextView txt3;
    public final TextView txt4;
    public final ImageView watermarkImage;
    public final RelativeLayout watermarkRel;
    public final AutoResizeTextView watermarkText;

    /**
     * Arguments are positional and many share a type: there are seventeen ImageViews and eleven
     * RelativeLayouts. Swapping two of them in this list or in the call at the end of bind() still
     * compiles but wires the wrong view to a field. The order here must match the assignments
     * below and that call.
     */
    private ThumbnailMakerBinding(RelativeLayout rootView, ImageView imageView, ImageView imageView2, FormatSettingsBinding formatSettingsBinding, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageButton imageButton, GuidelineImageView guidelineImageView, ImageView imageView7, ImageView imageView8, ImageView imageView9, ImageView imageView10, ImageView imageView11, FrameLayout frameLayout, LinearLayout linearLayout, CoordinatorLayout coordinatorLayout, LinearLayout linearLayout2, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, ImageView imageView12, RelativeLayout relativeLayout3, LinearLayout linearLayout3, RelativeLayout relativeLayout4, ImageView imageView13, ImageView imageView14, LinearLayout linearLayout4, EditText editText, RelativeLayout relativeLayout5, RelativeLayout relativeLayout6, RelativeLayout relativeLayout7, RelativeLayout relativeLayout8, LinearLayout linearLayout5, RecyclerView recyclerView, ImageView imageView15, RelativeLayout relativeLayout9, LinearLayout linearLayout6, RelativeLayout relativeLayout10, ImageView imageView16, StartPointSeekBar startPointSeekBar, StartPointSeekBar startPointSeekBar2, StickerView stickerView2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, ImageView imageView17, RelativeLayout relativeLayout11, AutoResizeTextView autoResizeTextView) {
        this.rootView = rootView;
        this.background_blur = imageView;
        this.bgImage = imageView2;
        this.bottomSheetSave = formatSettingsBinding;
        this.btnGridLine = imageView3;
        this.btnLayControls = imageView4;
        this.btnRedo = imageView5;
        this.btnUndo = imageView6;
        this.btnUpAndDown = imageButton;
        this.guidelines = guidelineImageView;
        this.img0 = imageView7;
        this.img1 = imageView8;
        this.img2 = imageView9;
        this.img3 = imageView10;
        this.img4 = imageView11;
        this.layContainer = frameLayout;
        this.layFooter = linearLayout;
        this.laySave = coordinatorLayout;
        this.layoutHandle = linearLayout2;
        this.mAddSticker = relativeLayout;
        this.mAddText = relativeLayout2;
        this.mBack = imageView12;
        this.mBackground = relativeLayout3;
        this.mBgBlurLayout = linearLayout3;
        this.mBottom = relativeLayout4;
        this.mCross = imageView13;
        this.mDone = imageView14;
        this.mDrawableEditLayout = linearLayout4;
        this.mEditText = editText;
        this.mEffect = relativeLayout5;
        this.mHeader = relativeLayout6;
        this.mLayoutBgBlur = relativeLayout7;
        this.mMidView = relativeLayout8;
        this.mOverlayLayout = linearLayout5;
        this.mRecycleViewOverlay = recyclerView;
        this.mSave = imageView15;
        this.mSetUpView = relativeLayout9;
        this.mTextEditLayout = linearLayout6;
        this.mTextView = relativeLayout10;
        this.overlayImage = imageView16;
        this.sbBlurValue = startPointSeekBar;
        this.sbOverlayOpacity = startPointSeekBar2;
        this.stickerView = stickerView2;
        this.txt0 = textView;
        this.txt1 = textView2;
        this.txt2 = textView3;
        this.txt3 = textView4;
        this.txt4 = textView5;
        this.watermarkImage = imageView17;
        this.watermarkRel = relativeLayout11;
        this.watermarkText = autoResizeTextView;
    }

    /**
     * Returns the same view that was passed to bind(), cast to RelativeLayout.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes have no parent to build
     * LayoutParams from and are dropped. The caller attaches the returned root itself.
     */
    public static ThumbnailMakerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is true, viewGroup must be non-null, because it is used directly to add the inflated
     * root.
     */
    public static ThumbnailMakerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The inflater is always told not to attach. Passing viewGroup here still lets it build
        // the root's LayoutParams from that parent. Attachment happens just below, only when z
        // asks for it.
        View inflate = layoutInflater.inflate(LayoutRes.activity_thumbnail_maker_activity, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // Binding runs after any attachment, so a missing view throws with the root already added
        // to viewGroup.
        return bind(inflate);
    }

    /**
     * Every listed ID is required. Lookups run in a fixed order, and the first one that returns
     * null stops the chain and falls through to the exception at the end. Each result is cast to
     * its declared type before the null check. A view of another type under a listed ID therefore
     * fails with ClassCastException, not the missing-view message.
     */
    public static ThumbnailMakerBinding bind(View view) {
        // i is reassigned before every lookup so that, on fall-through, it still holds the ID of
        // the lookup that returned null. The exception message depends on this. A new lookup added
        // without first updating i would report the previous ID.
        int i = IdRes.background_blur;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = IdRes.bg_Image;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                // The included layout is checked for presence here, before its nested binding is
                // built. FormatSettingsBinding.bind() runs only after this child is found.
                i = IdRes.bottom_sheet_save_id;
                View findChildViewById = ViewBindings.findChildViewById(view, i);
                if (findChildViewById != null) {
                    FormatSettingsBinding bind = FormatSettingsBinding.bind(findChildViewById);
                    // From here on, i no longer refers to the bottom sheet. A null at any later
                    // step reports its own ID, never bottom_sheet_save_id.
                    i = IdRes.btn_gridLine;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView3 != null) {
                        i = IdRes.btn_layControls;
                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView4 != null) {
                            i = IdRes.btn_Redo;
                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView5 != null) {
                                i = IdRes.btn_Undo;
                                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (imageView6 != null) {
                                    i = IdRes.btn_Up_And_Down;
                                    ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
                                    if (imageButton != null) {
                                        i = IdRes.guidelines;
                                        GuidelineImageView guidelineImageView = (GuidelineImageView) ViewBindings.findChildViewById(view, i);
                                        if (guidelineImageView != null) {
                                            i = IdRes.img0_;
                                            ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(view, i);
                                            if (imageView7 != null) {
                                                i = IdRes.img1_;
                                                ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                if (imageView8 != null) {
                                                    i = IdRes.img2_;
                                                    ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                    if (imageView9 != null) {
                                                        i = IdRes.img3_;
                                                        ImageView imageView10 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                        if (imageView10 != null) {
                                                            i = IdRes.img4_;
                                                            ImageView imageView11 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                            if (imageView11 != null) {
                                                                i = IdRes.lay_container;
                                                                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                                                if (frameLayout != null) {
                                                                    i = IdRes.lay_footer;
                                                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                    if (linearLayout != null) {
                                                                        i = IdRes.lay_save;
                                                                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(view, i);
                                                                        if (coordinatorLayout != null) {
                                                                            i = IdRes.layout_handle;
                                                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                            if (linearLayout2 != null) {
                                                                                // mAddSticker and mAddText are RelativeLayout
                                                                                // containers in this layout, not buttons or text
                                                                                // views. Click handling is attached to the
                                                                                // container.
                                                                                i = IdRes.mAddSticker;
                                                                                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                                if (relativeLayout != null) {
                                                                                    i = IdRes.mAddText;
                                                                                    RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                                    if (relativeLayout2 != null) {
                                                                                        i = IdRes.mBack;
                                                                                        ImageView imageView12 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                        if (imageView12 != null) {
                                                                                            i = IdRes.mBackground;
                                                                                            RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                                            if (relativeLayout3 != null) {
                                                                                                i = IdRes.mBgBlurLayout;
                                                                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                                                if (linearLayout3 != null) {
                                                                                                    i = IdRes.mBottom;
                                                                                                    RelativeLayout relativeLayout4 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                                                    if (relativeLayout4 != null) {
                                                                                                        i = IdRes.mCross;
                                                                                                        ImageView imageView13 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                                        if (imageView13 != null) {
                                                                                                            i = IdRes.mDone;
                                                                                                            ImageView imageView14 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                                            if (imageView14 != null) {
                                                                                                                i = IdRes.mDrawableEditLayout;
                                                                                                                LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                                                                if (linearLayout4 != null) {
                                                                                                                    // mEditText is the only EditText bound here. Text
                                                                                                                    // input for this screen goes through this field.
                                                                                                                    i = IdRes.mEditText;
                                                                                                                    EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
                                                                                                                    if (editText != null) {
                                                                                                                        i = IdRes.mEffect;
                                                                                                                        RelativeLayout relativeLayout5 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                                                                        if (relativeLayout5 != null) {
                                                                                                                            i = IdRes.mHeader;
                                                                                                                            RelativeLayout relativeLayout6 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                                                                            if (relativeLayout6 != null) {
                                                                                                                                i = IdRes.mLayoutBgBlur;
                                                                                                                                RelativeLayout relativeLayout7 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                                                                                if (relativeLayout7 != null) {
                                                                                                                                    i = IdRes.mMidView;
                                                                                                                                    RelativeLayout relativeLayout8 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                                                                                    if (relativeLayout8 != null) {
                                                                                                                                        i = IdRes.mOverlayLayout;
                                                                                                                                        LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                                                                                        if (linearLayout5 != null) {
                                                                                                                                            i = IdRes.mRecycleViewOverlay;
                                                                                                                                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                                                                                                                            if (recyclerView != null) {
                                                                                                                                                i = IdRes.mSave;
                                                                                                                                                ImageView imageView15 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                if (imageView15 != null) {
                                                                                                                                                    i = IdRes.mSetUpView;
                                                                                                                                                    RelativeLayout relativeLayout9 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                                                                                                    if (relativeLayout9 != null) {
                                                                                                                                                        i = IdRes.mTextEditLayout;
                                                                                                                                                        LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                                                                                                        if (linearLayout6 != null) {
                                                                                                                                                            i = IdRes.mTextView;
                                                                                                                                                            RelativeLayout relativeLayout10 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                                                                                                            if (relativeLayout10 != null) {
                                                                                                                                                                i = IdRes.overlay_Image;
                                                                                                                                                                ImageView imageView16 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                // The two seek bars come from the drawable sticker
                                                                                                                                                                // view module's StartPointSeekBar, not the platform
                                                                                                                                                                // SeekBar. Their listeners and value ranges follow
                                                                                                                                                                // that class.
                                                                                                                                                                if (imageView16 != null) {
                                                                                                                                                                    i = IdRes.sb_blur_value;
                                                                                                                                                                    StartPointSeekBar startPointSeekBar = (StartPointSeekBar) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                    if (startPointSeekBar != null) {
                                                                                                                                                                        i = IdRes.sb_overlay_opacity;
                                                                                                                                                                        StartPointSeekBar startPointSeekBar2 = (StartPointSeekBar) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                        if (startPointSeekBar2 != null) {
                                                                                                                                                                            // stickerView is the flying sticker library's
                                                                                                                                                                            // StickerView, so stickers are added and queried
                                                                                                                                                                            // through that class's API.
                                                                                                                                                                            i = IdRes.sticker_view;
                                                                                                                                                                            StickerView stickerView2 = (StickerView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                            if (stickerView2 != null) {
                                                                                                                                                                                i = IdRes.txt0_;
                                                                                                                                                                                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                                if (textView != null) {
                                                                                                                                                                                    i = IdRes.txt1_;
                                                                                                                                                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                                    if (textView2 != null) {
                                                                                                                                                                                        i = IdRes.txt2_;
                                                                                                                                                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                                        if (textView3 != null) {
                                                                                                                                                                                            i = IdRes.txt3_;
                                                                                                                                                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                                            if (textView4 != null) {
                                                                                                                                                                                                i = IdRes.txt4_;
                                                                                                                                                                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                                                if (textView5 != null) {
                                                                                                                                                                                                    i = IdRes.watermark_image;
                                                                                                                                                                                                    ImageView imageView17 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                                                    if (imageView17 != null) {
                                                                                                                                                                                                        i = IdRes.watermark_rel;
                                                                                                                                                                                                        RelativeLayout relativeLayout11 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                                                        if (relativeLayout11 != null) {
                                                                                                                                                                                                            // watermark_text is the last lookup. Reaching the
                                                                                                                                                                                                            // constructor call below means all fifty child views
                                                                                                                                                                                                            // were found.
                                                                                                                                                                                                            i = IdRes.watermark_text;
                                                                                                                                                                                                            AutoResizeTextView autoResizeTextView = (AutoResizeTextView) ViewBindings.findChildViewById(view, i);
                                                                                                                                                                                                            if (autoResizeTextView != null) {
                                                                                                                                                                                                                // The root is cast to RelativeLayout only here,
                                                                                                                                                                                                                // after every child lookup succeeds. A root of
                                                                                                                                                                                                                // another type therefore fails last, with
                                                                                                                                                                                                                // ClassCastException. Argument order must match the
                                                                                                                                                                                                                // constructor's parameter list one for one.
                                                                                                                                                                                                                return new ThumbnailMakerBinding((RelativeLayout) view, imageView, imageView2, bind, imageView3, imageView4, imageView5, imageView6, imageButton, guidelineImageView, imageView7, imageView8, imageView9, imageView10, imageView11, frameLayout, linearLayout, coordinatorLayout, linearLayout2, relativeLayout, relativeLayout2, imageView12, relativeLayout3, linearLayout3, relativeLayout4, imageView13, imageView14, linearLayout4, editText, relativeLayout5, relativeLayout6, relativeLayout7, relativeLayout8, linearLayout5, recyclerView, imageView15, relativeLayout9, linearLayout6, relativeLayout10, imageView16, startPointSeekBar, startPointSeekBar2, stickerView2, textView, textView2, textView3, textView4, textView5, imageView17, relativeLayout11, autoResizeTextView);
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
        // Reached only when some lookup returned null, and i then names that view. getResourceName
        // gives the full "package:type/entry" form. If i does not resolve in these resources, that
        // call throws Resources.NotFoundException instead, and the message is never built.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
