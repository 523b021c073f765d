/*
 * Turns an inflated image-editor screen into one object with typed, final references to forty-one
 * of its descendant views and included sub-layouts. Callers either use inflate, which inflates the
 * screen's layout resource and hands the root to bind, or call bind directly on a root view they
 * already hold. bind looks up each required child by its id constant in a fixed order, wraps three
 * included sub-layouts in their own binding classes, and only builds the holder when every lookup
 * succeeded. Otherwise it throws, naming the first id that produced no view. After construction
 * nothing changes, so one instance can be kept for the screen's lifetime and read through its
 * fields and getRoot.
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
import androidx.viewbinding.ViewBindings;

import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.ZALVATO.thumbnailmaker.utility.AutoResizeTextView;
import com.ZALVATO.thumbnailmaker.utility.GuidelineImageView;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * That guarantees every public field was found non-null in the view tree at binding time.
 */
public final class TemplateImageMakerBinding {

    public final RelativeLayout addSticker;

    public final RelativeLayout addText;

    public final ImageView back;

    public final RelativeLayout background;

    public final ImageView bgImage;

    /**
     * Holds a nested binding rather than a raw view. It is built by ColorPanelBinding.bind from
     * the child found under IdRes.mBgLayout, so the panel's own children are reached through this
     * object.
     */
    public final ColorPanelBinding bgLayout;

    public final RelativeLayout bottom;

    /**
     * Nested binding created by QualitySettingsBinding.bind from the included view found under
     * IdRes.bottom_sheet_save_id1. It is the first lookup after bgImage, so a missing view here
     * stops the search before any button is looked up.
     */
    public final QualitySettingsBinding bottomSheetSave;

    public final RelativeLayout bottomViewLayout;

    public final ImageView btnGridLine;

    public final ImageView btnLayControls;

    public final ImageView btnRedo;

    public final ImageView btnUndo;

    /**
     * Unlike the neighbouring controls, which are cast to ImageView, this one is cast to
     * ImageButton. The view under IdRes.btn_Up must therefore be that type, or bind fails with a
     * ClassCastException.
     */
    public final ImageButton btnUp;

    public final ImageView cross;

    public final ImageView done;

    public final LinearLayout drawableEditLayout;

    public final EditText editText;

    /**
     * Nested binding produced by FilterListBinding.bind from the child found under
     * IdRes.mFilterLayout.
     */
    public final FilterListBinding filterLayout;

    public final RelativeLayout header;

    /**
     * Typed as the custom GuidelineImageView rather than a plain ImageView. bind fills it from the
     * lookup of IdRes.guidelines, which it stores in a local called guidance.
     */
    public final GuidelineImageView guidelines;

    public final ImageView img1;

    public final ImageView img2;

    public final ImageView img3;

    public final RelativeLayout layCompleteImage;

    public final FrameLayout layContainer;

    public final LinearLayout layFooter;

    public final CoordinatorLayout laySave;

    public final FrameLayout llLayout;

    public final RelativeLayout midView;

    public final ImageView save;

    public final RelativeLayout setUpView;

    public final LinearLayout textEditLayout;

    public final RelativeLayout textView;

    /**
     * Private, unlike every other field, and exposed only through getRoot. It is the view passed
     * to bind, cast to RelativeLayout when the constructor is called, so a root of any other type
     * fails there after all children were found.
     */
    private final RelativeLayout rootView;

    /**
     * StickerView from the imported sticker library, found under IdRes.sticker_view. Because it is
     * a plain child lookup, the library's own view must sit somewhere in the bound tree for bind
     * to succeed.
     */
    public final StickerView stickerView;

    public final TextView txt1;

    public final TextView txt2;

    public final TextView txt3;

    public final ImageView watermarkImage;

    public final RelativeLayout watermarkRel;

    /**
     * Custom AutoResizeTextView found under IdRes.watermark_text. It is the last lookup in bind,
     * so it is only reached once all forty other children were found.
     */
    public final AutoResizeTextView watermarkText;

    /**
     * Parameters come in a different order from the field declarations, and bind passes all
     * forty-two arguments by position. Many share a type, such as ImageView or RelativeLayout, so
     * reordering them here without changing the call in bind would compile and silently wire views
     * to the wrong fields.
     */
    private TemplateImageMakerBinding(RelativeLayout rootView, ImageView bgImage,
            QualitySettingsBinding bottomSheetSave, ImageView btnGridLine, ImageView btnLayControls,
            ImageView btnRedo, ImageView btnUndo, ImageButton btnUp, GuidelineImageView guidelines,
            ImageView img1, ImageView img2, ImageView img3, RelativeLayout layCompleteImage,
            FrameLayout layContainer, LinearLayout layFooter, CoordinatorLayout laySave,
            FrameLayout llLayout, RelativeLayout addSticker, RelativeLayout addText, ImageView back,
            RelativeLayout background, ColorPanelBinding bgLayout, RelativeLayout bottom,
            RelativeLayout bottomViewLayout, ImageView cross, ImageView done,
            LinearLayout drawableEditLayout, EditText editText, FilterListBinding filterLayout,
            RelativeLayout header, RelativeLayout midView, ImageView save,
            RelativeLayout setUpView, LinearLayout textEditLayout, RelativeLayout textView,
            StickerView stickerView, TextView txt1, TextView txt2, TextView txt3,
            ImageView watermarkImage, RelativeLayout watermarkRel, AutoResizeTextView watermarkText) {
        // Stores the root separately from the children. The constructor performs no checks of its
        // own and relies on bind having rejected every null beforehand.
        this.rootView = rootView;
        this.addSticker = addSticker;
        this.addText = addText;
        this.back = back;
        this.background = background;
        this.bgImage = bgImage;
        this.bgLayout = bgLayout;
        this.bottom = bottom;
        this.bottomSheetSave = bottomSheetSave;
        this.bottomViewLayout = bottomViewLayout;
        this.btnGridLine = btnGridLine;
        this.btnLayControls = btnLayControls;
        this.btnRedo = btnRedo;
        this.btnUndo = btnUndo;
        this.btnUp = btnUp;
        this.cross = cross;
        this.done = done;
        this.drawableEditLayout = drawableEditLayout;
        this.editText = editText;
        this.filterLayout = filterLayout;
        this.guidelines = guidelines;
        this.header = header;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.layCompleteImage = layCompleteImage;
        this.layContainer = layContainer;
        this.layFooter = layFooter;
        this.laySave = laySave;
        this.llLayout = llLayout;
        this.midView = midView;
        this.save = save;
        this.setUpView = setUpView;
        this.textEditLayout = textEditLayout;
        this.textView = textView;
        this.stickerView = stickerView;
        this.txt1 = txt1;
        this.txt2 = txt2;
        this.txt3 = txt3;
        this.watermarkImage = watermarkImage;
        this.watermarkRel = watermarkRel;
        this.watermarkText = watermarkText;
    }

    /**
     * Walks the tree under rootView with ViewBindings.findChildViewById, which searches the direct
     * children of a ViewGroup and their descendants, not rootView itself. Each lookup sits inside
     * the previous null check, so the first missing view ends the search, and the call falls out
     * to the exception at the bottom.
     */
    public static TemplateImageMakerBinding bind(View rootView) {
        // The same variable is reassigned before every lookup, so when a check fails it still
        // holds the id of the view that was null. For example, if the btn_Redo lookup returns
        // null, id equals IdRes.btn_Redo and the exception message names that resource.
        int id;
        id = IdRes.bg_Image;
        // The cast happens right after the lookup. A view that exists under this id but has
        // another class throws ClassCastException here rather than the missing-view
        // NullPointerException.
        ImageView bgImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (bgImage != null) {
            id = IdRes.bottom_sheet_save_id1;
            // Fetched as a plain View because it is the root of an included layout. Its own
            // children are resolved by the nested binding class on the next line, not by this
            // method.
            View bottomSheetSave = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetSave != null) {
                // The nested bind runs before the remaining lookups. Whatever it does on a
                // malformed included layout happens before btn_gridLine is even searched for.
                QualitySettingsBinding bindingBottomSheetSave = QualitySettingsBinding.bind(bottomSheetSave);
                id = IdRes.btn_gridLine;
                ImageView btnGridLine = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (btnGridLine != null) {
                    id = IdRes.btn_layControls;
                    ImageView btnLayControls = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (btnLayControls != null) {
                        id = IdRes.btn_Redo;
                        ImageView btnRedo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (btnRedo != null) {
                            id = IdRes.btn_Undo;
                            ImageView btnUndo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (btnUndo != null) {
                                id = IdRes.btn_Up;
                                ImageButton btnUp = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                if (btnUp != null) {
                                    id = IdRes.guidelines;
                                    // The local is called guidance, but it is passed in the
                                    // constructor slot that fills the guidelines field.
                                    GuidelineImageView guidance = (GuidelineImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (guidance != null) {
                                        id = IdRes.img1_;
                                        ImageView img1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (img1 != null) {
                                            id = IdRes.img2_;
                                            ImageView img2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (img2 != null) {
                                                id = IdRes.img3_;
                                                ImageView img3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (img3 != null) {
                                                    id = IdRes.lay_completeImage;
                                                    RelativeLayout layCompleteImage = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (layCompleteImage != null) {
                                                        id = IdRes.lay_container;
                                                        FrameLayout layContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (layContainer != null) {
                                                            id = IdRes.lay_footer;
                                                            LinearLayout layFooter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (layFooter != null) {
                                                                id = IdRes.lay_save;
                                                                CoordinatorLayout laySave = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (laySave != null) {
                                                                    id = IdRes.llLayout;
                                                                    FrameLayout llLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (llLayout != null) {
                                                                        id = IdRes.mAddSticker;
                                                                        RelativeLayout addSticker = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (addSticker != null) {
                                                                            id = IdRes.mAddText;
                                                                            RelativeLayout addText = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (addText != null) {
                                                                                id = IdRes.mBack;
                                                                                ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (back != null) {
                                                                                    id = IdRes.mBackground;
                                                                                    RelativeLayout background = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (background != null) {
                                                                                        id = IdRes.mBgLayout;
                                                                                        // Another included layout, handled the same way as
                                                                                        // the bottom sheet. It is looked up as a plain View,
                                                                                        // checked for null, then wrapped by
                                                                                        // ColorPanelBinding.bind before the search continues
                                                                                        // with mBottom.
                                                                                        View mBgLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (mBgLayout != null) {
                                                                                            ColorPanelBinding bindingBgLayout = ColorPanelBinding.bind(mBgLayout);
                                                                                            id = IdRes.mBottom;
                                                                                            RelativeLayout bottom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (bottom != null) {
                                                                                                id = IdRes.mBottomViewLayout;
                                                                                                RelativeLayout bottomViewLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (bottomViewLayout != null) {
                                                                                                // The indentation stops growing from here on, but
                                                                                                // every following if is still nested inside the
                                                                                                // previous one. The closing braces below match that
                                                                                                // nesting one for one.
                                                                                                id = IdRes.mCross;
                                                                                                ImageView cross = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (cross != null) {
                                                                                                id = IdRes.mDone;
                                                                                                ImageView done = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (done != null) {
                                                                                                id = IdRes.mDrawableEditLayout;
                                                                                                LinearLayout drawableEditLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (drawableEditLayout != null) {
                                                                                                id = IdRes.mEditText;
                                                                                                EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (editText != null) {
                                                                                                id = IdRes.mFilterLayout;
                                                                                                // Third included layout, wrapped by
                                                                                                // FilterListBinding.bind once it is found. Like the
                                                                                                // other two, its internals are checked by that class
                                                                                                // rather than by the null checks here.
                                                                                                View mFilterLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (mFilterLayout != null) {
                                                                                                FilterListBinding bindingFilterLayout = FilterListBinding.bind(mFilterLayout);
                                                                                                id = IdRes.mHeader;
                                                                                                RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (header != null) {
                                                                                                id = IdRes.mMidView;
                                                                                                RelativeLayout midView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (midView != null) {
                                                                                                id = IdRes.mSave;
                                                                                                ImageView save = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (save != null) {
                                                                                                id = IdRes.mSetUpView;
                                                                                                RelativeLayout setUpView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (setUpView != null) {
                                                                                                id = IdRes.mTextEditLayout;
                                                                                                LinearLayout textEditLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textEditLayout != null) {
                                                                                                id = IdRes.mTextView;
                                                                                                RelativeLayout textView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textView != null) {
                                                                                                id = IdRes.sticker_view;
                                                                                                StickerView stickerView = (StickerView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (stickerView != null) {
                                                                                                id = IdRes.txt1_;
                                                                                                TextView txt1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (txt1 != null) {
                                                                                                id = IdRes.txt2_;
                                                                                                TextView txt2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (txt2 != null) {
                                                                                                id = IdRes.txt3_;
                                                                                                TextView txt3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (txt3 != null) {
                                                                                                id = IdRes.watermark_image;
                                                                                                ImageView watermarkImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (watermarkImage != null) {
                                                                                                id = IdRes.watermark_rel;
                                                                                                RelativeLayout watermarkRel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (watermarkRel != null) {
                                                                                                id = IdRes.watermark_text;
                                                                                                AutoResizeTextView watermarkText = (AutoResizeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (watermarkText != null) {
                                                                                                // Reached only when all forty-one lookups returned
                                                                                                // non-null views. The root is cast to RelativeLayout
                                                                                                // here, after the children were checked, so a wrong
                                                                                                // root type surfaces as a ClassCastException.
                                                                                                return new TemplateImageMakerBinding((RelativeLayout) rootView, bgImage, bindingBottomSheetSave, btnGridLine, btnLayControls, btnRedo, btnUndo, btnUp, guidance, img1, img2, img3, layCompleteImage, layContainer, layFooter, laySave, llLayout, addSticker, addText, back, background, bindingBgLayout, bottom, bottomViewLayout, cross, done, drawableEditLayout, editText, bindingFilterLayout, header, midView, save, setUpView, textEditLayout, textView, stickerView, txt1, txt2, txt3, watermarkImage, watermarkRel, watermarkText);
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
        // Reached only when a lookup returned null. getResourceName turns the last assigned id
        // into its full resource name; it throws Resources.NotFoundException instead if that id is
        // unknown to the root's Resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException carrying the resource name, not as a
        // null return. Callers therefore never receive a partially filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes a null parent, so the root's layout parameters from the XML are not applied. The
     * result is also never attached to any container, and the caller must add it to the view
     * hierarchy, for example through setContentView.
     */
    public static TemplateImageMakerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToParent false so that inflate returns the layout's root rather
     * than the parent, which is what bind needs. Attaching is then done by hand. A non-null parent
     * still lets the inflater create layout parameters that match the parent's type.
     */
    public static TemplateImageMakerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.activity_template_image_maker, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or addView throws. The root is
            // added before bind runs, so if bind throws, the root stays attached to parent.
            parent.addView(root);
        }
        // Binding happens after inflation and optional attachment. The same missing-view and cast
        // failures described for bind apply to the freshly inflated tree.
        return bind(root);
    }

    /**
     * Returns the exact view that was passed to bind, already cast to RelativeLayout. It is the
     * view to hand to setContentView or to add to a container after the no-parent inflate.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
