/*
 * Loads an image named by the launching intent's extras, decodes it scaled to the screen, and lets
 * the user erase its pixels or paint them back before returning the result to the caller.
 * setSourceBitmap builds three bitmaps: baseBitmap, drawingBitmap (the one shown and drawn on) and
 * a source copy. DrawTouchListener turns finger moves into a Path in bitmap coordinates and paints
 * it live. Each finished stroke goes into three parallel undo lists (path, width, restore flag);
 * undo, redo and redrawAllStrokes replay them over baseBitmap, and pushUndoState bakes the oldest
 * into baseBitmap once undoLimit is reached. The current mode lives only in the text colors of the
 * erase and restore labels, which the touch and history code both read. Saving runs in
 * SaveStickerTask and finishes with the file path as the result.
 */
package com.ZALVATO.removebg.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ZALVATO.removebg.R;
import com.ZALVATO.removebg.customview.BrushImageView;
import com.ZALVATO.removebg.customview.TouchImageView;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import helpers.ImageHelper;
import helpers.ShaderView;
import locale.LocaleHelper;
import app.sticker.StickerUtils;
import app.util.MediaUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import utils.BitmapUtils;

public class PreviewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shader over previewBitmap with CLAMP edges, built in setPreviewBitmap. Restore strokes paint
     * with it. drawingBitmap is copied from that same bitmap, so the shader puts the original
     * pixel back at each painted coordinate.
     */
    BitmapShader brushShader;
    private TextView titleText;
    private ImageView backButton;
    private ImageView selectOptionButton;
    private BrushImageView brushContainingView;

    private KProgressHUD progressHud;
    private RelativeLayout shaderLayout;
    private ShaderView shaderView = null;

    /**
     * Chooses where the magnifier content is placed. drawBrushPreview flips it only for touches
     * near the top corners of the screen.
     */
    private boolean isRightSide = true;

    /**
     * Written on the io thread by commitPreview and read on the main thread in onCommitResult,
     * which receives no payload and relies on these fields.
     */
    Bitmap savedBitmap,tempBitmap;
    private RelativeLayout parentLayout;
    private RelativeLayout editParentLayout;
    private RelativeLayout editChildLayout;
    /**
     * baseBitmap is the floor that redrawAllStrokes starts from and that old strokes are baked
     * into. drawingBitmap is what the image view shows and what drawingCanvas targets.
     */
    private Bitmap sourceBitmap, drawingBitmap, baseBitmap;
    private Canvas drawingCanvas;
    private Point screenSize;
    private TextView restoreText, eraseText;
    /**
     * Number of move points after which a second finger no longer cancels the stroke to start zoom
     * or pan; see drawLineTo and DrawTouchListener.
     */
    private int maxStrokeCount = 20;
    private float lastTouchX, lastTouchY;
    private int strokeWidth;
    private TouchImageView drawingImageView;
    private boolean pointInsideImage;
    private ImageView undoButton, redoButton;
    private int imageWidth, imageHeight;
    /**
     * verticalOffset is subtracted from every touch y before mapping, so strokes land above the
     * finger. undoLimit caps how many strokes stay undoable.
     */
    private int verticalOffset = 0, undoLimit = 10, pointCount;
    /**
     * Brush diameter in view pixels: seek bar progress plus 20, so 20 to 170.
     */
    private float brushSize = 70;
    private boolean strokeLimitReached;
    private SeekBar brushSizeSeekBar, brushAlphaSeekBar;
    private boolean isFlipped=false;
    private Bitmap previewBitmap;
    /**
     * Measured size of editChildLayout, filled in by fitCanvasToBitmap after layout.
     */
    private int childWidth, childHeight;
    private ActivityResultLauncher<Intent> changeBgLauncher;
    private int screenWidth;
    float zoomScale = 1f;
    int brushRadius;
    String lastImagePath = "", lastSource = "";
    String stickerType, stickerName = "", sourceTag = "";
    /**
     * Parallel lists: a path, its stroke width and its restore flag share the same index.
     */
    private ArrayList undoPaths = new ArrayList(), redoPaths = new ArrayList();
    /**
     * Each width is the brush size divided by the zoom at stroke start, so it is in bitmap pixels.
     */
    private Vector undoSizes = new Vector(), redoSizes = new Vector();
    /**
     * True marks a restore stroke. pushUndoState reads this from whether restoreText's color is
     * white.
     */
    private Vector undoModes = new Vector(), redoModes = new Vector();
    /**
     * Stroke under construction, in bitmap coordinates. pushUndoState hands it to the history and
     * replaces it with a new Path, so later resets cannot alter a stored entry.
     */
    private Path currentPath;
    private Disposable loadDisposable;
    /**
     * 0 means idle, 1 means a single-finger stroke is being drawn, and 2 means the gesture went to
     * zoom or pan. Only state 1 draws.
     */
    private int touchState = 0;
    private androidx.activity.result.ActivityResultRegistry activityResultRegistry;
    /**
     * Waits for the next layout pass, then resizes editChildLayout to the largest box with the
     * bitmap's aspect ratio. Example: in a 1080×1500 child, a 2000×1000 bitmap (ratio 2.0) gets
     * 1080×540. A 1000×2000 bitmap (ratio 0.5) would need height 2160, so it is clamped to 1500
     * high and 750 wide.
     */
    private void fitCanvasToBitmap(final Bitmap bitmap) {
        editChildLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the setLayoutParams below, which triggers another layout, does
                // not run this listener again.
                editChildLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                childHeight = editChildLayout.getHeight();
                childWidth = editChildLayout.getWidth();
                if (bitmap != null) {
                    int newHeight, newWidth;
                    float aspectRatio = bitmap.getWidth() / (float) bitmap.getHeight();
                    newWidth = childWidth;
                    newHeight = (int) (newWidth / aspectRatio);
                    if (newHeight > childHeight) {
                        newHeight = childHeight;
                        newWidth = (int) (newHeight * aspectRatio);
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editChildLayout.getLayoutParams();
                    layoutParams.width = newWidth;
                    layoutParams.height = newHeight;
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT); // Center the layout within its parent
                    editChildLayout.setLayoutParams(layoutParams);
                    editChildLayout.invalidate(); // Invalidate the view to trigger onDraw()
                }
            }
        });
    }
    private void registerChangeBgLauncher() {
        // Registered on the activity's registry under the key "changeBg". Results are routed to
        // onChangeBgResult.
        changeBgLauncher = activityResultRegistry.register("changeBg", new ActivityResultContracts.StartActivityForResult(), result -> {
            onChangeBgResult(result);
        });
    }

    private void onChangeBgResult(ActivityResult result) {
        // Only a RESULT_OK with data is used. Its "imgPath" extra is passed on through
        // returnImagePath, which finishes this activity.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            String newPath = result.getData().getStringExtra("imgPath");
            returnImagePath(newPath);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the one LocaleHelper.wrap returns, so resources for this
        // activity are read through it.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    /**
     * Scales by densityDpi relative to 160 dpi. Example: 300 dp at 480 dpi gives 300 × 3 = 900 px.
     */
    public float dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return dp * (displayMetrics.densityDpi / 160f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);

        activityResultRegistry = this.getActivityResultRegistry();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        // Order matters: bindViews must run first, because initDrawingState attaches listeners to
        // the seek bars and the image view it finds. The HUD must exist before any load path shows
        // it.
        bindViews();
        initProgressHud();
        initDrawingState();
        registerChangeBgLauncher();

        DisplayMetrics metrics1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics1);
        int screenWidth = metrics1.widthPixels;
        int screenHeight = metrics1.heightPixels;
        // 110 dp is taken off the screen height for the bars around the image, leaving the height
        // the image can use.
        float tabs = MediaUtils.dpToPx(PreviewActivity.this,110);
        int neededscreenHeight=screenHeight-(int)tabs;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                stickerName = bundle.getString("stickerName");
                stickerType = bundle.getString("stickerType");
                // The "field3" extra says where the image comes from. "editImage" means
                // stickerName holds a Uri string.
                sourceTag = bundle.getString("field3");
                try{
                    // If "field3" is absent, sourceTag is null and equals throws. The inner catch
                    // then shows the ic_loaderror drawable instead.
                    if(sourceTag.equals("editImage")){//output from editimage activity for local image
                        // Decoding targets the larger of screen width and usable height, so the
                        // decoded bitmap is large enough for either side.
                        int reqWidth=Math.max(screenWidth, neededscreenHeight);
                        previewBitmap = StickerUtils.decodeUriScaled(Uri.parse(stickerName),PreviewActivity.this,reqWidth);
                    }else{
                        // A local name containing ':' is loaded whole here and then processed off
                        // the main thread (see loadLocalImageAsync further down).
                        if(stickerType.equals("Local") && stickerName.contains(":")){
                            previewBitmap = BitmapUtils.loadBitmap(PreviewActivity.this,stickerName);
                        }else if (stickerType.equals("Local")) {
                            int reqWidth=Math.max(screenWidth, neededscreenHeight);
                            previewBitmap = BitmapUtils.decodeLocalBitmap(PreviewActivity.this, stickerName, reqWidth);
                        } else if (stickerType.equals("Server")) {
                            // A server sticker is decoded only when its exact path is already in
                            // the Stickers folder. Otherwise previewBitmap stays null, and the
                            // code below shows a toast and finishes.
                            boolean isfileExist = isServerStickerCached(stickerName);
                            if (isfileExist) {
                                int reqWidth=Math.max(screenWidth, neededscreenHeight);
                                previewBitmap = BitmapUtils.decodeServerBitmap(PreviewActivity.this, stickerName, reqWidth);
                            }
                        } else {
                            // Any other sticker type shows the ic_loaderror drawable, looked up by
                            // name at runtime.
                            int loaderror = getResources().getIdentifier("ic_loaderror", "drawable", getPackageName());
                            previewBitmap = BitmapFactory.decodeResource(getResources(), loaderror);
                        }
                    }

                }catch (Exception | Error e){
                    // Errors are caught as well as exceptions, so even an OutOfMemoryError while
                    // decoding falls back to the error drawable.
                    int loaderror = getResources().getIdentifier("ic_loaderror", "drawable", getPackageName());
                    previewBitmap = BitmapFactory.decodeResource(getResources(), loaderror);
                }

                if(previewBitmap==null){
                    Toast.makeText(PreviewActivity.this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    // Only a bitmap smaller than the usable area in both dimensions is handed to
                    // StickerUtils.scaleBitmapToFit with that area.
                    if (previewBitmap.getWidth() < screenWidth && previewBitmap.getHeight() < neededscreenHeight) {
                        previewBitmap = StickerUtils.scaleBitmapToFit(previewBitmap,screenWidth,neededscreenHeight);
                    }
                    // Recorded after any scaling, so these match the bitmap that is actually
                    // shown.
                    imageHeight = previewBitmap.getHeight();
                    imageWidth = previewBitmap.getWidth();

                    // The same ':' test as above sends that case through the async path. Every
                    // other case is displayed right away.
                    if(stickerType.equals("Local") && stickerName.contains(":")){
                        loadLocalImageAsync();
                    }else{
                        setPreviewBitmap(previewBitmap);
                    }
                }

            }catch (Exception | Error e){
                // Any failure outside the decode block, for example a missing stickerType, ends
                // the activity after a toast.
                e.printStackTrace();
                Toast.makeText(PreviewActivity.this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                finish();
            }
        }

    }
    /**
     * Shows the HUD, runs commitPreview on the io scheduler and delivers the outcome on the main
     * thread. The disposable is kept so onDestroy can cancel it.
     */
    private void loadLocalImageAsync() {
        progressHud.show();
        loadDisposable = Single.fromCallable(this::commitPreview)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onCommitResult,
                        this::handleCommitError
                );
    }
    /**
     * The returned value is ignored by onCommitResult. The results travel in savedBitmap and
     * tempBitmap.
     */
    private Boolean commitPreview() {
        saveCurrentPreview();
        prepareTempBitmap();
        return false;
    }
    /**
     * A null tempBitmap means ImageHelper's processBitmap gave nothing back for this image. The
     * user is told to pick another one and sent back. In both branches tempBitmap is released, and
     * only savedBitmap is displayed.
     */
    private void onCommitResult(Boolean ignore) {
        // cleanup temp
        if (tempBitmap == null) {
            if (progressHud.isShowing()) {
                progressHud.dismiss();
            }
            Toast.makeText(this, getString(R.string.select_another), Toast.LENGTH_SHORT).show();

            if (tempBitmap != null && !tempBitmap.isRecycled()) {
                tempBitmap.recycle();
                tempBitmap = null;
            }
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            if (tempBitmap != null && !tempBitmap.isRecycled()) {
                tempBitmap.recycle();
                tempBitmap = null;
            }
        }
        // show the loaded image
        setPreviewBitmap(savedBitmap);
    }
    /**
     * Also dismisses the HUD shown by loadLocalImageAsync, then shows the error message.
     */
    private void handleCommitError(Throwable error) {
        // The HUD shown by loadLocalImageAsync is dismissed on this path too.
        if (progressHud.isShowing()) {
            progressHud.dismiss();
        }
        showErrorToast(error);
    }
    /**
     * The shader is built from previewBitmap, not from the argument. In both callers the argument
     * is that same bitmap, because saveCurrentPreview aliases savedBitmap to it.
     */
    private void setPreviewBitmap(Bitmap bitmap) {
        setSourceBitmap(bitmap);
        brushContainingView.setVisibility(View.VISIBLE);
        brushShader = new BitmapShader(previewBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        if (progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }
    private void saveCurrentPreview() {
        // Shares the reference rather than copying it, so recycling either field affects the
        // other.
        savedBitmap = previewBitmap;
    }
    private void prepareTempBitmap() {
        if(savedBitmap!=null){
            // Runs on the io thread, and only when a bitmap is present. A null result is handled
            // in onCommitResult.
            tempBitmap = ImageHelper.getInstance().processBitmap(savedBitmap);
        }
    }
    private void showErrorToast(Throwable error) {
        // Concatenating with "" turns a null message into the text "null" rather than throwing.
        Toast.makeText(this, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
    }
    /**
     * Creates the Stickers folder when it is missing and reports false in that case. Otherwise it
     * compares the given path exactly, as a string, with each file's path.
     */
    private boolean isServerStickerCached(String path) {
        boolean isFileExist = false;
        File folder = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (!folder.exists()) {
            folder.mkdirs();
        } else {
            File[] files = folder.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (path.equals(files[i].getPath())) {
                        isFileExist = true;
                        break;
                    }
                }
            }
        }
        return isFileExist;
    }
    /**
     * Returns the file both as a content Uri in the data field and as a raw path in "imgPath",
     * then finishes.
     */
    private void returnImagePath(String path) {
        // The authority must equal the package name plus ".provider" (the manifest's FileProvider), or getUriForFile throws.
        Uri imageUri = FileProvider.getUriForFile(PreviewActivity.this, getPackageName() + ".provider", new File(path));
        Intent intent = new Intent();
        intent.setData(imageUri);
        intent.putExtra("imgPath", path);
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * Feeds the magnifier. x and y are view coordinates, and xPos and yPos are raw screen
     * coordinates used only to choose the side. b tells ShaderView whether to show the lens: true
     * during a stroke, false on release.
     */
    private void drawBrushPreview(float x, float y, float xPos, float yPos, boolean b) {
        float y1 = y - verticalOffset;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setAntiAlias(true);

        // A fresh full-size ARGB_8888 copy is allocated on every call, which happens for each
        // down, move and up event.
        Bitmap bitmap = Bitmap.createBitmap(drawingBitmap.getWidth(), drawingBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Matrix matrix = new Matrix();
        // This matrix undoes the view's rotation about the bitmap's center for the first draw. The
        // plain draw after it then paints the unrotated bitmap on top.
        matrix.setRotate(-drawingImageView.getRotation(), drawingBitmap.getWidth() / 2, drawingBitmap.getHeight() / 2);

        if (drawingBitmap != null) {
            canvas.drawBitmap(drawingBitmap, matrix, p);
        }

        canvas.drawBitmap(drawingBitmap, 0, 0, p);

        if (shaderView != null) {
            Paint shaderPaint = new Paint();

            // The side is changed only for touches within 300 dp of the screen top and within 180
            // dp of an edge. Between those bands the previous side is kept.
            if (yPos < dpToPx(this, 300)) {
                if (xPos < dpToPx(this, 180))
                    isRightSide = false;
                if (xPos > (screenWidth - dpToPx(this, 180)))
                    isRightSide = true;
            }

            shaderPaint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            Matrix shaderMatrix = new Matrix();
            // With zoomScale left at 1f, this scale is the identity. Raising zoomScale would
            // magnify around the adjusted touch point.
            shaderMatrix.postScale(zoomScale * 1, zoomScale * 1, x, y1);

            if (isRightSide) {
                // Shifts the shader so the touch point appears 75 dp from each edge: near the left
                // edge when isRightSide is true, near the right edge otherwise. A finger near one
                // top corner thus gets the lens at the other.
                shaderMatrix.postTranslate(-(x - (int) dpToPx(this, 75)), -(y1 - (int) dpToPx(this, 75)));
            } else {
                shaderMatrix.postTranslate(-(x - (screenWidth - (int) dpToPx(this, 75))), -(y1 - (int) dpToPx(this, 75)));
            }
            shaderPaint.getShader().setLocalMatrix(shaderMatrix);
            // The lens size is 2.5 × brushRadius. Example: brushSize 70 gives brushRadius 17 and a
            // size of 42.
            shaderView.updateShader(shaderPaint, (int) (brushRadius * 2.5), b, isRightSide, isFlipped, drawingImageView.getRotation());

        }
    }


    private String saveStickerToDisk(Bitmap bitmap) {
        // Returns whatever path ImageHelper.saveBitmap reports. SaveStickerTask treats an empty
        // string as nothing saved.
        return ImageHelper.getInstance().saveBitmap(PreviewActivity.this, bitmap);
    }

    public PointF getImageTranslation() {
        // Pan offset of the TouchImageView. startPath and drawLineTo subtract it before dividing
        // by the zoom.
        return drawingImageView.getTransForm();
    }

    public float getImageZoom() {
        return drawingImageView.getCurrentZoom();
    }

    /**
     * Burns the oldest history stroke into baseBitmap before it is dropped, so redrawAllStrokes,
     * which starts from baseBitmap, still shows it. A transparent color with SRC clears the pixels
     * under an erase path, and a restore path paints the brush shader back.
     */
    public void bakeOldestStroke() {
        Canvas canvas = new Canvas(baseBitmap);
        // Index 0 is the oldest entry, because new strokes are always appended at the end.
        int width = (int) undoSizes.get(0);
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Join.ROUND);
        paint.setStrokeCap(Cap.ROUND);
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC));
        paint.setStrokeWidth(width);
        // With a null brushShader, a restore stroke keeps its transparent color under SRC_OVER and
        // leaves the baked bitmap unchanged.
        if ((Boolean) undoModes.get(0)) {
            if (brushShader != null) {
                paint.setColor(Color.BLACK);
                paint.setShader(brushShader);
            }
            paint.setXfermode(new PorterDuffXfermode(Mode.SRC_OVER));
        }
        canvas.drawPath((Path) undoPaths.get(0), paint);
    }

    /**
     * Appends the finished stroke to the history. At the limit, the oldest entry is baked and
     * removed from all three lists together to keep them aligned. Example: with undoLimit 10 and
     * 10 entries, the 11th stroke bakes entry 0, so the count stays 10.
     */
    private void pushUndoState() {
        if (undoPaths.size() >= undoLimit) {
            bakeOldestStroke();
            undoPaths.remove(0);
            undoSizes.remove(0);
            undoModes.remove(0);
        }
        // An empty history means the undo button was disabled. Redo is off because startPath
        // already cleared the redo lists.
        if (undoPaths.size() == 0) {
            undoButton.setEnabled(true);
            redoButton.setEnabled(false);
            undoButton.setColorFilter(getResources().getColor(R.color.colorWhite));
            redoButton.setColorFilter(getResources().getColor(R.color.colorLightGray1));
        }
        undoSizes.add(strokeWidth);
        undoPaths.add(currentPath);
        undoModes.add(restoreText.getCurrentTextColor() == ContextCompat.getColor(this, R.color.colorWhite));
        // A new object, so later moveTo or reset calls never touch the path just stored.
        currentPath = new Path();
    }

    /**
     * Moves the newest redo entry back onto the undo lists, then replays them. Does nothing when
     * the redo lists are empty.
     */
    public void redo() {
        int redoUndoSize = redoPaths.size();
        if (redoUndoSize == 0) {
        } else {
            // The last redo entry is being taken, so the button is disabled before it is removed.
            if (redoUndoSize == 1) {
                redoButton.setEnabled(false);
                redoButton.setColorFilter(getResources().getColor(R.color.colorLightGray1));
            }
            Path tmpPath = (Path) redoPaths.remove(redoUndoSize - 1);
            undoPaths.add(tmpPath);
            int tmpWidth = (int) redoSizes.remove(redoUndoSize - 1);
            undoSizes.add(tmpWidth);
            undoModes.add(redoModes.remove(redoUndoSize - 1));
            if (!undoButton.isEnabled()) {
                undoButton.setEnabled(true);
                undoButton.setColorFilter(getResources().getColor(R.color.colorWhite));
            }
            redrawAllStrokes();
        }
    }

    /**
     * Moves the newest stroke to the redo lists and replays the rest. Strokes already baked into
     * baseBitmap cannot be undone, so the undo depth is at most undoLimit.
     */
    public void undo() {
        int undoSize = undoPaths.size();
        if (undoSize == 0) {
        } else {
            // The last undoable entry is being removed, so the button is disabled ahead of the
            // move.
            if (undoSize == 1) {
                undoButton.setEnabled(false);
                undoButton.setColorFilter(getResources().getColor(R.color.colorLightGray1));
            }

            Path tmpPath = (Path) undoPaths.remove(undoSize - 1);
            redoPaths.add(tmpPath);
            int tmpWidth = (int) undoSizes.remove(undoSize - 1);
            redoSizes.add(tmpWidth);
            redoModes.add(undoModes.remove(undoSize - 1));

            if (!redoButton.isEnabled()) {
                redoButton.setEnabled(true);
                redoButton.setColorFilter(getResources().getColor(R.color.colorWhite));
            }
            redrawAllStrokes();
        }
    }

    /**
     * Called by setSourceBitmap, because stored paths refer to the coordinates of the old bitmap.
     */
    public void resetUndoRedo() {
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        undoButton.setColorFilter(getResources().getColor(R.color.colorLightGray1));
        redoButton.setColorFilter(getResources().getColor(R.color.colorLightGray1));
        undoPaths.clear();
        undoSizes.clear();
        undoModes.clear();
        redoPaths.clear();
        redoSizes.clear();
        redoModes.clear();
    }

    /**
     * Called by startPath, because redo entries no longer follow a new stroke.
     */
    public void clearRedoStack() {
        redoButton.setEnabled(false);
        redoButton.setColorFilter(getResources().getColor(R.color.colorLightGray1));
        redoPaths.clear();
        redoSizes.clear();
        redoModes.clear();
    }

    /**
     * Also attaches the touch listener. Size progress 0 to 150 gives brushSize 20 to 170, so the
     * default 70 starts at progress 50. brushRadius starts at (70 − 20) / 4 = 12, until
     * setBrushCursor sets it to 70 / 4 = 17.
     */
    private void setupSeekBars() {
        drawingImageView.setOnTouchListener(new DrawTouchListener());
        brushSizeSeekBar.setMax(150);
        brushSizeSeekBar.setProgress((int) (brushSize - 20));
        brushRadius = (int) ((brushSize - 20) / 2 / 2);
        brushSizeSeekBar.setOnSeekBarChangeListener(new BrushSizeListener());
        // This bar drives verticalOffset, from 0 to 350 pixels, not an alpha value.
        brushAlphaSeekBar.setMax(350);
        brushAlphaSeekBar.setProgress(verticalOffset);
        brushAlphaSeekBar.setOnSeekBarChangeListener(new BrushAlphaListener());
    }
    private class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {

        BrushSizeListener() {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Example: progress 50 gives brushSize 70, cursor radius 35 and brushRadius 17.
            brushSize = progress + 20;
            updateBrushRadius();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private class BrushAlphaListener implements SeekBar.OnSeekBarChangeListener {

        BrushAlphaListener() {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Moves the cursor at once, so the circle shows where the next stroke will land.
            verticalOffset = progress;
            updateBrushOffset();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private void initDrawingState() {
        currentPath = new Path();
        screenSize = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        // Reads the display size into screenSize before setupSeekBars attaches the listeners.
        display.getSize(screenSize);
        setupSeekBars();
    }
    private void bindViews() {
        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.ivPreviewBack);
        selectOptionButton = findViewById(R.id.ivSelectOption);

        shaderLayout = findViewById(R.id.ivShader);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shaderLayout.getLayoutParams();
        // The magnifier is created in code and added to the ivShader layout, filling it.
        shaderView = new ShaderView(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shaderView.setLayoutParams(lp);
        shaderLayout.addView(shaderView);

        editParentLayout = findViewById(R.id.editParentLayout);
        parentLayout = findViewById(R.id.parentL);
        editChildLayout = findViewById(R.id.editChildLayout);
        drawingImageView = findViewById(R.id.drawingImageView);
        brushContainingView = findViewById(R.id.brushContainingView);
        eraseText = findViewById(R.id.tvErase);
        restoreText = findViewById(R.id.tvRestore);
        undoButton = findViewById(R.id.ivUndo);
        redoButton = findViewById(R.id.ivRedo);
        brushSizeSeekBar = findViewById(R.id.seekBarBrushSize);
        brushAlphaSeekBar = findViewById(R.id.seekBarBrushAlpha);

        backButton.setOnClickListener(this);
        selectOptionButton.setOnClickListener(this);
        eraseText.setOnClickListener(this);
        restoreText.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
    }

    private void initProgressHud() {
        progressHud = ImageHelper.getInstance().createProgressHud(this);
    }

    /**
     * Erase and restore only restyle the two labels. Their text colors are the mode that drawing
     * and pushUndoState read, so any change to these colors must keep exactly one label white.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivPreviewBack) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v.getId() == R.id.ivSelectOption) {
            // Saves drawingBitmap as it is now, erased areas included.
            SaveStickerTask saveFileTask = new SaveStickerTask(drawingBitmap);
            saveFileTask.execute();
        } else if (v.getId() == R.id.tvErase) {
            eraseText.setBackgroundResource(R.drawable.blue_button_gradient);
            eraseText.setTextColor(ContextCompat.getColor(this,R.color.colorWhite));
            restoreText.setBackgroundResource(R.drawable.gray_button_gradient);
            restoreText.setTextColor(ContextCompat.getColor(this,R.color.colorBlack));
        } else if (v.getId() == R.id.tvRestore) {
            eraseText.setBackgroundResource(R.drawable.gray_button_gradient);
            eraseText.setTextColor(ContextCompat.getColor(this,R.color.colorBlack));
            restoreText.setBackgroundResource(R.drawable.blue_button_gradient);
            restoreText.setTextColor(ContextCompat.getColor(this,R.color.colorWhite));
        } else if (v.getId() == R.id.ivUndo) {
            undo();
        } else if (v.getId() == R.id.ivRedo) {
            redo();
        }
    }

    public void setBrushCursor(float x, float y) {
        // Places the BrushImageView circle at the finger with radius brushSize / 2. brushRadius, a
        // quarter of brushSize, sets the lens size.
        brushContainingView.offset = verticalOffset;
        brushContainingView.centerX = x;
        brushContainingView.centerY = y;
        brushContainingView.radius = brushSize / 2;
        brushRadius = (int) (brushSize / 2 / 2);
        brushContainingView.invalidate();
    }

    public void updateBrushOffset() {
        float newTouchOffset = (float) verticalOffset;
        // Shifts the cursor by the change in offset. Example: moving the offset from 0 to 100 adds
        // 100 to centerY.
        float deltaTouchOffset = newTouchOffset - brushContainingView.offset;
        brushContainingView.centerY += deltaTouchOffset;
        brushContainingView.offset = verticalOffset;
        brushContainingView.invalidate();
    }

    public void updateBrushRadius() {
        brushContainingView.radius = brushSize / 2;
        brushRadius = (int) (brushSize / 2 / 2);
        brushContainingView.invalidate();
    }

    /**
     * Rebuilds the visible bitmap from baseBitmap and replays every kept stroke: erase strokes with
     * a transparent SRC paint, which clears the pixels under each path, and restore strokes with
     * the brush shader.
     */
    public void redrawAllStrokes() {
        // Clearing first keeps pixels of replayed strokes from surviving. The base bitmap is then
        // drawn onto a fully transparent canvas, so its erased areas stay transparent.
        drawingCanvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        drawingCanvas.drawBitmap(baseBitmap, 0, 0, null);
        for (int i = 0; i < undoPaths.size(); i++) {
            int width = (int) undoSizes.get(i);
            Paint paint = new Paint();
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Join.ROUND);
            paint.setStrokeCap(Cap.ROUND);
            paint.setXfermode(new PorterDuffXfermode(Mode.SRC));
            paint.setStrokeWidth(width);
            if ((Boolean) undoModes.get(i)) {
                if (brushShader != null) {
                    paint.setColor(Color.BLACK);
                    paint.setShader(brushShader);
                }
                paint.setXfermode(new PorterDuffXfermode(Mode.SRC_OVER));
            }
            drawingCanvas.drawPath((Path) undoPaths.get(i), paint);
        }
        drawingImageView.invalidate();
    }



    /**
     * Releases the previous three bitmaps and rebuilds the drawing state from a copy of the given
     * bitmap. The argument itself stays alive for brushShader.
     */
    public void setSourceBitmap(Bitmap bitmap) {
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }

        if (drawingBitmap != null && !drawingBitmap.isRecycled()) {
            drawingBitmap.recycle();
            drawingBitmap = null;
        }

        if (baseBitmap != null && !baseBitmap.isRecycled()) {
            baseBitmap.recycle();
            baseBitmap = null;
        }

        drawingCanvas = null;
        sourceBitmap = bitmap.copy(bitmap.getConfig(), true);

        // Only registers a layout listener. The resize happens after the next layout pass.
        fitCanvasToBitmap(sourceBitmap);

        // Uses the child's current size. Before the first layout both values are 0, which puts the
        // cursor at the origin.
        setBrushCursor(editChildLayout.getWidth() / 2, editChildLayout.getHeight() / 2);
        // An ARGB_8888 copy so erasing can write alpha 0 even if the source has no alpha channel.
        baseBitmap = sourceBitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
        drawingBitmap =
                Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawingCanvas = new Canvas(drawingBitmap);
        drawingCanvas.drawBitmap(baseBitmap, 0, 0, null);
        drawingImageView.setImageBitmap(drawingBitmap);
        // Zoom is reset to 1 and the history cleared, because stored paths would not match the new
        // bitmap.
        drawingImageView.setZoom(1.0f);
        resetUndoRedo();
        drawingImageView.setPan(false);
        brushContainingView.invalidate();
    }

    /**
     * Maps the touch to bitmap coordinates: first subtract verticalOffset from y, then bitmap =
     * (view − translation) / zoom. Example: x 500, translation 100, zoom 2 gives 200. The stroke
     * width is brushSize / zoom, so 70 at zoom 2 is 35 bitmap pixels, which keeps the on-screen
     * width constant.
     */
    private void startPath(float x, float y) {
        float zoom = getImageZoom();
        y = y - verticalOffset;
        if (redoPaths.size() > 0) {
            clearRedoStack();
        }
        PointF trans = getImageTranslation();
        currentPath.moveTo((int) (float) ((x - trans.x) / ((double) zoom)), (int) (float) ((y - trans.y) / ((double) zoom)));
        strokeWidth = (int) (brushSize / zoom);
    }

    private void drawLineTo(Bitmap heightII, float x, float y) {
        // Counts points up to maxStrokeCount only. On reaching it the flag is raised, and
        // DrawTouchListener stops turning a second finger into zoom.
        if (pointCount < maxStrokeCount) {
            pointCount++;
            if (pointCount == maxStrokeCount) {
                strokeLimitReached = true;
            }
        }
        float zoom = getImageZoom();
        y = y - verticalOffset;
        PointF trans = getImageTranslation();
        int afterX = (int) (float) ((x - trans.x) / ((double) zoom));
        int afterY = (int) (float) ((y - trans.y) / ((double) zoom));
        // The stroke is kept only if at least one point falls strictly inside the bitmap. Bounds
        // are exclusive, so a point at x 0 does not count.
        if (!pointInsideImage && afterX > 0 && afterX < heightII.getWidth() && afterY > 0 && afterY < heightII.getHeight()) {
            pointInsideImage = true;
        }
        currentPath.lineTo(afterX, afterY);
    }
    /**
     * Shows the HUD before starting, writes the bitmap on a background thread and finishes with
     * the saved path on the main thread.
     */
    private class SaveStickerTask extends AsyncTask<Void, Void, String> {
        private Bitmap bitmap;

        SaveStickerTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected String doInBackground(Void... params) {
            return saveInBackground(params);
        }

        @Override
        protected void onPostExecute(String stickerPath) {
            onSaveFinished(stickerPath);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressHud.show();
        }

        private String saveInBackground(Void... params) {
            String savePath = "";
            if (bitmap != null) {
                savePath = saveStickerToDisk(bitmap);
            }
            return savePath;
        }

        /**
         * An empty path, which happens when the bitmap was null, only dismisses the HUD and leaves
         * the activity open.
         */
        protected void onSaveFinished(String str) {
            super.onPostExecute(str);
            progressHud.dismiss();
            if (!str.equals("")) {
                Intent intent = new Intent();
                intent.putExtra("imagePath", str);
                intent.putExtra("stickerType", "Local");
                intent.putExtra("field3","editImage");
                // This result uses the "imagePath" key, while returnImagePath uses "imgPath".
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A load still running reads previewBitmap on the io thread, so it is then left to the GC.
        boolean loading = loadDisposable != null && !loadDisposable.isDisposed();
        if (loading) {
            loadDisposable.dispose();
        }
        lastImagePath = "";
        lastSource = "";
        // previewBitmap and savedBitmap may be the same object, which the isRecycled checks allow
        // for.
        if (!loading && previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }

        if (!loading && savedBitmap != null && !savedBitmap.isRecycled()) {
            savedBitmap.recycle();
            savedBitmap = null;
        }
        super.onDestroy();
    }

    /**
     * Redraws the whole growing path on each move event. SRC_OVER with the original-image shader
     * paints the same pixels again each time. With a null shader the transparent color leaves the
     * bitmap unchanged.
     */
    private void drawRestoreStroke() {
        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        if (brushShader != null) {
            paint.setShader(brushShader);
        } else {
            paint.setColor(Color.TRANSPARENT);
        }
        paint.setStyle(Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Join.ROUND);
        paint.setStrokeCap(Cap.ROUND);
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_OVER));
        drawingCanvas.drawPath(currentPath, paint);
        drawingImageView.invalidate();
    }

    /**
     * SRC with a transparent color writes alpha 0 under the path. Repeating this for the growing
     * path on each move gives the same result.
     */
    private void drawEraseStroke() {
        Paint paint = new Paint();
        paint.setStrokeWidth((float) strokeWidth);
        paint.setColor(Color.TRANSPARENT);
        Style style = Style.STROKE;
        paint.setStyle(style);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Join.ROUND);
        paint.setStrokeCap(Cap.ROUND);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        style = Style.STROKE;
        paint.setStyle(style);
        drawingCanvas.drawPath(currentPath, paint);
        drawingImageView.invalidate();
    }

    /**
     * Action values are MotionEvent constants: 0 is down, 2 is move, 1 is up and 6 is pointer up.
     * All events are consumed.
     */
    private class DrawTouchListener implements View.OnTouchListener {

        public boolean onTouch(View v, MotionEvent event) {
            int i = 2;
            int action = event.getAction();
            // A second finger before maxStrokeCount points cancels the partial stroke by replaying
            // the history. The event then goes to the TouchImageView for zoom or pan, and
            // touchState 2 stops later moves from drawing.
            if (event.getPointerCount() != 1 && !strokeLimitReached) {
                if (pointCount > 0) {
                    redrawAllStrokes();
                    currentPath.reset();
                    pointCount = 0;
                }
                drawingImageView.onTouchEvent(event);
                touchState = i;

            } else if (action == 0) {
                // A new gesture resets the inside flag, the point counter and the limit flag,
                // starts the path at the mapped point and shows the lens.
                pointInsideImage = false;
                drawingImageView.onTouchEvent(event);
                touchState = 1;
                pointCount = 0;
                strokeLimitReached = false;
                startPath(event.getX(), event.getY());
                setBrushCursor(event.getX(), event.getY());
                drawBrushPreview(event.getX(), event.getY(),  event.getRawX(), event.getRawY(), true);
            } else if (action == 2) {
                // Drawing happens only in state 1. Moves during a zoom gesture just update the
                // lens.
                if (touchState == 1) {
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    setBrushCursor(lastTouchX, lastTouchY);
                    drawLineTo(drawingBitmap, lastTouchX, lastTouchY);
                    // The erase label is checked first. If neither label is white, the path grows
                    // but nothing is painted.
                    if (eraseText.getCurrentTextColor() == ContextCompat.getColor(PreviewActivity.this, R.color.colorWhite)) {
                        drawEraseStroke();
                    }else if (restoreText.getCurrentTextColor() == ContextCompat.getColor(PreviewActivity.this, R.color.colorWhite)) {
                        drawRestoreStroke();
                    }
                }
                drawBrushPreview(event.getX(), event.getY(), event.getRawX(), event.getRawY(), true);
                drawingCanvas.getWidth();
                drawingCanvas.getHeight();
            } else if (action == 1 || action == 6) {
                // Passing false hides the lens when a finger lifts.
                drawBrushPreview(event.getX(), event.getY(), event.getRawX(), event.getRawY(), false);
                if (touchState == 1) {
                    // A stroke that never entered the bitmap is discarded instead of filling an
                    // undo slot.
                    if (pointInsideImage) {
                        pushUndoState();
                    } else {
                        currentPath.reset();
                    }
                }
                strokeLimitReached = false;
                pointCount = 0;
                touchState = 0;
            }
            if (action == 1 || action == 6) {
                touchState = 0;
            }
            return true;
        }
    }

}
