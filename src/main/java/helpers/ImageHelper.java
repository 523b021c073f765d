package helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.ByteArrayOutputStream;

import app.util.MediaUtils;

/**
 * Bitmap work of the background eraser: checking a loaded picture, saving the edited one as a
 * sticker, and its progress indicator.
 */
public class ImageHelper {
    private static ImageHelper instance;

    private ImageHelper() {
    }

    public static ImageHelper getInstance() {
        if (instance == null) {
            instance = new ImageHelper();
        }
        return instance;
    }

    /**
     * The picture cut down to the bounds of its visible (non-transparent) pixels, or null when no
     * pixel is visible, i.e. there is nothing to edit.
     */
    public Bitmap processBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[y * width + x]) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * Saves the bitmap as a PNG sticker (transparency kept) in Pictures/Stickers; returns its
     * path, or "" when it could not be written.
     */
    public String saveBitmap(Context context, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
            return "";
        }
        return MediaUtils.saveSticker(context, out.toByteArray(), "sticker-" + System.currentTimeMillis() + ".png");
    }

    public KProgressHUD createProgressHud(Context context) {
        return KProgressHUD.create(context).setCancellable(false);
    }
}
