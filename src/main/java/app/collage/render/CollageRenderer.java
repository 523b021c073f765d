/*
 * Builds one finished collage bitmap from the database rows stored under a row id. render reads
 * the collage record and its text and image layer lists, then merges them into one map keyed by
 * layer index. It builds a background according to AppConstants.DEFAULT_BACKGROUND: a cropped
 * stored image, a solid color, a two-color gradient or a cropped user image. The background is
 * resized by the size string and may be covered by a blurred copy and a texture. Each layer is
 * then rescaled from the record's stored width and height into bitmap pixels and drawn through
 * drawElement, drawAt and configureAndDraw.
 */
package app.collage.render;

import app.util.AppConstants;
import app.util.MediaUtils;
import app.util.ValueAnimatorWrapper;

import app.sticker.CanvasElement;
import app.sticker.ImageData;
import app.sticker.ItemBitmapLoader;
import app.sticker.StickerData;
import app.sticker.TextBitmapRenderer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;

import com.fennotro.buildlibrary.JniUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import effects.EffectConfig;

import org.json.JSONException;
import org.json.JSONObject;

import effects.ImageEffectProcessor;
import database.CollageDatabase;
import model.CollageRecord;

/**
 * Renders one stored collage, looked up by row id, into a single bitmap. The background is built
 * first, then optional blur and texture overlays go on top, then every text and image layer is
 * drawn in ascending layer index.
 */
public class CollageRenderer {

    /**
     * Used for the database, resources, files and the per-layer renderers. When blur alpha is
     * above zero it is cast to Activity, so render then needs an Activity context.
     */
    private Context context;
    /**
     * Screen bounds used three ways: the shorter side sets the sample size for encrypted
     * resources, the longer side caps user images, and both bound scaleToFit in ratio mode.
     */
    private Point screenSize;
    /**
     * Reassigned on every render to wrap that render's bitmap; it keeps the last canvas even after
     * a failed render.
     */
    Canvas canvas;

    public CollageRenderer(Context context, Point screenSize) {
        this.context = context;
        this.screenSize = screenSize;

    }

    /**
     * The sticker wins whenever it is non-null. Otherwise object is dereferenced, so the caller
     * must pass exactly one of the two. Sizes are truncated to int, and the depth value passed on
     * is always 1.
     */
    private void drawElement(Canvas canvas, ImageData object, StickerData stickerData, float x, float y, float dx, float dy, float angle, String type1) {
        PointF point = new PointF();
        point.x = x;
        point.y = y;

        if (stickerData != null) {
            TextBitmapRenderer textBitmapRenderer = new TextBitmapRenderer(context, stickerData);
            // prepare() is called before drawAt, so the text renderer is set up by the time
            // configureAndDraw reaches drawOn.
            textBitmapRenderer.prepare();
            drawAt(canvas, textBitmapRenderer, point, (int) dx, (int) dy, 1, angle);
        } else if (object.isVisible()) {
            // Image layers get a new loader per call, get no prepare step, and are skipped
            // entirely when not visible.
            ItemBitmapLoader itemBitmapLoader = new ItemBitmapLoader(context, object);
            drawAt(canvas, itemBitmapLoader, point, (int) dx, (int) dy, 1, angle);
        }
    }

    /**
     * Returns the path of the first file in Pictures/Backgrounds whose name before ".jpg" equals
     * name. Returns "" when nothing matches or when the folder had to be created just
     * now.
     */
    private String findBackgroundFile(Context context, String name) {
        String background = "";
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");

        if (!folder.exists()) {
            folder.mkdirs();
        } else {
            File[] files = folder.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // The part before the first ".jpg" match is compared, so a file named
                    // "sky.jpg" matches the name "sky".
                    String fileNamesSplit[] = files[i].getName().split(".jpg");
                    if (name.equals(fileNamesSplit[0])) {
                        // The first match in listFiles order wins, and File.listFiles gives no
                        // ordering guarantee.
                        return files[i].getPath();
                    }
                }
            }
        }

        return background;
    }


    /**
     * Attaches a new effect config to a processor bound to the activity, sets its level through
     * ValueAnimatorWrapper, then refreshes and applies it. On any Exception or Error it returns
     * the input bitmap itself, and render relies on that identity to avoid recycling the
     * background.
     */
    private Bitmap applyBlur(Activity activity, Bitmap originalBitmap) {
        try {
            ImageEffectProcessor imageEffectProcessor = new ImageEffectProcessor(activity);
            EffectConfig blur = new EffectConfig();
            imageEffectProcessor.setEffect(blur);

            ValueAnimatorWrapper levelSetter = new ValueAnimatorWrapper(blur);
            levelSetter.update(100);

            // apply modifications:
            imageEffectProcessor.refresh();
            return imageEffectProcessor.apply(originalBitmap);


        } catch (Exception | Error e) {
            e.printStackTrace();
            return originalBitmap;

        }
    }

    /**
     * Resolves a drawable by resource name in the app's own package, decodes it and center-crops
     * it to width by height. Any failure is logged and gives null, which render checks before
     * drawing the texture.
     */
    private Bitmap loadDrawable(Context context, String overlayImage, int width, int height) {

        try {

            int resID = context.getResources().getIdentifier(overlayImage, "drawable", context.getPackageName());
            Bitmap texture = BitmapFactory.decodeResource(context.getResources(), resID);
            return MediaUtils.cropCenter(texture, width, height);

        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Reads "W:H-..." strings. A first part other than "0:0" is a ratio scaled by 100, so "16:9"
     * gives 1600 by 900, and the part after "-" is not read. With "0:0-1080:1920", the second part
     * is taken as the absolute size, giving 1080 by 1920. Malformed input throws, which render
     * catches.
     */
    private int[] parseSize(String size) {
        String[] parts = size.split("-");
        int width, height;
        if (!parts[0].equals("0:0")) {

            // aspect ratio, scaled by 100
            String[] sizeParts = parts[0].split(":");
            int w = Integer.parseInt(sizeParts[0]);
            int h = Integer.parseInt(sizeParts[1]);
            width = 100 * w;
            height = 100 * h;

        } else {
            String[] sizeParts = parts[1].split(":");

            width = Integer.parseInt(sizeParts[0]);
            height = Integer.parseInt(sizeParts[1]);


        }
        return new int[]{width, height};
    }


    /**
     * Every setter runs before drawOn, so the element draws with this call's position, size and
     * rotation. Being protected, a subclass can override this, and drawAt always routes through
     * it.
     */
    protected void configureAndDraw(Canvas canvas, CanvasElement object, PointF point, int dx, int dy, float zOrder, float angle) {
        float x = point.x;
        float y = point.y;
        object.setPositionX(x);
        object.setPositionY(y);
        object.setDrawWidth(dx);
        object.setDrawHeight(dy);
        object.setRotationAngle(angle);

        object.drawOn(canvas);
    }

    public void drawAt(Canvas canvas, CanvasElement object, PointF point, int dx, int dy, float z, float angle) {
        configureAndDraw(canvas, object, point, dx, dy, z, angle);
    }

    /**
     * Returns the drawn bitmap, or null when any step throws.
     */
    public Bitmap render(int rowId) {
        CollageDatabase db = CollageDatabase.getInstance(context);
        CollageRecord record = db.getCollageRecord(rowId);
        ArrayList<StickerData> textRecords = db.getStickerDataList(rowId);
        ArrayList<ImageData> imageRecords = db.getImageDataList(rowId, "STICKER");
        // The database is closed once all rows are in memory, before any decoding or drawing.
        db.close();

        // Values are StickerData or ImageData. The drawing loop casts anything that is not
        // ImageData to StickerData.
        Map<Integer, Object> layersData = new HashMap<>();
        for (StickerData st : textRecords) {
            layersData.put(st.getLayerIndex(), st);
        }
        // Both kinds share one map keyed by layer index. Image data is inserted second, so on a
        // duplicate index it replaces the text.
        for (ImageData it : imageRecords) {
            layersData.put(it.getLayerIndex(), it);
        }


        //Getting Collage size
        int[] size = parseSize(record.getSize());
        // In the COLOR and GRADIENT branches these sizes set the new bitmap's size. In absolute
        // mode they are also the exact final size.
        int collageWidth = size[0];
        int collageHeight = size[1];

        //Generating Collage Background to Draw
        Bitmap backgroundBitmap = null;

        try {
            // Exactly one branch runs, chosen by a constant. If no branch matches, or the gradient
            // JSON fails to parse, backgroundBitmap stays null.
            if ((AppConstants.DEFAULT_BACKGROUND == AppConstants.BackgroundType.INSIDE_IMAGE)) {

                String background = record.getBackgroundImage();
                // The stored form is "source:left:top:width:height", with the crop values taken as
                // fractions of the decoded image.
                String parts[] = background.split(":");
                background = parts[0];
                float cropLeft = Float.parseFloat(parts[1]);
                float cropTop = Float.parseFloat(parts[2]);
                float cropWidth = Float.parseFloat(parts[3]);
                float cropHeight = Float.parseFloat(parts[4]);
                Bitmap originalBitmap = null;

                // A source whose name contains "mixer" comes as bytes from
                // JniUtils.decryptResourceJNI. A bounds-only decode reads its size first, and the
                // real decode is downsampled to the shorter screen side, e.g. 1080 for a 1080x1920
                // screen.
                if (background.contains("mixer")) {


                    byte[] encrypted = JniUtils.decryptResourceJNI(context, background);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(encrypted, 0, encrypted.length, options);
                    BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
                    sampleOptions.inSampleSize = MediaUtils.calculateInSampleSize(options.outWidth,
                            options.outHeight, screenSize.x >= screenSize.y ? screenSize.y
                                    : screenSize.x);

                    options.inJustDecodeBounds = false;
                    originalBitmap = BitmapFactory.decodeByteArray(encrypted, 0,
                            encrypted.length, sampleOptions);
                } else {


                    // Paths containing "Android/data/" are opened directly. Both file branches
                    // read the whole file, pass the bytes through JniUtils.encodeBytesArrayJNI and
                    // decode the result at full size.
                    if (!background.equals("") && background.contains("Android/data/")) {

                        File file = new File(background);
                        FileInputStream backgroundStream = new FileInputStream(file);

                        byte[] backgroundBytes = MediaUtils.readStream(backgroundStream);
                        backgroundStream.close();


                        byte[] decodedBytes = JniUtils.encodeBytesArrayJNI(backgroundBytes);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        originalBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length, options);

                    } else {
                        // findBackgroundFile yields "" when nothing matches. FileInputStream then
                        // throws FileNotFoundException, and the outer catch turns that into null.
                        String backgroundName = findBackgroundFile(context, background);
                        File file = new File(backgroundName);
                        FileInputStream backgroundStream = new FileInputStream(file);

                        byte[] backgroundBytes = MediaUtils.readStream(backgroundStream);
                        backgroundStream.close();

                        byte[] decodedBytes = JniUtils.encodeBytesArrayJNI(backgroundBytes);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        originalBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length, options);
                    }


                }
                // Example: on a 1000x800 image, crop 0.1:0.2:0.5:0.5 cuts x=100, y=160, 500 by
                // 400.
                backgroundBitmap = Bitmap.createBitmap(originalBitmap, (int) (originalBitmap.getWidth() * cropLeft), (int) (originalBitmap.getHeight() * cropTop), (int) (originalBitmap.getWidth() * cropWidth), (int) (originalBitmap.getHeight() * cropHeight));

            } else if (AppConstants.DEFAULT_BACKGROUND == AppConstants.BackgroundType.COLOR) {
                backgroundBitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);

                // The color is stored without "#", so "FF8800" becomes "#FF8800". A malformed
                // value makes Color.parseColor throw IllegalArgumentException, which the outer
                // catch handles.
                backgroundBitmap.eraseColor(Color.parseColor("#" + record.getBackgroundColor()));
            } else if (AppConstants.DEFAULT_BACKGROUND == AppConstants.BackgroundType.GRADIENT) {

                try {
                    GradientDrawable.Orientation orientation;
                    // Expects keys Orientation (a GradientDrawable.Orientation constant name such
                    // as "TOP_BOTTOM"), plus Color1 and Color2 as int colors.
                    JSONObject colorObject = new JSONObject(record.getGradientJson());
                    orientation = GradientDrawable.Orientation.valueOf(colorObject.getString("Orientation"));
                    int[] colors = new int[2];
                    colors[0] = colorObject.getInt("Color1");
                    colors[1] = colorObject.getInt("Color2");
                    GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
                    gradientDrawable.mutate();
                    gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

                    backgroundBitmap = MediaUtils.drawableToBitmap(gradientDrawable, size[0], size[1]);
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            } else if (AppConstants.DEFAULT_BACKGROUND == AppConstants.BackgroundType.USER_IMAGE) {

                String background = record.getUserImage();
                String parts[] = background.split(":");
                background = parts[0];
                float cropLeft = Float.parseFloat(parts[1]);
                float cropTop = Float.parseFloat(parts[2]);
                float cropWidth = Float.parseFloat(parts[3]);
                float cropHeight = Float.parseFloat(parts[4]);

                // The longer screen side caps the decode, e.g. 1920 for a 1080x1920 screen.
                int IMAGE_MAX_SIZE = Math.max(screenSize.x, screenSize.y);

                Bitmap originalBitmap = MediaUtils.loadBitmapFromUri(Uri.parse(background), context, IMAGE_MAX_SIZE);

                backgroundBitmap = Bitmap.createBitmap(originalBitmap, (int) (originalBitmap.getWidth() * cropLeft), (int) (originalBitmap.getHeight() * cropTop), (int) (originalBitmap.getWidth() * cropWidth), (int) (originalBitmap.getHeight() * cropHeight));
            }

            String collageSizeSplit[] = record.getSize().split("-");

            // Ratio-mode collages are fitted inside the screen bounds. Absolute-size collages are
            // scaled with filtering to exactly the parsed width and height.
            if (!collageSizeSplit[0].equals("0:0"))
                backgroundBitmap = MediaUtils.scaleToFit(backgroundBitmap, screenSize.x, screenSize.y);
            else
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, collageWidth, collageHeight, true);
            // at the size it already has, the decoded photo comes back as it is, immutable
            if (!backgroundBitmap.isMutable())
                backgroundBitmap = backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true);

            //Create Canvas

            canvas = new Canvas(backgroundBitmap);


            //Drawing Background Blur
            if (record.getBlurAlpha() > 0) {
                // Paint alpha runs from 0 to 255, so the blur alpha sets how strongly the blurred
                // copy covers the background.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setAlpha(record.getBlurAlpha());
                // The cast throws ClassCastException for a non-Activity context, and the outer
                // catch turns that into null.
                Bitmap old_bitmap_temp = applyBlur((Activity) context, backgroundBitmap);
                canvas.drawBitmap(old_bitmap_temp, 0, 0, paint);


                // A failed blur hands back the background itself, which must not be recycled.
                if (old_bitmap_temp != null && old_bitmap_temp != backgroundBitmap) {
                    old_bitmap_temp.recycle();
                }

            }

            //Drawing Background Texture

            if (!record.getTexture().equals("") && record.getTextureAlpha() > 0) {

                Paint paint_tex = new Paint();
                paint_tex.setAlpha(record.getTextureAlpha());
                // loadDrawable already crops to the background size. The scale that follows pins
                // the texture to exactly that size, and it is recycled once its pixels are on the
                // canvas.
                Bitmap texture = loadDrawable(context, record.getTexture(), backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                if (texture != null) {
                    texture = Bitmap.createScaledBitmap(texture, backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), false);
                    canvas.drawBitmap(texture, 0, 0, paint_tex);
                    texture.recycle();
                }

            }

            // The ratios map stored coordinates onto this bitmap. For example, a record width of
            // 1080 on a 540-wide bitmap gives a ratio of 2, so posX 300 becomes 150.
            float ratioX = (float) record.getWidth() / backgroundBitmap.getWidth();
            float ratioY = (float) record.getHeight() / backgroundBitmap.getHeight();

            List<Integer> indices = new ArrayList(layersData.keySet());
            // Ascending order draws lower layer indices first, so higher ones end up on top.
            Collections.sort(indices);

            int len = indices.size();
            for (int i = 0; i < len; i++) {
                Object object = layersData.get(indices.get(i));
                if (object instanceof ImageData) {
                    ImageData item = (ImageData) object;
                    // The rescaled values are written back into the record, and drawElement then
                    // reads them. The int casts truncate, so a width of 201 at ratio 2 becomes
                    // 100.
                    item.setPosX(item.getPosX() / ratioX);
                    item.setPosY(item.getPosY() / ratioY);
                    item.setItemWidth((int) (item.getItemWidth() / ratioX));
                    item.setItemHeight((int) (item.getItemHeight() / ratioY));
                    drawElement(canvas, item, null, item.getPosX(), item.getPosY(), item.getItemWidth(), item.getItemHeight(), item.getRotation(), "UnLocked");

                } else {
                    // Text layers get the same in-place rescale as images before being handed to
                    // drawElement as the sticker argument.
                    StickerData sticker = (StickerData) object;
                    sticker.setPosX(sticker.getPosX() / ratioX);
                    sticker.setPosY(sticker.getPosY() / ratioY);
                    sticker.setItemWidth((int) (sticker.getItemWidth() / ratioX));
                    sticker.setItemHeight((int) (sticker.getItemHeight() / ratioY));
                    drawElement(canvas, null, sticker, sticker.getPosX(), sticker.getPosY(), sticker.getItemWidth(), sticker.getItemHeight(), sticker.getRotation(), "UnLocked");
                }


            }
            //Send finished Rendered bitmap
            return backgroundBitmap;

        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // Any failure returns null, so a partly drawn bitmap is never handed back.
        return null;

    }


}
