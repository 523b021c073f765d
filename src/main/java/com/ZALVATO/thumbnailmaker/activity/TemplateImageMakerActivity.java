/*
 * An editor screen that turns a template into a thumbnail. Once the sticker canvas has been laid
 * out, it loads the chosen template, draws its background into a bitmap and places one photo frame
 * per template layer. The user fills each frame from the gallery, filters the frame photos,
 * recolours the background, and adds text and drawable stickers that the two tool panels then
 * adjust. Saving goes through a bottom sheet that chooses JPEG, PNG or PDF and a size. A
 * background task captures the canvas, scales it, adds a watermark for non-subscribers, writes the
 * file and opens ShareActivity.
 */
package com.ZALVATO.thumbnailmaker.activity;

import app.util.ColorUtils;
import app.util.SubsampleImageView;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FilterAdapter;
import app.adapter.OptionAdapter;
import app.adapter.StickerListCallbacks;
import app.resources.StringRes;
import app.binding.TemplateImageMakerBinding;
import app.filter.FilterRenderer;
import app.fonts.FontCatalog;
import app.layout.StickerPlacement;
import app.model.OverlayItem;
import app.model.Template;
import app.model.TemplateCategory;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import app.sticker.CanvasElement;
import app.sticker.ImageData;
import app.sticker.ItemBitmapLoader;
import app.sticker.StickerData;
import app.sticker.TextBitmapRenderer;
import app.sticker.StickerUtils;
import app.template.TemplateCatalog;
import app.textpanel.TextPanelBuilder;
import app.textpanel.TextStickerPanel;
import app.imagepanel.ImagePanel;
import app.imagepanel.ImagePanelBuilder;
import app.util.FilterFactory;
import adtypes.PhotoFilter;
import app.util.AppConstants;
import app.util.MediaUtils;
import app.view.DrawableStickerView;

import com.ZALVATO.iaplibrary.activity.PurchasePremiumActivity;
import com.ZALVATO.thumbnailmaker.ColorIds;
import com.ZALVATO.thumbnailmaker.DimenIds;
import com.ZALVATO.thumbnailmaker.DrawableIds;
import com.ZALVATO.thumbnailmaker.DrawableRes;
import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.ZALVATO.thumbnailmaker.TransitionIds;
import com.ZALVATO.thumbnailmaker.fragment.StickerPanelFragment;
import com.ZALVATO.thumbnailmaker.utility.AutoResizeTextView;
import com.ZALVATO.thumbnailmaker.utility.GuidelineImageView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fennotro.buildlibrary.JniUtils;
import com.fennotro.stickergallery.activity.StickerGalleryActivity;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The activity is the listener for both tool panels it builds in onCreate. Nearly every panel
 * callback further down takes stickerView's current sticker, checks its renderer type, changes it,
 * then calls replace and, in most cases, recordChange(te, false) so the change joins the undo
 * history.
 */
public class TemplateImageMakerActivity extends AppCompatActivity implements TextStickerPanel.Listener, ImagePanel.Listener {
    StickerView stickerView;
    RelativeLayout filterLayout;
    RecyclerView filterList;
    ImageButton toggleToolsButton;
    RelativeLayout toolsContainer;
    RelativeLayout toolsContent;
    EditText textInput;
    LinearLayout textToolbarLayout;
    LinearLayout stickerToolbarLayout;
    RelativeLayout textInputLayout;
    RelativeLayout canvasContainer;
    /**
     * The two header labels of the background panel, one for patterns and one for colours.
     * highlightHeader turns the label whose id matches white and greys the other.
     */
    private TextView[] headerTabs = new TextView[2];
    /**
     * Starts at -1 and is passed to the colour picker as the colour it opens with. It is set both
     * by the picker's OK button and by a tap on an entry in the colour list.
     */
    private int selectedColor = -1;
    /**
     * Tells the Done button whether to add a new text sticker (false) or rewrite the text of the
     * current one (true). A double-tap and onTextEditRequested set it; the cross and Done buttons
     * clear it.
     */
    boolean editingText = false;
    private TextStickerPanel textToolbar = null;
    private ImagePanel stickerToolbar = null;
    /**
     * Paired with tabLabels by index: element i of each array belongs to the same bottom tab, and
     * highlightTab colours both together.
     */
    private ImageView[] tabIcons = new ImageView[3];
    private TextView[] tabLabels = new TextView[3];
    /**
     * Comes from the "ratio" intent extra. applyTemplate passes it to ColorUtils.parseSize to get
     * the width and height the canvas is fitted from.
     */
    String sizeRatio;
    OptionAdapter patternAdapter;
    OptionAdapter colorAdapter;
    RecyclerView patternList;
    RecyclerView colorList;
    LinearLayout backgroundPanel;
    LinearLayout colorLayout;
    RelativeLayout canvasTouchLayout;
    ImageView backButton;
    ImageView saveButton;
    FrameLayout framesLayout;
    ImageView backgroundImage;
    private GuidelineImageView guidelineView;
    /**
     * The screen size taken in onCreate. The height has the h_100 dimension subtracted. Both feed
     * the canvas fit in applyTemplate, and their larger value caps the decode size of picked
     * photos.
     */
    int screenWidth;
    int screenHeight;
    String backgroundName;
    /**
     * The bitmap that was first put into the frame last tapped. Filters are rendered from this
     * unfiltered bitmap each time, so choosing a second filter replaces the first rather than
     * stacking on it.
     */
    Bitmap selectedBitmap = null;
    private int selectedFilter = 0;
    ImageView gridButton;
    ImageView layersButton;
    ProgressDialog progressDialog = null;
    /**
     * Index into the category's template list, read from the "position" extra. It stays -1 when
     * the intent carries no extras.
     */
    private int templatePosition = -1;
    public StickerPanelFragment stickerFragment;
    public FrameLayout layersContainer;
    private boolean gridEnabled = false;
    private int previousPosition = -1;
    private RelativeLayout watermarkLayout;
    RelativeLayout adLayout;
    private Animation slideUpAnimation;
    private Animation slideDownAnimation;
    private ImageView watermarkImage;
    private AutoResizeTextView watermarkText;
    /**
     * Starts true, and onCreate sets it from the subscription check. A purchase result can clear
     * it. showWatermarkLayer, the save button and both save tasks read it to decide whether the
     * watermark is shown and burnt into the output.
     */
    boolean showWatermark = true;
    /**
     * Records which of badge image and text is currently shown; animateWatermark flips it on each
     * call to pick which view fades out and which fades in.
     */
    private boolean watermarkSwapped = false;
    private AnimatorSet watermarkOutAnimator;
    private AnimatorSet watermarkInAnimator;
    protected InterstitialAd interstitialAd;
    ImageView customSizeIcon;
    SharedPreferences.Editor preferencesEditor;
    SharedPreferences preferences;
    RelativeLayout controlsLayout;
    ImageView premiumIcon3;
    ImageView premiumIcon2;
    ImageView premiumIcon1;
    TextView saveButtonText;
    private ColorUtils colorUtils;
    /**
     * The template's own width and height divided by the on-screen canvas size. applyTemplate sets
     * them, and addImageFrame then divides overlay positions and sizes by them to map template
     * coordinates onto the screen.
     */
    float templateScaleX;
    float templateScaleY;
    /**
     * These hold "width:height" strings. The save tasks split them on ':' and parse both halves.
     * restoreSavedSettings fills originalSize and hdSize, and the custom size dialog fills
     * customSize; an empty customSize stops a Custom image save with a toast.
     */
    String originalSize = "";
    String hdSize = "";
    String customSize = "";
    androidx.appcompat.app.AlertDialog exitDialog = null;
    AlertDialog customSizeDialog = null;
    AdView adView;
    String categoryName;
    Bitmap watermarkBitmap;
    ImageView closeSheetButton;
    RelativeLayout[] formatLayouts = new RelativeLayout[3];
    TextView[] formatLabels = new TextView[3];
    /**
     * One of "JPEG", "PNG" or "PDF". It picks the save task and is passed to SaveImageTask as the
     * file type. The format listeners also compare it with the stored preference to tick the
     * remember box.
     */
    String formatType = "JPEG";
    RelativeLayout[] dimensionLayouts = new RelativeLayout[3];
    TextView[] dimensionLabels = new TextView[3];
    /**
     * One of "Original", "HD" or "Custom". SaveImageTask picks its size string from it. For
     * non-subscribers, Original is the only image size that saves without opening the purchase
     * screen.
     */
    String dimensionType = "HD";
    CoordinatorLayout saveSheetContainer;

    RelativeLayout[] qualityLayouts = new RelativeLayout[2];
    TextView[] qualityLabels = new TextView[2];
    /**
     * Used only for PDF: "SmallQuality" saves at originalSize and anything else at hdSize. For
     * non-subscribers, SmallQuality is the only PDF choice that saves without opening the purchase
     * screen.
     */
    String qualityType = "HighQuality";

    CheckBox rememberCheckBox;
    TextView customSizeText;

    /**
     * onStickerSelected stores the sticker it was last given. onStickerTouchedDown compares the
     * touched sticker with it and sets sameStickerSelected, which stops the tools panel from
     * sliding up again when the same sticker is reselected.
     */
    CanvasElement lastSelectedSticker = null;
    boolean sameStickerSelected = false;
    /**
     * The tag given to the next frame. Frames are appended to framesLayout in the same order, so a
     * frame's tag is also its child index there. The touch handlers rely on this when they read
     * the tag back and call framesLayout.getChildAt.
     */
    int frameCount = 0;
    /**
     * The frame that last received a touch-down. The image picker result (request 1907) puts the
     * photo into this frame, so the frame touch handler sets it on ACTION_DOWN before it opens the
     * picker on ACTION_UP.
     */
    private int selectedFrameIndex;
    /**
     * The item position comes from the tapped view's tag. It is marked as selected in the adapter
     * and the matching filter is applied to the frame photo. selectedImageView and selectedBitmap
     * are set only when a frame photo is touched, so until then the tap only shows an error toast.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (selectedImageView != null && selectedBitmap != null) {
                int position = (Integer) view.getTag();
                FilterAdapter adapter = (FilterAdapter) filterList.getAdapter();
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                selectedFilter = position;
                applyFilter(selectedFilter, selectedBitmap, selectedImageView);
            } else {
                Toast.makeText(TemplateImageMakerActivity.this, getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.error_des), Toast.LENGTH_SHORT).show();
            }
        }
    };
    SubsampleImageView selectedImageView;
    LinearLayout imageOptionsLayout;
    LinearLayout pdfOptionsLayout;
    RelativeLayout otherOptionsLayout;
    LinearLayout bottomSheet;
    BottomSheetBehavior bottomSheetBehavior;

    TemplateImageMakerBinding binding;

    /**
     * Copies the binding's views into the fields the rest of the class uses, and routes the listed
     * buttons to onClick, which tells them apart by view id. It must run right after the binding
     * is inflated, because onCreate uses these fields straight after.
     */
    private void bindViews() {
        backButton = binding.back;
        canvasTouchLayout = binding.midView;
        saveButton = binding.save;
        framesLayout = binding.llLayout;
        backgroundImage = binding.bgImage;
        patternList = binding.bgLayout.mRecycleViewBg;
        colorList = binding.bgLayout.mRecycleViewColor;
        backgroundPanel = binding.bgLayout.mRootCon;
        colorLayout = binding.bgLayout.layColor;
        premiumIcon1 = binding.bottomSheetSave.imgLock1;
        premiumIcon2 = binding.bottomSheetSave.imgLock2;
        premiumIcon3 = binding.bottomSheetSave.imgLock3;
        imageOptionsLayout = binding.bottomSheetSave.layMainImageFormat;
        pdfOptionsLayout = binding.bottomSheetSave.layMainPdfFormat;
        otherOptionsLayout = binding.bottomSheetSave.layMainVideoFormat;
        saveButtonText = binding.bottomSheetSave.txtSave;
        saveSheetContainer = binding.laySave;
        bottomSheet = binding.bottomSheetSave.rootLayout;
        closeSheetButton = binding.bottomSheetSave.crossSave;
        rememberCheckBox = binding.bottomSheetSave.checkBox;
        customSizeText = binding.bottomSheetSave.txtCustom;
        customSizeIcon = binding.bottomSheetSave.customEdit;
        gridButton = binding.btnGridLine;
        layersButton = binding.btnLayControls;
        stickerView = binding.stickerView;
        filterLayout = binding.filterLayout.rootLayout;
        filterList = binding.filterLayout.filterList;
        textToolbarLayout = binding.textEditLayout;
        stickerToolbarLayout = binding.drawableEditLayout;
        textInputLayout = binding.textView;
        textInput = binding.editText;
        canvasContainer = binding.layCompleteImage;
        toggleToolsButton = binding.btnUp;
        toolsContainer = binding.bottom;
        toolsContent = binding.bottomViewLayout;
        controlsLayout = binding.setUpView;
        toggleToolsButton.setOnClickListener(this::onClick);
        layersButton.setOnClickListener(this::onClick);
        backButton.setOnClickListener(this::onClick);
        gridButton.setOnClickListener(this::onClick);
        binding.cross.setOnClickListener(this::onClick);
        binding.done.setOnClickListener(this::onClick);
        binding.background.setOnClickListener(this::onClick);
        binding.addText.setOnClickListener(this::onClick);
        binding.addSticker.setOnClickListener(this::onClick);
        saveButton.setOnClickListener(this::onClick);
    }

    /**
     * Builds the tool panels, reads the intent extras, and wires up the lists, buttons, save sheet
     * and back handling. The template itself is loaded later: setupStickerListener registers a
     * one-time layout listener that starts LoadTemplateTask once stickerView has a size.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TemplateImageMakerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindViews();
        colorUtils = new ColorUtils();

        // The banner is only requested when the device is online and has no subscription. It is
        // not put on screen here; showExitDialog later adds it to the exit dialog.
        if (MediaUtils.isNetworkConnected(this)) {
            if (!MediaUtils.hasSubscription(this))
                loadBannerAd();
        }
        // Each panel is built with this activity as both context and listener, and init runs
        // before its view is added to the toolbar layout.
        textToolbar = TextPanelBuilder.create(this, this).build();
        textToolbar.init();
        stickerToolbar = ImagePanelBuilder.create(this, this).build();
        stickerToolbar.init();
        textToolbarLayout.addView(textToolbar.getView());
        stickerToolbarLayout.addView(stickerToolbar.getView());
        guidelineView = (GuidelineImageView) findViewById(IdRes.guidelines);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // For example, a 1920 px display with an h_100 dimension of 300 px gives a screenHeight of
        // 1620, and applyTemplate fits the canvas into that space.
        screenHeight = (int) (displayMetrics.heightPixels - getResources().getDimension(DimenIds.h_100));
        // Without extras, templatePosition stays -1 and categoryName and sizeRatio stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            templatePosition = bundle.getInt("position");
            categoryName = bundle.getString("categoryName");
            sizeRatio = bundle.getString("ratio");
        }


        headerTabs[0] = (TextView) findViewById(IdRes.txt_background);
        headerTabs[1] = (TextView) findViewById(IdRes.txt_color);

        tabIcons[0] = (ImageView) findViewById(IdRes.img1_);
        tabIcons[1] = (ImageView) findViewById(IdRes.img2_);
        tabIcons[2] = (ImageView) findViewById(IdRes.img3_);

        tabLabels[0] = (TextView) findViewById(IdRes.txt1_);
        tabLabels[1] = (TextView) findViewById(IdRes.txt2_);
        tabLabels[2] = (TextView) findViewById(IdRes.txt3_);

        slideUpAnimation = AppConstants.slideUpAnimation(this);
        slideDownAnimation = AppConstants.slideDownAnimation(this);

        LinearLayoutManager ll1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterList.setLayoutManager(ll1);
        FilterAdapter filterAdapter = new FilterAdapter(this, AppConstants.FILTER_NAMES, filterClickListener);
        filterList.setAdapter(filterAdapter);
        if (!MediaUtils.hasSubscription(this)) {
            showWatermark = true;
        } else {
            showWatermark = false;
        }
        watermarkLayout = (RelativeLayout) findViewById(IdRes.watermark_rel);
        watermarkImage = (ImageView) findViewById(IdRes.watermark_image);
        watermarkText = (AutoResizeTextView) findViewById(IdRes.watermark_text);
        watermarkLayout.setOnClickListener(this::onClick);

        setupStickerListener();
        // A touch on the area around the canvas closes every panel, clears the sticker selection,
        // sets all three tabs to the enabled colour and hides the frames' delete strips. It
        // returns false, so the touch is not consumed and still reaches other handlers.
        canvasTouchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hidePanels();
                deselectSticker();
                tabIcons[0].setColorFilter(getResources().getColor(ColorIds.enabledTab));
                tabLabels[0].setTextColor(ContextCompat.getColor(TemplateImageMakerActivity.this, ColorIds.enabledTab));
                tabIcons[1].setColorFilter(getResources().getColor(ColorIds.enabledTab));
                tabLabels[1].setTextColor(ContextCompat.getColor(TemplateImageMakerActivity.this, ColorIds.enabledTab));
                tabIcons[2].setColorFilter(getResources().getColor(ColorIds.enabledTab));
                tabLabels[2].setTextColor(ContextCompat.getColor(TemplateImageMakerActivity.this, ColorIds.enabledTab));
                hideFrameOverlays();
                return false;
            }
        });
        ImageView colorPick = (ImageView) findViewById(IdRes.colorPicker_text);
        colorPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the last chosen colour. OK tints the background image
                // through a colour filter and sets backgroundName to "Color"; Cancel leaves
                // everything unchanged.
                AmbilWarnaDialog cpd = new AmbilWarnaDialog(TemplateImageMakerActivity.this, selectedColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        backgroundName = "Color";
                        selectedColor = color;
                        backgroundImage.setColorFilter(color);
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                });
                cpd.show();
            }
        });

        colorLayout = (LinearLayout) findViewById(IdRes.lay_color);
        LinearLayoutManager ll = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        patternList.setLayoutManager(ll);
        patternAdapter = new OptionAdapter(this, AppConstants.PATTERN_NAMES, OptionAdapter.OptionType.BG);
        // The tapped item's tag is its index into PATTERN_NAMES. That name is looked up as a
        // drawable resource of this package and becomes the background image.
        patternAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (Integer) view.getTag();
                int resId = getResources().getIdentifier(AppConstants.PATTERN_NAMES[pos], "drawable", getPackageName());
                backgroundImage.setImageResource(resId);
            }
        });
        patternList.setAdapter(patternAdapter);

        LinearLayoutManager ll2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        colorList.setLayoutManager(ll2);
        colorAdapter = new OptionAdapter(this, AppConstants.COLORS, OptionAdapter.OptionType.COLOR);
        // Color.parseColor throws on a string it cannot read, so every COLORS entry has to be a
        // valid colour string. The parsed colour tints the background through a colour filter, as
        // the picker does.
        colorAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (Integer) view.getTag();
                backgroundName = "Color";
                selectedColor = Color.parseColor(AppConstants.COLORS[pos]);
                backgroundImage.setColorFilter(selectedColor);
            }
        });
        colorList.setAdapter(colorAdapter);

        RelativeLayout layBg = (RelativeLayout) findViewById(IdRes.bgHeader);
        // The two header tabs switch the background panel between the pattern list and the colour
        // layout, showing one and hiding the other.
        layBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightHeader(IdRes.txt_background);
                patternList.setVisibility(View.VISIBLE);
                colorLayout.setVisibility(View.GONE);
            }
        });

        RelativeLayout layColor = (RelativeLayout) findViewById(IdRes.colorHeader);
        layColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightHeader(IdRes.txt_color);
                patternList.setVisibility(View.GONE);
                colorLayout.setVisibility(View.VISIBLE);
            }
        });

        layersContainer = (FrameLayout) findViewById(IdRes.lay_container);
        stickerFragment = new StickerPanelFragment();
        stickerFragment.setListener(new StickerListCallbacks.Listener() {

            @Override
            public void onStickerDeselected(int index) {
                List<CanvasElement> sl = stickerView.getStickerListWithoutShape();
                stickerView.highlightSticker(sl.get(index));
            }

            @Override
            public void onStickerChosen(final int index) {
                if (layersContainer.getVisibility() == View.VISIBLE) {
                    layersContainer.animate().translationX(-layersContainer.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layersContainer.setVisibility(View.GONE);
                            layersButton.setVisibility(View.VISIBLE);
                            CanvasElement c = stickerView.getStickerListWithoutShape().get(index);
                            if (c instanceof ItemBitmapLoader) {
                                stickerView.setCurrentSticker(c);
                            } else if (c instanceof TextBitmapRenderer) {
                                stickerView.setCurrentSticker(c);
                            }
                        }
                    }, 200);
                }
            }
        });

        // For subscribers the watermark layout is hidden here, before any template is drawn;
        // showWatermarkLayer hides it again later.
        if (!showWatermark) {
            try {
                watermarkLayout.clearAnimation();
                watermarkLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The fragment gets the canvas, its container and the layers button before showFragment
        // places it in lay_container.
        stickerFragment.attachViews(stickerView, layersContainer, layersButton);
        showFragment(stickerFragment);
        layersButton.setColorFilter(getResources().getColor(ColorIds.black));
        // Undo and redo hand over to stickerView's own history. The layout callback in
        // setupStickerListener clears that history before the template loads.
        ImageView undo = (ImageView) findViewById(IdRes.btn_Undo);
        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerView.undo();
            }
        });
        ImageView redo = (ImageView) findViewById(IdRes.btn_Redo);
        redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerView.redo();
            }
        });


        // Requested early, so an ad may already be loaded when a save finishes and
        // showInterstitialAd is called.
        loadInterstitialAd();

        // The default shared preferences hold the remembered save choices under "formatType",
        // "dimensionType" and "qualityType".
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        // The save sheet starts hidden. restoreSavedSettings collapses it to show it, and both the
        // close button and a successful save hide it again along with its container.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {

            }

            @Override
            public void onSlide(View view, float v) {

            }
        });


        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);


        closeSheetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSheetContainer.setVisibility(View.GONE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        // Three sets of parallel arrays for the save options. Element i of a layout array and of
        // its label array are the same option, and the highlight helpers find the chosen one by
        // view id.
        formatLayouts[0] = (RelativeLayout) findViewById(IdRes.lay_JPG);
        formatLayouts[1] = (RelativeLayout) findViewById(IdRes.lay_PNG);
        formatLayouts[2] = (RelativeLayout) findViewById(IdRes.lay_PDF);
        formatLabels[0] = (TextView) findViewById(IdRes.txt_JPG);
        formatLabels[1] = (TextView) findViewById(IdRes.txt_PNG);
        formatLabels[2] = (TextView) findViewById(IdRes.txt_PDF);

        dimensionLayouts[0] = (RelativeLayout) findViewById(IdRes.lay_Original);
        dimensionLayouts[1] = (RelativeLayout) findViewById(IdRes.lay_HD);
        dimensionLayouts[2] = (RelativeLayout) findViewById(IdRes.lay_Custom);
        dimensionLabels[0] = (TextView) findViewById(IdRes.txt_original);
        dimensionLabels[1] = (TextView) findViewById(IdRes.txt_hd);
        dimensionLabels[2] = (TextView) findViewById(IdRes.txt_custom);

        qualityLayouts[0] = (RelativeLayout) findViewById(IdRes.lay_smallSizeQuality);
        qualityLayouts[1] = (RelativeLayout) findViewById(IdRes.lay_high_quality);
        qualityLabels[0] = (TextView) findViewById(IdRes.txt_small);
        qualityLabels[1] = (TextView) findViewById(IdRes.txt_high);

        // The custom row starts as a "width*height" placeholder. The custom size dialog puts real
        // numbers there once a valid width is entered.
        customSizeText.setText(getResources().getString(StringRes.custom) + " (" + getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.width) + "*" + getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.height) + ")");
        (findViewById(IdRes.lay_JPG)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // JPEG and PNG show the image size options and hide the PDF quality options. The
                // remember box is ticked only when the stored default format equals the one just
                // chosen.
                formatType = "JPEG";
                highlightFormatLayout(IdRes.lay_JPG);
                highlightFormatLabel(IdRes.txt_JPG);
                saveButtonText.setText(getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.save));
                imageOptionsLayout.setVisibility(View.VISIBLE);
                pdfOptionsLayout.setVisibility(View.GONE);
                otherOptionsLayout.setVisibility(View.GONE);
                if (preferences.getString("formatType", "").equals("JPEG"))
                    rememberCheckBox.setChecked(true);
                else
                    rememberCheckBox.setChecked(false);
            }
        });
        (findViewById(IdRes.lay_PNG)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formatType = "PNG";
                highlightFormatLayout(IdRes.lay_PNG);
                highlightFormatLabel(IdRes.txt_PNG);
                saveButtonText.setText(getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.save));
                imageOptionsLayout.setVisibility(View.VISIBLE);
                pdfOptionsLayout.setVisibility(View.GONE);
                otherOptionsLayout.setVisibility(View.GONE);
                if (preferences.getString("formatType", "").equals("PNG"))
                    rememberCheckBox.setChecked(true);
                else
                    rememberCheckBox.setChecked(false);
            }
        });
        (findViewById(IdRes.lay_PDF)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PDF swaps the image size options for the quality options, because SavePdfTask
                // takes its size from qualityType and not from dimensionType.
                formatType = "PDF";
                highlightFormatLayout(IdRes.lay_PDF);
                highlightFormatLabel(IdRes.txt_PDF);
                saveButtonText.setText(getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.save));
                imageOptionsLayout.setVisibility(View.GONE);
                pdfOptionsLayout.setVisibility(View.VISIBLE);
                otherOptionsLayout.setVisibility(View.GONE);
                if (preferences.getString("formatType", "").equals("PDF"))
                    rememberCheckBox.setChecked(true);
                else
                    rememberCheckBox.setChecked(false);
            }
        });



        (findViewById(IdRes.lay_Original)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom edit icon is drawn in the primary colour unless Custom is chosen,
                // when it turns white to stand out on the highlighted row.
                dimensionType = "Original";
                highlightDimensionLayout(IdRes.lay_Original);
                highlightDimensionLabel(IdRes.txt_original);
                customSizeIcon.setColorFilter(getResources().getColor(ColorIds.colorPrimary));
            }
        });
        (findViewById(IdRes.lay_HD)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dimensionType = "HD";
                highlightDimensionLayout(IdRes.lay_HD);
                highlightDimensionLabel(IdRes.txt_hd);
                customSizeIcon.setColorFilter(getResources().getColor(ColorIds.colorPrimary));
            }
        });
        (findViewById(IdRes.lay_Custom)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created once, on first use, and shown. Later taps show it again
                // only if it is not already on screen, so a tap while it is open does nothing.
                dimensionType = "Custom";
                customSizeIcon.setColorFilter(getResources().getColor(ColorIds.white));
                highlightDimensionLayout(IdRes.lay_Custom);
                highlightDimensionLabel(IdRes.txt_custom);
                if (customSizeDialog != null && !customSizeDialog.isShowing()) {
                    customSizeDialog.show();
                } else {
                    if (customSizeDialog == null) {
                        showCustomSizeDialog();
                        customSizeDialog.show();
                    }
                }
            }
        });
        customSizeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit icon does the same as a tap on the Custom row: it selects Custom and
                // opens the size dialog.
                dimensionType = "Custom";
                customSizeIcon.setColorFilter(getResources().getColor(ColorIds.white));
                highlightDimensionLayout(IdRes.lay_Custom);
                highlightDimensionLabel(IdRes.txt_custom);
                if (customSizeDialog != null && !customSizeDialog.isShowing()) {
                    customSizeDialog.show();
                } else {
                    if (customSizeDialog == null) {
                        showCustomSizeDialog();
                        customSizeDialog.show();
                    }
                }
            }
        });

        (findViewById(IdRes.lay_smallSizeQuality)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only PDF saves read the quality choice.
                qualityType = "SmallQuality";
                highlightQualityLayout(IdRes.lay_smallSizeQuality);
                highlightQualityLabel(IdRes.txt_small);
            }
        });
        (findViewById(IdRes.lay_high_quality)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qualityType = "HighQuality";
                highlightQualityLayout(IdRes.lay_high_quality);
                highlightQualityLabel(IdRes.txt_high);
            }
        });
        (findViewById(IdRes.lay_Save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing custom size only matters for images, since PDF takes its size from the
                // quality choice. For example, JPEG with Custom and no width entered shows the
                // enter_value toast and leaves the sheet open.
                if (!formatType.equals("PDF") && dimensionType.equals("Custom") && customSize.equals("")) {
                    Toast.makeText(TemplateImageMakerActivity.this, getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.enter_value), Toast.LENGTH_SHORT).show();
                } else {
                    saveSheetContainer.setVisibility(View.GONE);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    if (formatType.equals("PDF")) {
                        // For non-subscribers, a PDF saves only at SmallQuality. Any other choice
                        // opens the purchase screen with request 1923 and saves nothing.
                        if (qualityType.equals("SmallQuality") || MediaUtils.hasSubscription(TemplateImageMakerActivity.this)) {
                            // As for images, the on-screen watermark is hidden while the canvas is
                            // captured; SavePdfTask.onPostExecute shows it again.
                            if (!MediaUtils.hasSubscription(TemplateImageMakerActivity.this)) {
                                if (showWatermark)
                                    watermarkLayout.setVisibility(View.GONE);
                            }
                            new SavePdfTask(formatType, qualityType).execute();
                        } else {
                            Intent intent = new Intent(TemplateImageMakerActivity.this, PurchasePremiumActivity.class);
                            intent.putExtra("fromActivity", "NoDialog");
                            startActivityForResult(intent, 1923);
                        }
                    } else {
                        // For non-subscribers, an image saves only at the Original size. HD or
                        // Custom opens the purchase screen with request 1923, and the sheet,
                        // already hidden above, stays closed.
                        if (dimensionType.equals("Original") || MediaUtils.hasSubscription(TemplateImageMakerActivity.this)) {
                            if (!MediaUtils.hasSubscription(TemplateImageMakerActivity.this)) {
                                if (showWatermark)
                                    watermarkLayout.setVisibility(View.GONE);
                            }
                            new SaveImageTask(formatType, dimensionType).execute();

                        } else {
                            Intent intent = new Intent(TemplateImageMakerActivity.this, PurchasePremiumActivity.class);
                            intent.putExtra("fromActivity", "NoDialog");
                            startActivityForResult(intent, 1923);
                        }
                    }
                }
            }
        });

        // Ticking the box stores the current format and size. Unticking writes back JPEG and HD,
        // the same defaults restoreSavedSettings uses when nothing is stored. This listener does
        // not write qualityType.
        rememberCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rememberCheckBox.isChecked()) {
                    preferencesEditor.putString("formatType", formatType);
                    preferencesEditor.putString("dimensionType", dimensionType);
                    preferencesEditor.apply();
                } else {
                    preferencesEditor.putString("formatType", "JPEG");
                    preferencesEditor.putString("dimensionType", "HD");
                    preferencesEditor.apply();
                }
            }
        });

        // Back closes the first open layer in this order: text toolbar, sticker toolbar, text
        // input, background panel, layers panel. Only when none is open does it show the exit
        // dialog, which is created on first use and reused after that.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (textToolbarLayout.isShown()) {
                    textToolbarLayout.setVisibility(View.GONE);
                    // No tab icon has the id 0, so this greys all three tabs.
                    highlightTab(0);
                } else if (stickerToolbarLayout.isShown()) {
                    stickerToolbarLayout.setVisibility(View.GONE);
                    highlightTab(0);
                } else if (textInputLayout.isShown()) {
                    textInputLayout.setVisibility(View.GONE);
                    highlightTab(0);
                } else if (backgroundPanel.isShown()) {
                    backgroundPanel.setVisibility(View.GONE);
                    highlightTab(0);
                } else if (layersContainer.getVisibility() == View.VISIBLE) {
                    // The slide-out and the hide happen in two steps: the panel moves off to the
                    // left over 200 ms, and a handler posted with the same 200 ms delay then hides
                    // it and brings back the layers button.
                    layersContainer.animate().translationX(-layersContainer.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layersContainer.setVisibility(View.GONE);
                            layersButton.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                } else {
                    if (exitDialog != null && !exitDialog.isShowing()) {
                        exitDialog.show();
                    } else {
                        if (exitDialog == null) {
                            showExitDialog();
                            exitDialog.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Child 2 of each frame is the black delete strip, the third child addImageFrame adds. Every
     * strip that is showing is hidden, whatever frame it belongs to.
     */
    private void hideFrameOverlays() {
        for (int i = 0; i < framesLayout.getChildCount(); i++) {
            FrameLayout f = (FrameLayout) framesLayout.getChildAt(i);
            View fr = f.getChildAt(2);
            if (fr.getVisibility() == View.VISIBLE) {
                fr.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A medium-rectangle banner using the unit id from string resources. It is loaded but not
     * attached to any layout here; showExitDialog puts it in the exit dialog.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(com.ZALVATO.thumbnailmaker.StringRes.add_id));
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Hides the filter strip, both sticker toolbars, the background panel and the whole tools
     * container. It shows the guideline if it was hidden; callers that then call deselectSticker
     * hide it again unless the grid is on.
     */
    private void hidePanels() {
        filterLayout.setVisibility(View.GONE);
        textToolbarLayout.setVisibility(View.GONE);
        stickerToolbarLayout.setVisibility(View.GONE);
        backgroundPanel.setVisibility(View.GONE);
        if (guidelineView.getVisibility() == View.GONE) {
            guidelineView.setVisibility(View.VISIBLE);
        }
        toolsContainer.setVisibility(View.GONE);
    }

    /**
     * Each highlight helper gives the item with the matching id the primary background and makes
     * all others transparent. An id that is not in the array leaves every item clear.
     */
    private void highlightFormatLayout(int id) {
        for (int i = 0; i < formatLayouts.length; i++) {
            if (formatLayouts[i].getId() == id) {
                formatLayouts[i].setBackgroundColor(ContextCompat.getColor(this, ColorIds.colorPrimary));
            } else {
                formatLayouts[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    private void highlightDimensionLayout(int id) {
        for (int i = 0; i < dimensionLayouts.length; i++) {
            if (dimensionLayouts[i].getId() == id) {
                dimensionLayouts[i].setBackgroundColor(ContextCompat.getColor(this, ColorIds.colorPrimary));
            } else {
                dimensionLayouts[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    private void highlightQualityLayout(int id) {
        for (int i = 0; i < qualityLayouts.length; i++) {
            if (qualityLayouts[i].getId() == id) {
                qualityLayouts[i].setBackgroundColor(ContextCompat.getColor(this, ColorIds.colorPrimary));
            } else {
                qualityLayouts[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Label version of the highlight: white text for the matching id and the dark primary colour
     * for the rest.
     */
    private void highlightDimensionLabel(int id) {
        for (int i = 0; i < dimensionLabels.length; i++) {
            if (dimensionLabels[i].getId() == id) {
                dimensionLabels[i].setTextColor(ContextCompat.getColor(this, ColorIds.white));
            } else {
                dimensionLabels[i].setTextColor(ContextCompat.getColor(this, ColorIds.colorPrimaryDark));
            }
        }
    }

    private void highlightFormatLabel(int id) {
        for (int i = 0; i < formatLabels.length; i++) {
            if (formatLabels[i].getId() == id) {
                formatLabels[i].setTextColor(ContextCompat.getColor(this, ColorIds.white));
            } else {
                formatLabels[i].setTextColor(ContextCompat.getColor(this, ColorIds.colorPrimaryDark));
            }
        }
    }

    private void highlightQualityLabel(int id) {
        for (int i = 0; i < qualityLabels.length; i++) {
            if (qualityLabels[i].getId() == id) {
                qualityLabels[i].setTextColor(ContextCompat.getColor(this, ColorIds.white));
            } else {
                qualityLabels[i].setTextColor(ContextCompat.getColor(this, ColorIds.colorPrimaryDark));
            }
        }
    }

    /**
     * Hides the centre guideline unless the grid toggle is on, then clears the current sticker.
     * stickerView is checked for null before it is used.
     */
    public void deselectSticker() {
        if (!gridEnabled) {
            guidelineView.setVisibility(View.GONE);
        }
        if (stickerView != null)
            stickerView.setCurrentSticker(null);
    }

    /**
     * Adds a full-size photo view to a frame's image holder (child 1 of the frame). Photos already
     * in the holder stay, so a new pick is layered above the old ones until the delete strip
     * clears them.
     */
    private void addImageToFrame(final Bitmap toAddBitmap, final FrameLayout parentLay) {
        final SubsampleImageView imageView = new SubsampleImageView(this);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parentLay.addView(imageView);
        imageView.setImageBitmap(toAddBitmap);

        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The listener returns true so that, after consuming ACTION_DOWN, it also receives
                // the ACTION_UP of the same gesture. DOWN selects the frame and its photo; UP
                // opens the filter strip and the tools panel.
                int action = motionEvent.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        hidePanels();
                        deselectSticker();
                        FrameLayout framesParent = (FrameLayout) view.getParent();
                        framesParent.setForeground(null);
                        // The photo's parent is the image holder, and the holder's parent is the
                        // frame whose tag is its index in framesLayout.
                        selectedFrameIndex = (Integer) ((FrameLayout) framesParent.getParent()).getTag();

                        filterLayout.setVisibility(View.GONE);
                        textToolbarLayout.setVisibility(View.GONE);
                        selectedImageView = imageView;
                        selectedBitmap = toAddBitmap;
                        FrameLayout f = (FrameLayout) framesLayout.getChildAt(selectedFrameIndex);
                        // Each touch-down shows or hides the frame's delete strip, so a second tap
                        // on the same photo hides the strip again.
                        View fr = f.getChildAt(2);
                        if (fr != null) {
                            if (fr.getVisibility() == View.VISIBLE) {
                                fr.setVisibility(View.GONE);
                            } else {
                                fr.setVisibility(View.VISIBLE);
                            }
                        }

                        break;

                    case MotionEvent.ACTION_UP:
                        filterLayout.setVisibility(View.VISIBLE);
                        toolsContainer.setVisibility(View.VISIBLE);
                        showEditingTools();
                        break;
                }

                return true;
            }
        });
    }

    /**
     * The badge is created from the canvas container's width. It is placed at the bottom-right
     * corner of the composed bitmap, inset by the margin dimension. Fresh in and out animators are
     * loaded on each call, and the swap loop starts right away.
     */
    private void showWatermarkLayer(Bitmap b) {
        if (showWatermark) {
            watermarkBitmap = MediaUtils.createAppBadge(this, canvasContainer.getWidth(), 1.0F);
            watermarkImage.setImageBitmap(watermarkBitmap);
            watermarkLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(watermarkBitmap.getWidth(), watermarkBitmap.getHeight());
            watermarkLayout.setLayoutParams(params);
            // For example, with a 720×405 bitmap, a 180×60 badge and a 16 px margin, the badge
            // sits at x = 720 − 180 − 16 = 524 and y = 405 − 60 − 16 = 329.
            watermarkLayout.setX(b.getWidth() - watermarkBitmap.getWidth() - getResources().getDimension(DimenIds.pir_watermark_margin));
            watermarkLayout.setY(b.getHeight() - watermarkBitmap.getHeight() - getResources().getDimension(DimenIds.pir_watermark_margin));
            watermarkText.setText(getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.tap_to_remove));
            watermarkOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, TransitionIds.out_animation);
            watermarkInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, TransitionIds.in_animation);
            watermarkInAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Each time the in-animation ends, the next swap is scheduled 1 s later, so
                    // the badge and its text keep alternating while the watermark is on and the
                    // activity lives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (showWatermark && !isDestroyed())
                                animateWatermark();
                        }
                    }, 1000);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animateWatermark();
        } else {
            watermarkLayout.clearAnimation();
            watermarkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A single dispatcher for the buttons wired in bindViews and for the watermark, which onCreate
     * wires. It branches on the view id, and each branch opens or closes its own panels.
     */
    void onClick(View view) {
        int xx = view.getId();
        // A tap on the watermark opens the purchase screen tagged "Watermark". onActivityResult
        // uses that tag to remove the watermark without checking the subscription again.
        if (xx == IdRes.watermark_rel) {
            Intent i = new Intent(this, PurchasePremiumActivity.class);
            i.putExtra("fromActivity", "Watermark");
            startActivityForResult(i, 1923);
        } else if (xx == IdRes.btn_Up) {
            // The arrow button shows or hides the tools content depending on whether it is visible
            // now.
            if (toolsContent.getVisibility() == View.VISIBLE) {
                hideEditingTools();
            } else {
                showEditingTools();
            }
        } else if (xx == IdRes.btn_layControls) {
            // Opening the layers panel marks the fragment as open and slides the panel in to its
            // left edge. Closing it slides the panel off to the left and hides it after the 200 ms
            // animation.
            hidePanels();
            deselectSticker();
            if (layersContainer.getVisibility() == View.GONE) {
                stickerFragment.setPanelOpen(true);
                layersContainer.setVisibility(View.VISIBLE);
                layersContainer.animate().translationX(layersContainer.getLeft()).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
            } else {
                layersContainer.setVisibility(View.VISIBLE);
                layersContainer.animate().translationX(-layersContainer.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layersContainer.setVisibility(View.GONE);
                        layersButton.setVisibility(View.VISIBLE);
                    }
                }, 200);

            }
        } else if (xx == IdRes.mBack) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (xx == IdRes.btn_gridLine) {
            // While the grid is on, the guideline stays visible: deselectSticker and
            // onStickerSelected hide it only when gridEnabled is false.
            if (gridEnabled) {
                gridEnabled = false;
                gridButton.setBackgroundResource(DrawableRes.ic_grid);
                guidelineView.setVisibility(View.GONE);
            } else {
                gridEnabled = true;
                gridButton.setBackgroundResource(DrawableRes.ic_nogrid);
                guidelineView.setVisibility(View.VISIBLE);
            }
        } else if (xx == IdRes.mCross) {
            // Cancels text entry: the input closes and any text typed is dropped, and no sticker
            // is changed.
            editingText = false;
            hideKeyboard(this);
            textInputLayout.setVisibility(View.GONE);

        } else if (xx == IdRes.mDone) {
            if (!editingText) {
                // A new text sticker is added only for non-empty input. Otherwise the TextMessage
                // toast appears and the input stays open.
                if (!textInput.getText().toString().equals("")) {
                    hideKeyboard(this);
                    textInputLayout.setVisibility(View.GONE);
                    textToolbarLayout.setVisibility(View.VISIBLE);
                    addTextSticker();
                } else
                    Toast.makeText(TemplateImageMakerActivity.this, getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.TextMessage), Toast.LENGTH_SHORT).show();
            } else {
                editingText = false;
                hideKeyboard(this);
                textInputLayout.setVisibility(View.GONE);
                textToolbarLayout.setVisibility(View.VISIBLE);
                CanvasElement te = stickerView.getCurrentSticker();
                if (te != null && te instanceof TextBitmapRenderer) {
                    // Newlines become spaces, so the sticker text is a single line, as in
                    // addTextSticker. The renderer is refreshed before replace so the canvas draws
                    // the new text.
                    String t = textInput.getText().toString().replaceAll("\n", " ");
                    ((TextBitmapRenderer) te).setText(t);
                    ((TextBitmapRenderer) te).refresh();
                    stickerView.replace(te);
                }
            }
        } else if (xx == IdRes.mBackground) {
            // Opens the background panel inside the tools container, hides the other panels and
            // highlights the first tab.
            toolsContainer.setVisibility(View.VISIBLE);
            showEditingTools();
            textToolbarLayout.setVisibility(View.GONE);
            stickerToolbarLayout.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            backgroundPanel.setVisibility(View.VISIBLE);
            highlightTab(IdRes.img1_);
        } else if (xx == IdRes.mAddText) {
            // Opens a cleared text input with the keyboard. Done then adds a new sticker, unless
            // editingText was left set by an earlier edit.
            deselectSticker();
            stickerToolbarLayout.setVisibility(View.GONE);
            backgroundPanel.setVisibility(View.GONE);
            textInputLayout.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.GONE);
            textInput.setText("");
            textInput.requestFocus();
            ColorUtils.showKeyboard(TemplateImageMakerActivity.this, textInput);

        } else if (xx == IdRes.mAddSticker) {
            // Opens the sticker gallery with request 1924; onActivityResult adds the chosen
            // sticker.
            textToolbarLayout.setVisibility(View.GONE);
            backgroundPanel.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
            Intent intent = new Intent(TemplateImageMakerActivity.this, StickerGalleryActivity.class);
            startActivityForResult(intent, 1924);
        } else if (xx == IdRes.mSave) {
            // Before the sheet opens, panels, selection, delete strips and the layers panel are
            // cleared and the grid flag is reset. The sheet opens only once every frame has a
            // photo; otherwise the insertImage toast appears.
            filterLayout.setVisibility(View.GONE);
            hidePanels();
            deselectSticker();
            hideFrameOverlays();
            gridEnabled = false;
            if (layersContainer.getVisibility() == View.VISIBLE) {
                layersContainer.animate().translationX(-layersContainer.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layersContainer.setVisibility(View.GONE);
                        layersButton.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
            if (allFramesFilled()) {
                restoreSavedSettings();
            } else {
                Toast.makeText(TemplateImageMakerActivity.this, getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.insertImage), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fills in and opens the save sheet. Lock icons are hidden for subscribers. Stored format,
     * size and quality are applied, with JPEG, HD and HighQuality as the fallbacks. The Original
     * and HD sizes are worked out from stickerView's current size, and the sheet is collapsed so
     * it shows.
     */
    private void restoreSavedSettings() {
        if (MediaUtils.hasSubscription(this)) {
            premiumIcon1.setVisibility(View.GONE);
            premiumIcon2.setVisibility(View.GONE);
            premiumIcon3.setVisibility(View.GONE);
        }
        // A stored format that matches none of the three names still replaces formatType, but
        // leaves the highlights as they were.
        if (!preferences.getString("formatType", "").equals("")) {
            formatType = preferences.getString("formatType", "");
            if (formatType.equals("JPEG")) {
                highlightFormatLayout(IdRes.lay_JPG);
                highlightFormatLabel(IdRes.txt_JPG);
                imageOptionsLayout.setVisibility(View.VISIBLE);
                pdfOptionsLayout.setVisibility(View.GONE);
                otherOptionsLayout.setVisibility(View.GONE);
                saveButtonText.setText(getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.save));
            } else if (formatType.equals("PNG")) {
                highlightFormatLayout(IdRes.lay_PNG);
                highlightFormatLabel(IdRes.txt_PNG);
                imageOptionsLayout.setVisibility(View.VISIBLE);
                pdfOptionsLayout.setVisibility(View.GONE);
                otherOptionsLayout.setVisibility(View.GONE);
                saveButtonText.setText(getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.save));
            } else if (formatType.equals("PDF")) {
                highlightFormatLayout(IdRes.lay_PDF);
                highlightFormatLabel(IdRes.txt_PDF);
                imageOptionsLayout.setVisibility(View.GONE);
                pdfOptionsLayout.setVisibility(View.VISIBLE);
                otherOptionsLayout.setVisibility(View.GONE);
                saveButtonText.setText(getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.save));

            }
            rememberCheckBox.setChecked(true);
        } else {
            formatType = "JPEG";
            dimensionType = "HD";
            highlightFormatLayout(IdRes.lay_JPG);
            highlightFormatLabel(IdRes.txt_JPG);
            highlightDimensionLayout(IdRes.lay_HD);
            highlightDimensionLabel(IdRes.txt_hd);
            highlightQualityLayout(IdRes.lay_high_quality);
            highlightQualityLabel(IdRes.txt_high);
            rememberCheckBox.setChecked(false);
            imageOptionsLayout.setVisibility(View.VISIBLE);
            pdfOptionsLayout.setVisibility(View.GONE);
            otherOptionsLayout.setVisibility(View.GONE);
            customSizeIcon.setColorFilter(getResources().getColor(ColorIds.colorPrimary));
            saveButtonText.setText(getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.save));

        }
        if (!preferences.getString("dimensionType", "").equals("")) {
            dimensionType = preferences.getString("dimensionType", "");
            if (dimensionType.equals("Original")) {
                highlightDimensionLayout(IdRes.lay_Original);
                highlightDimensionLabel(IdRes.txt_original);
                customSizeIcon.setColorFilter(getResources().getColor(ColorIds.colorPrimary));
            } else if (dimensionType.equals("HD")) {
                highlightDimensionLayout(IdRes.lay_HD);
                highlightDimensionLabel(IdRes.txt_hd);
                customSizeIcon.setColorFilter(getResources().getColor(ColorIds.colorPrimary));
            } else if (dimensionType.equals("Custom")) {
                highlightDimensionLayout(IdRes.lay_Custom);
                highlightDimensionLabel(IdRes.txt_custom);
                customSizeIcon.setColorFilter(getResources().getColor(ColorIds.white));
            }
        } else {
            customSizeIcon.setColorFilter(getResources().getColor(ColorIds.colorPrimary));
        }


        // An unknown stored quality keeps its string in qualityType but highlights HighQuality.
        // SavePdfTask treats any value other than SmallQuality as the HD size, so the two agree.
        if (!preferences.getString("qualityType", "").equals("")) {
            qualityType = preferences.getString("qualityType", "");
            if (qualityType.equals("HighQuality")) {
                highlightQualityLayout(IdRes.lay_high_quality);
                highlightQualityLabel(IdRes.txt_high);
            } else if (qualityType.equals("SmallQuality")) {
                highlightQualityLayout(IdRes.lay_smallSizeQuality);
                highlightQualityLabel(IdRes.txt_small);
            } else {
                highlightQualityLayout(IdRes.lay_high_quality);
                highlightQualityLabel(IdRes.txt_high);
            }
        } else {
            highlightQualityLayout(IdRes.lay_high_quality);
            highlightQualityLabel(IdRes.txt_high);
        }
        // For example, a 720×405 canvas gives "720:405". SavePdfTask uses this for SmallQuality,
        // and SaveImageTask uses it for Original.
        originalSize = stickerView.getWidth() + ":" + stickerView.getHeight();
        // HD adds 500 px to the width of the on-screen canvas, and the height follows its aspect
        // ratio, as for custom sizes. A 720×405 canvas gives "1220:686".
        int hdHeight = stickerView.getHeight() * (stickerView.getWidth() + 500) / stickerView.getWidth();
        // The height is multiplied before it is divided, so integer division drops only the final
        // fraction.
        hdSize = (stickerView.getWidth() + 500) + ":" + hdHeight;
        ((TextView) findViewById(IdRes.txt_original)).setText(getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.original) + " (" + stickerView.getWidth() + "*" + stickerView.getHeight() + ")");
        ((TextView) findViewById(IdRes.txt_hd)).setText(getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.hd) + " (" + (stickerView.getWidth() + 500) + "*" + hdHeight + ")");
        saveSheetContainer.setVisibility(View.VISIBLE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * The arrow icon flips to point down, and the content is made visible before the container
     * slides up, so the content is part of the animation. Hiding does the reverse: the slide-down
     * starts, then the content is set to GONE.
     */
    private void showEditingTools() {
        toggleToolsButton.setBackgroundResource(DrawableIds.textlib_down);
        toolsContent.setVisibility(View.VISIBLE);
        toolsContainer.startAnimation(slideUpAnimation);

    }

    private void hideEditingTools() {
        toggleToolsButton.setBackgroundResource(DrawableIds.textlib_up);
        toolsContainer.startAnimation(slideDownAnimation);
        toolsContent.setVisibility(View.GONE);
    }

    /**
     * Base size comes from the text sticker dimensions, trimmed to the canvas. The sticker is
     * centred on the canvas, and the halves are worked out in integer arithmetic before the result
     * becomes a float. For example, a 721-wide canvas and a 301-wide sticker give x = 360 − 150 =
     * 210.
     */
    private void addTextSticker() {
        int baseW = (int) getResources().getDimension(DimenIds.text_sticker_width);
        int baseH = (int) getResources().getDimension(DimenIds.text_sticker_height);
        if (baseW > stickerView.getWidth()) {
            baseW = stickerView.getWidth();
        } else if (baseH > stickerView.getHeight()) {
            baseH = stickerView.getHeight();
        } else if (baseW > stickerView.getWidth() && baseH > stickerView.getHeight()) {
            baseW = stickerView.getWidth();
            baseH = stickerView.getHeight();
        }

        float bx = stickerView.getWidth() / 2 - baseW / 2;
        float by = stickerView.getHeight() / 2 - baseH / 2;

        String t = textInput.getText().toString().replaceAll("\n", " ");
        StickerData stickerData = new StickerData();
        stickerData.setType("Text");
        stickerData.setText(t);
        stickerData.setX(bx);
        stickerData.setY(by);

        stickerData.setWidth(baseW);
        stickerData.setHeight(baseH);
        // New text starts with font entry 3 of FONT_NAMES, black text, a black background at alpha
        // 0 (so none shows), no shadow or stroke, centre alignment ("C") and the unlocked state.
        stickerData.setFontName(FontCatalog.FONT_NAMES.get(3));
        stickerData.setTextColor(Color.BLACK);
        stickerData.setTextStyle("");
        stickerData.setAlpha(255);
        stickerData.setBackgroundColor(Color.BLACK);
        stickerData.setBackgroundAlpha(0);
        stickerData.setShadowRadius(0);
        stickerData.setShadowDx(0);
        stickerData.setAlignment("C");
        stickerData.setLetterSpacing("0");
        stickerData.setEditable(false);
        stickerData.setShadowDy(0f);
        stickerData.setShadowX(0f);
        stickerData.setStrokeWidth(0);
        stickerData.setStrokeColor(0);
        stickerData.setStrokeAlpha(0);
        stickerData.setLockState("UnLock");

        PointF center = new PointF();
        center.x = bx;
        center.y = by;

        // The renderer is built from the data above and added at the computed position and base
        // size, with rotation 0.
        TextBitmapRenderer tr = new TextBitmapRenderer(this, stickerData);
        stickerView.addSticker(tr, center, baseW, baseH, 0.0F);
    }

    /**
     * Subscribers never request an ad. A loaded ad is kept in interstitialAd until it is dismissed
     * or fails to show. After a dismissal or a click, another ad is requested. A failed load is
     * retried at once, but only while the device is online.
     */
    private void loadInterstitialAd() {
        if (MediaUtils.hasSubscription(this)) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.add_idntra), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                super.onAdLoaded(ad);
                interstitialAd = ad;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        interstitialAd = null;
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                interstitialAd = null;
                if (MediaUtils.isNetworkConnected(TemplateImageMakerActivity.this))
                    loadInterstitialAd();
            }

        });
    }

    /**
     * Returns true only when a loaded ad was available and show was called. A subscriber or a
     * missing ad gives false and nothing is shown.
     */
    public boolean showInterstitialAd() {
        if (MediaUtils.hasSubscription(this)) return false;
        if (interstitialAd != null) {
            interstitialAd.show(this);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Destroys the banner, which only exists if loadBannerAd ran, before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Handles three requests: 1923 from the purchase screen, 1924 from the sticker gallery and
     * 1907 from the image picker. Request 1907 does not look at the result code, so a result
     * without data simply does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1923 && resultCode == RESULT_OK) {
            String from = null;
            if (data != null)
                from = data.getStringExtra("from");
            // A result tagged "Watermark" removes the watermark without checking the subscription.
            // Any other successful purchase result removes the watermark and lock icons only when
            // a subscription is now present.
            if (from != null && from.equals("Watermark")) {
                showWatermark = false;
                watermarkLayout.clearAnimation();
                watermarkLayout.setVisibility(View.GONE);
            } else {
                if (MediaUtils.hasSubscription(this)) {
                    showWatermark = false;
                    watermarkLayout.clearAnimation();
                    watermarkLayout.setVisibility(View.GONE);
                    premiumIcon1.setVisibility(View.GONE);
                    premiumIcon2.setVisibility(View.GONE);
                    premiumIcon3.setVisibility(View.GONE);
                }
            }

        }
        if (requestCode == 1924 && resultCode == RESULT_OK) {
            if (data != null)
                addDrawableSticker(data.getStringExtra("stickerName"), data.getStringExtra("stickerType"), data.getStringExtra("field3"));
            else
                Toast.makeText(this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
        }
        if (requestCode == 1907) {
            if (data != null) {
                Uri contentURI = data.getData();
                if (contentURI != null) {
                    // The content URI is resolved first through getPathFromUri and then, if that
                    // gives null, through getDocumentPath. If both fail, the user sees the
                    // something_wrong toast.
                    String selectedImagePath = StickerUtils.getPathFromUri(contentURI, this);
                    if (selectedImagePath == null)
                        selectedImagePath = StickerUtils.getDocumentPath(this, contentURI);
                    if (selectedImagePath != null) {
                        // The photo is decoded with the larger screen dimension as its size cap.
                        // For example, a 1080×1620 usable screen gives a cap of 1620.
                        int maxSize = Math.max(screenWidth, screenHeight);
                        try {
                            Bitmap bitmap = StickerUtils.decodeUriScaled(Uri.parse(selectedImagePath), this, maxSize);
                            // The photo goes into child 1, the image holder, of the frame at
                            // selectedFrameIndex. Decode or layout exceptions are printed, and the
                            // frame is left as it was.
                            FrameLayout framesParent = (FrameLayout) framesLayout.getChildAt(selectedFrameIndex);
                            View parentLay = framesParent.getChildAt(1);
                            if (parentLay instanceof FrameLayout)
                                addImageToFrame(bitmap, (FrameLayout) parentLay);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // Shows the centre guidelines when the selected sticker's centre is within 5 px of the canvas centre.
    private void updateGuidelines() {
        // For example, on a 720-wide canvas halfWidth is 360, so a centre at x = 357 is within 5
        // px and counts as horizontally centred, while x = 366 does not. The centre is cut to an
        // int before the comparison.
        CanvasElement currentSticker = stickerView.getCurrentSticker();
        if (currentSticker != null) {
            float width = stickerView.getWidth();
            float height = stickerView.getHeight();
            PointF center = currentSticker.getCenter();
            int centerX = (int) center.x;
            int centerY = (int) center.y;
            float halfWidth = width / 2.0F;
            float threshold = 5;
            boolean horizontalCentered = centerX > halfWidth - threshold && centerX < halfWidth + threshold;
            float halfHeight = height / 2.0F;
            boolean verticalCentered = centerY > halfHeight - threshold && centerY < halfHeight + threshold;
            if (horizontalCentered && verticalCentered) {
                guidelineView.setHighlights(true, true);
            } else if (horizontalCentered) {
                guidelineView.setHighlights(true, false);
            } else if (verticalCentered) {
                guidelineView.setHighlights(false, true);
            } else {
                guidelineView.setHighlights(false, false);
            }
        }
    }

    /**
     * Replaces whatever is in lay_container with the given fragment under the tag "fragment",
     * committed asynchronously.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(IdRes.lay_container, fragment, "fragment");
        fragmentTransaction.commit();
    }

    /**
     * Connects the canvas callbacks to the panels: selection, zoom and double-tap open the toolbar
     * that fits the sticker's type, and moving updates the guideline. It also registers the
     * one-time layout callback that starts loading the template.
     */
    void setupStickerListener() {
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onCanvasTouched() {
                textInputLayout.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                backgroundPanel.setVisibility(View.GONE);
                stickerView.setConstrained(false);
                stickerView.setConstrained(true);

            }

            @Override
            public void onUndoAvailable(boolean dragging) {
            }

            @Override
            public void onStickerAdded(CanvasElement sticker) {
            }

            @Override
            public void onStickerDeleted(CanvasElement sticker) {
            }

            @Override
            public void onStickerDoubleTapped(CanvasElement e) {
                if (e != null && e instanceof TextBitmapRenderer) {
                    editingText = true;
                    textInput.setText((((TextBitmapRenderer) e).getText()));
                    textInput.requestFocus();
                    ColorUtils.showKeyboard(TemplateImageMakerActivity.this, textInput);
                    textInputLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStickerRestored(CanvasElement sticker) {
            }

            @Override
            public void onStickerDragFinished(CanvasElement sticker) {
                if (guidelineView.getVisibility() == View.VISIBLE) {
                    guidelineView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStickerClicked(CanvasElement sticker) {
                if (sticker != null && sticker instanceof TextBitmapRenderer) {
                    onTextEditRequested();
                }
            }

            @Override
            public void onStickerZoomFinished(CanvasElement sticker) {
                if (stickerView.getCurrentSticker() instanceof TextBitmapRenderer) {
                    textToolbarLayout.setVisibility(View.VISIBLE);
                    stickerToolbarLayout.setVisibility(View.GONE);
                    backgroundPanel.setVisibility(View.GONE);
                    filterLayout.setVisibility(View.GONE);
                } else if (stickerView.getCurrentSticker() instanceof ItemBitmapLoader) {
                    stickerToolbarLayout.setVisibility(View.VISIBLE);
                    textToolbarLayout.setVisibility(View.GONE);
                    backgroundPanel.setVisibility(View.GONE);
                    filterLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStickerUpdated(CanvasElement sticker) {
            }

            @Override
            public void onRedoAvailable(boolean isLocked) {
            }

            @Override
            public void onStickerMoving(CanvasElement sticker) {
                updateGuidelines();
            }

            @Override
            public void onStickerHighlighted(CanvasElement sticker) {
            }

            @Override
            public void onStickerSelected(CanvasElement e) {
                if (e != null && e instanceof TextBitmapRenderer) {
                    textToolbarLayout.setVisibility(View.VISIBLE);
                    highlightTab(IdRes.img3_);
                    if (textToolbar != null) {
                        textToolbar.setTextColor(((TextBitmapRenderer) e).getTextColor());
                        textToolbar.setBackgroundColor(((TextBitmapRenderer) e).getBackgroundColor());
                        textToolbar.setFontName(((TextBitmapRenderer) e).getFontName());
                    }
                    lastSelectedSticker = e;
                    toolsContainer.setVisibility(View.VISIBLE);
                    if (!sameStickerSelected)
                        showEditingTools();
                } else if (e != null && e instanceof ItemBitmapLoader) {
                    stickerToolbarLayout.setVisibility(View.VISIBLE);
                    highlightTab(IdRes.img2_);
                    if (stickerToolbar != null) {
                        stickerToolbar.setOpacity(((ItemBitmapLoader) e).getOpacity());
                        stickerToolbar.setBlur(((ItemBitmapLoader) e).getBlur());
                    }
                    lastSelectedSticker = e;
                    toolsContainer.setVisibility(View.VISIBLE);
                    if (!sameStickerSelected)
                        showEditingTools();
                }

                // After a selection the guideline is hidden again, unless the grid toggle keeps it
                // on.
                if (guidelineView.getVisibility() == View.VISIBLE) {
                    if (!gridEnabled) {
                        guidelineView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onStickerTouchedDown(CanvasElement e) {
                if (lastSelectedSticker != null) {
                    if (lastSelectedSticker == e)
                        sameStickerSelected = true;
                    else
                        sameStickerSelected = false;
                } else
                    sameStickerSelected = false;
                hidePanels();
            }
        });
        // The listener removes itself first, so the history is cleared and the template task
        // started only once, on the first layout, when stickerView has a real size.
        stickerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                stickerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                stickerView.clearHistory();
                textToolbarLayout.setVisibility(View.GONE);
                new LoadTemplateTask().execute(templatePosition);
            }
        });
        filterLayout.setVisibility(View.GONE);
    }

    /**
     * Same pattern as the tab highlight: the matching header label turns white and the other turns
     * grey.
     */
    public void highlightHeader(int id) {
        for (int i = 0; i < headerTabs.length; i++) {
            if (headerTabs[i].getId() == id) {
                headerTabs[i].setTextColor(ContextCompat.getColor(this, ColorIds.white));
            } else {
                headerTabs[i].setTextColor(ContextCompat.getColor(this, ColorIds.material_gray1));
            }
        }
    }

    /**
     * Matches by icon id and colours that tab's icon and label with the enabled colour, and the
     * others grey. An id that fits no icon greys all three.
     */
    public void highlightTab(int id) {
        for (int i = 0; i < tabIcons.length; i++) {
            if (tabIcons[i].getId() == id) {
                tabIcons[i].setColorFilter(getResources().getColor(ColorIds.enabledTab));
                tabLabels[i].setTextColor(ContextCompat.getColor(this, ColorIds.enabledTab));
            } else {
                tabIcons[i].setColorFilter(getResources().getColor(ColorIds.material_gray1));
                tabLabels[i].setTextColor(ContextCompat.getColor(this, ColorIds.material_gray1));
            }
        }
    }

    /**
     * Each layer in the raw list is cast to OverlayItem and becomes one photo frame. Afterwards
     * the selection is cleared and the canvas shakes sideways over 2 s, with swings that shrink
     * from 25 px to 15 px and 6 px before it settles at 0.
     */
    public void addTemplateStickers(ArrayList layers) {
        for (int i = 0; i < layers.size(); i++) {
            OverlayItem it = (OverlayItem) layers.get(i);
            addImageFrame(it);
        }
        deselectSticker();
        ObjectAnimator shake = ObjectAnimator.ofFloat(stickerView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(2000);
        shake.start();
    }

    /**
     * Builds one photo frame. The frame view gets three children in this order: a plus layer that
     * opens the picker, an image holder, and a black delete strip. Other methods reach the last
     * two as child 1 and child 2. The frame's tag, frameCount, is its index in framesLayout.
     */
    private void addImageFrame(OverlayItem overlayItem) {
        int newWidth, newHeight;
        // Template coordinates are divided by the scale. For example, with templateScaleX = 2, an
        // overlay at x = 200 and 400 wide lands at x = 100 and 200 wide on screen.
        float px = overlayItem.getX() / templateScaleX;
        float py = overlayItem.getY() / templateScaleY;
        newWidth = (int) (overlayItem.getWidth() / templateScaleX);
        newHeight = (int) (overlayItem.getHeight() / templateScaleY);
        float rotation = overlayItem.getRotation();
        StickerPlacement p = new StickerPlacement((int) px, (int) py, newWidth, newHeight, rotation);
        final DrawableStickerView stickerDrawable = new DrawableStickerView(this);
        stickerDrawable.setTag(frameCount);

        ViewGroup.LayoutParams flayoutParams = new ViewGroup.LayoutParams(p.width, p.height);
        flayoutParams.width = p.width;
        flayoutParams.height = p.height;
        stickerDrawable.setX(p.x);
        stickerDrawable.setY(p.y);
        stickerDrawable.setRotation(p.rotation);
        stickerDrawable.invalidate();

        stickerDrawable.setLayoutParams(flayoutParams);
        // getIdentifier returns 0 when the overlay's drawable name does not exist in this package.
        int resId = getResources().getIdentifier(overlayItem.getDrawableName(), "drawable", getPackageName());
        stickerDrawable.setDrawable(resId);

        ImageView plus = new ImageView(this);

        // The plus icon grows with the frame: it is 30 dp when the frame is 300 px wide and 60 dp
        // when it is 600 px wide, since fw = 30 dp × width / 300. It is centred in the frame.
        float ratio = 300f / p.width;
        float fh = MediaUtils.dpToPxFloat(this, 30.0F) / ratio;
        float fw = MediaUtils.dpToPxFloat(this, 30.0F) / ratio;

        ViewGroup.LayoutParams fplayoutParams = new ViewGroup.LayoutParams(Math.round(fw), Math.round(fh));
        plus.setX(p.width / 2 - fw / 2);
        plus.setY(p.height / 2 - fh / 2);
        plus.setLayoutParams(fplayoutParams);
        FrameLayout fr = new FrameLayout(this);
        fr.setLayoutParams(new ViewGroup.LayoutParams(p.width, p.height));

        stickerDrawable.addView(fr);
        fr.addView(plus);
        plus.setBackgroundResource(DrawableIds.plus);

        FrameLayout frBottom = new FrameLayout(this);
        frBottom.setLayoutParams(new ViewGroup.LayoutParams(p.width, p.height));
        stickerDrawable.addView(frBottom);
        framesLayout.addView(stickerDrawable);
        // The plus layer must return true on DOWN to get the UP. DOWN records which frame was
        // touched, and UP opens the gallery chooser with request 1907, whose result fills that
        // frame.
        fr.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        hidePanels();
                        deselectSticker();
                        FrameLayout framesParent = (FrameLayout) view.getParent();
                        framesParent.setForeground(null);
                        selectedFrameIndex = (Integer) framesParent.getTag();
                        break;

                    case MotionEvent.ACTION_UP:
                        JniUtils.setIsSelectingFile(true);
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_PICK);
                        startActivityForResult(Intent.createChooser(intent, getString(StringRes.select_Picture).toString()), 1907);
                        break;
                }

                return true;
            }
        });

        // The delete strip is 30 dp tall and as wide as the frame, with a centred cross icon. It
        // stays hidden until the frame's photo is tapped.
        float ch = getResources().getDimension(DimenIds.dp30);

        final FrameLayout crossLay = new FrameLayout(this);
        crossLay.setLayoutParams(new ViewGroup.LayoutParams(p.width, (int) ch));
        crossLay.setBackgroundColor(Color.BLACK);

        stickerDrawable.addView(crossLay);
        crossLay.setVisibility(View.GONE);

        ImageView cross = new ImageView(this);

        ViewGroup.LayoutParams cplayoutParams = new ViewGroup.LayoutParams((int) ch, (int) ch);
        cross.setX(p.width / 2 - ch / 2);
        cross.setLayoutParams(cplayoutParams);
        crossLay.addView(cross);
        cross.setBackgroundResource(DrawableIds.ic_cross1);


        // Touching the strip removes every photo from this frame's image holder and hides the
        // strip. The plus layer is still there, so the frame can be filled again, and
        // allFramesFilled now counts it as empty.
        crossLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        FrameLayout framesParent = (FrameLayout) view.getParent();
                        framesParent.setForeground(null);
                        selectedFrameIndex = (Integer) framesParent.getTag();
                        FrameLayout f = (FrameLayout) framesLayout.getChildAt(selectedFrameIndex);
                        FrameLayout ff = (FrameLayout) f.getChildAt(1);
                        ff.removeAllViews();
                        crossLay.setVisibility(View.GONE);
                        break;
                }

                return true;
            }
        });
        // Incremented only after the frame is added, so each tag equals the frame's index in
        // framesLayout.
        frameCount++;
    }

    /**
     * Adds a square drawable sticker from the gallery result, centred on the canvas. Its side is
     * the drawable sticker width dimension, trimmed to the canvas. The sticker type and field3
     * strings are stored as the resource name and type, with no rotation, no flip, full alpha,
     * scale 1 and no skew.
     */
    private void addDrawableSticker(String stickerName, String stickerType, String field3) {

        int baseW = (int) getResources().getDimension(DimenIds.drawable_sticker_width);

        if (baseW > stickerView.getWidth()) {
            baseW = stickerView.getWidth();
        } else if (baseW > stickerView.getHeight()) {
            baseW = stickerView.getHeight();
        } else if (baseW > stickerView.getWidth() && baseW > stickerView.getHeight()) {
            if (stickerView.getWidth() < stickerView.getHeight())
                baseW = stickerView.getWidth();
            else
                baseW = stickerView.getHeight();
        }

        // Both offsets use integer division before by becomes a float. For example, a 720×405
        // canvas with a 200 px side gives x = 260 and y = 102.
        int bx = stickerView.getWidth() / 2 - baseW / 2;
        float by = stickerView.getHeight() / 2 - baseW / 2;

        ImageData idata = new ImageData();
        idata.setType("STICKER");
        idata.setName(stickerName);
        idata.setX(bx);
        idata.setY(by);

        idata.setWidth(baseW);
        idata.setHeight(baseW);
        idata.setRotation(0);
        idata.setFlipped(0);
        idata.setAlpha(255);
        idata.setScaleX(1f);
        idata.setSkew(0f);
        idata.setResourceName(stickerType);
        idata.setResourceType(field3);

        PointF center = new PointF();
        center.x = idata.getX();
        center.y = idata.getY();

        ItemBitmapLoader im = new ItemBitmapLoader(this, idata);
        stickerView.addSticker(im, center, idata.getWidth(), idata.getHeight(), idata.getRotationValue());
    }

    /**
     * Nothing happens here when the panel closes.
     */
    @Override
    public void onPanelClosed() {

    }

    // The tool panels are shared with the thumbnail editor; these are the callbacks of theirs that
    // this screen had no handler for, applied to the selected sticker the same way as the others.
    @Override
    public void onTextFontNameChanged(String fontName) {
        onTextFontChanged(fontName);
    }

    @Override
    public void onTextColorApplied(int color) {
        // The usual handler shape: act only if the current sticker is a text renderer, apply the
        // change, replace it so the canvas redraws, and record it so undo can step back.
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) te).setTextColor(color);
            stickerView.replace(te);
            stickerView.recordChange(te, false);
        }
    }

    @Override
    public void onTextShadowDistanceChanged(double distance) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) te).setShadowDistance((int) distance);
            stickerView.replace(te);
            stickerView.recordChange(te, false);
        }
    }

    @Override
    public void onTextBgColorApplied(int color) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) te).setBackgroundColor(color);
            stickerView.replace(te);
            stickerView.recordChange(te, false);
        }
    }

    /**
     * Clearing the background only sets its alpha to 0 through onTextBgAlphaChanged; the
     * background colour stays as it was.
     */
    @Override
    public void onTextBackgroundCleared() {
        onTextBgAlphaChanged(0);
    }

    @Override
    public void onImageBlurChanged(double value) {
        // The blur value is cut to an int, so 12.7 becomes 12.
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof ItemBitmapLoader) {
            ((ItemBitmapLoader) te).setBlur((int) value);
            stickerView.replace(te);
            stickerView.recordChange(te, false);
        }
    }

    /**
     * Loads the template off the main thread behind a progress dialog that cannot be cancelled. On
     * success the result replaces the canvas stickers and builds the background and frames; on
     * failure the activity finishes.
     */
    private class LoadTemplateTask extends AsyncTask<Integer, Integer, Boolean> {
        Template template;
        ArrayList layers;
        private int position;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(TemplateImageMakerActivity.this);
            progressDialog.setMessage(getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            position = params[0];
            ArrayList catalog = new ArrayList();
            // Only these five category names load a catalog; any other name leaves the list empty,
            // and the editor closes.
            if (categoryName.equals("Classic 1")) {
                catalog = TemplateCatalog.getClassic1Templates(TemplateImageMakerActivity.this);
            } else if (categoryName.equals("Classic 2")) {
                catalog = TemplateCatalog.getClassic2Templates(TemplateImageMakerActivity.this);
            } else if (categoryName.equals("Classic 3")) {
                catalog = TemplateCatalog.getClassic3Templates(TemplateImageMakerActivity.this);
            } else if (categoryName.equals("Classic 4")) {
                catalog = TemplateCatalog.getClassic4Templates(TemplateImageMakerActivity.this);
            } else if (categoryName.equals("Classic 5")) {
                catalog = TemplateCatalog.getClassic5Templates(TemplateImageMakerActivity.this);
            }
            if (catalog.size() > 0) {
                // The template and its layers both come from the catalog entry at position.
                template = ((TemplateCategory) catalog.get(position)).getTemplate();
                layers = ((TemplateCategory) catalog.get(position)).getLayers();
            }
            return template != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // applyTemplate must run before addTemplateStickers, because it sets the scale factors
            // that addImageFrame divides by. The background bitmap itself is posted to the
            // container and may appear after the frames are added.
            if (result) {
                stickerView.removeAllStickers();
                applyTemplate(template, layers);
                addTemplateStickers(layers);
            } else {
                finish();
            }
        }
    }

    /**
     * Fits the chosen ratio to the screen, takes the scale between the template's own size and
     * that fitted size, and composes the background bitmap at the fitted size from the template's
     * name, layers, ratio and background colour.
     */
    private void applyTemplate(Template t, ArrayList layers) {
        backgroundName = t.getName();
        int[] parsedSize = ColorUtils.parseSize(sizeRatio);
        Point size = ColorUtils.fitToScreen(new Point(parsedSize[0], parsedSize[1]), new Point(screenWidth, screenHeight));
        // For example, a 1280×720 template fitted to 640×360 gives scale factors of 2.0 on both
        // axes.
        templateScaleX = (float) t.getWidth() / size.x;
        templateScaleY = (float) t.getHeight() / size.y;
        final Bitmap b = MediaUtils.composeThumbnail(size.x, size.y, this, backgroundName, screenWidth, screenHeight, layers, t.getRatio(), t.getBackgroundColor(), templateScaleX, templateScaleY);
        // Posted to the container's queue. The container is resized to the bitmap, any colour
        // filter from an earlier colour choice is removed, and the watermark is placed against the
        // bitmap's size.
        canvasContainer.post(new Runnable() {
            @Override
            public void run() {
                canvasContainer.getLayoutParams().width = b.getWidth();
                canvasContainer.getLayoutParams().height = b.getHeight();
                backgroundImage.setColorFilter(null);
                backgroundImage.setImageBitmap(b);
                showWatermarkLayer(b);
            }
        });

    }

    @Override
    public void onTextPatternChanged(String colorCode) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof TextBitmapRenderer) {
            // The value "-1" is passed on as "0"; any other code goes to setPattern as it is.
            if (colorCode.equals("-1"))
                ((TextBitmapRenderer) te).setPattern(this, "0");
            else
                ((TextBitmapRenderer) te).setPattern(this, colorCode);


            stickerView.replace(te);
            stickerView.recordChange(te, false);
        }
    }

    /**
     * Nothing happens here.
     */
    @Override
    public void onTextRotationChanged(float letterSpacing) {
    }

    @Override
    public void onTextAlignmentChanged(TextPanelBuilder.TextAlignment alignment) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof TextBitmapRenderer) {
            // RIGHT maps to ALIGN_OPPOSITE, CENTER to ALIGN_CENTER, and any other value to
            // ALIGN_NORMAL. The renderer is refreshed so the layout is rebuilt before the canvas
            // redraws.
            if (alignment == TextPanelBuilder.TextAlignment.RIGHT)
                ((TextBitmapRenderer) te).setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
            else if (alignment == TextPanelBuilder.TextAlignment.CENTER)
                ((TextBitmapRenderer) te).setAlignment(Layout.Alignment.ALIGN_CENTER);
            else
                ((TextBitmapRenderer) te).setAlignment(Layout.Alignment.ALIGN_NORMAL);

            ((TextBitmapRenderer) te).refresh();
            stickerView.replace(te);
            stickerView.invalidate();
            stickerView.recordChange(te, false);
        }
    }

    @Override
    public void onTextNudge(TextPanelBuilder.NudgeDirection direction) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof TextBitmapRenderer) {
            // Each nudge moves the sticker 2 px. Any direction other than LEFT, RIGHT or TOP moves
            // it down.
            if (direction == TextPanelBuilder.NudgeDirection.LEFT)
                te.setX(te.getX() - 2);
            else if (direction == TextPanelBuilder.NudgeDirection.RIGHT)
                te.setX(te.getX() + 2);
            else if (direction == TextPanelBuilder.NudgeDirection.TOP)
                te.setY(te.getY() - 2);
            else
                te.setY(te.getY() + 2);

            stickerView.replace(te);
            stickerView.invalidate();
            stickerView.recordChange(te, false);
        }
    }

    /**
     * The size string from the panel goes to the renderer as it is.
     */
    public void onFontSizeChanged(String size) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) te).setFontSize(size);
            stickerView.replace(te);
            stickerView.recordChange(te, false);
        }

    }

    @Override
    public void onTextShadowRadiusChanged(double value) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) te).setShadowRadius((int) value);
            stickerView.replace(te);
            stickerView.recordChange(te, false);
        }
    }

    @Override
    public void onShadowColorRequested() {
        trackEvent("Text_Shadow_Color");
    }

    /**
     * Reset only sets the shadow alpha to 0; the shadow colour, radius and distance values stay.
     */
    public void onTextShadowReset() {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) te).setShadowAlpha(0);
            stickerView.replace(te);
            stickerView.recordChange(te, false);
        }
    }

    /**
     * Sets the corner radius of the text background.
     */
    public void onTextBackgroundRadiusChanged(int radius) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) te).setBackgroundRadius(radius);
            stickerView.replace(te);
            stickerView.recordChange(te, false);
        }
    }

    /**
     * The outline width is cut to an int before it is applied.
     */
    public void onTextOutlineChanged(double width) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) te).setStrokeWidth((int) width);
            stickerView.replace(te);
            stickerView.recordChange(te, false);
        }
    }

    @Override
    public void onBgColorRequested() {
        trackEvent("Text_Bg_Color");
    }

    @Override
    public void onTextBgAlphaChanged(int opacity) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) te).setBackgroundAlpha(opacity);
            stickerView.replace(te);
            stickerView.recordChange(te, false);
        }
    }

    public void onTextShadowAlphaChanged(int alpha) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) te).setShadowAlpha(alpha);
            stickerView.replace(te);
            stickerView.recordChange(te, false);
        }
    }

    /**
     * Line spacing and letter spacing are applied and redrawn, but unlike most handlers here no
     * recordChange call follows.
     */
    @Override
    public void onTextLineSpacingChanged(float spacing) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) te).setLineSpacing(spacing);
            stickerView.replace(te);
        }
    }

    @Override
    public void onTextLetterSpacingChanged(float spacing) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) te).setLetterSpacing(spacing);
            stickerView.replace(te);
        }
    }

    /**
     * The parameter is named alpha, but it is passed to setShadowColor.
     */
    @Override
    public void onTextShadowColorApplied(int alpha) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) te).setShadowColor(alpha);
            stickerView.replace(te);
            stickerView.recordChange(te, false);
        }
    }

    @Override
    public void onTextColorRequested() {
        trackEvent("Text_Color");
    }

    /**
     * Loads the selected text sticker's text into the input and sets editingText, so Done updates
     * this sticker rather than adding a new one.
     */
    @Override
    public void onTextEditRequested() {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof TextBitmapRenderer) {
            editingText = true;
            textInput.setText((((TextBitmapRenderer) te).getText()));
            textInput.requestFocus();
            ColorUtils.showKeyboard(TemplateImageMakerActivity.this, textInput);
            textInputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The named font is applied through the renderer's setFont with this activity as context.
     */
    @Override
    public void onTextFontChanged(String fontName) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) te).setFont(this, fontName);
            stickerView.replace(te);
            stickerView.recordChange(te, false);
        }
    }

    /**
     * A new typeface is created from the sticker's current font family with the chosen style, and
     * the same style constant is passed along. Any style other than ITALIC or BOLD gives NORMAL.
     */
    @Override
    public void onTextStyleChanged(TextPanelBuilder.TextStyle selectedFontStyle) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof TextBitmapRenderer) {
            if (selectedFontStyle == TextPanelBuilder.TextStyle.ITALIC)
                ((TextBitmapRenderer) te).setTypeface(Typeface.create(((TextBitmapRenderer) te).getFontFamily(), Typeface.ITALIC), Typeface.ITALIC);
            else if (selectedFontStyle == TextPanelBuilder.TextStyle.BOLD)
                ((TextBitmapRenderer) te).setTypeface(Typeface.create(((TextBitmapRenderer) te).getFontFamily(), Typeface.BOLD), Typeface.BOLD);
            else
                ((TextBitmapRenderer) te).setTypeface(Typeface.create(((TextBitmapRenderer) te).getFontFamily(), Typeface.NORMAL), Typeface.NORMAL);

            ((TextBitmapRenderer) te).refresh();
            stickerView.replace(te);
            stickerView.invalidate();
            stickerView.recordChange(te, false);
        }
    }

    /**
     * The border width is cut to an int before it is applied.
     */
    @Override
    public void onImageBorderSize(double width) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof ItemBitmapLoader) {
            ((ItemBitmapLoader) te).setBorderWidth((int) width);
            stickerView.replace(te);
            stickerView.recordChange(te, false);
        }
    }

    @Override
    public void onImageColorApplied(int colorCode) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof ItemBitmapLoader) {
            ((ItemBitmapLoader) te).setColorFilter(colorCode);
            stickerView.replace(te);
            stickerView.recordChange(te, false);
        }
    }

    /**
     * The opacity float is cut to an int, so 127.9 becomes 127.
     */
    @Override
    public void onImageAlphaChanged(float opacity) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof ItemBitmapLoader) {
            ((ItemBitmapLoader) te).setOpacity((int) opacity);
            stickerView.replace(te);
            stickerView.recordChange(te, false);
        }
    }

    /**
     * The centre is read first. Camera.getMatrix then writes the X-axis rotation into the
     * sticker's matrix, overwriting what was there. The pre- and post-translations by the centre
     * make the tilt pivot around the sticker's centre, not its origin. No recordChange call
     * follows.
     */
    @Override
    public void onImageTilt(float progress) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof ItemBitmapLoader) {

            PointF center = te.getCenter();
            Camera camera = new Camera();
            camera.save();
            camera.rotateX(progress);
            camera.getMatrix(te.getMatrix());
            camera.restore();
            te.getMatrix().preTranslate(-center.x, -center.y);
            te.getMatrix().postTranslate(center.x, center.y);
            stickerView.replace(te);
            stickerView.invalidate();
        }
    }

    /**
     * Scale is applied and redrawn, without a recordChange call.
     */
    public void onDrawableScaleChanged(float scale) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null && te instanceof ItemBitmapLoader) {
            ((ItemBitmapLoader) te).setScale(scale);
            stickerView.replace(te);
        }
    }

    @Override
    public void onDrawableColorRequested() {
        trackEvent("Drawable_Color");
    }

    /**
     * Rotates any kind of sticker 2 degrees anticlockwise per tap; onRotateRight turns it 2
     * degrees the other way.
     */
    @Override
    public void onRotateLeft() {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null) {
            te.setRotation(te.getRotation() - 2);
            stickerView.replace(te);
            stickerView.invalidate();
            stickerView.recordChange(te, false);
        }
    }

    @Override
    public void onRotateRight() {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null) {
            te.setRotation(te.getRotation() + 2);
            stickerView.replace(te);
            stickerView.invalidate();
            stickerView.recordChange(te, false);
        }
    }

    /**
     * Grows any sticker by 5 px on each side while moving it 2 px up and left. For example,
     * 100×100 at (50, 50) becomes 105×105 at (48, 48). Text is refreshed so it is drawn again at
     * the new size.
     */
    @Override
    public void onStickerEnlarge() {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null) {
            te.setX(te.getX() - 2);
            te.setY(te.getY() - 2);
            te.setWidth(te.getWidth() + 5);
            te.setHeight(te.getHeight() + 5);
            if (te instanceof TextBitmapRenderer) {
                ((TextBitmapRenderer) te).refresh();
            }
            stickerView.replace(te);
            stickerView.invalidate();
            stickerView.recordChange(te, false);
        }
    }

    /**
     * Shrinks only while both sides are over 20 px. For example, a 21×40 sticker becomes 16×35,
     * and after that further taps do nothing.
     */
    @Override
    public void onStickerShrink() {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null) {
            if (te.getWidth() > 20 && te.getHeight() > 20) {
                te.setX(te.getX() + 2);
                te.setY(te.getY() + 2);
                te.setWidth(te.getWidth() - 5);
                te.setHeight(te.getHeight() - 5);
                if (te instanceof TextBitmapRenderer) {
                    ((TextBitmapRenderer) te).refresh();
                }
                stickerView.replace(te);
                stickerView.invalidate();
                stickerView.recordChange(te, false);
            }
        }
    }

    /**
     * Moves only drawable stickers, 2 px per tap; a direction other than LEFT, RIGHT or TOP moves
     * the sticker down.
     */
    @Override
    public void onImageNudge(ImagePanelBuilder.NudgeDirection direction) {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null) {
            if (te instanceof ItemBitmapLoader) {
                if (direction == ImagePanelBuilder.NudgeDirection.LEFT)
                    te.setX(te.getX() - 2);
                else if (direction == ImagePanelBuilder.NudgeDirection.RIGHT)
                    te.setX(te.getX() + 2);
                else if (direction == ImagePanelBuilder.NudgeDirection.TOP)
                    te.setY(te.getY() - 2);
                else
                    te.setY(te.getY() + 2);

                stickerView.replace(te);
                stickerView.invalidate();
                stickerView.recordChange(te, false);
            }
        }
    }

    /**
     * A drawable sticker is copied only when its data is marked editable; text stickers are copied
     * in every case. The copy is added through restoreSticker and then placed at the original's
     * position and size.
     */
    @Override
    public void onDuplicateSticker() {
        CanvasElement te = stickerView.getCurrentSticker();
        if (te != null) {
            if (te instanceof ItemBitmapLoader) {
                ImageData idata = ((ItemBitmapLoader) te).getImageData();
                if (idata.isEditable()) {
                    restoreSticker(idata, null);
                    stickerView.placeCurrentSticker(idata.getX(), idata.getY(), idata.getWidth(), idata.getHeight(), true);
                }
            } else if (te instanceof TextBitmapRenderer) {
                StickerData sd = ((TextBitmapRenderer) te).getData();
                restoreSticker(null, sd);
                stickerView.placeCurrentSticker(sd.getX(), sd.getY(), sd.getWidthValue(), sd.getHeightValue(), true);
            }
        }
    }

    /**
     * Exactly one argument should be non-null, and text data is checked first. Text is refreshed
     * before it is added. Both kinds are added at the stored position, size and rotation.
     */
    private void restoreSticker(ImageData idata, StickerData sd) {
        PointF center = new PointF();

        if (sd != null) {
            center.x = sd.getX();
            center.y = sd.getY();

            TextBitmapRenderer tr = new TextBitmapRenderer(this, sd);
            tr.refresh();
            stickerView.addSticker(tr, center, sd.getWidthValue(), sd.getHeightValue(), sd.getRotationValue());
        } else {
            center.x = idata.getX();
            center.y = idata.getY();

            ItemBitmapLoader im = new ItemBitmapLoader(this, idata);
            stickerView.addSticker(im, center, idata.getWidth(), idata.getHeight(), idata.getRotationValue());
        }
    }


    /**
     * Saves the canvas as a single-page PDF. For non-subscribers with the watermark on, it writes
     * two files: one without the watermark and one with it. ShareActivity receives both paths.
     */
    private class SavePdfTask extends AsyncTask<Integer, Integer, Boolean> {
        ProgressDialog pd;
        String plainPath = "", watermarkedPath = "";
        String saveType;
        String qualityType;

        public SavePdfTask(String type, String qualityType) {
            this.saveType = type;
            this.qualityType = qualityType;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(TemplateImageMakerActivity.this);
            pd.setMessage(getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.please_wait));
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            String tempPath = "";
            String selectedSize = "";
            // SmallQuality uses the on-screen size; any other quality uses the HD size from
            // restoreSavedSettings.
            if (qualityType.equals("SmallQuality"))
                selectedSize = originalSize;
            else
                selectedSize = hdSize;

            String[] size = selectedSize.split(":");
            Bitmap b = null;
            // The canvas container is captured, then scaled to the chosen width and height with
            // filtering.
            b = colorUtils.captureView(canvasContainer);
            b = Bitmap.createScaledBitmap(b, Integer.parseInt(size[0]), Integer.parseInt(size[1]), true);
            if (b != null) {
                if (!MediaUtils.hasSubscription(TemplateImageMakerActivity.this)) {
                    if (showWatermark) {
                        // The plain PDF is written before the watermark is drawn onto the bitmap,
                        // so plainPath holds the copy without a watermark.
                        tempPath = saveAsPdf(b);
                        b = MediaUtils.addWatermark(TemplateImageMakerActivity.this, b, watermarkBitmap);
                        watermarkedPath = saveAsPdf(b);
                        plainPath = tempPath;

                    } else {
                        watermarkedPath = saveAsPdf(b);
                        plainPath = watermarkedPath;
                    }
                } else {
                    watermarkedPath = saveAsPdf(b);
                    plainPath = watermarkedPath;
                }
            }
            if (b != null) {
                // The bitmap is recycled once every PDF has been written from it.
                b.recycle();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            pd.dismiss();
            if (!MediaUtils.hasSubscription(TemplateImageMakerActivity.this)) {
                if (showWatermark)
                    watermarkLayout.setVisibility(View.VISIBLE);
            }
            // An empty path means saveAsPdf failed. Then there is no toast, no ShareActivity and
            // no interstitial ad.
            if (!watermarkedPath.equals("")) {
                Toast.makeText(TemplateImageMakerActivity.this, getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.save_pdf), Toast.LENGTH_SHORT).show();
                Intent i = new Intent(TemplateImageMakerActivity.this, ShareActivity.class);
                i.putExtra("Path", watermarkedPath);
                i.putExtra("is_video", false);
                i.putExtra("saveType", saveType);
                i.putExtra("pathWithoutWatermark", plainPath);
                startActivity(i);
                showInterstitialAd();
            }
        }
    }

    /**
     * Saves the canvas as an image in the chosen format and size. For non-subscribers with the
     * watermark on, it also keeps a temporary copy without the watermark for ShareActivity.
     */
    private class SaveImageTask extends AsyncTask<Integer, Integer, Boolean> {
        ProgressDialog pd;
        String watermarkedPath = "", plainPath = "";
        String saveType1;
        String dimensionType;

        public SaveImageTask(String type, String selected) {
            saveType1 = type;
            dimensionType = selected;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(TemplateImageMakerActivity.this);
            pd.setMessage(getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.please_wait));
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            Bitmap b = null;
            String tempPath, selectedSize = "";
            // Any size choice other than Original or HD uses customSize, which the save button has
            // already checked is not empty.
            if (dimensionType.equals("Original")) {
                selectedSize = originalSize;
            } else if (dimensionType.equals("HD")) {
                selectedSize = hdSize;
            } else {
                selectedSize = customSize;
            }
            String[] size = selectedSize.split(":");
            b = colorUtils.captureView(canvasContainer);
            b = Bitmap.createScaledBitmap(b, Integer.parseInt(size[0]), Integer.parseInt(size[1]), true);
            if (b != null) {
                if (!MediaUtils.hasSubscription(TemplateImageMakerActivity.this)) {
                    if (showWatermark) {
                        // The plain bitmap goes to a temporary file before the watermark is drawn
                        // onto it. Only the watermarked version is saved with
                        // saveBitmapToPictures.
                        tempPath = MediaUtils.saveTempBitmap(TemplateImageMakerActivity.this, b, saveType1);
                        b = MediaUtils.addWatermark(TemplateImageMakerActivity.this, b, watermarkBitmap);
                        watermarkedPath = MediaUtils.saveBitmapToPictures(TemplateImageMakerActivity.this, b, saveType1);
                        plainPath = tempPath;

                    } else {
                        watermarkedPath = MediaUtils.saveBitmapToPictures(TemplateImageMakerActivity.this, b, saveType1);
                        plainPath = watermarkedPath;
                    }
                } else {
                    watermarkedPath = MediaUtils.saveBitmapToPictures(TemplateImageMakerActivity.this, b, saveType1);
                    plainPath = watermarkedPath;
                }
            }
            if (b != null) {
                b.recycle();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            pd.dismiss();
            if (!MediaUtils.hasSubscription(TemplateImageMakerActivity.this)) {
                if (showWatermark)
                    watermarkLayout.setVisibility(View.VISIBLE);
            }
            // An empty or null path (saveBitmapToPictures gives null on failure) means nothing was
            // saved, so ShareActivity is not opened.
            if (watermarkedPath != null && !watermarkedPath.equals("")) {
                Intent i = new Intent(TemplateImageMakerActivity.this, ShareActivity.class);
                i.putExtra("Path", watermarkedPath);
                i.putExtra("is_video", false);
                i.putExtra("saveType", saveType1);
                i.putExtra("pathWithoutWatermark", plainPath);
                startActivity(i);
                showInterstitialAd();
            }
        }
    }


    /**
     * Writes the bitmap as a one-page PDF in a "ThumbnailMaker PDF" folder under the public
     * Downloads directory, and returns its absolute path.
     */
    private String saveAsPdf(Bitmap b) {
        String recordingPath = "";
        try {
            PDDocument doc = new PDDocument();
            PDImageXObject pdImage = LosslessFactory.createFromImage(doc, b);
            // The page is exactly the size of the image, so drawing it at (0, 0) fills the page.
            // For example, a 1220×686 image gives a 1220×686 page.
            PDPage page = new PDPage(new PDRectangle(pdImage.getWidth(), pdImage.getHeight()));
            doc.addPage(page);

            // The three flags are append to existing content, compress the stream, and reset the
            // graphics context.
            PDPageContentStream contentStream = new PDPageContentStream(doc, page, true, true, true);
            contentStream.drawImage(pdImage, 0.0F, 0.0F);
            contentStream.close();
            File sdCardRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File newDir = new File(sdCardRoot + "/" + "ThumbnailMaker PDF");
            newDir.mkdirs();

            // The millisecond timestamp makes each name unique; a file with the same name would be
            // deleted first.
            String filename = "ThumbnailMakerPDF-" + System.currentTimeMillis() + ".pdf";
            File outputFile = new File(newDir, filename);
            if (outputFile.exists())
                outputFile.delete();
            recordingPath = outputFile.getAbsolutePath();
            doc.save(recordingPath);
            doc.close();
            // The file is passed to the media scanner through MediaUtils and through the scan-file
            // broadcast, so media apps can list it.
            MediaUtils.scanMediaFile(recordingPath);
            MediaUtils.scanMediaFile(outputFile.toString());
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputFile)));
        } catch (IOException e) {
            Log.e("PdfBox-Android-Sample", "Exception thrown while creating PDF", e);
            recordingPath = "";
        }

        return recordingPath;
    }

    /**
     * Does nothing; the colour-request callbacks call it with an event name.
     */
    private void trackEvent(String s) {
    }

    /**
     * Sets the window's soft input mode to always hidden, then hides the keyboard using the
     * focused view's window token if there is one. Exceptions are printed and ignored.
     */
    void hideKeyboard(Context context) {
        try {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (((Activity) context).getCurrentFocus() != null && ((Activity) context).getCurrentFocus().getWindowToken() != null) {
                ((InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The filter comes from FilterFactory by list position. With no filter (null) the view is left
     * as it is. Otherwise the source bitmap is rendered through a FilterRenderer, the renderer is
     * released, and the view shows the result.
     */
    public void applyFilter(int position, Bitmap b, ImageView view) {
        PhotoFilter effect = null;
        try {
            effect = FilterFactory.createFilter(this, position);
            if (effect != null) {
                FilterRenderer renderer = new FilterRenderer(this);
                renderer.setFilter(effect);
                renderer.setSource(b);
                Bitmap result = renderer.render();
                result = Bitmap.createScaledBitmap(result, result.getWidth(), result.getHeight(), false);
                renderer.release();
                view.setImageBitmap(result);
            }
        } catch (Exception e) {
        }
    }

    // Alternates the watermark between the badge image and the "tap to remove" text.
    public void animateWatermark() {
        if (!watermarkSwapped) {
            watermarkOutAnimator.setTarget(watermarkImage);
            watermarkInAnimator.setTarget(watermarkText);
            watermarkOutAnimator.start();
            watermarkInAnimator.start();
            watermarkSwapped = true;
        } else {
            watermarkOutAnimator.setTarget(watermarkText);
            watermarkInAnimator.setTarget(watermarkImage);
            watermarkOutAnimator.start();
            watermarkInAnimator.start();
            watermarkSwapped = false;
        }
    }

    /**
     * Counts the frames whose image holder (child 1) has at least one photo. For example, three
     * frames with two filled give false. With no frames at all, 0 equals 0 and the result is true.
     */
    public boolean allFramesFilled() {
        boolean result = false;
        int count = 0;
        for (int i = 0; i < framesLayout.getChildCount(); i++) {
            FrameLayout f = (FrameLayout) framesLayout.getChildAt(i);
            FrameLayout ff = (FrameLayout) f.getChildAt(1);
            View v = ff.getChildAt(0);
            if (v != null)
                count++;
        }
        if (count == framesLayout.getChildCount())
            result = true;
        else
            result = false;
        Log.i("value", " : " + result + " : " + count + " : " + framesLayout.getChildCount());
        return result;
    }

    /**
     * Builds the exit dialog once, without cancelling by outside touch. For users who are online
     * and not subscribed, the banner is moved into its ad slot; otherwise the slot is hidden. Yes
     * dismisses and finishes the activity; cancel only dismisses. The caller shows the dialog.
     */
    public void showExitDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilderUserInput = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setCancelable(false);
        View promptsView = View.inflate(this, LayoutRes.dialogexit1, null);
        alertDialogBuilderUserInput.setView(promptsView);

        CardView lay_native = (CardView) promptsView.findViewById(IdRes.lay_Native);
        RelativeLayout yes = (RelativeLayout) promptsView.findViewById(IdRes.yes);
        RelativeLayout cancel = (RelativeLayout) promptsView.findViewById(IdRes.cancel);
        adLayout = (RelativeLayout) promptsView.findViewById(IdRes.adlayout);
        // The ad slot is emptied before the banner is added, so only one copy of the banner sits
        // in it.
        if (!MediaUtils.isNetworkConnected(this) || MediaUtils.hasSubscription(this)) {
            lay_native.setVisibility(View.GONE);
        } else {
            lay_native.setVisibility(View.VISIBLE);
            adLayout.removeAllViews();
            if (adView != null)
                adLayout.addView(adView);
        }

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
        exitDialog = alertDialogBuilderUserInput.create();
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Builds the custom size dialog once; the caller shows it. The user enters only a width, and
     * the height is derived from the canvas aspect ratio. A live preview shows the height while
     * typing, and Done checks the width and stores customSize.
     */
    public void showCustomSizeDialog() {
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setCancelable(false);
        View promptsView = View.inflate(this, LayoutRes.width_height_dialog, null);
        alertDialogBuilderUserInput.setView(promptsView);
        final EditText editWidth = (EditText) promptsView.findViewById(IdRes.edit_width);
        final TextView txtHeight = (TextView) promptsView.findViewById(IdRes.txtHeight);
        TextView txtLimit = (TextView) promptsView.findViewById(IdRes.txt_limit);

        ((TextView) promptsView.findViewById(IdRes.txt_limit)).setText("(" + getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.width) + " > 200" + " " + getResources().getString(app.billing.StringRes.txt_or) + " " + getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.width) + " < 2048)");
        RelativeLayout done = (RelativeLayout) promptsView.findViewById(IdRes.done);
        RelativeLayout cancel = (RelativeLayout) promptsView.findViewById(IdRes.cancel);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(TemplateImageMakerActivity.this);
                String width = editWidth.getText().toString();
                if (!width.equals("")) {
                    try {
                        // Widths from 200 to 2048, inclusive, are accepted. For example, 1280 on a
                        // 720×405 canvas gives the ratio 1.777…, a height of 720 and a customSize
                        // of "1280:720". Values outside the range only set an error on the field.
                        int barWidth = Integer.parseInt(width);
                        if (barWidth < 200) {
                            editWidth.setError(getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.minimum_size) + " 200" + " px");
                        } else if (barWidth > 2048) {
                            editWidth.setError(getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.maximum_size) + " 2048" + " px");
                        } else {
                            float ratio = (float) stickerView.getWidth() / stickerView.getHeight();
                            int barHeight = (int) (barWidth / ratio);
                            customSize = width + ":" + barHeight;
                            customSizeText.setText(getResources().getString(StringRes.custom) + " (" + width + "*" + barHeight + ")");
                            customSizeDialog.dismiss();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        // A width that cannot be parsed clears customSize, so the save button will
                        // ask for a value again.
                        customSize = "";
                        editWidth.setError(getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.minimum_size) + " 20 pixels");
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                        customSize = "";
                        editWidth.setError(getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.minimum_size) + " 20 pixels");
                    }
                } else {
                    customSize = "";
                    editWidth.setError(getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.enter_value));
                    customSizeText.setText(getResources().getString(StringRes.custom) + " (" + getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.width) + "*" + getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.height) + ")");
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customSizeDialog.dismiss();
            }
        });

        // The height preview follows every change to the width field, using the same ratio as
        // Done. Text that cannot be parsed leaves the previous preview in place.
        editWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String width = editWidth.getText().toString();
                if (!width.equals("")) {
                    try {
                        int barWidth = Integer.parseInt(width);
                        float ratio = (float) stickerView.getWidth() / stickerView.getHeight();
                        int barHeight = (int) (barWidth / ratio);
                        txtHeight.setText(" * " + barHeight);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    txtHeight.setText(" * " + getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.height));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The dialog is only created here. Both custom-size listeners call show() straight after,
        // and keep it in customSizeDialog for reuse.
        customSizeDialog = alertDialogBuilderUserInput.create();
    }

}
