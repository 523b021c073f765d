/*
 * Builds and caches the picture of an image sticker for the canvas. load decodes the source once
 * through loadSource (sampled by decode, cropped by the name's fractions), then redraws it into a
 * fresh ARGB bitmap with tint or hue and flip, blurs it and strokes the border. The result stays
 * in bitmap until setBlur, setColor or setBorder clears it. drawContent fetches that bitmap and
 * applies the opacity on every draw, so opacity and scale changes need no rebuild.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;

import com.fennotro.buildlibrary.JniUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import filter.ColorFilters;

/**
 * An image sticker drawn from its ImageData: the picture from its file, Uri, downloaded sticker
 * or drawable, cropped by the name's ":left:top:width:height" fractions when it has them,
 * mirrored when flipped, tinted by its colour, hue-turned by its hue, blurred, framed by its
 * border and drawn at its opacity.
 */
public class ItemBitmapLoader extends CanvasElement {
    /**
     * The longest side decode aims for: the sample size doubles until the longer side divided by
     * it is 1024 or less. Drawables loaded by name skip this limit.
     */
    private static final int MAX_SIDE = 1024;
    private final Context context;
    private final ImageData data;
    /**
     * The decoded, cropped picture, kept across rebuilds so a change of tint, blur or border does
     * not read the file again.
     */
    private Bitmap source;
    /**
     * The finished picture; null means load must rebuild it.
     */
    private Bitmap bitmap;
    private final Paint drawPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ItemBitmapLoader(Context context, ImageData imageData) {
        this.context = context;
        // Works on ImageData.copy(), and getImageData hands back that same object rather than the
        // one passed in.
        this.data = imageData.copy();
        readBox(data);
    }

    /** The data with the sticker's current box written back into it. */
    public ImageData getImageData() {
        writeBox(data);
        return data;
    }

    /** 0-255. */
    public float getOpacity() {
        return data.getAlpha();
    }

    public void setOpacity(float opacity) {
        // Clamped into 0..255 and truncated: 300 gives 255, -5 gives 0, 128.7 gives 128. The
        // cached bitmap stays, since opacity is applied only in drawContent.
        data.setAlpha((int) Math.max(0, Math.min(255, opacity)));
    }

    public int getBlur() {
        return data.getBlur();
    }

    public void setBlur(int blur) {
        data.setBlur(blur);
        // Clears the cache so the next load redoes the effects from source.
        bitmap = null;
    }

    /** A tint colour: the picture becomes a silhouette in it; 0 removes the tint. */
    public void setColor(int color) {
        data.setColor(color);
        bitmap = null;
    }

    public void setColorFilter(int color) {
        setColor(color);
    }

    public void setBorder(int border) {
        data.setPadding(border);
        bitmap = null;
    }

    public void setBorderWidth(int border) {
        setBorder(border);
    }

    public void setScale(float scale) {
        data.setScale(scale);
    }

    /** Splits "source:left:top:width:height" into the source and its crop; null crop if none. */
    static float[] cropOf(String name) {
        String[] parts = name.split(":");
        if (parts.length < 5) {
            return null;
        }
        float[] crop = new float[4];
        try {
            for (int i = 0; i < 4; i++) {
                crop[i] = Float.parseFloat(parts[parts.length - 4 + i]);
            }
        } catch (NumberFormatException e) {
            // If any of the last four parts is not a number, the whole name is treated as an
            // uncropped source.
            return null;
        }
        return crop;
    }

    static String sourceOf(String name) {
        if (cropOf(name) == null) {
            return name;
        }
        // Steps back over the last four colons; for "p.png:0.1:0.2:0.5:0.5" cut ends at the colon
        // right after "p.png".
        int cut = name.length();
        for (int i = 0; i < 4; i++) {
            cut = name.lastIndexOf(':', cut - 1);
        }
        return name.substring(0, cut);
    }

    private static Bitmap decode(byte[] bytes) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Example: 4000x3000 gives 4000 at sample 1 and 2000 at 2, then 1000 at 4, so it decodes
        // at about 1000x750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return StickerUtils.readStreamBytes(in);
        }
    }

    /**
     * Uris through the content resolver; files pass through JniUtils like every stored sticker
     * file of the app; a bare name is a downloaded sticker (Pictures/Stickers/name.png) or else
     * a drawable of that name.
     */
    private Bitmap loadSource() throws IOException {
        String name = data.getFileName() == null ? "" : data.getFileName();
        String src = sourceOf(name);
        Bitmap b;
        if (src.contains("://")) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(src))) {
                b = decode(StickerUtils.readStreamBytes(in));
            }
        } else {
            File file = new File(src);
            // Lookup order: the path as given, then Stickers/<name>.png in the app's pictures
            // directory, then a drawable of that name. No match leaves b null.
            if (!file.isFile()) {
                file = new File(new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers"), src + ".png");
            }
            if (file.isFile()) {
                b = decode(JniUtils.encodeBytesArrayJNI(readFile(file)));
            } else {
                int resId = context.getResources().getIdentifier(src, "drawable", context.getPackageName());
                b = resId == 0 ? null : BitmapFactory.decodeResource(context.getResources(), resId);
            }
        }
        float[] crop = cropOf(name);
        if (b != null && crop != null) {
            // Fractions of the decoded size: 800x600 with 0.25:0.5:0.5:0.5 takes x 200, y 300 and
            // 400x300, and width and height never drop below 1 pixel. A rectangle past the edges
            // makes createBitmap throw, which load catches.
            b = Bitmap.createBitmap(b, (int) (b.getWidth() * crop[0]), (int) (b.getHeight() * crop[1]),
                    Math.max(1, (int) (b.getWidth() * crop[2])), Math.max(1, (int) (b.getHeight() * crop[3])));
        }
        return b;
    }

    /** Box blur by shrinking and growing back with filtering, once per 8 steps of blur. */
    static Bitmap blur(Bitmap b, int amount) {
        // Amount 10 gives 2 passes at factor 3.5, so 400x300 shrinks to 114x85 and grows back each
        // time. Amounts of 24 or more reach the limit of 4 passes.
        for (int pass = 0; pass < Math.min(4, 1 + amount / 8); pass++) {
            float f = 1f + amount / 4f;
            int w = Math.max(1, (int) (b.getWidth() / f)), h = Math.max(1, (int) (b.getHeight() / f));
            Bitmap small = Bitmap.createScaledBitmap(b, w, h, true);
            b = Bitmap.createScaledBitmap(small, b.getWidth(), b.getHeight(), true);
        }
        return b;
    }

    /** The picture with flip, tint, hue, blur and border applied (opacity is left to drawing). */
    public Bitmap load() {
        if (bitmap != null) {
            return bitmap;
        }
        try {
            if (source == null) {
                source = loadSource();
            }
        } catch (IOException | RuntimeException e) {
            // A failed read is only printed. source stays null, so load returns null now and tries
            // the file again on its next call.
            e.printStackTrace();
        }
        if (source == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // A tint takes precedence: with a non-zero colour the hue is ignored. SRC_IN keeps the
        // picture's alpha and replaces its colours, hence the silhouette.
        if (data.getColor() != 0) {
            paint.setColorFilter(new PorterDuffColorFilter(data.getColor(), PorterDuff.Mode.SRC_IN));
        } else if (data.getHue() != 0) {
            paint.setColorFilter(ColorFilters.createFilter(data.getHue()));
        }
        Matrix m = new Matrix();
        if (data.isFlip()) {
            // Mirrors about the vertical centre line so the picture stays inside the same bounds.
            m.setScale(-1f, 1f, source.getWidth() / 2f, source.getHeight() / 2f);
        }
        canvas.drawBitmap(source, m, paint);
        // Blur runs before the border so the frame stays sharp.
        if (data.getBlur() > 0) {
            out = blur(out, data.getBlur());
        }
        if (data.getPadding() > 0) {
            Canvas frame = new Canvas(out);
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(Color.WHITE);
            // The stroke is centred on the bitmap edge, so half of it falls outside and the
            // visible frame is padding pixels wide.
            border.setStrokeWidth(data.getPadding() * 2f);
            frame.drawRect(0, 0, out.getWidth(), out.getHeight(), border);
        }
        bitmap = out;
        return bitmap;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        Bitmap b = load();
        if (b != null) {
            // Opacity is set on the shared paint at each draw, and the bitmap is stretched to the
            // element's width and height.
            drawPaint.setAlpha(data.getAlpha());
            canvas.drawBitmap(b, null, new RectF(0, 0, width, height), drawPaint);
        }
    }
}
