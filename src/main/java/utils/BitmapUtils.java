package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.fennotro.buildlibrary.JniUtils;

import java.io.FileInputStream;
import java.io.IOException;

import app.sticker.StickerUtils;
import app.util.MediaUtils;

/**
 * Screen-sized decoding for the background eraser: a cropped picture ("path:l:t:w:h"), a built-in
 * sticker (hidden asset) and a downloaded sticker (hidden file in Pictures/Stickers).
 */
public class BitmapUtils {

    /**
     * Decodes the picture at the spec's path to at most the screen (less 110 dp of bars), then
     * crops it by the spec's fractions: "p:0.25:0:0.5:1" on a 1000x800 decode gives x 250, width
     * 500, the full height.
     */
    public static Bitmap loadBitmap(Context context, String spec) {
        String[] parts = spec.split(":");
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxSize = Math.max(metrics.widthPixels, metrics.heightPixels - (int) StickerUtils.dpToPx(context, 110f));
        Bitmap bitmap = StickerUtils.decodeUriScaled(Uri.parse(parts[0]), context, maxSize);
        float x = Float.parseFloat(parts[1]), y = Float.parseFloat(parts[2]);
        float w = Float.parseFloat(parts[3]), h = Float.parseFloat(parts[4]);
        return Bitmap.createBitmap(bitmap, (int) (bitmap.getWidth() * x), (int) (bitmap.getHeight() * y),
                (int) (bitmap.getWidth() * w), (int) (bitmap.getHeight() * h));
    }

    public static Bitmap decodeLocalBitmap(Context context, String name, int size) {
        return decodeSampled(JniUtils.decryptResourceJNI(context, name), size);
    }

    public static Bitmap decodeServerBitmap(Context context, String path, int size) throws IOException {
        FileInputStream in = new FileInputStream(path);
        try {
            return decodeSampled(JniUtils.encodeBytesArrayJNI(MediaUtils.readStream(in)), size);
        } finally {
            in.close();
        }
    }

    /**
     * Decodes with the largest sample size that keeps the longer side at least size.
     */
    private static Bitmap decodeSampled(byte[] bytes, int size) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = StickerUtils.calculateSampleSize(bounds.outWidth, bounds.outHeight, size);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
