package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen, size and bitmap helpers shared by the editors, the renderers and the grids.
 */
public class ColorUtils {

    public int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Draws the view as it is laid out now into a new bitmap of its size.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void showKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * "W:H-..." gives the ratio times 100 ("16:9-0:0" gives 1600x900); "0:0-w:h" gives w x h
     * pixels.
     */
    public static int[] parseSize(String size) {
        String[] parts = size.split("-");
        String[] sizeParts;
        int scale;
        if (!parts[0].equals("0:0")) {
            sizeParts = parts[0].split(":");
            scale = 100;
        } else {
            sizeParts = parts[1].split(":");
            scale = 1;
        }
        return new int[]{Integer.parseInt(sizeParts[0]) * scale, Integer.parseInt(sizeParts[1]) * scale};
    }

    /**
     * The largest size of the ratio's shape that fits the screen (MediaUtils.fitDimensions): full
     * width when the height then fits, else full height.
     */
    public static Point fitToScreen(Point ratio, Point screen) {
        int[] size = MediaUtils.fitDimensions(ratio.x, ratio.y, screen.x, screen.y);
        return new Point(size[0], size[1]);
    }

    /**
     * Reads the width and height of a design from CollageRecord.getTemplateJson().
     */
    public static int[] parseDimensions(String templateJson) {
        try {
            JSONObject json = new JSONObject(templateJson);
            return new int[]{json.getInt("width"), json.getInt("height")};
        } catch (JSONException e) {
            throw new IllegalArgumentException(templateJson, e);
        }
    }

    /**
     * A soft copy of the bitmap: shrunk to an eighth with filtering, then scaled back up.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / 8), Math.max(1, height / 8), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, width, height, true);
        if (small != blurred && small != bitmap) {
            small.recycle();
        }
        return blurred;
    }
}
