/*
 * Drives an Android canvas editor that builds a background bitmap, lets the user stack text and
 * image stickers on a StickerView, and exports the result. Background state lives in ratio,
 * backgroundName, backgroundColor, gradientJson and userImagePath, plus the static
 * AppConstants.DEFAULT_BACKGROUND. RenderPreviewTask reads that state through renderBackground and
 * then resizes the canvas to the bitmap. Depending on the launch extras a design is built from
 * scratch, loaded from the local database by LoadDesignTask and applyTemplate, or requested from a
 * server by loadTemplate; restoreStickers replays saved stickers, and restoreServerStickers does
 * the same for server data, downloading the stickers it lacks. Image and PDF exports store a
 * temporary record through saveTemplate, render it again by id off the main thread, stamp the
 * watermark when it is on and pass the saved paths to ShareActivity, while results from other
 * screens come back through request codes 1909 and 1923 to 1926.
 */
package com.ZALVATO.thumbnailmaker.activity;

import app.util.AppConstants;
import app.util.ColorUtils;
import app.util.MediaUtils;
import app.binding.ThumbnailMakerBinding;
import app.adapter.ResourceImageAdapter;
import app.adapter.StickerListCallbacks;
import app.sticker.CanvasElement;
import app.sticker.ImageData;
import app.sticker.ItemBitmapLoader;
import app.sticker.StickerData;
import app.sticker.TextBitmapRenderer;
import app.thumbnail.ApiUrls;
import app.fonts.FontCatalog;
import base.BaseAppActivity;
import locale.LocaleHelper;
import app.collage.render.CollageRenderer;
import app.collage.render.CollageRendererAlt;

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
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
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
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.iaplibrary.activity.PurchasePremiumActivity;
import com.ZALVATO.thumbnailmaker.ColorIds;
import com.ZALVATO.thumbnailmaker.DimenIds;
import com.ZALVATO.thumbnailmaker.DrawableIds;
import com.ZALVATO.thumbnailmaker.DrawableRes;
import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.ZALVATO.thumbnailmaker.StringRes;
import com.ZALVATO.thumbnailmaker.ThumbnailMakerApplication;
import com.ZALVATO.thumbnailmaker.TransitionIds;
import com.ZALVATO.thumbnailmaker.fragment.MyDesignTemplateActivity;
import com.ZALVATO.thumbnailmaker.fragment.StickerPanelFragment;
import com.ZALVATO.thumbnailmaker.utility.AutoResizeTextView;
import com.ZALVATO.thumbnailmaker.utility.GuidelineImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fennotro.backgroundGallery.activity.BackgroundGalleryActivity;
import com.fennotro.backgroundGallery.activity.ChangeOnlyRatioActivity;
import com.fennotro.buildlibrary.JniUtils;
import com.fennotro.drawablestickerview_module.utils.StartPointSeekBar;
import com.fennotro.stickergallery.activity.StickerGalleryActivity;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.textpanel.TextPanelBuilder;
import app.textpanel.TextStickerPanel;

import app.imagepanel.ImagePanel;
import app.imagepanel.ImagePanelBuilder;

import okhttp3.RequestBody;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;


import database.CollageDatabase;
import model.CollageRecord;

/**
 * Implements both panel listeners, so the text and image panels built in onCreate call straight
 * back into the handler methods below. Most handlers act on stickerView.getCurrentSticker() and
 * return without effect when it is null or of the other kind; rotation, shrink, enlarge and
 * duplicate accept either kind.
 */
public class ThumbnailMakerActivity extends BaseAppActivity implements TextStickerPanel.Listener, ImagePanel.Listener {

    /**
     * Static snapshot of canvasLayout, taken by openColorPicker just before ColorPickerActivity
     * starts; being static, it belongs to the class rather than to this activity instance.
     */
    public static Bitmap pickerBitmap = null;
    /** The sticker whose colour the picker is choosing (the result used to go to the last sticker). */
    CanvasElement colorTarget = null;
    /**
     * Close button and remember-choice checkbox of the save sheet; ticking the box writes the
     * format and dimension preferences that restoreSelections reads back.
     */
    ImageView closeSheetButton;
    CheckBox rememberChoice;
    TextView customRatioText;
    /**
     * Tool containers inside optionsPanel for text tools, image tools, the overlay effect and the
     * background blur; the click and selection handlers switch between them and slide optionsPanel
     * up when it was gone.
     */
    LinearLayout textToolsPanel;
    ImageView customIcon;
    LinearLayout colorToolsPanel;
    LinearLayout effectPanel;
    LinearLayout blurPanel;
    RelativeLayout textInputLayout;
    EditText textInput;
    /**
     * Container that is resized to the rendered background; it is also what gets captured for the
     * colour-picker snapshot and the draft preview.
     */
    RelativeLayout canvasLayout;
    /**
     * upDownButton shows or hides toolsPanel (the footer) and swaps its own arrow icon;
     * optionsPanel is the sliding holder for the tool containers above.
     */
    ImageButton upDownButton;
    LinearLayout toolsPanel;
    RelativeLayout optionsPanel;
    ImageView showMenuButton;
    /**
     * Slide animations are created in onCreate from AppConstants and reused for every panel slide.
     */
    private Animation slideUpAnimation;
    ImageView lockIconA;
    private Animation slideDownAnimation;
    ImageView lockIconB;
    private ColorUtils colorUtils;
    ImageView lockIconC;
    /**
     * Screen width in pixels, and below it the screen height minus 50 dp. Both are set in onCreate
     * before any RenderPreviewTask starts; they bound background scaling and are passed to the
     * export renderers as the screen size.
     */
    float screenWidth;
    float screenHeight;
    ThumbnailMakerBinding binding;
    AdView adView;
    RelativeLayout adContainer;
    /**
     * Raw map from sticker id to either StickerData (text) or ImageData (image), filled by
     * LoadDesignTask. restoreStickers and restoreServerStickers sort its keys and add the stickers
     * in ascending key order.
     */
    HashMap stickerMap;
    private RelativeLayout watermarkLayout;
    private ImageView watermarkImage;
    /**
     * Badge bitmap made by setupWatermark at canvas width. The export tasks stamp this same bitmap
     * onto their output through MediaUtils.addWatermark, so it has to exist before an export runs
     * with the watermark on.
     */
    Bitmap watermarkBitmap;
    private AutoResizeTextView watermarkText;
    private AnimatorSet fadeOutAnimator;
    private AnimatorSet fadeInAnimator;
    ImageView backButton;
    /**
     * Sticker list panel shown inside stickerContainer; it slides in from the left when
     * showMenuButton is tapped, and attachViews in onCreate hands it the canvas and both views.
     */
    public StickerPanelFragment stickerFragment;
    ImageView gridButton;
    public FrameLayout stickerContainer;
    RelativeLayout midView;
    ImageView saveButton;
    ImageView undoButton;
    /**
     * Canvas layers: backgroundImage shows renderedBitmap, blurImage a blurred copy whose alpha
     * follows the blur bar, and overlayImage the template overlay whose alpha follows the opacity
     * bar.
     */
    ImageView backgroundImage;
    ImageView redoButton;
    ImageView blurImage;
    ImageView overlayImage;
    RelativeLayout backgroundView;
    RelativeLayout addTextButton;
    RelativeLayout addStickerButton;
    RelativeLayout blurButton;
    StickerView stickerView;
    /**
     * Path part of the last image crop string parsed by renderBackground, for either image kind;
     * the ratio-only dialog sends it to ChangeOnlyRatioActivity.
     */
    String insideImagePath;
    RecyclerView overlayRecycler;
    SharedPreferences preferences;
    /**
     * Both bars run from 0 to 255, and their values are stored in the record by saveTemplate and
     * restored by applyTemplate.
     */
    StartPointSeekBar overlayOpacitySeekBar;
    SharedPreferences.Editor preferencesEditor;
    StartPointSeekBar blurValueSeekBar;
    LinearLayout imageOptionsPanel;
    /**
     * Overlay template picker adapter over AppConstants.TEMPLATE_NAMES; applyTemplate selects the
     * saved entry by name.
     */
    ResourceImageAdapter templateAdapter;
    LinearLayout pdfOptionsPanel;
    RelativeLayout videoOptionsPanel;
    TextView saveButtonLabel;
    CoordinatorLayout bottomSheetLayout;
    LinearLayout bottomSheetView;
    /**
     * Centre guideline view; updateGridHighlights lights its vertical and horizontal lines as a
     * sticker moves.
     */
    private GuidelineImageView guidelines;
    /**
     * Controls the save sheet; it starts hidden, restoreSelections collapses it into view, and the
     * close, save and draft buttons hide it again.
     */
    BottomSheetBehavior bottomSheetBehavior;
    /**
     * Name of the overlay template from AppConstants.TEMPLATE_NAMES, or empty for none (list
     * position 0). It is saved as the record's template type and reloaded by applyTemplate.
     */
    String selectedTemplate = "";
    int selectedTemplateIndex = -1;
    /**
     * True while the text input is editing an existing text sticker; the Done button uses it to
     * choose between updating the current sticker and adding a new one.
     */
    boolean editingText = false;
    private TextStickerPanel textPanel = null;
    private ImagePanel imagePanel = null;
    /**
     * User grid toggle. When it is false, the guidelines appear only from touch-down until the
     * drag ends, and deselectSticker hides them.
     */
    private boolean gridVisible = false;
    /**
     * Five tab icons and five labels at matching indexes, filled in onCreate; highlightTab walks
     * both arrays together.
     */
    private ImageView[] tabIcons = new ImageView[5];
    private TextView[] tabLabels = new TextView[5];
    /**
     * Launch mode from the "Template_Type" extra: "SCRATCH" with id -1 for a fresh design,
     * "MY_DESIGN" for a database design, and anything else for a server template. SaveDraftTask
     * reads it to decide whether to leave after saving.
     */
    private String templateType = "";
    private int templateId = (-1);
    /**
     * Dialog for the two loading paths; restoreStickers and restoreServerStickers dismiss it, so
     * it has to be created and shown before either of them runs.
     */
    ProgressDialog loadingDialog = null;
    /**
     * Whether the on-screen badge and the export watermark apply. onCreate sets it from the
     * subscription state, and it becomes false when the premium screen returns a watermark removal
     * or a subscription.
     */
    boolean showWatermark = true;
    /**
     * Records which of the badge image or the hint text is showing, so toggleWatermarkText knows
     * which one to fade out.
     */
    private boolean watermarkTextShown = false;
    /**
     * Dialog of a RenderPreviewTask started with showDialog true; finishRender dismisses it, or
     * scaleStickers does when stickers are being rescaled.
     */
    ProgressDialog renderingDialog = null;
    /**
     * Latest background from renderBackground; its pixel size becomes the canvas size and sets the
     * watermark position.
     */
    Bitmap renderedBitmap = null;
    /**
     * Canvas ratio in the form "a:b-w:h". A first half other than "0:0" is an aspect in units of
     * 100 px; otherwise the second half gives pixels. The default "3:4-0:0" therefore means 300 by
     * 400 in parseRatioToSize.
     */
    String ratio = "3:4-0:0";
    /**
     * Background inputs, each used by one DEFAULT_BACKGROUND kind: backgroundName and
     * userImagePath hold "path:x:y:w:h" crop strings, backgroundColor holds hex digits without
     * '#', and gradientJson holds the gradient object.
     */
    String backgroundName = "";
    String backgroundColor = "";
    String gradientJson = "";
    String userImagePath = "";
    boolean sheetExpanded = false;
    /**
     * Format rows and labels at matching indexes; selectedFormat takes "JPEG", "PNG", "PDF",
     * "TRANSPARENT_BG" or "VIDEO".
     */
    RelativeLayout[] formatLayouts = new RelativeLayout[5];
    TextView[] formatLabels = new TextView[5];
    String selectedFormat = "JPEG";
    /**
     * Dimension rows for Original, HD and Custom. selectedDimension holds the matching word, which
     * decides the ratio string that ExportImageTask passes to saveTemplate.
     */
    RelativeLayout[] dimensionLayouts = new RelativeLayout[3];
    TextView[] dimensionLabels = new TextView[3];
    String selectedDimension = "HD";
    /**
     * Quality rows, small at index 0 and high at index 1. "SmallQuality" exports PDFs at
     * originalRatio, and anything else exports them at hdRatio.
     */
    RelativeLayout[] qualityLayouts = new RelativeLayout[2];
    TextView[] qualityLabels = new TextView[2];
    String selectedQuality = "HighQuality";
    androidx.appcompat.app.AlertDialog exitDialog = null;
    AlertDialog bgDialog = null;
    /**
     * Output sizes as "0:0-w:h" strings, rebuilt each time restoreSelections opens the save sheet.
     * customRatioValue stays empty until the custom dialog accepts a width, and the save button
     * refuses image formats while Custom is chosen and it is empty.
     */
    String originalRatio = "";
    String hdRatio = "";
    String customRatioValue = "";
    /**
     * Built on the first Custom tap and reused afterwards.
     */
    AlertDialog customRatioDialog = null;

    /**
     * Builds the background bitmap for the current DEFAULT_BACKGROUND kind and passes every kind
     * through MediaUtils.scaleToFit against screenWidth and screenHeight. The image kinds crop by
     * fractions of the decoded size; the colour and gradient kinds draw at the size
     * parseRatioToSize gives. Any Exception or Error, out-of-memory included, is logged and yields
     * null, which RenderPreviewTask turns into an error toast and finish().
     */
    final Bitmap renderBackground() {
        Bitmap resultBitmap = null;
        try {
            if (AppConstants.DEFAULT_BACKGROUND == AppConstants.BackgroundType.INSIDE_IMAGE) {
                //get crop co-ordinates
                String[] coords = backgroundName.split(":");
                // The crop string is "path:x:y:w:h" with fractions of the decoded image. Worked
                // example: a 1000 by 800 decode with "p:0.1:0:0.5:1" is cropped at x 100, y 0 to
                // width 500 and height 800.
                insideImagePath = coords[0];
                float xCrop = Float.parseFloat(coords[1]), yCrop = Float.parseFloat(coords[2]),
                        wCrop = Float.parseFloat(coords[3]), hCrop = Float.parseFloat(coords[4]);
                //getImage
                if (insideImagePath.contains("mixer")) {
                    //get encrypted image
                    byte[] byteArray = JniUtils.decryptResourceJNI(this, insideImagePath);
                    //read the image bounds
                    BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                    // Names containing "mixer" come as bytes from the native helper instead of a
                    // file. This first decode reads only the bounds, so the size is known before
                    // the full decode.
                    boundsOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, boundsOptions);
                    //decode with a sample size for the smaller screen side
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The smaller screen side is handed with the decoded bounds to
                    // MediaUtils.calculateInSampleSize, which sets the sample size for the real
                    // decode.
                    int targetWidth = (int) (screenWidth < screenHeight ? screenWidth : screenHeight);
                    options.inSampleSize = MediaUtils.calculateInSampleSize(boundsOptions.outWidth, boundsOptions.outHeight, targetWidth);
                    boundsOptions.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
                    resultBitmap = bitmap;
                } else {
                    Log.e("backgroundName", " : " + insideImagePath);
                    // An empty path, or one without "Android/data/", is treated as a file name in
                    // the app's Backgrounds folder. findBackgroundFile returns "" when nothing
                    // matches; opening that then throws, and the outer catch returns null.
                    if (insideImagePath.equals("") || !insideImagePath.contains("Android/data/")) {
                        //load encoded resource
                        String path = findBackgroundFile(insideImagePath);
                        File imgFile = new File(path);
                        FileInputStream fis = new FileInputStream(imgFile);
                        byte[] bytesArray = MediaUtils.readStream(fis);
                        fis.close();
                        // In both file branches the bytes pass through the native helper before
                        // they are decoded.
                        byte[] encodedBytesArray = JniUtils.encodeBytesArrayJNI(bytesArray);
                        //load from encoded resource
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(encodedBytesArray, 0, encodedBytesArray.length, options);
                        resultBitmap = bitmap;
                    } else {
                        //load encoded resource
                        File imgFile = new File(insideImagePath);
                        FileInputStream fis = new FileInputStream(imgFile);
                        byte[] bytesArray = MediaUtils.readStream(fis);
                        fis.close();
                        byte[] encodedBytesArray = JniUtils.encodeBytesArrayJNI(bytesArray);
                        //load from encoded resource
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(encodedBytesArray, 0, encodedBytesArray.length, options);
                        resultBitmap = bitmap;
                    }
                }
                //crop based on coordinates
                resultBitmap = Bitmap.createBitmap(resultBitmap,
                        (int) (resultBitmap.getWidth() * xCrop),
                        (int) (resultBitmap.getHeight() * yCrop),
                        (int) (resultBitmap.getWidth() * wCrop),
                        (int) (resultBitmap.getHeight() * hCrop));


            } else if (AppConstants.DEFAULT_BACKGROUND == AppConstants.BackgroundType.COLOR) {
                //set ratio
                int[] canvasSize = parseRatioToSize(ratio);
                // Fills a plain bitmap of the ratio size. backgroundColor has no '#', so "FF0000"
                // is parsed as "#FF0000"; a malformed value throws and the method returns null.
                resultBitmap = Bitmap.createBitmap(canvasSize[0], canvasSize[1], Bitmap.Config.ARGB_8888);
                resultBitmap.eraseColor(Color.parseColor("#" + backgroundColor));
            } else if (AppConstants.DEFAULT_BACKGROUND == AppConstants.BackgroundType.GRADIENT) {
                try {
                    // Expects the keys "Orientation" (a GradientDrawable.Orientation name such as
                    // TOP_BOTTOM), "Color1" and "Color2" as ints; a JSON error is only logged and
                    // leaves the result null.
                    JSONObject gradientObj = new JSONObject(gradientJson);
                    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.valueOf(gradientObj.getString("Orientation"));
                    int color1 = gradientObj.getInt("Color1");
                    int color2 = gradientObj.getInt("Color2");
                    int[] colors = {color1, color2};
                    GradientDrawable drawable = new GradientDrawable(orientation, colors);
                    // mutate gives this drawable its own state before the gradient type is set on
                    // it.
                    drawable.mutate();
                    drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    int[] canvasSize = parseRatioToSize(ratio);
                    resultBitmap = MediaUtils.drawableToBitmap(drawable, canvasSize[0], canvasSize[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (AppConstants.DEFAULT_BACKGROUND == AppConstants.BackgroundType.USER_IMAGE) {
                //get crop co-ordinates
                String[] coords = userImagePath.split(":");
                insideImagePath = coords[0];
                float xCrop = Float.parseFloat(coords[1]), yCrop = Float.parseFloat(coords[2]),
                        wCrop = Float.parseFloat(coords[3]), hCrop = Float.parseFloat(coords[4]);
                //load image
                int targetWidth = (int) Math.max(screenWidth, screenHeight);
                resultBitmap = MediaUtils.loadBitmapFromUri(Uri.parse(insideImagePath), this, targetWidth);
                //crop based on coordinates
                resultBitmap = Bitmap.createBitmap(resultBitmap,
                        (int) (resultBitmap.getWidth() * xCrop),
                        (int) (resultBitmap.getHeight() * yCrop),
                        (int) (resultBitmap.getWidth() * wCrop),
                        (int) (resultBitmap.getHeight() * hCrop));

            }
            resultBitmap = MediaUtils.scaleToFit(resultBitmap, (int) screenWidth, (int) screenHeight);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return resultBitmap;
    }

    /**
     * Tries up to three deletions of the file behind a URI path: a plain delete, a delete of the
     * canonical file, then MediaUtils.deleteThroughMediaStore, each one only while the file still
     * exists. The result reflects the last attempt made, and an exception leaves the value that
     * was reached before it.
     */
    private boolean deleteUriFile(Uri uri) {
        boolean deleted = false;
        try {
            File file = new File(uri.getPath());
            deleted = file.delete();
            if (file.exists()) {
                try {
                    deleted = file.getCanonicalFile().delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (file.exists()) {
                    deleted = MediaUtils.deleteThroughMediaStore(this, file);
                }
            }
            // A media-scan broadcast goes out for the path whether or not the delete succeeded, so
            // listings built from the media store can refresh.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deleted;
    }

    /**
     * After a temporary export record, removes sticker files that nothing else uses. For each
     * "STICKER" entry of the record, the path before the first ':' is deleted only when
     * database.countStickerUse reports zero for it. Entries with a null or empty name are skipped,
     * and the database is closed in finally even when a lookup throws.
     */
    private void deleteStickerFiles(int templateId) {
        CollageDatabase database = null;
        try {
            database = CollageDatabase.open(this);
            CollageRecord backup = database.getRecord(templateId);
            ArrayList<ImageData> stickers = database.getStickersByType(backup.getId(), "STICKER");
            if (database.hasStickers(backup.getId())) {
                ImageData data;
                for (int n = 0; n < stickers.size(); ++n) {
                    data = stickers.get(n);
                    String stickerPath = data.getFileName();
                    if (stickerPath == null || "".equals(stickerPath)) {
                        continue;
                    }
                    // Stored names may carry ":" suffixes; only the part before the first one is
                    // the file URI.
                    stickerPath = stickerPath.split(":")[0];
                    if (database.countStickerUse(backup.getId(), stickerPath) == 0) {
                        deleteUriFile(Uri.parse(stickerPath));
                    }
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Posts {"id": id} as JSON to ApiUrls.templatesUrl with 10 s connect and write timeouts and a
     * 30 s read timeout. The call runs on OkHttp's threads, and ThumbnailLoadCallback receives
     * this activity to handle the reply. onCreate shows loadingDialog before calling this.
     */
    private void loadTemplate(String id) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).build();
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("id", id);
        JSONObject json = new JSONObject(bodyMap);
        RequestBody body = RequestBody.create(ThumbnailMakerApplication.jsonMediaType, json.toString());
        Request request = new Request.Builder().url(ApiUrls.templatesUrl).post(body).build();
        // Make new Call.
        client.newCall(request).enqueue(new ThumbnailLoadCallback(this));
    }

    /**
     * Fetches a server sticker, stores it as name.png through MediaUtils.saveSticker and adds it
     * to the canvas under its new path. A non-200 reply, an empty saved path, a thrown exception
     * or a network failure leaves the sticker off the canvas without any message.
     */
    private void downloadSticker(String url, String name, ImageData sticker) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).build();
        // Make new Call.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call request, Response response) {
                try {
                    if (response.code() == 200) {
                        byte[] bytes;
                        // The bytes are read by opening the URL again with java.net.URL; the
                        // OkHttp response body is only closed in finally.
                        try (InputStream in = new URL(url).openStream()) {
                            bytes = MediaUtils.readStream(in);
                        }
                        //save
                        String fileName = name + ".png";
                        String savedPath = MediaUtils.saveSticker(ThumbnailMakerActivity.this, bytes, fileName);
                        // saveSticker gives "" when it fails; only a real path is written into the
                        // sticker data.
                        if (!savedPath.equals("")) {
                            Log.i("ThumbnailMakerActivity", " DownLoaded");
                            sticker.setFilePath(savedPath);
                            // OkHttp calls back off the main thread, so the canvas change is
                            // posted with runOnUiThread.
                            runOnUiThread(() -> addStickerToCanvas(sticker, null));
                        }
                    }//if(response.code()==200)
                } catch (Exception | Error e) {
                    e.printStackTrace();
                } finally {
                    response.body().close();
                }
            }//onResponse

            @Override
            public void onFailure(Call request, IOException iOException) {
                // On failure the call is cancelled and nothing is retried.
                request.cancel();
            }
        });//client.newCall(request)
    }//downloadSticker

    /**
     * Compares the centre of the current sticker with the canvas centre and lights a guideline
     * when the truncated centre lies strictly within 5 px of it. Example: canvas width 600 puts
     * the centre at 300; a sticker at x 200 with width 200 has its centre at 300 and lights the
     * vertical line, while width 190 gives 295, which fails the strict test. With no current
     * sticker the highlights are left unchanged.
     */
    private void updateGridHighlights() {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker == null) {
            return;
        }
        float stickerWidth = stickerView.getWidth();
        float stickerHeight = stickerView.getHeight();
        //check x position
        PointF cp = new PointF();
        cp.x = sticker.getX() + (sticker.getWidth() / 2.0F);
        cp.y = sticker.getY() + (sticker.getHeight() / 2.0F);
        boolean isVGrid = false;
        boolean isHGrid = false;
        if ((int) cp.x > ((stickerWidth / 2) - 5F) && (int) cp.x < ((stickerWidth / 2) + 5F)
                ) {
            isVGrid = true;
        }
        if ((int) cp.y > ((stickerHeight / 2) - 5F) && (int) cp.y < ((stickerHeight / 2) + 5F)) {
            isHGrid = true;
        }
        if (isVGrid && isHGrid) {
            guidelines.setHighlights(true, true);
        } else if (isVGrid) {
            guidelines.setHighlights(true, false);
        } else if (isHGrid) {
            guidelines.setHighlights(false, true);
        } else {
            guidelines.setHighlights(false, false);
        }
    }//updateGridHighlights

    /**
     * Writes the bitmap as a lossless image on a single PDF page sized to the bitmap's pixels,
     * drawn at the origin, into a fixed folder under Downloads with a millisecond timestamp in the
     * name. Returns the absolute path, or "" when building or saving throws an IOException. The
     * saved file is reported to the media scanner so other apps can list it.
     */
    private String exportPdf(Bitmap bitmap) {
        String path = "";
        try {
            // Create a new empty document
            com.tom_roush.pdfbox.pdmodel.PDDocument document = new com.tom_roush.pdfbox.pdmodel.PDDocument();
            // Convert the bitmap into a PDF image
            com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject pdImage = com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory.createFromImage(document, bitmap);
            // Create a new blank page and add it to the document
            com.tom_roush.pdfbox.pdmodel.PDPage blankPage = new com.tom_roush.pdfbox.pdmodel.PDPage(new com.tom_roush.pdfbox.pdmodel.common.PDRectangle(pdImage.getWidth(), pdImage.getHeight()));
            document.addPage(blankPage);

            com.tom_roush.pdfbox.pdmodel.PDPageContentStream contentStream = new com.tom_roush.pdfbox.pdmodel.PDPageContentStream(document, blankPage, true, true, true);
            contentStream.drawImage(pdImage, 0.0F, 0.0F);
            contentStream.close();
            //save document
            File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // mkdirs does nothing when the folder already exists, so repeated exports share it.
            File dir = new File(download + "/ThumbnailMaker PDF");
            dir.mkdirs();
            String fileName = "ThumbnailMakerPDF-" + System.currentTimeMillis() + ".pdf";
            File file = new File(dir, fileName);
            if (file.exists()) {
                file.delete();
            }
            path = file.getAbsolutePath();
            document.save(path);
            document.close();
            MediaUtils.scanMediaFile(path);
            MediaUtils.scanMediaFile(file.toString());
            Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            this.sendBroadcast(i);
        } catch (IOException e) {
            Log.e("PdfBox-Android-Sample", "Exception thrown while creating PDF", e);
            path = "";
        }
        return path;
    }//exportPdf

    /**
     * Turns a ratio string into pixels: "3:4-0:0" gives 300 by 400, and "0:0-1280:720" gives 1280
     * by 720. Missing parts or non-numbers throw, which renderBackground's catch turns into a null
     * background.
     */
    private int[] parseRatioToSize(String ratio) {
        String[] ratioSplit = ratio.split("-");
        int width, height;
        if (!ratioSplit[0].equals("0:0")) {
            String[] wah = ratioSplit[0].split(":");
            int tempWidth = Integer.parseInt(wah[0]);
            int tempHeight = Integer.parseInt(wah[1]);
            width = tempWidth * 100;
            height = tempHeight * 100;
        } else {
            String[] whs = ratioSplit[1].split(":");
            width = Integer.parseInt(whs[0]);
            height = Integer.parseInt(whs[1]);
        }
        return new int[]{width, height};
    }

    /**
     * Collapses the footer tools and flips the toggle icon to "up"; the slide-down animation plays
     * on optionsPanel while the footer is hidden.
     */
    private void hideToolsPanel() {
        upDownButton.setBackgroundResource(DrawableIds.textlib_up);
        optionsPanel.startAnimation(slideDownAnimation);
        toolsPanel.setVisibility(View.GONE);
    }

    /**
     * Both bars span 0 to 255 and map straight to view alpha value / 255, so 127 gives about 0.5.
     * The blur bar fades in blurImage, which holds the blurred copy of the background made by
     * RenderPreviewTask.
     */
    private void setupSeekBars() {
        overlayOpacitySeekBar = findViewById(IdRes.sb_overlay_opacity);
        overlayOpacitySeekBar.setAbsoluteMinMaxValue(0, 255);
        overlayOpacitySeekBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onOnSeekBarValueChange(StartPointSeekBar seekBar, double value) {
                overlayImage.setAlpha(((float) value) / 255f);
            }
        });
        blurValueSeekBar = findViewById(IdRes.sb_blur_value);

        //apply blur
        blurValueSeekBar.setAbsoluteMinMaxValue(0, 255);
        blurValueSeekBar.setProgress(0);
        blurValueSeekBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onOnSeekBarValueChange(StartPointSeekBar seekBar, double value) {
                blurImage.setAlpha(((float) value) / 255f);
            }
        });
    }

    /**
     * Creates and loads a medium-rectangle AdView without placing it; createExitDialog later puts
     * it into the exit dialog. onCreate calls this only when online and not subscribed, so adView
     * can stay null.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(StringRes.add_id));
        //set Size
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Hides all four tool containers and slides the options panel down only when it is showing, so
     * the animation never plays on a hidden panel.
     */
    private void hideSubPanels() {
        textToolsPanel.setVisibility(View.GONE);
        colorToolsPanel.setVisibility(View.GONE);
        effectPanel.setVisibility(View.GONE);
        blurPanel.setVisibility(View.GONE);
        if (optionsPanel.getVisibility() == View.VISIBLE) {
            optionsPanel.startAnimation(slideDownAnimation);
            optionsPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Same as hideSubPanels, but it also shows the guidelines. Touch-down calls it so the lines
     * are visible while a sticker is dragged, and onStickerDragFinished hides them again.
     */
    private void hideSubPanelsKeepGrid() {
        textToolsPanel.setVisibility(View.GONE);
        colorToolsPanel.setVisibility(View.GONE);
        effectPanel.setVisibility(View.GONE);
        blurPanel.setVisibility(View.GONE);
        if (guidelines.getVisibility() == View.GONE) {
            guidelines.setVisibility(View.VISIBLE);
        }
        if (optionsPanel.getVisibility() == View.VISIBLE) {
            optionsPanel.startAnimation(slideDownAnimation);
            optionsPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Inserts the current design as a new CollageRecord and then its stickers, returning the row
     * id or -1. With madeFromScratch a preview at half the canvas size is saved first, and a null
     * path returns -1. isMyDesign files the record under "My Design", otherwise under "TEMP" for
     * exports. Any Exception or Error yields -1, and the database is closed whenever it was
     * opened.
     */
    private int saveTemplate(Bitmap previewBitmap, boolean isMyDesign, boolean madeFromScratch, String savetype) {
        CollageDatabase database = null;
        int insertedID = -1;
        try {
            //save previewImage
            String previewImagePath = "";
            if (madeFromScratch) {
                Bitmap bitmap = MediaUtils.scaleToFit(previewBitmap, canvasLayout.getWidth() / 2, canvasLayout.getHeight() / 2);
                previewImagePath = MediaUtils.saveDesign(bitmap);
                if (previewImagePath == null) {
                    return insertedID;
                }
            }
            //save template
            CollageRecord record = new CollageRecord();
            record.setPreviewPath(previewImagePath);
            if (isMyDesign) {
                record.setCategory("My Design");
            } else {
                record.setCategory("TEMP");
            }
            record.setCanvasWidth(stickerView.getWidth());
            record.setCanvasHeight(stickerView.getHeight());
            // Unknown kinds are stored as COLOR, matching the fallback in applyTemplate and
            // onActivityResult.
            if (AppConstants.DEFAULT_BACKGROUND == AppConstants.BackgroundType.INSIDE_IMAGE) {
                record.setBackgroundType("INSIDE_IMAGE");
                record.setBackgroundName(backgroundName);
            } else if (AppConstants.DEFAULT_BACKGROUND == AppConstants.BackgroundType.USER_IMAGE) {
                record.setBackgroundType("USER_IMAGE");
                record.setBackgroundName(backgroundName);
            } else if (AppConstants.DEFAULT_BACKGROUND == AppConstants.BackgroundType.COLOR) {
                record.setBackgroundType("COLOR");
                record.setBackgroundName("");
            } else if (AppConstants.DEFAULT_BACKGROUND == AppConstants.BackgroundType.GRADIENT) {
                record.setBackgroundType("GRADIENT");
                record.setBackgroundName("");
            } else {
                record.setBackgroundType("COLOR");
                record.setBackgroundName("");
            }
            // Colour, gradient and user image path are stored for every background kind, not only
            // for the active one.
            record.setColor(backgroundColor);
            record.setGradient(gradientJson);
            record.setImagePath(userImagePath);
            // Seek values go in as ints in 0 to 255, and applyTemplate turns them back into alphas
            // of value / 255.
            record.setBlurValue((int) blurValueSeekBar.getnormalizedToValue());
            record.setTemplateType(selectedTemplate);
            record.setOpacityValue((int) overlayOpacitySeekBar.getnormalizedToValue());
            // Export callers pass the chosen output ratio string here, for example originalRatio
            // or customRatioValue; drafts and video pass the canvas ratio.
            record.setSaveType(savetype);
            record.setExtra1("");
            record.setExtra2("");
            record.setExtra3("");
            record.setExtra4("");

            database = CollageDatabase.open(getApplicationContext());
            // The row id from insertRecord becomes the owner id for the stickers and the return
            // value.
            long insertedRowId = database.insertRecord(record);
            insertedID = (int) insertedRowId;
            //save stickers
            saveStickers(insertedRowId, database);
        } catch (Exception | Error e) {
            Log.i("CreateTemplate", " exception log " + e.getMessage());
            e.printStackTrace();
            insertedID = -1;
        }
        if (database != null) {
            database.close();
        }
        return insertedID;
    }//saveTemplate

    /**
     * Walks the canvas in list order and saves only persistent stickers, each with its list
     * position as index. Text stickers save their StickerData; every other persistent sticker goes
     * through saveImageSticker, which casts it to ItemBitmapLoader, so any other kind would throw
     * and saveTemplate would return -1.
     */
    private void saveStickers(long templateId, CollageDatabase database) {
        int count = stickerView.getStickerCount();
        CanvasElement item;
        for (int n = 0; n < count; ++n) {
            item = stickerView.getSticker(n);
            if (item.isPersistent()) {
                if (item instanceof TextBitmapRenderer) {
                    StickerData data = ((TextBitmapRenderer) item).getData();
                    data.setTemplateId((int) templateId);
                    data.setIndex(n);
                    database.saveTextSticker(data);
                } else {
                    saveImageSticker(templateId, n, database);
                }
            }
        }
    }//saveStickers

    /**
     * Copies view references out of the binding and routes their clicks to onClick(View), which
     * dispatches on view id. onCreate runs this first because later setup reads these fields.
     */
    private void bindViews() {
        backButton = binding.mBack;
        gridButton = binding.btnGridLine;
        midView = binding.mMidView;

        saveButton = binding.mSave;
        backgroundImage = binding.bgImage;
        blurImage = binding.background_blur;
        overlayImage = binding.overlayImage;
        backgroundView = binding.mBackground;
        addTextButton = binding.mAddText;
        addStickerButton = binding.mAddSticker;
        blurButton = binding.mLayoutBgBlur;
        stickerView = binding.stickerView;
        overlayRecycler = binding.mRecycleViewOverlay;

        imageOptionsPanel = binding.bottomSheetSave.layMainImageFormat;
        pdfOptionsPanel = binding.bottomSheetSave.layMainPdfFormat;
        videoOptionsPanel = binding.bottomSheetSave.layMainVideoFormat;
        saveButtonLabel = binding.bottomSheetSave.txtSave;

        bottomSheetLayout = binding.laySave;
        bottomSheetView = binding.bottomSheetSave.rootLayout;
        closeSheetButton = binding.bottomSheetSave.crossSave;
        rememberChoice = binding.bottomSheetSave.checkBox;

        customRatioText = binding.bottomSheetSave.txtCustom;
        customIcon = binding.bottomSheetSave.customEdit;
        lockIconA = binding.bottomSheetSave.imgLock1;
        lockIconB = binding.bottomSheetSave.imgLock2;
        lockIconC = binding.bottomSheetSave.imgLock3;

        textToolsPanel = binding.mTextEditLayout;
        colorToolsPanel = binding.mDrawableEditLayout;
        effectPanel = binding.mOverlayLayout;
        blurPanel = binding.mBgBlurLayout;
        textInputLayout = binding.mTextView;
        textInput = binding.mEditText;

        canvasLayout = binding.mSetUpView;
        upDownButton = binding.btnUpAndDown;
        toolsPanel = binding.layFooter;
        optionsPanel = binding.mBottom;
        showMenuButton = binding.btnLayControls;
        watermarkLayout = binding.watermarkRel;
        showMenuButton.setOnClickListener(v -> onClick(v));
        watermarkLayout.setOnClickListener(v -> onClick(v));
        backButton.setOnClickListener(v -> onClick(v));
        gridButton.setOnClickListener(v -> onClick(v));

        binding.mCross.setOnClickListener(v -> onClick(v));
        binding.mDone.setOnClickListener(v -> onClick(v));
        backgroundView.setOnClickListener(v -> onClick(v));
        addTextButton.setOnClickListener(v -> onClick(v));
        addStickerButton.setOnClickListener(v -> onClick(v));
        binding.mEffect.setOnClickListener(v -> onClick(v));
        blurButton.setOnClickListener(v -> onClick(v));
        saveButton.setOnClickListener(v -> onClick(v));
        upDownButton.setOnClickListener(v -> onClick(v));
    }

    /**
     * Gives the row whose id is selectedId the primary colour and clears the others; an id that is
     * not in the array clears every row.
     */
    private void highlightDimension(int selectedId) {
        //reset all to default background
        for (int i = 0; i < dimensionLayouts.length; i++) {
            if (dimensionLayouts[i].getId() == selectedId) {
                dimensionLayouts[i].setBackgroundColor(ContextCompat.getColor(this, ColorIds.colorPrimary));
            } else {
                dimensionLayouts[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Same rule over the five format rows.
     */
    private void highlightFormat(int selectedId) {
        //reset all to default background
        for (int i = 0; i < formatLayouts.length; i++) {
            if (formatLayouts[i].getId() == selectedId) {
                formatLayouts[i].setBackgroundColor(ContextCompat.getColor(this, ColorIds.colorPrimary));
            } else {
                formatLayouts[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Same rule over the two quality rows.
     */
    private void highlightQuality(int selectedId) {
        //reset all to default background
        for (int i = 0; i < qualityLayouts.length; i++) {
            if (qualityLayouts[i].getId() == selectedId) {
                qualityLayouts[i].setBackgroundColor(ContextCompat.getColor(this, ColorIds.colorPrimary));
            } else {
                qualityLayouts[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Loads the overlay drawable by resource name, crops its centre to width by height and fits it
     * to the screen area before showing it in overlayImage. A null or empty name returns at once
     * and keeps the previous overlay; any Exception or Error is only logged.
     */
    final void loadBackgroundResource(String name, int width, int height) {
        try {
            if (name == null || name.equals("")) {
                return;
            }
            int resId = getResources().getIdentifier(name, "drawable", getPackageName());
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            bitmap = MediaUtils.cropCenter(bitmap, width, height);
            bitmap = MediaUtils.scaleToFit(bitmap, (int) screenWidth, (int) screenHeight);
            overlayImage.setImageBitmap(bitmap);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the horizontal overlay picker, where each item's tag is its list position.
     */
    private void setupTemplateList() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        overlayRecycler.setLayoutManager(manager);
        templateAdapter = new ResourceImageAdapter(this, AppConstants.TEMPLATE_NAMES);
        templateAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                selectedTemplateIndex = pos;
                // Position 0 means no overlay: the name is cleared and the opacity is set to 0
                // instead of removing the image.
                if (pos == 0) {
                    selectedTemplate = "";
                    overlayOpacitySeekBar.setProgress(0);
                    overlayImage.setAlpha(0f);
                } else {
                    templateAdapter.selectedPosition = pos;
                    templateAdapter.notifyDataSetChanged();
                    selectedTemplate = AppConstants.TEMPLATE_NAMES[pos];
                    // A new choice at zero opacity would be invisible, so it is raised to 127,
                    // about half, before the template is loaded at canvas size.
                    if (overlayOpacitySeekBar.getnormalizedToValue() == 0) {
                        overlayOpacitySeekBar.setProgress(127);
                        overlayImage.setAlpha(127f / 255f);
                    }
                    loadBackgroundResource(selectedTemplate, canvasLayout.getWidth(), canvasLayout.getHeight());
                }
            }//onClick(View v)
        });//templateAdapter.setClickListener(new View.OnClickListener()
        overlayRecycler.setAdapter(templateAdapter);
    }//setupTemplateList()

    /**
     * The selected label turns white to sit on the coloured row; the other labels use the dark
     * primary colour.
     */
    private void highlightDimensionLabels(int selectedId) {
        for (int i = 0; i < dimensionLabels.length; i++) {
            if (dimensionLabels[i].getId() == selectedId) {
                dimensionLabels[i].setTextColor(ContextCompat.getColor(this, ColorIds.white));
            } else {
                dimensionLabels[i].setTextColor(ContextCompat.getColor(this, ColorIds.colorPrimaryDark));
            }
        }
    }

    private void highlightFormatLabels(int selectedId) {
        for (int i = 0; i < formatLabels.length; i++) {
            if (formatLabels[i].getId() == selectedId) {
                formatLabels[i].setTextColor(ContextCompat.getColor(this, ColorIds.white));
            } else {
                formatLabels[i].setTextColor(ContextCompat.getColor(this, ColorIds.colorPrimaryDark));
            }
        }
    }

    private void highlightQualityLabels(int selectedId) {
        for (int i = 0; i < qualityLabels.length; i++) {
            if (qualityLabels[i].getId() == selectedId) {
                qualityLabels[i].setTextColor(ContextCompat.getColor(this, ColorIds.white));
            } else {
                qualityLabels[i].setTextColor(ContextCompat.getColor(this, ColorIds.colorPrimaryDark));
            }
        }
    }

    /**
     * When the watermark is on, builds the badge at canvas width, sizes the overlay to it and pins
     * it to the bottom-right of renderedBitmap, inset by the margin dimen, then starts the
     * alternation between badge and hint. renderedBitmap must be non-null, which finishRender
     * checks before calling this.
     */
    final void setupWatermark() {
        if (showWatermark) {
            watermarkBitmap = MediaUtils.createAppBadge(this, canvasLayout.getWidth(), 1f);
            watermarkImage.setImageBitmap(watermarkBitmap);
            watermarkLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(watermarkBitmap.getWidth(), watermarkBitmap.getHeight());
            watermarkLayout.setLayoutParams(layoutParams);
            // Example: a 1080 px wide render, a 200 px badge and a 16 px margin place the badge at
            // x 864; y follows the same rule with the heights.
            watermarkLayout.setX(renderedBitmap.getWidth() - watermarkBitmap.getWidth() - getResources().getDimension(DimenIds.pir_watermark_margin));
            watermarkLayout.setY(renderedBitmap.getHeight() - watermarkBitmap.getHeight() - getResources().getDimension(DimenIds.pir_watermark_margin));
            //prepare watermark text
            watermarkText.setText(getResources().getString(StringRes.tap_to_remove));
            fadeOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, TransitionIds.out_animation);
            fadeInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, TransitionIds.in_animation);
            // When a fade-in ends, the next swap runs 1 s later, so the badge image and the "tap
            // to remove" text keep alternating while the watermark is on and the activity lives.
            fadeInAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (showWatermark && !isDestroyed())
                                toggleWatermarkText();
                        }
                    }, 1000);
                }//onAnimationEnd(Animator animator)

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            //start animation
            toggleWatermarkText();
        } else {
            watermarkLayout.clearAnimation();
            watermarkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces whatever sits in lay_container with the given fragment under the tag "fragment";
     * commit schedules the change rather than running it at once.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(IdRes.lay_container, fragment, "fragment");
        transaction.commit();
    }

    /**
     * Prepares and opens the save sheet. It hides the lock icons for subscribers, restores the
     * remembered format, dimension and quality from preferences or falls back to JPEG, HD and high
     * quality, and computes originalRatio and hdRatio, whose pixel sizes appear in the Original
     * and HD labels.
     */
    private void restoreSelections() {
        if (MediaUtils.hasSubscription(this)) {
            lockIconA.setVisibility(View.GONE);
            lockIconB.setVisibility(View.GONE);
            lockIconC.setVisibility(View.GONE);
        }
        //format
        if (!preferences.getString("formatType", "").equals("")) {
            selectedFormat = preferences.getString("formatType", "");
            if (selectedFormat.equals("JPEG")) {
                highlightFormat(IdRes.lay_JPG);
                highlightFormatLabels(IdRes.txt_JPG);
                imageOptionsPanel.setVisibility(View.VISIBLE);
                pdfOptionsPanel.setVisibility(View.GONE);
                videoOptionsPanel.setVisibility(View.GONE);
                saveButtonLabel.setText(getResources().getString(StringRes.save));
            } else if (selectedFormat.equals("PNG")) {
                highlightFormat(IdRes.lay_PNG);
                highlightFormatLabels(IdRes.txt_PNG);
                imageOptionsPanel.setVisibility(View.VISIBLE);
                pdfOptionsPanel.setVisibility(View.GONE);
                videoOptionsPanel.setVisibility(View.GONE);
                saveButtonLabel.setText(getResources().getString(StringRes.save));
            } else if (selectedFormat.equals("PDF")) {
                highlightFormat(IdRes.lay_PDF);
                highlightFormatLabels(IdRes.txt_PDF);
                imageOptionsPanel.setVisibility(View.GONE);
                pdfOptionsPanel.setVisibility(View.VISIBLE);
                videoOptionsPanel.setVisibility(View.GONE);
                saveButtonLabel.setText(getResources().getString(StringRes.save));
            } else if (selectedFormat.equals("TRANSPARENT_BG")) {
                highlightFormat(IdRes.lay_BgTransparent);
                highlightFormatLabels(IdRes.txt_BgTransparent);
                imageOptionsPanel.setVisibility(View.VISIBLE);
                pdfOptionsPanel.setVisibility(View.GONE);
                videoOptionsPanel.setVisibility(View.GONE);
                saveButtonLabel.setText(getResources().getString(StringRes.save));
            } else if (selectedFormat.equals("VIDEO")) {
                highlightFormat(IdRes.lay_Video);
                highlightFormatLabels(IdRes.txt_Video);
                imageOptionsPanel.setVisibility(View.GONE);
                pdfOptionsPanel.setVisibility(View.GONE);
                videoOptionsPanel.setVisibility(View.VISIBLE);
                saveButtonLabel.setText(getResources().getString(StringRes.next));
            }
            //set checkbox
            rememberChoice.setChecked(true);
        } else {
            //default
            selectedFormat = "JPEG";
            selectedDimension = "HD";
            highlightFormat(IdRes.lay_JPG);
            highlightFormatLabels(IdRes.txt_JPG);
            highlightDimension(IdRes.lay_HD);
            highlightDimensionLabels(IdRes.txt_hd);
            highlightQuality(IdRes.lay_high_quality);
            highlightQualityLabels(IdRes.txt_high);
            rememberChoice.setChecked(false);
            imageOptionsPanel.setVisibility(View.VISIBLE);
            pdfOptionsPanel.setVisibility(View.GONE);
            videoOptionsPanel.setVisibility(View.GONE);
            customIcon.setColorFilter(getResources().getColor(ColorIds.colorPrimary));
            saveButtonLabel.setText(getResources().getString(StringRes.save));
        }
        //dimension
        if (!preferences.getString("dimensionType", "").equals("")) {
            selectedDimension = preferences.getString("dimensionType", "");
            if (selectedDimension.equals("Original")) {
                highlightDimension(IdRes.lay_Original);
                highlightDimensionLabels(IdRes.txt_original);
                customIcon.setColorFilter(getResources().getColor(ColorIds.colorPrimary));
            } else if (selectedDimension.equals("HD")) {
                highlightDimension(IdRes.lay_HD);
                highlightDimensionLabels(IdRes.txt_hd);
                customIcon.setColorFilter(getResources().getColor(ColorIds.colorPrimary));
            } else if (selectedDimension.equals("Custom")) {
                highlightDimension(IdRes.lay_Custom);
                highlightDimensionLabels(IdRes.txt_custom);
                customIcon.setColorFilter(getResources().getColor(ColorIds.white));
            }
        } else {
            customIcon.setColorFilter(getResources().getColor(ColorIds.colorPrimary));
        }
        //Quality
        if (!preferences.getString("qualityType", "").equals("")) {
            selectedQuality = preferences.getString("qualityType", "");
            if (selectedQuality.equals("HighQuality")) {
                highlightQuality(IdRes.lay_high_quality);
                highlightQualityLabels(IdRes.txt_high);
            } else if (selectedQuality.equals("SmallQuality")) {
                highlightQuality(IdRes.lay_smallSizeQuality);
                highlightQualityLabels(IdRes.txt_small);
            } else {
                highlightQuality(IdRes.lay_high_quality);
                highlightQualityLabels(IdRes.txt_high);
            }
        } else {
            highlightQuality(IdRes.lay_high_quality);
            highlightQualityLabels(IdRes.txt_high);
        }
        //set calculated ratio
        if (!ratio.split("-")[0].equals("0:0")) {
            // HD adds 500 px to the width; the height follows the canvas's aspect ratio.
            originalRatio = "0:0" + "-" + stickerView.getWidth() + ":" + (stickerView.getHeight());
            // Integer arithmetic: a 600 by 800 canvas gives 800 * 1100 / 600 = 1466 after
            // truncation, so HD is 1100 by 1466.
            int hdHeight = stickerView.getHeight() * (stickerView.getWidth() + 500) / stickerView.getWidth();
            hdRatio = "0:0" + "-" + (stickerView.getWidth() + 500) + ":" + hdHeight;
            ((TextView) findViewById(IdRes.txt_original)).setText(getResources().getString(StringRes.original) + " (" + (stickerView.getWidth()) + "*" + (stickerView.getHeight()) + ")");
            ((TextView) findViewById(IdRes.txt_hd)).setText(getResources().getString(StringRes.hd) + " (" + (stickerView.getWidth() + 500) + "*" + hdHeight + ")");
        } else {
            // A pixel-type ratio uses its stored size instead of the view size; "0:0-1000:500"
            // gives Original 1000*500 and HD 1500*750.
            int[] canvasSize = parseRatioToSize(ratio);
            originalRatio = "0:0" + "-" + canvasSize[0] + ":" + (canvasSize[1]);
            int hdHeight = canvasSize[1] * (canvasSize[0] + 500) / canvasSize[0];
            hdRatio = "0:0" + "-" + (canvasSize[0] + 500) + ":" + hdHeight;
            ((TextView) findViewById(IdRes.txt_original)).setText(getResources().getString(StringRes.original) + " (" + (canvasSize[0]) + "*" + (canvasSize[1]) + ")");
            ((TextView) findViewById(IdRes.txt_hd)).setText(getResources().getString(StringRes.hd) + " (" + (canvasSize[0] + 500) + "*" + hdHeight + ")");
        }
        //show bottom sheet
        bottomSheetLayout.setVisibility(View.VISIBLE);
        // The sheet is shown in its collapsed state; the close button and the save and draft rows
        // set it back to hidden.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }//restoreSelections

    /**
     * Opens the footer tools, flips the toggle icon to "down" and slides optionsPanel up.
     */
    private void showToolsPanel() {
        upDownButton.setBackgroundResource(DrawableIds.textlib_down);
        toolsPanel.setVisibility(View.VISIBLE);
        optionsPanel.startAnimation(slideUpAnimation);
    }

    /**
     * Rescales every sticker after a ratio change by dividing position and size by xf and yf, the
     * old layout size over the new bitmap size. Example: an old width of 600 and a new width of
     * 900 give xf 0.667, so x 100 becomes 150 and width 200 becomes 300. It dismisses
     * renderingDialog at the end, so it must run only from a RenderPreviewTask that showed one;
     * both callers in view pass showDialog true together with updateLayout true.
     */
    private void scaleStickers(float xf, float yf) {
        //scale stickers in canvas
        int count = stickerView.getStickerCount();
        CanvasElement item;
        for (int n = 0; n < count; ++n) {
            item = stickerView.getSticker(n);
            if (item != null) {
                item.setX(item.getX() / xf);
                item.setY(item.getY() / yf);
                item.setWidth((int) (item.getWidth() / xf));
                item.setHeight((int) (item.getHeight() / yf));
                //scale text
                if (item instanceof TextBitmapRenderer) {
                    ((TextBitmapRenderer) item).refresh();
                }
                stickerView.replace(item);
                stickerView.invalidate();
            }
        }
        renderingDialog.dismiss();
    }

    /**
     * Adds a centred text sticker from the input field, with the dimen default size capped to the
     * canvas. Example: a 500 by 700 canvas and a 600 by 200 default give width 500, x 0 and y 250.
     */
    private void addTextSticker() {
        int width = (int) getResources().getDimension(DimenIds.text_sticker_width);
        int height = (int) getResources().getDimension(DimenIds.text_sticker_height);
        //update size
        if (width > stickerView.getWidth()) {
            width = stickerView.getWidth();

        }
        if (height > stickerView.getHeight()) {
            height = stickerView.getHeight();
        } else if (width > stickerView.getWidth() && height > stickerView.getHeight()) {
            width = stickerView.getWidth();
            height = stickerView.getHeight();
        }
        float x, y;
        x = stickerView.getWidth() / 2 - width / 2;
        y = stickerView.getHeight() / 2 - height / 2;
        // Newlines become spaces so the sticker holds a single line; the style defaults to
        // catalogue font index 3, black text, no shadow, centred alignment and unlocked.
        String text = textInput.getText().toString().replaceAll("\n", " ");
        StickerData data = new StickerData();
        data.setType("Text");
        data.setText(text);
        data.setX(x);
        data.setY(y);
        data.setWidth(width);
        data.setHeight(height);
        data.setFontName(FontCatalog.fonts.get(3));
        data.setTextColor(Color.BLACK);
        data.setStrokeColor("");
        data.setAlpha(255);
        data.setShadowColor(Color.BLACK);
        data.setShadowRadius(0);
        data.setShadowDx(0);
        data.setShadowDy(0);
        data.setAlignment("C");
        data.setLineSpacing("0");
        data.setBold(false);
        data.setLetterSpacing(0);
        data.setRotation(0);
        data.setItalic(0);
        data.setBgColorIndex(0);
        data.setBgAlphaIndex(0);
        data.setLock("UnLock");
        //add sticker
        PointF position = new PointF();
        position.x = x;
        position.y = y;
        TextBitmapRenderer textSticker = new TextBitmapRenderer(this, data);
        stickerView.addSticker(textSticker, position, width, height, 0f);
    }//addTextSticker

    /**
     * Adds a square gallery sticker centred on the canvas, its side the dimen width capped by both
     * canvas sides. Example: a 400 by 300 canvas and a default of 350 give side 300 at x 50, y 0.
     */
    private void addImageSticker(String sticker, String stickerType, String category) {
        //add sticker to canvas
        int width = (int) getResources().getDimension(DimenIds.drawable_sticker_width);
        //update size
        if (width > stickerView.getWidth()) {
            width = stickerView.getWidth();

        }
        if (width > stickerView.getHeight()) {
            width = stickerView.getHeight();
        } else if (width > stickerView.getWidth() && width > stickerView.getHeight()) {
            width = stickerView.getWidth() < stickerView.getHeight() ? stickerView.getWidth() : stickerView.getHeight();
        }
        float x, y;
        x = stickerView.getWidth() / 2 - width / 2;
        y = stickerView.getHeight() / 2 - width / 2;
        ImageData data = new ImageData();
        // "STICKER" is the source type that deleteStickerFiles and LoadDesignTask query for.
        data.setSourceType("STICKER");
        data.setFilePath(sticker);
        data.setX(x);
        data.setY(y);
        data.setWidth(width);
        data.setHeight(width);
        data.setPadding(0);
        data.setShadow(0);
        data.setAlpha(255);
        data.setScale(1.0f);
        data.setRotation(0f);
        data.setCategory(stickerType);
        data.setSubCategory(category);
        //add sticker
        PointF position = new PointF();
        position.x = data.getX();
        position.y = data.getY();
        ItemBitmapLoader drawableSticker = new ItemBitmapLoader(this, data);
        stickerView.addSticker(drawableSticker, position, data.getWidth(), data.getHeight(), data.getRotation());
    }//addImageSticker

    /**
     * Adds one saved sticker at its stored position, size and rotation. A non-null textData takes
     * precedence; otherwise data must be non-null. Text is refreshed first so its bitmap matches
     * the stored style.
     */
    private void addStickerToCanvas(ImageData data, StickerData textData) {
        PointF position = new PointF();
        if (textData != null) {

            position.x = textData.getX();
            position.y = textData.getY();
            TextBitmapRenderer textSticker = new TextBitmapRenderer(this, textData);
            textSticker.refresh();
            stickerView.addSticker(textSticker, position, textData.getWidth(), textData.getHeight(), textData.getRotation());

        } else {
            position.x = data.getX();
            position.y = data.getY();
            ItemBitmapLoader image = new ItemBitmapLoader(this, data);
            stickerView.addSticker(image, position, data.getWidth(), data.getHeight(), data.getRotation());
        }
    }

    /**
     * Copies a loaded record into the background fields, the seek bars, the layer alphas and the
     * overlay selection, sets the static DEFAULT_BACKGROUND, and only then starts
     * RenderPreviewTask(false, false), whose background thread reads those fields. That task then
     * loads the overlay and calls restoreStickers.
     */
    private void applyTemplate(CollageRecord record) {
        String backgroundType = record.getBackgroundType();
        backgroundName = record.getBackgroundName();
        ratio = record.getRatio();
        gradientJson = record.getGradient();
        backgroundColor = record.getColor();
        userImagePath = record.getImagePath();
        selectedTemplate = record.getTemplateType();
        overlayOpacitySeekBar.setProgress((float) record.getOpacityValue());
        overlayImage.setAlpha(record.getOpacityValue() / 255f);
        templateAdapter.selectName(selectedTemplate);
        blurValueSeekBar.setProgress((float) record.getBlurValue());
        blurImage.setAlpha(record.getBlurValue() / 255f);
        //background
        if (backgroundType.equals("INSIDE_IMAGE")) {
            // The type string picks the static background kind, and any unrecognised value falls
            // back to COLOR.
            AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.INSIDE_IMAGE;
        } else if (backgroundType.equals("GRADIENT")) {
            AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.GRADIENT;
        } else if (backgroundType.equals("USER_IMAGE")) {
            AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.USER_IMAGE;
        } else {
            AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.COLOR;
        }
        // No dialog here: loadingDialog from LoadDesignTask is still up and restoreStickers closes
        // it.
        new RenderPreviewTask(false, false).execute();
    }

    /**
     * Opens ColorPickerActivity for request 1926, with valueId echoed back as "changedValue" and
     * white as the starting colour. The current sticker is saved in colorTarget before
     * deselecting, and pickerBitmap is then captured from canvasLayout with nothing selected.
     */
    private void openColorPicker(String valueId) {
        colorTarget = stickerView.getCurrentSticker();
        deselectSticker();
        pickerBitmap = colorUtils.captureView(canvasLayout);
        Intent colorIntent = new Intent(this, ColorPickerActivity.class);
        colorIntent.putExtra("changedValue", valueId);
        colorIntent.putExtra("color", Color.WHITE);
        startActivityForResult(colorIntent, 1926);
    }

    /**
     * Returns the path of the file in the app's Pictures/Backgrounds folder whose name before
     * ".jpg" equals fileName, or "" when none matches. A missing folder is created and counts as
     * no match.
     */
    private String findBackgroundFile(String fileName) {
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            File[] files = dir.listFiles();
            if (files.length > 0) {
                for (int n = 0; n < files.length; n++) {
                    if (fileName.equals(files[n].getName().split(".jpg")[0])) {
                        return files[n].getPath();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same search in Pictures/Stickers with ".png"; a match lets restoreServerStickers use the
     * local copy instead of downloading.
     */
    private String findStickerFile(String fileName) {
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            File[] files = dir.listFiles();
            if (files.length > 0) {
                for (int n = 0; n < files.length; n++) {
                    if (fileName.equals(files[n].getName().split(".png")[0])) {
                        return files[n].getPath();
                    }
                }
            }
        }
        return "";
    }

    @Override
    public void onPanelClosed() {

    }

    /**
     * Moves an image sticker by 2 px per call. LEFT, RIGHT and TOP are explicit and any other
     * direction moves it down; the move is then passed to recordChange like the other edits.
     */
    @Override
    public void onImageNudge(ImagePanelBuilder.NudgeDirection direction) {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof ItemBitmapLoader) {
            if (direction == ImagePanelBuilder.NudgeDirection.LEFT) {
                sticker.setX(sticker.getX() - 2);
            } else if (direction == ImagePanelBuilder.NudgeDirection.RIGHT) {
                sticker.setX(sticker.getX() + 2);
            } else if (direction == ImagePanelBuilder.NudgeDirection.TOP) {
                sticker.setY(sticker.getY() - 2);
            } else {
                sticker.setY(sticker.getY() + 2);
            }
            stickerView.replace(sticker);
            stickerView.invalidate();
            stickerView.recordChange(sticker, false);
        }
    }

    /**
     * Listener for sticker view events. onUndoAvailable and onRedoAvailable swap the icons;
     * onStickerDoubleTapped and onStickerClicked open text editing for text stickers;
     * onStickerSelected syncs the option panels with the picked sticker; onStickerTouchedDown hides
     * the sub-panels; onStickerMoving updates the centre guideline highlight.
     */
    void setupStickerListener() {
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onCanvasTouched() {
                // A tap on empty canvas closes the text input without saving its content.
                textInputLayout.setVisibility(View.GONE);
                stickerView.setConstrained(false);
                stickerView.setConstrained(true);
            }


            @Override
            public void onUndoAvailable(boolean canUndo) {
                // ic_undo1 marks undo as available and ic_undo as not; onRedoAvailable does the
                // same with the redo icons.
                if (canUndo) {
                    undoButton.setBackgroundResource(DrawableRes.ic_undo1);
                } else {
                    undoButton.setBackgroundResource(DrawableRes.ic_undo);
                }
            }

            @Override
            public void onStickerAdded(CanvasElement sticker) {
            }

            @Override
            public void onStickerDeleted(CanvasElement sticker) {
            }

            @Override
            public void onStickerDoubleTapped(CanvasElement sticker) {
                // A double-tap opens the input in edit mode with the sticker's text, so Done
                // updates this sticker instead of adding a new one.
                if (sticker != null && sticker instanceof TextBitmapRenderer) {
                    editingText = true;
                    textInput.setText(((TextBitmapRenderer) sticker).getText());
                    textInput.requestFocus();
                    ColorUtils.showKeyboard(ThumbnailMakerActivity.this, textInput);
                    textInputLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStickerRestored(CanvasElement sticker) {

            }

            @Override
            public void onStickerDragFinished(CanvasElement sticker) {

                // Ends the drag-time guidelines that hideSubPanelsKeepGrid showed at touch-down.
                if (guidelines.getVisibility() == View.VISIBLE) {
                    guidelines.setVisibility(View.GONE);
                }
            }//onStickerDragFinished

            @Override
            public void onStickerClicked(CanvasElement sticker) {
                if (sticker != null && sticker instanceof TextBitmapRenderer) {
                    onTextEditRequested();
                }

            }//onStickerClicked

            @Override
            public void onStickerZoomFinished(CanvasElement sticker) {
                //update options panel
                if (stickerView.getCurrentSticker() instanceof TextBitmapRenderer) {
                    // After a zoom, the tool container that matches the sticker's kind is
                    // reopened, and optionsPanel slides up only when it was gone.
                    textToolsPanel.setVisibility(View.VISIBLE);
                    colorToolsPanel.setVisibility(View.GONE);
                    effectPanel.setVisibility(View.GONE);
                    blurPanel.setVisibility(View.GONE);
                    if (optionsPanel.getVisibility() == View.GONE) {
                        optionsPanel.setVisibility(View.VISIBLE);
                        optionsPanel.startAnimation(slideUpAnimation);
                    }
                } else if (stickerView.getCurrentSticker() instanceof ItemBitmapLoader) {
                    colorToolsPanel.setVisibility(View.VISIBLE);
                    textToolsPanel.setVisibility(View.GONE);
                    effectPanel.setVisibility(View.GONE);
                    blurPanel.setVisibility(View.GONE);
                    if (optionsPanel.getVisibility() == View.GONE) {
                        optionsPanel.setVisibility(View.VISIBLE);
                        optionsPanel.startAnimation(slideUpAnimation);
                    }
                }
            }//onStickerZoomFinished

            @Override
            public void onStickerUpdated(CanvasElement sticker) {
            }

            @Override
            public void onRedoAvailable(boolean canRedo) {
                if (canRedo) {
                    redoButton.setBackgroundResource(DrawableRes.ic_redo1);
                } else {
                    redoButton.setBackgroundResource(DrawableRes.ic_redo);
                }
            }

            @Override
            public void onStickerMoving(CanvasElement sticker) {
                updateGridHighlights();
            }

            @Override
            public void onStickerHighlighted(CanvasElement sticker) {

            }

            @Override
            public void onStickerSelected(CanvasElement sticker) {
                if (sticker != null) {
                    // Selection is passed to recordChange with false; touch-down is the only call
                    // that passes true.
                    stickerView.recordChange(sticker, false);
                }
                //showHide sticker view panels
                if (sticker != null && sticker instanceof TextBitmapRenderer) {
                    textToolsPanel.setVisibility(View.VISIBLE);
                    if (optionsPanel.getVisibility() == View.GONE) {
                        optionsPanel.setVisibility(View.VISIBLE);
                        optionsPanel.startAnimation(slideUpAnimation);
                    }
                    // Text selection highlights the img1_ tab and image selection the img2_ tab.
                    highlightTab(IdRes.img1_);
                    //set text color
                    if (textPanel != null) {
                        // The panel swatches are synced from the sticker so later edits start from
                        // its current colours.
                        textPanel.setTextColor(((TextBitmapRenderer) sticker).getTextColor());
                        textPanel.setShadowColor(((TextBitmapRenderer) sticker).getShadowColor());
                        textPanel.setBackgroundColor(((TextBitmapRenderer) sticker).getBackgroundColor());
                    }

                } else if (sticker != null && sticker instanceof ItemBitmapLoader) {
                    colorToolsPanel.setVisibility(View.VISIBLE);
                    if (optionsPanel.getVisibility() == View.GONE) {
                        optionsPanel.setVisibility(View.VISIBLE);
                        optionsPanel.startAnimation(slideUpAnimation);
                    }
                    highlightTab(IdRes.img2_);
                    //update values
                    if (imagePanel != null) {
                        imagePanel.setOpacity(((ItemBitmapLoader) sticker).getOpacity());
                        imagePanel.setBlur(((ItemBitmapLoader) sticker).getBlur());
                    }
                }
                // Guidelines stay up after selection only when the grid toggle is on.
                if (guidelines.getVisibility() == View.VISIBLE && !gridVisible) {
                    guidelines.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStickerTouchedDown(CanvasElement sticker) {
                if (sticker != null) {
                    // Touch-down records the sticker before any drag, with the flag true, before
                    // the sub-panels close.
                    stickerView.recordChange(sticker, true);
                }
                hideSubPanelsKeepGrid();
            }
        });//stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener()
    }//void setupStickerListener()

    /**
     * Cross-fades between the badge image and the hint text by retargeting the two animator sets
     * and flipping watermarkTextShown. setupWatermark must have loaded the animators first, and
     * its fade-in listener calls this again one second after each fade-in ends.
     */
    public void toggleWatermarkText() {
        if (!watermarkTextShown) {
            fadeOutAnimator.setTarget(watermarkImage);
            fadeInAnimator.setTarget(watermarkText);
            fadeOutAnimator.start();
            fadeInAnimator.start();
            watermarkTextShown = true;
        } else {
            fadeOutAnimator.setTarget(watermarkText);
            fadeInAnimator.setTarget(watermarkImage);
            fadeOutAnimator.start();
            fadeInAnimator.start();
            watermarkTextShown = false;
        }
    }


    /**
     * Sets the opacity of an image sticker and redraws it through replace.
     */
    @Override
    public void onImageAlphaChanged(float alpha) {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof ItemBitmapLoader) {
            ((ItemBitmapLoader) sticker).setOpacity(alpha);
            stickerView.replace(sticker);
        }
    }

    @Override
    public void onTextFontChanged(String font) {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) sticker).setFont(this, font);
            // The font is applied through the sticker with the activity as context, then recorded
            // with recordChange.
            stickerView.replace(sticker);
            stickerView.recordChange(sticker, false);
        }
    }

    /**
     * Hides the soft keyboard: it sets the window to keep the keyboard hidden and, when a focused
     * view has a window token, asks InputMethodManager to close it. The context must be an
     * Activity; a failed cast or call is only logged.
     */
    void setupPanelSpacing(Context context) {
        try {
            ((Activity) context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (((Activity) context).getCurrentFocus() != null && ((Activity) context).getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the current sticker and hides the guidelines unless the grid toggle is on; the colour
     * picker and most buttons call it before they change mode.
     */
    public void deselectSticker() {
        if (!gridVisible) {
            guidelines.setVisibility(View.GONE);
        }
        if (stickerView != null) {
            stickerView.setCurrentSticker(null);
        }
    }

    /**
     * Saves the sticker at canvas position sticker, which must be an ItemBitmapLoader, with that
     * position as its index and templateId as its owner.
     */
    public void saveImageSticker(long templateId, int sticker, CollageDatabase database) {
        ItemBitmapLoader drawableSticker = (ItemBitmapLoader) stickerView.getSticker(sticker);
        ImageData data = drawableSticker.getImageData();
        data.setTemplateId((int) templateId);
        data.setIndex(sticker);
        database.saveImageSticker(data);
    }//saveImageSticker

    @Override
    public void onTextAlignmentChanged(TextPanelBuilder.TextAlignment align) {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextBitmapRenderer) {
            // RIGHT maps to ALIGN_OPPOSITE, CENTER to ALIGN_CENTER and anything else to
            // ALIGN_NORMAL; refresh redraws the text bitmap before the canvas swap.
            if (align == TextPanelBuilder.TextAlignment.RIGHT) {
                ((TextBitmapRenderer) sticker).setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
            } else if (align == TextPanelBuilder.TextAlignment.CENTER) {
                ((TextBitmapRenderer) sticker).setAlignment(Layout.Alignment.ALIGN_CENTER);
            } else {
                ((TextBitmapRenderer) sticker).setAlignment(Layout.Alignment.ALIGN_NORMAL);
            }
            ((TextBitmapRenderer) sticker).refresh();
            stickerView.replace(sticker);
            stickerView.invalidate();
            stickerView.recordChange(sticker, false);
        }
    }

    @Override
    public void onTextShadowRadiusChanged(double progress) {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) sticker).setShadowRadius((int) progress);
            stickerView.replace(sticker);
            stickerView.recordChange(sticker, false);
        }
    }

    @Override
    public void onTextShadowDistanceChanged(double progress) {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) sticker).setShadowDistance((int) progress);
            stickerView.replace(sticker);
            stickerView.recordChange(sticker, false);
        }
    }

    /**
     * Tints the tab whose icon id matches selectedId and resets the others to black; passing 0,
     * which matches no icon, clears every tab.
     */
    public void highlightTab(int selectedId) {
        for (int i = 0; i < tabIcons.length; i++) {
            if (tabIcons[i].getId() == selectedId) {
                tabIcons[i].setColorFilter(getResources().getColor(ColorIds.colorPrimaryDark));
                tabLabels[i].setTextColor(ContextCompat.getColor(this, ColorIds.colorPrimaryDark));
            } else {
                tabIcons[i].setColorFilter(getResources().getColor(ColorIds.black));
                tabLabels[i].setTextColor(ContextCompat.getColor(this, ColorIds.black));
            }
        }
    }

    @Override
    public void onImageBlurChanged(double value) {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof ItemBitmapLoader) {
            ((ItemBitmapLoader) sticker).setBlur((int) value);
            stickerView.replace(sticker);
            stickerView.recordChange(sticker, false);
        }
    }

    /**
     * Wraps the base context with LocaleHelper, so this activity's resources and strings come from
     * the wrapped context.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.wrap(context));
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view when one was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Tilts an image sticker with a 3D Camera rotation about the X axis by the given angle,
     * written into the sticker's own matrix. The translations before and after move the pivot to
     * the sticker centre so it turns in place. getMatrix overwrites the matrix rather than adding
     * to it, and the change is not passed to recordChange.
     */
    @Override
    public void onImageTilt(float rotateY) {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof ItemBitmapLoader) {
            PointF center = sticker.getCenter();
            Camera objCam = new Camera();
            objCam.save();
            objCam.rotateX(rotateY);
            objCam.getMatrix(sticker.getMatrix());
            objCam.restore();
            sticker.getMatrix().preTranslate(-center.x, -center.y);
            sticker.getMatrix().postTranslate(center.x, center.y);
            stickerView.replace(sticker);
            stickerView.invalidate();
        }
    }

    /**
     * Shrinks any sticker by 5 px a side while moving it 2 px right and down, so the centre drifts
     * by half a pixel: 100 by 100 at (10, 10) becomes 95 by 95 at (12, 12).
     */
    @Override
    public void onStickerShrink() {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null) {
            // Stickers whose width or height is 20 px or less are left unchanged.
            if (sticker.getWidth() > 20 && sticker.getHeight() > 20) {
                //modify width and height
                sticker.setX(sticker.getX() + 2);
                sticker.setY(sticker.getY() + 2);
                sticker.setWidth(sticker.getWidth() - 5);
                sticker.setHeight(sticker.getHeight() - 5);
                if (sticker instanceof TextBitmapRenderer) {
                    ((TextBitmapRenderer) sticker).refresh();
                }
                stickerView.replace(sticker);
                stickerView.invalidate();
                stickerView.recordChange(sticker, false);
            }
        }
    }

    @Override
    public void onShadowColorRequested() {
        openColorPicker("Text_Shadow_Color");
    }

    /**
     * Shows the text input and hides the other tool containers; only a current text sticker
     * switches to edit mode, otherwise Done adds a new sticker with the typed text.
     */
    @Override
    public void onTextEditRequested() {
        colorToolsPanel.setVisibility(View.GONE);
        effectPanel.setVisibility(View.GONE);
        blurPanel.setVisibility(View.GONE);
        textInputLayout.setVisibility(View.VISIBLE);
        //set current value
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextBitmapRenderer) {
            editingText = true;
            textInput.setText(((TextBitmapRenderer) sticker).getText());
            textInput.requestFocus();
            ColorUtils.showKeyboard(this, textInput);
        }
    }

    /**
     * Adds 2 degrees to the rotation of any current sticker; onRotateLeft subtracts the same step.
     */
    @Override
    public void onRotateRight() {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null) {
            sticker.setRotation(sticker.getRotation() + 2.0f);
            stickerView.replace(sticker);
            stickerView.invalidate();
            stickerView.recordChange(sticker, false);
        }
    }

    @Override
    public void onTextBgAlphaChanged(int alpha) {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) sticker).setBackgroundAlpha(alpha);
            stickerView.replace(sticker);
            stickerView.recordChange(sticker, false);
        }
    }//onTextBgAlphaChanged(int alpha)

    /**
     * Builds the two-choice background dialog once; onClick keeps the instance in bgDialog and
     * reuses it. The background choice opens the gallery for request 1925 with all current
     * background fields, and the ratio choice opens ChangeOnlyRatioActivity for request 1909.
     */
    public void createBackgroundDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        View view = android.view.View.inflate(ThumbnailMakerActivity.this, LayoutRes.bg_dialog, null);
        builder.setView(view);
        LinearLayout backgroundLay = view.findViewById(IdRes.lay_background);
        LinearLayout ratioLay = view.findViewById(IdRes.lay_ratio);
        backgroundLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgDialog.dismiss();
                Intent backgroundIntent = new Intent(ThumbnailMakerActivity.this, BackgroundGalleryActivity.class);
                backgroundIntent.putExtra("Ratio", ratio);
                backgroundIntent.putExtra("BackgroundName", backgroundName);
                backgroundIntent.putExtra("Color", backgroundColor);
                backgroundIntent.putExtra("Gradient", gradientJson);
                backgroundIntent.putExtra("Image_Path", userImagePath);
                backgroundIntent.putExtra("OpenRatio", "Close");
                startActivityForResult(backgroundIntent, 1925);
            }
        });
        ratioLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgDialog.dismiss();
                //open original ratio activity
                Intent intent = new Intent(ThumbnailMakerActivity.this, ChangeOnlyRatioActivity.class);
                intent.putExtra("Ratio", ratio);
                // UserImageIs tells the 1909 result handler whether a returned path belongs in
                // userImagePath or backgroundName; non-image backgrounds send an empty path.
                if (AppConstants.DEFAULT_BACKGROUND == AppConstants.BackgroundType.INSIDE_IMAGE) {
                    intent.putExtra("Image_Path", insideImagePath);
                    intent.putExtra("UserImageIs", false);
                } else if (AppConstants.DEFAULT_BACKGROUND == AppConstants.BackgroundType.USER_IMAGE) {
                    intent.putExtra("Image_Path", insideImagePath);
                    intent.putExtra("UserImageIs", true);
                } else {
                    intent.putExtra("Image_Path", "");
                    intent.putExtra("UserImageIs", false);
                }
                startActivityForResult(intent, 1909);
            }//onClick
        });
        bgDialog = builder.create();
    }//createBackgroundDialog

    @Override
    public void onDrawableColorRequested() {
        openColorPicker("Drawable_Color");
    }

    /**
     * Builds the non-cancelable exit dialog once. Yes dismisses it and finishes the activity;
     * Cancel only dismisses it.
     */
    public void createExitDialog() {
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        dialog.setCancelable(false);
        View v = View.inflate(this, LayoutRes.dialogexit1, null);
        dialog.setView(v);

        CardView nativeLayout = v.findViewById(IdRes.lay_Native);
        RelativeLayout yesLayout = v.findViewById(IdRes.yes);
        RelativeLayout cancelLayout = v.findViewById(IdRes.cancel);
        adContainer = v.findViewById(IdRes.adlayout);
        //check subscription
        if (MediaUtils.isNetworkConnected(this) && !MediaUtils.hasSubscription(this)) {
            // The ad card shows only when online and unsubscribed, and the container is emptied
            // before the AdView is added.
            nativeLayout.setVisibility(View.VISIBLE);
            adContainer.removeAllViews();
            if (adView != null) {
                adContainer.addView(adView);
            }
        } else {
            nativeLayout.setVisibility(View.GONE);
        }
        yesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                finish();
            }//onClick(View v)
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }//onClick(View v)
        });
        exitDialog = dialog.create();
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }//createExitDialog()

    @Override
    public void onTextLetterSpacingChanged(float spacing) {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) sticker).setLetterSpacing(spacing);
            stickerView.replace(sticker);
        }
    }

    @Override
    public void onTextFontNameChanged(String fontName) {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) sticker).setFontName(fontName);
            stickerView.replace(sticker);
            stickerView.recordChange(sticker, false);
        }
    }

    /**
     * Duplicates the current sticker from its stored data, then calls placeCurrentSticker with the
     * source's position and size.
     */
    @Override
    public void onDuplicateSticker() {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null) {
            if (sticker instanceof ItemBitmapLoader) {
                ImageData data = ((ItemBitmapLoader) sticker).getImageData();
                // Image stickers are copied only when their data reports canDuplicate; text
                // stickers are always copied.
                if (data.canDuplicate()) {
                    addStickerToCanvas(data, null);
                    stickerView.placeCurrentSticker(data.getX(), data.getY(), data.getWidth(), data.getHeight(), true);
                }
            } else if (sticker instanceof TextBitmapRenderer) {
                StickerData data = ((TextBitmapRenderer) sticker).getData();
                addStickerToCanvas(null, data);
                stickerView.placeCurrentSticker(data.getX(), data.getY(), data.getWidth(), data.getHeight(), true);
            }
        }
    }

    @Override
    public void onTextBackgroundCleared() {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) sticker).setBackgroundAlpha(0);
            stickerView.replace(sticker);
            stickerView.recordChange(sticker, false);
        }
    }

    @Override
    public void onTextShadowColorApplied(int color) {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) sticker).setShadowColor(color);
            stickerView.replace(sticker);
            stickerView.recordChange(sticker, false);
        }
    }

    /**
     * Builds the custom-size dialog once. The width must lie between 200 and 2048 px inclusive,
     * and the height follows the canvas aspect. Empty or unparsable input clears customRatioValue
     * and puts an error on the field.
     */
    public void createCustomRatioDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = View.inflate(this, LayoutRes.width_height_dialog, null);
        builder.setView(view);
        EditText widthInput = view.findViewById(IdRes.edit_width);
        TextView heightLabel = view.findViewById(IdRes.txtHeight);
        TextView limitLabel = view.findViewById(IdRes.txt_limit);
        limitLabel.setText("(" + getResources().getString(StringRes.width) + " > 200 "
                + getResources().getString(app.billing.StringRes.txt_or) + " "
                + getResources().getString(StringRes.width) + " < 2048)");
        RelativeLayout doneLayout = view.findViewById(IdRes.done);
        RelativeLayout cancelLayout = view.findViewById(IdRes.cancel);
        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupPanelSpacing(ThumbnailMakerActivity.this);
                String value = widthInput.getText().toString();
                if (!value.equals("")) {
                    try {
                        int width = Integer.parseInt(value);
                        // Example: a 600 by 800 canvas and width 900 give height 900 / 0.75 =
                        // 1200, customRatioValue "0:0-900:1200" and a label showing 900*1200.
                        if (width < 200) {
                            widthInput.setError(getResources().getString(StringRes.minimum_size) + " 200 px");
                        } else if (width > 2048) {
                            widthInput.setError(getResources().getString(StringRes.maximum_size) + " 2048 px");
                        } else {
                            //keep the canvas aspect ratio
                            int height = (int) (width / ((float) stickerView.getWidth() / stickerView.getHeight()));
                            customRatioValue = "0:0-" + value + ":" + height;
                            customRatioText.setText(getResources().getString(app.resources.StringRes.custom) + " (" + value + "*" + height + ")");
                            customRatioDialog.dismiss();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        customRatioValue = "";
                        widthInput.setError(getResources().getString(StringRes.minimum_size) + " 200 px");
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                        customRatioValue = "";
                        widthInput.setError(getResources().getString(StringRes.minimum_size) + " 200 px");
                    }
                } else {
                    customRatioValue = "";
                    widthInput.setError(getResources().getString(StringRes.enter_value));
                    customRatioText.setText(getResources().getString(app.resources.StringRes.custom) + " ("
                            + getResources().getString(StringRes.width) + "*"
                            + getResources().getString(StringRes.height) + ")");
                }
            }//onClick(View v)
        });
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customRatioDialog.dismiss();
            }
        });
        // Shows the matching height while the user types; unparsable text leaves the last shown
        // value.
        widthInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                String value = widthInput.getText().toString();
                if (!value.equals("")) {
                    try {
                        int height = (int) (Integer.parseInt(value) / ((float) stickerView.getWidth() / stickerView.getHeight()));
                        heightLabel.setText(" * " + height);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    heightLabel.setText(" * " + getResources().getString(StringRes.height));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }
        });
        customRatioDialog = builder.create();
    }//createCustomRatioDialog

    @Override
    public void onImageColorApplied(int color) {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof ItemBitmapLoader) {
            ((ItemBitmapLoader) sticker).setColor(color);
            stickerView.replace(sticker);
            stickerView.recordChange(sticker, false);
        }
    }

    @Override
    public void onTextNudge(TextPanelBuilder.NudgeDirection direction) {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextBitmapRenderer) {
            if (direction == TextPanelBuilder.NudgeDirection.LEFT) {
                sticker.setX(sticker.getX() - 2);
            } else if (direction == TextPanelBuilder.NudgeDirection.RIGHT) {
                sticker.setX(sticker.getX() + 2);
            } else if (direction == TextPanelBuilder.NudgeDirection.TOP) {
                sticker.setY(sticker.getY() - 2);
            } else {
                sticker.setY(sticker.getY() + 2);
            }
            stickerView.replace(sticker);
            stickerView.invalidate();
            stickerView.recordChange(sticker, false);
        }
    }

    /**
     * Routes results by request code: 1925 background gallery, 1923 premium screen, 1909
     * ratio-only change, 1924 sticker gallery and 1926 colour picker. 1925 and 1924 require
     * RESULT_OK; the others check only their data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1925 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String newRatio = data.getStringExtra("Ratio");
                backgroundName = data.getStringExtra("BackgroundName");
                gradientJson = data.getStringExtra("Gradient");
                backgroundColor = data.getStringExtra("Color");
                userImagePath = data.getStringExtra("Image_Path");
                // Profile names the background kind; anything unrecognised falls back to COLOR.
                String profile = data.getStringExtra("Profile");
                if (profile.equals("INSIDE_IMAGE")) {
                    AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.INSIDE_IMAGE;
                } else if (profile.equals("GRADIENT")) {
                    AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.GRADIENT;
                } else if (profile.equals("USER_IMAGE")) {
                    AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.USER_IMAGE;
                } else {
                    AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.COLOR;
                }

                // A changed ratio re-renders with updateLayout so the stickers are rescaled to the
                // new canvas; an unchanged ratio only redraws the background.
                if (!ratio.equals(newRatio)) {
                    ratio = newRatio;
                    new RenderPreviewTask(true, true).execute();
                } else {
                    new RenderPreviewTask(true, false).execute();
                }
            } else {
                Toast.makeText(this, getResources().getString(app.resources.StringRes.something_wrong), Toast.LENGTH_SHORT).show();
            }


        }
        //premium screen result
        if (requestCode == 1923) {
            // A watermark request that was not declined with "noThanks" turns the watermark off.
            // Otherwise a subscription turns it off and re-runs the PDF or image export the user
            // had chosen.
            String from = null;
            if (data != null) {
                from = data.getStringExtra("from");
            }
            //user avoided watermark or bought subscription
            if (from != null && from.equals("Watermark") && !"noThanks".equals(data.getStringExtra("value"))) {
                showWatermark = false;
                watermarkLayout.clearAnimation();
                watermarkLayout.setVisibility(View.GONE);
            } else if (MediaUtils.hasSubscription(this)) {
                showWatermark = false;
                watermarkLayout.clearAnimation();
                watermarkLayout.setVisibility(View.GONE);
                if (selectedFormat.equals("PDF")) {
                    new ExportPdfTask(selectedFormat, selectedQuality).execute();
                }
                if (selectedFormat.equals("JPEG") ||
                        selectedFormat.equals("PNG") || selectedFormat.equals("TRANSPARENT_BG")) {
                    new ExportImageTask(selectedFormat, selectedDimension).execute();
                }
            }
        }//if (requestCode == 1923)
        if (requestCode == 1909 && data != null) {
            try {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String newRatio = bundle.getString("Ratio");
                    String path = bundle.getString("Image_Path");
                    boolean isUserImage = bundle.getBoolean("UserImageIs");
                    // Only a changed ratio triggers work; a non-empty returned path replaces the
                    // user image or the background name according to UserImageIs before the
                    // rescaling render.
                    if (!ratio.equals(newRatio)) {
                        ratio = newRatio;
                        if (!path.equals("")) {
                            if (isUserImage) {
                                userImagePath = path;
                            } else {
                                backgroundName = path;
                            }
                        }
                        new RenderPreviewTask(true, true).execute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(app.resources.StringRes.something_wrong), Toast.LENGTH_SHORT).show();
            }

        }
        if (requestCode == 1924 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String stickerName = data.getStringExtra("stickerName");
                String stickerType = data.getStringExtra("stickerType");
                String stickerCategory = data.getStringExtra("field3");
                // stickerName becomes the file path of the new sticker, and field3 is stored as
                // its sub-category.
                addImageSticker(stickerName, stickerType, stickerCategory);
            } else {
                Toast.makeText(this, getResources().getString(app.resources.StringRes.something_wrong), Toast.LENGTH_SHORT).show();
            }

        }

        if (requestCode == 1926 && data != null) {
            String valueId = data.getStringExtra("changedValue");
            int color = data.getIntExtra("color", 0);
            // Reselects the sticker saved by openColorPicker, then shows the matching container
            // and applies the colour through the same handler the panels call.
            stickerView.setCurrentSticker(colorTarget);
            if (valueId.equals("Drawable_Color")) {
                colorToolsPanel.setVisibility(View.VISIBLE);
                if (optionsPanel.getVisibility() == View.GONE) {
                    optionsPanel.setVisibility(View.VISIBLE);
                    optionsPanel.startAnimation(slideUpAnimation);
                }
                onImageColorApplied(color);
            } else if (valueId.equals("Text_Color")) {
                textToolsPanel.setVisibility(View.VISIBLE);
                if (optionsPanel.getVisibility() == View.GONE) {
                    optionsPanel.setVisibility(View.VISIBLE);
                    optionsPanel.startAnimation(slideUpAnimation);
                }
                onTextColorApplied(color);
            } else if (valueId.equals("Text_Shadow_Color")) {
                textToolsPanel.setVisibility(View.VISIBLE);
                if (optionsPanel.getVisibility() == View.GONE) {
                    optionsPanel.setVisibility(View.VISIBLE);
                    optionsPanel.startAnimation(slideUpAnimation);
                }
                onTextShadowColorApplied(color);
            } else if (valueId.equals("Text_Bg_Color")) {
                textToolsPanel.setVisibility(View.VISIBLE);
                if (optionsPanel.getVisibility() == View.GONE) {
                    optionsPanel.setVisibility(View.VISIBLE);
                    optionsPanel.startAnimation(slideUpAnimation);
                }
                onTextBgColorApplied(color);
            }
        }//if (requestCode == 1926 && data != null)
    }//onActivityResult

    /**
     * Dispatches every button wired in bindViews by its view id.
     */
    void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.btn_layControls) {
            hideSubPanels();
            deselectSticker();
            // Opening slides the sticker list in over 200 ms. Closing slides it out to the left
            // and hides it after the same 200 ms, so the view stays visible until the animation
            // ends.
            if (stickerContainer.getVisibility() == View.GONE) {
                stickerFragment.setPanelOpen(true);
                stickerContainer.setVisibility(View.VISIBLE);
                stickerContainer.animate()
                        .translationX(stickerContainer.getLeft())
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
            } else {
                //setup sticker layout visibility
                stickerContainer.setVisibility(View.VISIBLE);
                stickerContainer.animate()
                        .translationX(-stickerContainer.getRight())
                        .setDuration(200)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stickerContainer.setVisibility(View.GONE);
                        showMenuButton.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
        } else if (id == IdRes.watermark_rel) {
            // "Watermark" as fromActivity lets the 1923 result handler remove the watermark.
            Intent iapIntent = new Intent(ThumbnailMakerActivity.this,
                    PurchasePremiumActivity.class);
            iapIntent.putExtra("fromActivity", "Watermark");
            startActivityForResult(iapIntent, 1923);
        } else if (id == IdRes.mBack) {
            // Goes through the dispatcher so the callback registered in onCreate decides what back
            // does.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (id == IdRes.btn_gridLine) {
            if (gridVisible) {
                gridVisible = false;
                gridButton.setBackgroundResource(DrawableRes.ic_grid);
                guidelines.setVisibility(View.GONE);
            } else {
                gridVisible = true;
                gridButton.setBackgroundResource(DrawableRes.ic_nogrid);
                guidelines.setVisibility(View.VISIBLE);
            }

        } else if (id == IdRes.mCross) {
            // Cancels text entry and hides the keyboard without touching any sticker.
            editingText = false;
            setupPanelSpacing(this);
            textInputLayout.setVisibility(View.GONE);
        } else if (id == IdRes.mDone) {
            // Done either adds a new sticker from non-empty text or, in edit mode, replaces the
            // current text sticker's text. Empty text in add mode only shows a toast.
            if (!editingText) {
                //add text to Canvas
                if (!textInput.getText().toString().equals("")) {
                    setupPanelSpacing(this);
                    textInputLayout.setVisibility(View.GONE);
                    textToolsPanel.setVisibility(View.VISIBLE);
                    if (optionsPanel.getVisibility() == View.GONE) {
                        optionsPanel.setVisibility(View.VISIBLE);
                        optionsPanel.startAnimation(slideUpAnimation);
                    }
                    addTextSticker();
                } else {
                    Toast.makeText(this, getResources().getString(StringRes.TextMessage), Toast.LENGTH_SHORT).show();
                }
            } else {
                editingText = false;
                setupPanelSpacing(this);
                textInputLayout.setVisibility(View.GONE);
                textToolsPanel.setVisibility(View.VISIBLE);
                if (optionsPanel.getVisibility() == View.GONE) {
                    optionsPanel.setVisibility(View.VISIBLE);
                    optionsPanel.startAnimation(slideUpAnimation);
                }
                //perform text change
                CanvasElement sticker = stickerView.getCurrentSticker();
                if (sticker != null && sticker instanceof TextBitmapRenderer) {
                    String text = textInput.getText().toString().replaceAll("\n", " ");
                    ((TextBitmapRenderer) sticker).setText(text);
                    ((TextBitmapRenderer) sticker).refresh();
                    stickerView.replace(sticker);
                }
            }

        } else if (id == IdRes.mBackground) {
            textToolsPanel.setVisibility(View.GONE);
            colorToolsPanel.setVisibility(View.GONE);
            effectPanel.setVisibility(View.GONE);
            blurPanel.setVisibility(View.GONE);
            if (optionsPanel.getVisibility() == View.VISIBLE) {
                optionsPanel.startAnimation(slideDownAnimation);
                optionsPanel.setVisibility(View.GONE);
            }
            highlightTab(0);
            deselectSticker();
            // The dialog is built on first use and shown only when it is not already on screen.
            if (bgDialog != null && !bgDialog.isShowing()) {
                bgDialog.show();
            } else if (bgDialog == null) {
                createBackgroundDialog();
                bgDialog.show();
            }
        } else if (id == IdRes.mAddText) {
            deselectSticker();
            colorToolsPanel.setVisibility(View.GONE);
            effectPanel.setVisibility(View.GONE);
            blurPanel.setVisibility(View.GONE);
            textInputLayout.setVisibility(View.VISIBLE);
            textInput.setText("");
            textInput.requestFocus();
            ColorUtils.showKeyboard(this, textInput);
        } else if (id == IdRes.mAddSticker) {
            deselectSticker();
            textToolsPanel.setVisibility(View.GONE);
            if (optionsPanel.getVisibility() == View.VISIBLE) {
                optionsPanel.startAnimation(slideDownAnimation);
                optionsPanel.setVisibility(View.GONE);
            }
            // The chosen sticker comes back through request 1924 and is added by addImageSticker.
            Intent intent = new Intent(this, StickerGalleryActivity.class);
            startActivityForResult(intent, 1924);
        } else if (id == IdRes.mEffect) {
            deselectSticker();
            textToolsPanel.setVisibility(View.GONE);
            colorToolsPanel.setVisibility(View.GONE);
            blurPanel.setVisibility(View.GONE);
            effectPanel.setVisibility(View.VISIBLE);
            if (optionsPanel.getVisibility() == View.GONE) {
                optionsPanel.setVisibility(View.VISIBLE);
                optionsPanel.startAnimation(slideUpAnimation);
            }
            highlightTab(IdRes.img3_);

        } else if (id == IdRes.mLayoutBgBlur) {
            deselectSticker();
            textToolsPanel.setVisibility(View.GONE);
            colorToolsPanel.setVisibility(View.GONE);
            blurPanel.setVisibility(View.VISIBLE);
            effectPanel.setVisibility(View.GONE);
            if (optionsPanel.getVisibility() == View.GONE) {
                optionsPanel.setVisibility(View.VISIBLE);
                optionsPanel.startAnimation(slideUpAnimation);
            }
            highlightTab(IdRes.img4_);
        } else if (id == IdRes.mSave) {
            // Save first clears the panels, the grid and the selection and slides the sticker list
            // away; restoreSelections then fills in and opens the save sheet.
            hideSubPanels();
            gridVisible = false;
            deselectSticker();
            //setup sticker layout visibility
            if (stickerContainer.getVisibility() == View.VISIBLE) {
                stickerContainer.animate()
                        .translationX(-stickerContainer.getRight())
                        .setDuration(200)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stickerContainer.setVisibility(View.GONE);
                        showMenuButton.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
            restoreSelections();
        }//mSave
        // Load The show / hide option panel...
        else if (id == IdRes.btn_Up_And_Down) {
            if (toolsPanel.getVisibility() == View.VISIBLE) {
                hideToolsPanel();
            } else {
                showToolsPanel();
            }
        }//up and down
    }//void onClick(View v)

    /**
     * Sets up views, panels, watermark state and screen size before any background render starts,
     * because RenderPreviewTask reads screenWidth and screenHeight. The launch extras then choose
     * the load path, after which the tabs, sticker list, save sheet rows and back handling are
     * wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ThumbnailMakerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        bindViews();

        // The ad is only prepared here; it appears later in the exit dialog.
        if (MediaUtils.isNetworkConnected(this) && !MediaUtils.hasSubscription(this)) {
            loadBannerAd();
        }

        colorUtils = new ColorUtils();
        //setup text panel
        textPanel = TextPanelBuilder.create(this, this).build();
        textPanel.init();
        //setup image panel
        imagePanel = ImagePanelBuilder.create(this, this).build();
        imagePanel.init();

        // Both panels were built with this activity as context and listener; their views go into
        // the text and image tool containers.
        textToolsPanel.addView(textPanel.getView());
        colorToolsPanel.addView(imagePanel.getView());

        guidelines = findViewById(IdRes.guidelines);

        if (!MediaUtils.hasSubscription(this)) {
            showWatermark = true;
        } else {
            showWatermark = false;
        }
        watermarkImage = findViewById(IdRes.watermark_image);
        watermarkText = findViewById(IdRes.watermark_text);

        setupSeekBars();
        blurImage.setAlpha(0f);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // Usable height leaves 50 dp, so a 2400 px screen at density 3 gives 2400 - 150 = 2250.
        screenHeight = metrics.heightPixels - MediaUtils.dpToPxFloat(this, 50);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A fresh design takes its background from the extras and renders with a dialog; a
            // saved design loads from the database; anything else is requested from the server
            // with loadingDialog shown.
            templateId = bundle.getInt("TemplateId");
            templateType = bundle.getString("Template_Type");
            //Start From Scratch
            if (templateId == -1 && templateType.equals("SCRATCH")) {
                ratio = bundle.getString("Ratio");
                backgroundName = bundle.getString("BackgroundName");
                backgroundColor = bundle.getString("Color");
                gradientJson = bundle.getString("Gradient");
                userImagePath = bundle.getString("Image_Path");
                new RenderPreviewTask(true, false).execute();
            } else if (templateType.equals("MY_DESIGN")) {
                new LoadDesignTask().execute(templateId);
            } else {
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage(getResources().getString(StringRes.please_wait));
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                loadTemplate(String.valueOf(templateId));
            }//else
        }//if(bundle!=null)

        tabIcons[0] = findViewById(IdRes.img0_);
        tabIcons[1] = findViewById(IdRes.img1_);
        tabIcons[2] = findViewById(IdRes.img2_);
        tabIcons[3] = findViewById(IdRes.img3_);
        tabIcons[4] = findViewById(IdRes.img4_);

        tabLabels[0] = findViewById(IdRes.txt0_);
        tabLabels[1] = findViewById(IdRes.txt1_);
        tabLabels[2] = findViewById(IdRes.txt2_);
        tabLabels[3] = findViewById(IdRes.txt3_);
        tabLabels[4] = findViewById(IdRes.txt4_);

        highlightTab(0);

        // Touching the middle area clears panels, selection and tabs, and returning false lets the
        // touch continue to other handlers.
        midView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideSubPanels();
                deselectSticker();
                highlightTab(0);
                return false;
            }
        });

        setupStickerListener();

        if (!showWatermark) {
            try {
                watermarkLayout.clearAnimation();
                watermarkLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        stickerContainer = findViewById(IdRes.lay_container);
        stickerFragment = new StickerPanelFragment();
        stickerFragment.setListener(new StickerListCallbacks.Listener() {
            @Override
            public void onStickerDeselected(int position) {
                // Positions index getStickerListWithoutShape(), the list the sticker panel shows;
                // removing the highlight is passed to recordChange.
                CanvasElement sticker = stickerView.getStickerListWithoutShape().get(position);
                if (sticker instanceof ItemBitmapLoader) {
                    ((ItemBitmapLoader) sticker).setHighlighted(false);
                } else if (sticker instanceof TextBitmapRenderer) {
                    ((TextBitmapRenderer) sticker).setHighlighted(false);
                }
                stickerView.replace(sticker);
                stickerView.invalidate();
                stickerView.recordChange(sticker, false);
            }

            @Override
            public void onStickerChosen(int position) {
                // Choosing a sticker slides the list out first and selects the sticker only after
                // the 200 ms animation.
                if (stickerContainer.getVisibility() == View.VISIBLE) {
                    stickerContainer.animate()
                            .translationX(-stickerContainer.getRight())
                            .setDuration(200)
                            .setInterpolator(new AccelerateInterpolator())
                            .start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stickerContainer.setVisibility(View.GONE);
                            showMenuButton.setVisibility(View.VISIBLE);
                            CanvasElement sticker = stickerView.getStickerListWithoutShape().get(position);
                            if (sticker instanceof ItemBitmapLoader) {
                                stickerView.setCurrentSticker(sticker);
                            } else if (sticker instanceof TextBitmapRenderer) {
                                stickerView.setCurrentSticker(sticker);
                            }
                        }
                    }, 200);
                }

            }
        });
        stickerFragment.attachViews(stickerView, stickerContainer, showMenuButton);
        showFragment(stickerFragment);
        setupTemplateList();
        undoButton = findViewById(IdRes.btn_Undo);
        redoButton = findViewById(IdRes.btn_Redo);
        // Undo and redo go straight to StickerView; the icons change through onUndoAvailable and
        // onRedoAvailable.
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerView.undo();
            }
        });
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerView.redo();
            }
        });
        // Returning true consumes touches, so they stop at these panels instead of reaching the
        // canvas behind them.
        effectPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        blurPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The empty listener makes the footer clickable, so taps on it are consumed rather than
        // passed to views behind it.
        toolsPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        slideUpAnimation = AppConstants.slideUpAnimation(this);
        slideDownAnimation = AppConstants.slideDownAnimation(this);
        //get app prefs
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Preferences hold "formatType" and "dimensionType", written by the remember checkbox and
        // read by restoreSelections.
        preferencesEditor = preferences.edit();
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }
        });
        // The sheet starts hidden; the save button opens it through restoreSelections.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        closeSheetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetLayout.setVisibility(View.GONE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        //format related
        formatLayouts[0] = findViewById(IdRes.lay_JPG);
        formatLayouts[1] = findViewById(IdRes.lay_PNG);
        formatLayouts[2] = findViewById(IdRes.lay_PDF);
        formatLayouts[3] = findViewById(IdRes.lay_BgTransparent);
        formatLayouts[4] = findViewById(IdRes.lay_Video);

        formatLabels[0] = findViewById(IdRes.txt_JPG);
        formatLabels[1] = findViewById(IdRes.txt_PNG);
        formatLabels[2] = findViewById(IdRes.txt_PDF);
        formatLabels[3] = findViewById(IdRes.txt_BgTransparent);
        formatLabels[4] = findViewById(IdRes.txt_Video);
        //DIMENSIONS
        dimensionLayouts[0] = findViewById(IdRes.lay_Original);
        dimensionLayouts[1] = findViewById(IdRes.lay_HD);
        dimensionLayouts[2] = findViewById(IdRes.lay_Custom);
        //DIMENSION LABELS
        dimensionLabels[0] = findViewById(IdRes.txt_original);
        dimensionLabels[1] = findViewById(IdRes.txt_hd);
        dimensionLabels[2] = findViewById(IdRes.txt_custom);

        //QUALITIES
        qualityLayouts[0] = findViewById(IdRes.lay_smallSizeQuality);
        qualityLayouts[1] = findViewById(IdRes.lay_high_quality);

        //QUALITY LABELS
        qualityLabels[0] = findViewById(IdRes.txt_small);
        qualityLabels[1] = findViewById(IdRes.txt_high);

        //TextViews
        ((TextView) findViewById(IdRes.txt_or)).setText("--- " + getResources().getString(app.billing.StringRes.txt_or) + " ---");
        customRatioText.setText(getResources().getString(app.resources.StringRes.custom) + " (" + getResources().getString(StringRes.width) + "*" + getResources().getString(StringRes.height) + ")");
        //set listeners
        ((RelativeLayout) findViewById(IdRes.lay_JPG)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedFormat = "JPEG";
                highlightFormat(IdRes.lay_JPG);
                highlightFormatLabels(IdRes.txt_JPG);
                saveButtonLabel.setText(getResources().getString(StringRes.save));
                imageOptionsPanel.setVisibility(View.VISIBLE);
                pdfOptionsPanel.setVisibility(View.GONE);
                videoOptionsPanel.setVisibility(View.GONE);
                // The checkbox is ticked only when this format is the remembered one; the other
                // format rows follow the same rule.
                if (preferences.getString("formatType", "").equals("JPEG")) {
                    rememberChoice.setChecked(true);
                } else {
                    rememberChoice.setChecked(false);
                }
            }
        });//lay_JPG
        ((RelativeLayout) findViewById(IdRes.lay_PNG)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedFormat = "PNG";
                highlightFormat(IdRes.lay_PNG);
                highlightFormatLabels(IdRes.txt_PNG);
                saveButtonLabel.setText(getResources().getString(StringRes.save));
                imageOptionsPanel.setVisibility(View.VISIBLE);
                pdfOptionsPanel.setVisibility(View.GONE);
                videoOptionsPanel.setVisibility(View.GONE);
                if (preferences.getString("formatType", "").equals("PNG")) {
                    rememberChoice.setChecked(true);
                } else {
                    rememberChoice.setChecked(false);
                }
            }//onClick(View v)
        });//lay_PNG
        ((RelativeLayout) findViewById(IdRes.lay_PDF)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //reset all
                selectedFormat = "PDF";
                highlightFormat(IdRes.lay_PDF);
                highlightFormatLabels(IdRes.txt_PDF);
                saveButtonLabel.setText(getResources().getString(StringRes.save));
                imageOptionsPanel.setVisibility(View.GONE);
                pdfOptionsPanel.setVisibility(View.VISIBLE);
                videoOptionsPanel.setVisibility(View.GONE);
                if (preferences.getString("formatType", "").equals("PDF")) {
                    rememberChoice.setChecked(true);
                } else {
                    rememberChoice.setChecked(false);
                }
            }//onClick(View v)
        });//lay_PDF
        ((RelativeLayout) findViewById(IdRes.lay_BgTransparent)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedFormat = "TRANSPARENT_BG";
                highlightFormat(IdRes.lay_BgTransparent);
                highlightFormatLabels(IdRes.txt_BgTransparent);
                saveButtonLabel.setText(getResources().getString(StringRes.save));
                imageOptionsPanel.setVisibility(View.VISIBLE);
                pdfOptionsPanel.setVisibility(View.GONE);
                videoOptionsPanel.setVisibility(View.GONE);
                if (preferences.getString("formatType", "").equals("TRANSPARENT_BG")) {
                    rememberChoice.setChecked(true);
                } else {
                    rememberChoice.setChecked(false);
                }
            }//onClick(View v)
        });//lay_BG_TRANSPARENT
        ((RelativeLayout) findViewById(IdRes.lay_Video)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedFormat = "VIDEO";
                highlightFormat(IdRes.lay_Video);
                highlightFormatLabels(IdRes.txt_Video);
                saveButtonLabel.setText(getResources().getString(StringRes.next));
                imageOptionsPanel.setVisibility(View.GONE);
                pdfOptionsPanel.setVisibility(View.GONE);
                videoOptionsPanel.setVisibility(View.VISIBLE);
                if (preferences.getString("formatType", "").equals("VIDEO")) {
                    rememberChoice.setChecked(true);
                } else {
                    rememberChoice.setChecked(false);
                }
            }//onClick(View v)
        });//lay_Video
        ((RelativeLayout) findViewById(IdRes.lay_Original)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //reset all
                selectedDimension = "Original";
                highlightDimension(IdRes.lay_Original);
                //text colors
                highlightDimensionLabels(IdRes.txt_original);
                customIcon.setColorFilter(getResources().getColor(ColorIds.colorPrimary));
            }//onClick(View v)
        });//lay_Original
        ((RelativeLayout) findViewById(IdRes.lay_HD)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedDimension = "HD";
                highlightDimension(IdRes.lay_HD);
                //text colors
                highlightDimensionLabels(IdRes.txt_hd);
                customIcon.setColorFilter(getResources().getColor(ColorIds.colorPrimary));
            }//onClick(View v)
        });//lay_HD
        ((RelativeLayout) findViewById(IdRes.lay_Custom)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDimension = "Custom";
                customIcon.setColorFilter(getResources().getColor(ColorIds.white));
                highlightDimension(IdRes.lay_Custom);
                //text colors
                highlightDimensionLabels(IdRes.txt_custom);
                // Custom opens the width dialog, building it on first use; the customIcon handler
                // below does the same.
                if (customRatioDialog != null && !customRatioDialog.isShowing()) {
                    customRatioDialog.show();
                } else if (customRatioDialog == null) {
                    createCustomRatioDialog();
                    customRatioDialog.show();
                }

            }//onClick(View v)
        });//lay_Custom
        customIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDimension = "Custom";
                customIcon.setColorFilter(getResources().getColor(ColorIds.white));
                highlightDimension(IdRes.lay_Custom);
                //text colors
                highlightDimensionLabels(IdRes.txt_custom);
                if (customRatioDialog != null && !customRatioDialog.isShowing()) {
                    customRatioDialog.show();
                } else if (customRatioDialog == null) {
                    createCustomRatioDialog();
                    customRatioDialog.show();
                }

            }//onClick(View v)
        });//customIcon
        ((RelativeLayout) findViewById(IdRes.lay_smallSizeQuality)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //reset all
                selectedQuality = "SmallQuality";
                highlightQuality(IdRes.lay_smallSizeQuality);
                //text colors
                highlightQualityLabels(IdRes.txt_small);
            }//onClick(View v)
        });//lay_SmallSize
        ((RelativeLayout) findViewById(IdRes.lay_high_quality)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //reset all
                selectedQuality = "HighQuality";
                highlightQuality(IdRes.lay_high_quality);
                //text colors
                highlightQualityLabels(IdRes.txt_high);
            }//onClick(View v)
        });//lay_HighQuality
        ((RelativeLayout) findViewById(IdRes.lay_Save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check selected choices
                if (!selectedFormat.equals("PDF") && !selectedFormat.equals("VIDEO") &&
                        selectedDimension.equals("Custom") && customRatioValue.equals("")) {
                    // Image formats with Custom need an accepted width first; PDF and video skip
                    // this check.
                    Toast.makeText(ThumbnailMakerActivity.this,
                            ThumbnailMakerActivity.this.getResources().getString(StringRes.enter_value), Toast.LENGTH_SHORT).show();
                } else {
                    bottomSheetLayout.setVisibility(View.GONE);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    //check selected options
                    if (selectedFormat.equals("VIDEO")) {
                        new RenderVideoTask().execute();
                    } else if (selectedFormat.equals("PDF")) {
                        // Free users may export PDF at small quality and images at Original size;
                        // other choices open the premium screen, whose 1923 result re-runs the
                        // export after a purchase.
                        if (selectedQuality.equals("SmallQuality") || MediaUtils.hasSubscription(ThumbnailMakerActivity.this)) {
                            new ExportPdfTask(selectedFormat, selectedQuality).execute();
                        }//if(selectedQuality.equals("SmallQuality") || MediaUtils.hasSubscription(ThumbnailMakerActivity.this))
                        else {  //show premium
                            Intent iapIntent = new Intent(ThumbnailMakerActivity.this,
                                    PurchasePremiumActivity.class);
                            iapIntent.putExtra("fromActivity", "NoDialog");
                            startActivityForResult(iapIntent, 1923);
                        }//else
                    }//selectedFormat.equals("PDF")
                    else {
                        if (selectedDimension.equals("Original") || MediaUtils.hasSubscription(ThumbnailMakerActivity.this)) {

                            // The on-screen badge is hidden during export and shown again by
                            // finishImage; the exported copy gets its watermark from
                            // watermarkBitmap instead.
                            if (!MediaUtils.hasSubscription(ThumbnailMakerActivity.this) && showWatermark) {
                                watermarkLayout.setVisibility(View.GONE);
                            }
                            new ExportImageTask(selectedFormat, selectedDimension).execute();
                        }//if(selectedDimension.equals("Original") || MediaUtils.hasSubscription(ThumbnailMakerActivity.this))
                        else {  //show premium
                            Intent iapIntent = new Intent(ThumbnailMakerActivity.this,
                                    PurchasePremiumActivity.class);
                            iapIntent.putExtra("fromActivity", "NoDialog");
                            startActivityForResult(iapIntent, 1923);
                        }//else
                    }//else
                }//else

            }//onClick(View v)
        });//lay_Save
        ((RelativeLayout) findViewById(IdRes.lay_draft)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetLayout.setVisibility(View.GONE);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                //save template as draft
                new SaveDraftTask().execute();
            }//onClick(View v)
        });//lay_Draft
        rememberChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //save value in prefs
                if (rememberChoice.isChecked()) {
                    // Ticking stores the current format and dimension; unticking writes JPEG and
                    // HD.
                    preferencesEditor.putString("formatType", selectedFormat)
                            .putString("dimensionType", selectedDimension);
                    preferencesEditor.apply();
                } else {
                    //set default
                    preferencesEditor.putString("formatType", "JPEG")
                            .putString("dimensionType", "HD");
                    preferencesEditor.apply();
                }
            }//onClick(View v)
        });//rememberChoice
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back closes, in order, the options panel, the text input and the sticker list,
                // and only then offers the exit dialog.
                if (optionsPanel.isShown()) {
                    optionsPanel.startAnimation(slideDownAnimation);
                    optionsPanel.setVisibility(View.GONE);
                    highlightTab(0);
                } else if (textInputLayout.isShown()) {
                    textInputLayout.setVisibility(View.GONE);
                    highlightTab(0);
                } else if (stickerContainer.getVisibility() == View.VISIBLE) {
                    stickerContainer.animate()
                            .translationX(-stickerContainer.getRight())
                            .setDuration(200)
                            .setInterpolator(new AccelerateInterpolator())
                            .start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stickerContainer.setVisibility(View.GONE);
                            showMenuButton.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                } else {
                    if (exitDialog != null && !exitDialog.isShowing()) {
                        exitDialog.show();
                    } else if (exitDialog == null) {
                        createExitDialog();
                        exitDialog.show();
                    }
                }
            }//handleOnBackPressed()
        });
    }//onCreate

    @Override
    public void onTextPatternChanged(String pattern) {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextBitmapRenderer) {
            // The panel's "-1" is stored as pattern "0".
            if (pattern.equals("-1")) {
                ((TextBitmapRenderer) sticker).setPattern(this, "0");
            } else {
                ((TextBitmapRenderer) sticker).setPattern(this, pattern);
            }
            stickerView.replace(sticker);
            stickerView.recordChange(sticker, false);
        }
    }

    //text panel
    @Override
    public void onTextColorRequested() {
        openColorPicker("Text_Color");
    }

    @Override
    public void onRotateLeft() {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null) {
            sticker.setRotation(sticker.getRotation() - 2.0f);
            stickerView.replace(sticker);
            stickerView.invalidate();
            stickerView.recordChange(sticker, false);
        }
    }

    @Override
    public void onImageBorderSize(double value) {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof ItemBitmapLoader) {
            ((ItemBitmapLoader) sticker).setBorder((int) value);
            stickerView.replace(sticker);
            stickerView.recordChange(sticker, false);
        }
    }

    @Override
    public void onStickerEnlarge() {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null) {
            //modify width and height
            sticker.setX(sticker.getX() - 2);
            sticker.setY(sticker.getY() - 2);
            sticker.setWidth(sticker.getWidth() + 5);
            sticker.setHeight(sticker.getHeight() + 5);
            if (sticker instanceof TextBitmapRenderer) {
                ((TextBitmapRenderer) sticker).refresh();
            }
            stickerView.replace(sticker);
            stickerView.invalidate();
            stickerView.recordChange(sticker, false);
        }
    }

    @Override
    public void onBgColorRequested() {
        openColorPicker("Text_Bg_Color");
    }

    @Override
    public void onTextRotationChanged(float angle) {
    }

    @Override
    public void onTextBgColorApplied(int color) {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) sticker).setBackgroundColor(color);
            stickerView.replace(sticker);
            stickerView.recordChange(sticker, false);
        }
    }

    /**
     * Adds every saved sticker in ascending key order, clears the selection and dismisses
     * loadingDialog, which LoadDesignTask.onPreExecute created.
     */
    public void restoreStickers() {
        List keys = new ArrayList<>(stickerMap.keySet());
        Collections.sort(keys);
        int size = keys.size();
        for (int n = 0; n < size; n++) {
            Object item = stickerMap.get(keys.get(n));
            if (item instanceof ImageData) {
                addStickerToCanvas((ImageData) item, null);
            } else {
                addStickerToCanvas(null, (StickerData) item);
            }
        }
        deselectSticker();
        loadingDialog.dismiss();
        // Two-second side-to-side shake of the canvas through offsets of 25, 15 and 6 px back to
        // 0.
        ObjectAnimator.ofFloat(stickerView, "translationX",
                new float[]{0.0F, 25.0F, -25.0F, 25.0F, -25.0F, 15.0F, -15.0F, 6.0F, -6.0F, 0.0F}).setDuration(2000L)
                .start();
    }//restoreStickers

    /**
     * Works like restoreStickers, except that "Server" image stickers use a local copy found by
     * findStickerFile or are downloaded from a URL built from ApiUrls.baseUrl and the file name.
     * Downloaded stickers are added later from the network callback, so they land after the
     * others.
     */
    public void restoreServerStickers() {
        List keys = new ArrayList<>(stickerMap.keySet());
        Collections.sort(keys);
        int size = keys.size();
        for (int n = 0; n < size; n++) {
            Object item = stickerMap.get(keys.get(n));
            if (item instanceof ImageData) {
                ImageData data = (ImageData) item;
                // Only this type is looked up or downloaded; other image stickers keep their
                // stored path.
                if (data.getStickerType().equals("Server")) {
                    //use the local copy if it was downloaded before
                    String path = findStickerFile(data.getFileName());
                    if (!path.equals("")) {
                        data.setFilePath(path);
                        addStickerToCanvas(data, null);
                    } else {
                        String url = ApiUrls.baseUrl + "Encript_Sticker/" + data.getFileName() + ".png";
                        downloadSticker(url, data.getFileName(), data);
                    }
                } else {
                    addStickerToCanvas(data, null);
                }
            } else {
                addStickerToCanvas(null, (StickerData) item);
            }
        }
        deselectSticker();
        loadingDialog.dismiss();
        ObjectAnimator.ofFloat(stickerView, "translationX",
                new float[]{0.0F, 25.0F, -25.0F, 25.0F, -25.0F, 15.0F, -15.0F, 6.0F, -6.0F, 0.0F}).setDuration(2000L)
                .start();
    }//restoreServerStickers

    @Override
    public void onTextLineSpacingChanged(float spacing) {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) sticker).setLineSpacing(spacing);
            stickerView.replace(sticker);
        }
    }

    @Override
    public void onTextStyleChanged(TextPanelBuilder.TextStyle style) {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextBitmapRenderer) {
            // Each style builds a typeface from the sticker's current family with only that style,
            // so bold and italic replace each other rather than combine.
            if (style == TextPanelBuilder.TextStyle.ITALIC) {
                ((TextBitmapRenderer) sticker).setTypeface(Typeface.create(((TextBitmapRenderer) sticker).getFontFamily(), Typeface.ITALIC), Typeface.ITALIC);
            } else if (style == TextPanelBuilder.TextStyle.BOLD) {
                ((TextBitmapRenderer) sticker).setTypeface(Typeface.create(((TextBitmapRenderer) sticker).getFontFamily(), Typeface.BOLD), Typeface.BOLD);
            } else {
                ((TextBitmapRenderer) sticker).setTypeface(Typeface.create(((TextBitmapRenderer) sticker).getFontFamily(), Typeface.NORMAL), Typeface.NORMAL);
            }
            ((TextBitmapRenderer) sticker).refresh();
            stickerView.replace(sticker);
            stickerView.invalidate();
            stickerView.recordChange(sticker, false);
        }
    }//void onTextStyleChanged(TextPanelBuilder.TextStyle style)

    @Override
    public void onTextColorApplied(int color) {
        CanvasElement sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextBitmapRenderer) {
            ((TextBitmapRenderer) sticker).setTextColor(color);
            stickerView.replace(sticker);
            stickerView.recordChange(sticker, false);
        }
    }

    /**
     * Renders the background and a blurred copy off the main thread, then resizes canvasLayout to
     * the bitmap and shows both images. showDialog keeps renderingDialog up during the work, and
     * updateLayout rescales the existing stickers to the new size. The callers use (true, false)
     * for a fresh or unchanged background, (true, true) after a ratio change and (false, false)
     * when applyTemplate loads a saved design.
     */
    private class RenderPreviewTask extends AsyncTask<Integer, Void, Void> {
        private boolean updateLayout = false, showDialog = false;
        private Bitmap previewBitmap = null;

        public RenderPreviewTask(boolean showDialog, boolean updateLayout) {
            this.showDialog = showDialog;
            this.updateLayout = updateLayout;
        }

        protected Void renderPreview(Integer... params) {
            renderedBitmap = renderBackground();
            // ColorUtils.blurBitmap makes the copy that the blur bar fades in.
            previewBitmap = ColorUtils.blurBitmap(ThumbnailMakerActivity.this, renderedBitmap);

            return null;
        }//renderPreview(Integer... params)

        protected void finishRender(Void result) {
            super.onPostExecute(result);
            if (renderedBitmap != null) {
                // Layout work is posted to canvasLayout's queue; xf and yf are read from the old
                // layout size before it is overwritten.
                canvasLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        float xf = 0f, yf = 0f;
                        if (updateLayout) {
                            // Example: a 600 px layout and a 900 px new bitmap give xf 0.667 for
                            // scaleStickers.
                            xf = (float) canvasLayout.getLayoutParams().width / renderedBitmap.getWidth();
                            yf = (float) canvasLayout.getLayoutParams().height / renderedBitmap.getHeight();
                        }
                        //setup new layout params
                        canvasLayout.getLayoutParams().width = renderedBitmap.getWidth();
                        canvasLayout.getLayoutParams().height = renderedBitmap.getHeight();
                        canvasLayout.postInvalidate();
                        canvasLayout.requestLayout();
                        //set renderedBitmap
                        backgroundImage.setImageBitmap(renderedBitmap);
                        //set blur
                        outerActivity().blurImage.setImageBitmap(previewBitmap);
                        setupWatermark();
                        if (updateLayout) {
                            Log.i("ratio", xf + " , " + yf);
                            scaleStickers(xf, yf);
                        }
                    }//run()
                });
                // Without rescaling, a dialog run only closes its dialog, while a run without a
                // dialog is the saved-design load and goes on to the overlay and restoreStickers.
                if (!updateLayout) {
                    if (showDialog) {
                        renderingDialog.dismiss();
                    } else {
                        //apply the overlay template and add saved stickers
                        loadBackgroundResource(selectedTemplate, canvasLayout.getWidth(), canvasLayout.getHeight());
                        restoreStickers();
                    }
                }
            }//if (renderedBitmap != null)
            else {
                // A null background means rendering failed, so the editor shows an error and
                // closes.
                Toast.makeText(ThumbnailMakerActivity.this,
                        getResources().getString(StringRes.error_des),
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        }//finishRender(Void result)

        @Override
        protected Void doInBackground(Integer... params) {
            return renderPreview(params);
        }//doInBackground

        @Override
        protected void onPostExecute(Void result) {
            finishRender(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (showDialog) {
                renderingDialog = new ProgressDialog(ThumbnailMakerActivity.this);
                renderingDialog.setMessage(getResources().getString(StringRes.please_wait));
                renderingDialog.setCancelable(false);
                renderingDialog.show();
            }
        }//onPreExecute

        /**
         * Gives the posted runnable an explicit handle on the enclosing activity.
         */
        final ThumbnailMakerActivity outerActivity() {
            return ThumbnailMakerActivity.this;
        }
    }//RenderPreviewTask

    /**
     * Reads a saved record and its text and image stickers on a background thread and merges them
     * into stickerMap by id. Then, on the main thread, it clears the canvas and hands the record
     * to applyTemplate. loadDesign returns true whenever it completes.
     */
    private class LoadDesignTask extends AsyncTask<Integer, Void, Boolean> {
        private int id;
        private CollageRecord record;

        protected Boolean loadDesign(Integer... params) {
            id = params[0];
            CollageDatabase database = CollageDatabase.open(ThumbnailMakerActivity.this);
            record = database.getRecord(id);
            ArrayList<StickerData> textStickers = database.getTextStickers(id);
            ArrayList<ImageData> imageStickers = database.getStickersByType(id, "STICKER");

            database.close();
            //collect stickers by id
            stickerMap = new HashMap<>();
            // Image stickers are put after text ones, so an image with the same id as a text
            // sticker replaces it in the map.
            for (StickerData data : textStickers) {
                stickerMap.put(data.getId(), data);
            }
            for (ImageData data : imageStickers) {
                stickerMap.put(data.getId(), data);
            }
            return true;
        }//loadDesign(Integer... params)

        protected void finishLoad(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                // Existing stickers are removed first so the loaded design does not stack on top
                // of them.
                stickerView.removeAllStickers();
                applyTemplate(record);
            } else {
                finish();
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            return loadDesign(params);
        }//doInBackground

        @Override
        protected void onPostExecute(Boolean result) {
            finishLoad(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Creates the loadingDialog that restoreStickers later dismisses.
            loadingDialog = new ProgressDialog(ThumbnailMakerActivity.this);
            loadingDialog.setMessage(getResources().getString(StringRes.please_wait));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }//class LoadDesignTask

    /**
     * Exports the design as a PDF. It saves a temporary record at originalRatio for "SmallQuality"
     * and at hdRatio otherwise, renders that record with CollageRenderer and writes the file.
     * After a successful save, ShareActivity receives the paths and the activity calls
     * finishToMain; an empty path only closes the dialog.
     */
    private class ExportPdfTask extends AsyncTask<Integer, Void, Boolean> {
        String saveType = "", savedPath = "", quality = "", savedPathNoWatermark = "";
        ProgressDialog progressDialog;

        public ExportPdfTask(String saveType, String quality) {
            this.saveType = saveType;
            this.quality = quality;
        }//ExportPdfTask(String saveType, String quality)

        protected Boolean buildPdf(Integer... params) {
            Bitmap renderedBitmap = null;
            Point screenSize = new Point();
            screenSize.x = (int) screenWidth;
            screenSize.y = (int) screenHeight;
            //setup ratio
            String r = quality.equals("SmallQuality") ? originalRatio : hdRatio;
            //save temp design
            int id = saveTemplate(null, false, false, r);
            //render collage
            CollageRenderer renderer = new CollageRenderer(ThumbnailMakerActivity.this, screenSize);
            // The renderer draws from the stored record by id, not from the views on screen.
            renderedBitmap = renderer.render(id);
            if (renderedBitmap != null) {
                //add watermark
                if (!MediaUtils.hasSubscription(ThumbnailMakerActivity.this) && showWatermark) {
                    // With the watermark on, a clean PDF is written before addWatermark, so
                    // pathWithoutWatermark points at an unmarked copy.
                    savedPathNoWatermark = exportPdf(renderedBitmap);
                    renderedBitmap = MediaUtils.addWatermark(ThumbnailMakerActivity.this, renderedBitmap, watermarkBitmap);
                    savedPath = exportPdf(renderedBitmap);
                } else {
                    savedPath = exportPdf(renderedBitmap);
                    savedPathNoWatermark = savedPath;
                }
            }//if (renderedBitmap != null)
            //remove temp design from database
            if (id >= 0) {
                // Sticker files of the temporary record are cleaned up once rendering is done.
                deleteStickerFiles(id);
            }
            if (renderedBitmap != null) {
                renderedBitmap.recycle();
            }
            return true;
        }//buildPdf(Integer... params)

        protected void finishPdf(Boolean result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (!MediaUtils.hasSubscription(ThumbnailMakerActivity.this) && showWatermark) {
                watermarkLayout.setVisibility(View.VISIBLE);
            }
            // The saved-PDF toast and the share screen appear only when a path was written.
            if (!savedPath.equals("")) {
                Toast.makeText(ThumbnailMakerActivity.this,
                        getResources().getString(StringRes.save_pdf),
                        Toast.LENGTH_SHORT).show();
                Intent newIntent = new Intent(ThumbnailMakerActivity.this, ShareActivity.class);
                newIntent.putExtra("Path", savedPath);
                newIntent.putExtra("is_video", false);
                newIntent.putExtra("saveType", saveType);
                newIntent.putExtra("pathWithoutWatermark", savedPathNoWatermark);
                startActivity(newIntent);
                finishToMain();
            }
        }//finishPdf(Boolean result)

        @Override
        protected Boolean doInBackground(Integer... params) {
            return buildPdf(params);
        }//doInBackground

        @Override
        protected void onPostExecute(Boolean result) {
            finishPdf(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ThumbnailMakerActivity.this);
            progressDialog.setMessage(getResources().getString(StringRes.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }//onPreExecute
    }//class ExportPdfTask

    /**
     * Same flow for images. The dimension choice picks originalRatio, hdRatio or customRatioValue,
     * and "TRANSPARENT_BG" renders with CollageRendererAlt while other formats use
     * CollageRenderer.
     */
    private class ExportImageTask extends AsyncTask<Integer, Void, Boolean> {
        String saveType = "", savedPath = "", quality = "", savedPathNoWatermark = "";
        ProgressDialog progressDialog;

        /**
         * quality receives selectedDimension ("Original", "HD" or "Custom") from the save button,
         * not the quality row.
         */
        public ExportImageTask(String saveType, String quality) {
            this.saveType = saveType;
            this.quality = quality;
        }//ExportImageTask(String saveType, String quality)

        protected Boolean buildImage(Integer... params) {
            Bitmap renderedBitmap = null;
            Point screenSize = new Point();
            screenSize.x = (int) screenWidth;
            screenSize.y = (int) screenHeight;
            //setup ratio
            String r = quality.equals("Original") ? originalRatio : quality.equals("HD") ? hdRatio : customRatioValue;
            //save temp design
            int id = saveTemplate(null, false, false, r);
            //render collage
            if (saveType.equals("TRANSPARENT_BG")) {
                // The alternate renderer is used only for the transparent-background format.
                CollageRendererAlt renderer = new CollageRendererAlt(ThumbnailMakerActivity.this, screenSize);
                renderedBitmap = renderer.render(id);
            } else {
                CollageRenderer renderer = new CollageRenderer(ThumbnailMakerActivity.this, screenSize);
                renderedBitmap = renderer.render(id);
            }

            if (renderedBitmap != null) {
                //add watermark
                if (!MediaUtils.hasSubscription(ThumbnailMakerActivity.this) && showWatermark) {
                    // With the watermark on, the clean copy goes to MediaUtils.saveTempBitmap and
                    // the marked copy to saveBitmapToPictures; otherwise one saved file serves as
                    // both paths.
                    savedPathNoWatermark = MediaUtils.saveTempBitmap(ThumbnailMakerActivity.this, renderedBitmap, saveType);
                    renderedBitmap = MediaUtils.addWatermark(ThumbnailMakerActivity.this, renderedBitmap, watermarkBitmap);
                    savedPath = MediaUtils.saveBitmapToPictures(ThumbnailMakerActivity.this, renderedBitmap, saveType);
                } else {
                    savedPath = MediaUtils.saveBitmapToPictures(ThumbnailMakerActivity.this, renderedBitmap, saveType);
                    savedPathNoWatermark = savedPath;
                }
            }//if (renderedBitmap != null)
            //remove temp design from database
            if (id >= 0) {
                deleteStickerFiles(id);
            }
            if (renderedBitmap != null) {
                renderedBitmap.recycle();
            }
            return true;
        }//buildImage(Integer... params)

        protected void finishImage(Boolean result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (!MediaUtils.hasSubscription(ThumbnailMakerActivity.this) && showWatermark) {
                watermarkLayout.setVisibility(View.VISIBLE);
            }
            if (!savedPath.equals("")) {
                Intent newIntent = new Intent(ThumbnailMakerActivity.this, ShareActivity.class);
                newIntent.putExtra("Path", savedPath);
                newIntent.putExtra("is_video", false);
                newIntent.putExtra("saveType", saveType);
                newIntent.putExtra("pathWithoutWatermark", savedPathNoWatermark);
                startActivity(newIntent);
                finishToMain();
            }

        }//finishImage(Boolean result)

        @Override
        protected Boolean doInBackground(Integer... params) {
            return buildImage(params);
        }//doInBackground

        @Override
        protected void onPostExecute(Boolean result) {
            finishImage(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ThumbnailMakerActivity.this);
            progressDialog.setMessage(getResources().getString(StringRes.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }//onPreExecute
    }//class ExportImageTask

    /**
     * Saves the design as a temporary record at the current ratio and passes its id to
     * RendererActivity with the audio key "business". An id of 0 or less shows the error toast.
     * Unlike the image and PDF tasks, it does not clean up sticker files afterwards.
     */
    private class RenderVideoTask extends AsyncTask<Void, Void, Integer> {
        final android.app.ProgressDialog progressDialog = new android.app.ProgressDialog(ThumbnailMakerActivity.this);

        protected Integer renderVideo(Void... params) {
            int id = -1;
            try {
                //save temp design
                id = saveTemplate(null, false, false, ratio);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }

            return id;
        }//renderVideo(Void... params)

        protected void finishVideo(Integer result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            //start activity
            if (result > 0) {
                // The video screen renders from the stored record, so the record has to be saved
                // before it starts.
                Intent renderActivityIntent = new Intent(ThumbnailMakerActivity.this, RendererActivity.class);
                renderActivityIntent.putExtra("templateId", result);
                renderActivityIntent.putExtra("audioResId", "business");
                ThumbnailMakerActivity.this.startActivity(renderActivityIntent);
            } else {
                Toast.makeText(ThumbnailMakerActivity.this,
                        getResources().getString(StringRes.error_des),
                        Toast.LENGTH_SHORT).show();
            }
        }//finishVideo(Integer result)

        @Override
        protected Integer doInBackground(Void... params) {
            return renderVideo(params);
        }//doInBackground

        @Override
        protected void onPostExecute(Integer result) {
            finishVideo(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getResources().getString(StringRes.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

        }//onPreExecute
    }//class RenderVideoTask

    /**
     * Saves the design as a "My Design" record with a preview captured from canvasLayout, and
     * recycles the preview after saving. saveTemplate always inserts, so saving a design that was
     * opened from the database adds a new record.
     */
    private class SaveDraftTask extends AsyncTask<Void, Void, Integer> {
        final ProgressDialog progressDialog = new ProgressDialog(ThumbnailMakerActivity.this);
        Bitmap previewBitmap = null;

        protected Integer saveDraft(Void... params) {
            int id = -1;
            try {
                //render Preview
                previewBitmap = colorUtils.captureView(canvasLayout);
                // A null capture skips saving and leaves the id at -1, which finishDraft reports
                // as an error.
                if (previewBitmap != null) {
                    id = saveTemplate(previewBitmap, true, true, ratio);
                    if (previewBitmap != null) {
                        previewBitmap.recycle();
                        previewBitmap = null;
                    }

                }//if( previewBitmap != null)

            } catch (Exception | Error e) {
                e.printStackTrace();
            }


            return id;
        }//saveDraft(Void... params)

        protected void finishDraft(Integer result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (!MediaUtils.hasSubscription(ThumbnailMakerActivity.this) && showWatermark) {
                watermarkLayout.setVisibility(View.VISIBLE);
            }
            if (result > 0) {
                Toast.makeText(ThumbnailMakerActivity.this,
                        getResources().getString(StringRes.create_successfully),
                        Toast.LENGTH_SHORT).show();
                // A design opened from "MY_DESIGN" flags MyDesignTemplateActivity to refresh and
                // leaves the editor; other launches stay in it.
                if (templateType.equals("MY_DESIGN")) {
                    MyDesignTemplateActivity.refreshOnResume = true;
                    finishToMain();
                }
            } else {
                Toast.makeText(ThumbnailMakerActivity.this,
                        getResources().getString(StringRes.error_des),
                        Toast.LENGTH_SHORT).show();
            }
        }//finishDraft(Integer result)

        @Override
        protected Integer doInBackground(Void... params) {
            return saveDraft(params);
        }//doInBackground

        @Override
        protected void onPostExecute(Integer result) {
            finishDraft(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getResources().getString(StringRes.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The badge is hidden before the background capture so it is left out of the preview;
            // finishDraft shows it again.
            if (!MediaUtils.hasSubscription(ThumbnailMakerActivity.this) && showWatermark) {
                watermarkLayout.setVisibility(View.GONE);
            }

        }//onPreExecute
    }//class SaveDraftTask

}//class ThumbnailMakerActivity
