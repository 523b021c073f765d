/*
 * Reads a collage record and its text and image layers for one row id. It builds and resizes a
 * background by image crop, solid color, gradient or user image, then uses that background only
 * for its final width and height. A new ARGB_8888 bitmap of that size receives the layers in
 * ascending layer index, each rescaled from the record's stored width and height. Blur and texture
 * settings are never read. Drawing runs through drawElement, drawAt and configureAndDraw, and the
 * canvas field keeps the canvas of the latest render.
 */
package app.collage.render;

import app.util.AppConstants;
import app.util.MediaUtils;

import app.sticker.CanvasElement;
import app.sticker.ImageData;
import app.sticker.ItemBitmapLoader;
import app.sticker.StickerData;
import app.sticker.TextBitmapRenderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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

import org.json.JSONException;
import org.json.JSONObject;

import database.CollageDatabase;
import model.CollageRecord;

/**
 * Renders only the text and image layers of a stored collage onto a transparent bitmap. The
 * background decides the output size and the coordinate ratios but is never drawn into the result.
 */
public class CollageRendererAlt {

    /**
     * Serves database access, resource lookup, the Backgrounds folder and the per-layer renderers.
     * This render never casts it to Activity.
     */
    private Context context;
    /**
     * Its shorter side sets the sample size for encrypted resources, its longer side caps user
     * images, and both bound scaleToFit.
     */
    private Point screenSize;
    /**
     * Points at the transparent output bitmap of the last render; a failure does not reset it.
     */
    Canvas canvas;

    public CollageRendererAlt(Context context, Point screenSize) {
        this.context = context;
        this.screenSize = screenSize;

    }

    /**
     * stickerData takes priority. With a null sticker, object must be non-null and is drawn only
     * when isVisible() is true. Both sizes are cast to int.
     */
    private void drawElement(Canvas canvas, ImageData object, StickerData stickerData, float x, float y, float dx, float dy, float angle, String type1) {
        PointF point = new PointF();
        point.x = x;
        point.y = y;

        if (stickerData != null) {
            TextBitmapRenderer textBitmapRenderer = new TextBitmapRenderer(context, stickerData);
            // The text renderer is prepared before it is positioned and drawn.
            textBitmapRenderer.prepare();
            drawAt(canvas, textBitmapRenderer, point, (int) dx, (int) dy, 1, angle);
        } else if (object.isVisible()) {
            // Image layers are handed straight to drawAt without any preparation call.
            ItemBitmapLoader itemBitmapLoader = new ItemBitmapLoader(context, object);
            drawAt(canvas, itemBitmapLoader, point, (int) dx, (int) dy, 1, angle);
        }
    }

    /**
     * Looks for a file in Pictures/Backgrounds whose name before ".jpg" equals name, e.g.
     * "sky.jpg" for "sky". It returns "" if none matches or the folder was only now created.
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
                    String fileNamesSplit[] = files[i].getName().split(".jpg");
                    if (name.equals(fileNamesSplit[0])) {
                        return files[i].getPath();
                    }
                }
            }
        }

        return background;
    }



    /**
     * A ratio like "4:5" becomes 400 by 500. The prefix "0:0" switches to the absolute size after
     * "-", so "0:0-800:600" gives 800 by 600.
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
     * Position, size and rotation are all set before drawOn so the element draws with this call's
     * values. drawAt forwards to it unchanged.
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
     * Returns the transparent layer bitmap, or null if anything throws along the way.
     */
    public Bitmap render(int rowId) {
        CollageDatabase db = CollageDatabase.getInstance(context);
        CollageRecord record = db.getCollageRecord(rowId);
        ArrayList<StickerData> textRecords = db.getStickerDataList(rowId);
        ArrayList<ImageData> imageRecords = db.getImageDataList(rowId, "STICKER");
        // All rows are loaded into memory before the database is closed.
        db.close();

        // Each map value is either StickerData or ImageData, and the draw loop treats any
        // non-image value as StickerData.
        Map<Integer, Object> layersData = new HashMap<>();
        for (StickerData st : textRecords) {
            layersData.put(st.getLayerIndex(), st);
        }
        // Image data is inserted after texts, so it replaces a text that has the same layer
        // index.
        for (ImageData it : imageRecords) {
            layersData.put(it.getLayerIndex(), it);
        }


        //Getting Collage size
        int[] size = parseSize(record.getSize());
        // Used for the COLOR and GRADIENT bitmaps and as the exact size in absolute mode.
        int collageWidth = size[0];
        int collageHeight = size[1];

        //Generating Collage Background to Draw
        Bitmap backgroundBitmap = null;
        Bitmap bitmap = null;
        try {
            // Only the branch matching DEFAULT_BACKGROUND runs. None matching, or bad gradient
            // JSON, leaves backgroundBitmap null.
            if ((AppConstants.DEFAULT_BACKGROUND == AppConstants.BackgroundType.INSIDE_IMAGE)) {

                String background = record.getBackgroundImage();
                // Splits "source:left:top:width:height". The crop numbers are multiplied by the
                // decoded width and height, e.g. 0.25 of 1200 gives 300.
                String parts[] = background.split(":");
                background = parts[0];
                float cropLeft = Float.parseFloat(parts[1]);
                float cropTop = Float.parseFloat(parts[2]);
                float cropWidth = Float.parseFloat(parts[3]);
                float cropHeight = Float.parseFloat(parts[4]);
                Bitmap originalBitmap = null;

                // Names containing "mixer" are decoded from JniUtils.decryptResourceJNI bytes,
                // bounds first and then downsampled toward the shorter screen side.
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


                    // Paths under "Android/data/" are read directly. Other names are looked up in
                    // the Backgrounds folder, where a miss ends in FileNotFoundException from new
                    // File("") and so in null.
                    if (!background.equals("") && background.contains("Android/data/")) {

                        File file = new File(background);
                        FileInputStream backgroundStream = new FileInputStream(file);

                        byte[] backgroundBytes = MediaUtils.readStream(backgroundStream);
                        backgroundStream.close();


                        byte[] decodedBytes = JniUtils.encodeBytesArrayJNI(backgroundBytes);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        originalBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length, options);

                    } else {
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
                // Cuts the fractional crop from the decoded image, e.g. 0:0:0.5:1 on 1000x800
                // keeps the left 500 by 800.
                backgroundBitmap = Bitmap.createBitmap(originalBitmap, (int) (originalBitmap.getWidth() * cropLeft), (int) (originalBitmap.getHeight() * cropTop), (int) (originalBitmap.getWidth() * cropWidth), (int) (originalBitmap.getHeight() * cropHeight));

            } else if (AppConstants.DEFAULT_BACKGROUND == AppConstants.BackgroundType.COLOR) {
                backgroundBitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);

                // The stored color lacks the "#", which is prepended before Color.parseColor.
                backgroundBitmap.eraseColor(Color.parseColor("#" + record.getBackgroundColor()));
            } else if (AppConstants.DEFAULT_BACKGROUND == AppConstants.BackgroundType.GRADIENT) {

                try {
                    GradientDrawable.Orientation orientation;
                    JSONObject colorObject = new JSONObject(record.getGradientJson());
                    // Orientation must name a GradientDrawable.Orientation constant. Color1 and
                    // Color2 are read as packed int colors.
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

                // The longer screen side is the decode cap for the user image.
                int IMAGE_MAX_SIZE = Math.max(screenSize.x, screenSize.y);

                Bitmap originalBitmap = MediaUtils.loadBitmapFromUri(Uri.parse(background), context, IMAGE_MAX_SIZE);


                backgroundBitmap = Bitmap.createBitmap(originalBitmap, (int) (originalBitmap.getWidth() * cropLeft), (int) (originalBitmap.getHeight() * cropTop), (int) (originalBitmap.getWidth() * cropWidth), (int) (originalBitmap.getHeight() * cropHeight));
            }

            String collageSizeSplit[] = record.getSize().split("-");

            // Ratio mode fits the background inside the screen. Absolute mode scales it exactly to
            // the parsed size, and that final size becomes the output size.
            if (!collageSizeSplit[0].equals("0:0"))
                 backgroundBitmap = MediaUtils.scaleToFit(backgroundBitmap, screenSize.x, screenSize.y);
            else
                 backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, collageWidth, collageHeight, true);

            //Create Canvas

            bitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // The canvas wraps the new empty bitmap, not the background, so only layers reach the
            // result.
            canvas = new Canvas(bitmap);


            // Converts stored layer coordinates to output pixels. A stored width of 1080 against
            // 540 pixels gives 2, halving every position and size.
            float ratioX = (float) record.getWidth() / backgroundBitmap.getWidth();
            float ratioY = (float) record.getHeight() / backgroundBitmap.getHeight();

            List<Integer> indices = new ArrayList(layersData.keySet());
            // Sorting the keys makes higher layer indices draw over lower ones.
            Collections.sort(indices);

            int len = indices.size();
            for (int i = 0; i < len; i++) {
                Object object = layersData.get(indices.get(i));
                if (object instanceof ImageData) {
                    ImageData item = (ImageData) object;
                    // Each image layer's values are divided by the ratios and written back before
                    // drawing, with sizes truncated by the int cast.
                    item.setPosX(item.getPosX() / ratioX);
                    item.setPosY(item.getPosY() / ratioY);
                    item.setItemWidth((int) (item.getItemWidth() / ratioX));
                    item.setItemHeight((int) (item.getItemHeight() / ratioY));
                    drawElement(canvas, item, null, item.getPosX(), item.getPosY(), item.getItemWidth(), item.getItemHeight(), item.getRotation(), "UnLocked");

                } else {
                    // Text layers are rescaled the same way and passed as the sticker argument.
                    StickerData sticker = (StickerData) object;
                    sticker.setPosX(sticker.getPosX() / ratioX);
                    sticker.setPosY(sticker.getPosY() / ratioY);
                    sticker.setItemWidth((int) (sticker.getItemWidth() / ratioX));
                    sticker.setItemHeight((int) (sticker.getItemHeight() / ratioY));
                    drawElement(canvas, null, sticker, sticker.getPosX(), sticker.getPosY(), sticker.getItemWidth(), sticker.getItemHeight(), sticker.getRotation(), "UnLocked");
                }


            }
            //Send finished Rendered bitmap
            return bitmap;

        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // Any failure returns null, so a partly drawn bitmap is never handed back.
        return null;

    }


}
