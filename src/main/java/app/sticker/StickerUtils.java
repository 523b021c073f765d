/*
 * Builds bitmaps from three sources, each capped to a maximum size and optionally masked by a
 * sticker described as JSON: bytes from a native decrypt call on an asset path, file bytes passed
 * through a native encode call, and content URIs. The three masking paths share one recipe:
 * enlarge an image smaller than the screen area (display minus 110 dp of height), crop a w by h
 * window centred at (x, y), draw it onto an ARGB canvas, then draw the named drawable over it with
 * DST_IN, scaled, rotated and optionally mirrored. URI input runs through decodeUriScaled,
 * getPathFromUri and decodeFileScaled, which subsamples with calculateSampleSize, finishes the
 * scale with computeScaledOptions and applies EXIF rotation. The URI builders end by centring the
 * image on a square canvas of the s200dp dimension. A binary search driven by StaticLayout
 * measurement looks for a text size whose wrapped text fits a rectangle.
 */
package app.sticker;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import com.fennotro.buildlibrary.JniUtils;

import app.resources.DimenRes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public abstract class StickerUtils {

  /**
   * Multiplies dp by the display density and adds 0.5 so that a caller's (int) cast rounds to
   * nearest instead of truncating; with density 2.75, 110 dp gives 302.5 + 0.5 = 303.0, cast to
   * 303. The returned float itself is not rounded.
   */
  public static float dpToPx(Context context, float dp) {

    final float scale = context.getResources().getDisplayMetrics().density;
    float result = (dp * scale + 0.5f);
    return result;
  }

  /**
   * Load an encrypted resource bitmap and optionally mask it with a sticker.
   * 
   * @param size
   *          Maximum size
   * @param stickerSpec
   *          JSON sticker description, or empty for none
   * @return a scaled bitmap
   */
  public static Bitmap loadEncryptedSticker(Context context, String assetPath, int size, String stickerSpec) {
    // The native call supplies the image bytes; a failed decode returns null, otherwise the image
    // is capped to size and, when stickerSpec is non-empty, cropped and masked. stickerSpec must
    // not be null, since equals is called on it.
    byte[] photoByteArray = JniUtils.decryptResourceJNI(context, assetPath);
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeByteArray(photoByteArray, 0, photoByteArray.length, options);

    BitmapFactory.Options options2 = new BitmapFactory.Options();
    options.inJustDecodeBounds = false;

    // Decodes at full resolution with default options; returns null when the bytes are not a
    // decodable image.
    Bitmap sourceBitmap = BitmapFactory.decodeByteArray(photoByteArray, 0, photoByteArray.length, options2);

    if (sourceBitmap == null) {
      return null;
    }

    Matrix matrix = new Matrix();

    // Downscales only when a side exceeds size, keeping the aspect ratio: 2000x1000 with size 500
    // gets 500x250 from computeScaledOptions, so the matrix scales both axes by 0.25. Smaller
    // images pass through with an identity matrix.
    if (sourceBitmap.getWidth() > size || sourceBitmap.getHeight() > size) {
      BitmapFactory.Options dbo = StickerUtils.computeScaledOptions(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
          size);
      matrix.postScale((float) dbo.outWidth / sourceBitmap.getWidth(), (float) dbo.outHeight / sourceBitmap.getHeight());
    }

    Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);

    if (!stickerSpec.equals("")) {
      // The context is cast to Activity, so a non-Activity context throws ClassCastException here,
      // outside the try. The usable area is the display with 110 dp taken off its height.
      DisplayMetrics metrics = new DisplayMetrics();
      ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
      int toolbarHeight = (int) StickerUtils.dpToPx(context, 110f);
      int SCREEN_HEIGHT = metrics.heightPixels - toolbarHeight;
      int SCREEN_WIDTH = metrics.widthPixels;

      String photoStickerName;
      double photoStickerX;
      double photoStickerY;
      int photoStickerW;
      int photoStickerH;
      double photoStickerRot;
      boolean photoStickerFlip;
      // Any Exception or Error below (malformed JSON, a missing key, an unknown drawable name, an
      // empty crop, out of memory) is printed, and the method returns whatever bitmap holds at
      // that point, which may already be enlarged or cropped but is unmasked.
      try {
        JSONObject json = new JSONObject(stickerSpec);
        photoStickerName = json.getString("StickerName");
        photoStickerX = json.getDouble("x");
        photoStickerY = json.getDouble("y");
        photoStickerW = json.getInt("w");
        photoStickerH = json.getInt("h");
        photoStickerRot = json.getDouble("rotation");
        photoStickerFlip = json.getBoolean("flip");

        // Only an image smaller than the usable area on both sides is enlarged to fit it; the crop
        // below then uses x, y, w and h as pixels of the result.
        if (bitmap.getWidth() < SCREEN_WIDTH && bitmap.getHeight() < SCREEN_HEIGHT) {
          bitmap = StickerUtils.scaleBitmapToFit(bitmap, SCREEN_WIDTH, SCREEN_HEIGHT);
        }

        //crop
        int xC = (int) (photoStickerX - (photoStickerW / 2));
        int yC = (int) (photoStickerY - (photoStickerH / 2));
        // The window is w by h centred on (x, y), with halves rounded down by integer division;
        // widthC and heightC hold its right and bottom edges, clamped to the bitmap. For x=300,
        // y=200, w=100, h=80: left 250, top 160, right 350, bottom 240, giving a 100x80 crop.
        int widthC = (xC + photoStickerW) > bitmap.getWidth() ? bitmap.getWidth() : (xC + photoStickerW);
        int heightC = (yC + photoStickerH) > bitmap.getHeight() ? bitmap.getHeight() : (yC + photoStickerH);

        // Left and top are clamped after the edges are computed, so a window sticking out on the
        // left shrinks: x=20, w=100 gives left -30 and right 70, then left 0 and a 70-pixel width.
        // A window wholly outside yields a non-positive size, and createBitmap throws into the
        // catch.
        xC = xC < 0 ? 0 : xC;
        yC = yC < 0 ? 0 : yC;

        bitmap = Bitmap.createBitmap(bitmap, xC, yC, widthC - xC, heightC - yC);

        // ARGB_8888 gives the result an alpha channel, which the DST_IN mask writes into.
        Bitmap canvasBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas pictureDrawingCanvas = new Canvas(canvasBitmap);

        Paint picturePaint = new Paint();
        pictureDrawingCanvas.drawBitmap(bitmap, 0, 0, picturePaint);

        Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the photo pixels already drawn and multiplies their alpha by the sticker's
        // alpha wherever the sticker is drawn, so the sticker's shape cuts out the photo.
        otherPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        //resize and mask
        int Surface = context.getResources().getIdentifier(photoStickerName, "drawable", context.getPackageName());
        // A name with no matching drawable gives identifier 0; decoding then yields no bitmap and
        // scaling it throws, ending in the catch below.
        Bitmap surfaceBMP = BitmapFactory.decodeResource(context.getResources(), Surface);
        surfaceBMP = Bitmap.createScaledBitmap(surfaceBMP, photoStickerW, photoStickerH, true);
        Matrix matrix2 = new Matrix();
        // Both transforms pivot on the centre of the w by h sticker; because preScale is
        // pre-concatenated after preRotate, the horizontal mirror is applied to the sticker first
        // and the rotation second.
        matrix2.preRotate((float) photoStickerRot, photoStickerW / 2.f, photoStickerH / 2.f);
        if (photoStickerFlip) {
          matrix2.preScale(-1f, 1f, photoStickerW / 2.f, photoStickerH / 2.f);
        }
        pictureDrawingCanvas.drawBitmap(surfaceBMP, matrix2, otherPaint);

        // The cropped intermediate is left to the garbage collector; only the masked canvas is
        // returned.
        return canvasBitmap;

      } catch (Exception e) {
        e.printStackTrace();
      } catch (Error er) {
        er.printStackTrace();
      }
    }

    return bitmap;

  }

  /**
   * Load an encoded file bitmap and optionally mask it with a sticker.
   * 
   * @param size
   *          Maximum size
   * @param stickerSpec
   *          JSON sticker description, or empty for none
   * @return a scaled bitmap
   */
  public static Bitmap loadStickerFile(Context context, String path, int size, String stickerSpec) {
    // File bytes go through the native encode call before decoding. The decoded image is first
    // fitted to an s200dp square, then capped to size, then masked as in loadEncryptedSticker. A
    // read failure returns null, and masking failures fall back to the unmasked bitmap.
    Bitmap bitmap;
    try {

      InputStream is = new FileInputStream(new File(path));
      byte[] photoByteArrayO = readStreamBytes(is);
      is.close();

      byte[] photoByteArray = JniUtils.encodeBytesArrayJNI(photoByteArrayO);
      BitmapFactory.Options opOut = new BitmapFactory.Options();
      bitmap = BitmapFactory.decodeByteArray(photoByteArray, 0, photoByteArray.length, opOut);
      // Fitting runs before the null check, which still works because scaleBitmapToFit returns
      // null for a null input, so an undecodable file returns null at the check below. The fit
      // also enlarges images smaller than the square.
      bitmap = StickerUtils.scaleBitmapToFit(bitmap, (int) context.getResources().getDimension(DimenRes.s200dp),
          (int) context.getResources().getDimension(DimenRes.s200dp));

      if (bitmap == null) {
        return null;
      }

      Matrix matrix = new Matrix();

      // The cap runs after the fit, so it only changes the image when size is below the s200dp
      // side.
      if (bitmap.getWidth() > size || bitmap.getHeight() > size) {
        BitmapFactory.Options dbo = StickerUtils.computeScaledOptions(bitmap.getWidth(), bitmap.getHeight(), size);
        matrix.postScale((float) dbo.outWidth / bitmap.getWidth(), (float) dbo.outHeight / bitmap.getHeight());
      }

      bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

      if (!stickerSpec.equals("")) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int toolbarHeight = (int) StickerUtils.dpToPx(context, 110f);
        int SCREEN_HEIGHT = metrics.heightPixels - toolbarHeight;
        int SCREEN_WIDTH = metrics.widthPixels;

        String photoStickerName;
        double photoStickerX;
        double photoStickerY;
        int photoStickerW;
        int photoStickerH;
        double photoStickerRot;
        boolean photoStickerFlip;
        try {
          JSONObject json = new JSONObject(stickerSpec);
          photoStickerName = json.getString("StickerName");
          photoStickerX = json.getDouble("x");
          photoStickerY = json.getDouble("y");
          photoStickerW = json.getInt("w");
          photoStickerH = json.getInt("h");
          photoStickerRot = json.getDouble("rotation");
          photoStickerFlip = json.getBoolean("flip");

          if (bitmap.getWidth() < SCREEN_WIDTH && bitmap.getHeight() < SCREEN_HEIGHT) {
            bitmap = StickerUtils.scaleBitmapToFit(bitmap, SCREEN_WIDTH, SCREEN_HEIGHT);
          }

          //crop
          int xC = (int) (photoStickerX - (photoStickerW / 2));
          int yC = (int) (photoStickerY - (photoStickerH / 2));
          int widthC = (xC + photoStickerW) > bitmap.getWidth() ? bitmap.getWidth() : (xC + photoStickerW);
          int heightC = (yC + photoStickerH) > bitmap.getHeight() ? bitmap.getHeight() : (yC + photoStickerH);

          xC = xC < 0 ? 0 : xC;
          yC = yC < 0 ? 0 : yC;

          bitmap = Bitmap.createBitmap(bitmap, xC, yC, widthC - xC, heightC - yC);

          Bitmap canvasBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
          Canvas pictureDrawingCanvas = new Canvas(canvasBitmap);

          Paint picturePaint = new Paint();
          pictureDrawingCanvas.drawBitmap(bitmap, 0, 0, picturePaint);

          Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
          otherPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

          //resize and mask
          int Surface = context.getResources().getIdentifier(photoStickerName, "drawable", context.getPackageName());
          Bitmap surfaceBMP = BitmapFactory.decodeResource(context.getResources(), Surface);
          surfaceBMP = Bitmap.createScaledBitmap(surfaceBMP, photoStickerW, photoStickerH, true);
          Matrix matrix2 = new Matrix();
          matrix2.preRotate((float) photoStickerRot, photoStickerW / 2.f, photoStickerH / 2.f);
          if (photoStickerFlip) {
            matrix2.preScale(-1f, 1f, photoStickerW / 2.f, photoStickerH / 2.f);
          }
          pictureDrawingCanvas.drawBitmap(surfaceBMP, matrix2, otherPaint);

          return canvasBitmap;

        } catch (Exception e) {
          e.printStackTrace();
        } catch (Error er) {
          er.printStackTrace();
        }
      }

      // Reached when stickerSpec is empty or when the masking threw.
      return bitmap;
    } catch (IOException e1) {
      e1.printStackTrace();
    }
    return null;
  }

  /**
   * Returns the largest i for which i*size does not exceed the longer side, and at least 1. For
   * 3000x2000 with size 1000, i=4 is the first to give more (4000 > 3000), so 3 is returned. When
   * size exceeds the longer side, or the bounds are -1 from a failed bounds decode, i=1 already
   * breaks, and the resulting 0 is raised to 1.
   */
  public static int calculateSampleSize(int width, int height, int size) {

    int sampleSize = Integer.MAX_VALUE;

    int dim = Math.max(width, height);

    for (int i = 1; i < Integer.MAX_VALUE; i++) {
      if (i * size > dim) {
        sampleSize = i - 1;
        break;
      }
    }

    if (sampleSize > 0) {
      return sampleSize;
    } else {
      return 1;
    }
  }

  /**
   * Create a Bitmap from a "uri:x:y:w:h" spec, optionally masked with a sticker.
   * 
   * @return a scaled bitmap
   */
  public static Bitmap createStickerFromSpec(Context context, String uriSpec_, String stickerSpec) {
    // uriSpec_ is split on ':' into the URI and four fractions of the decoded image's width and
    // height that pick the crop; for a 1000x800 image, fractions 0.1, 0.2, 0.5, 0.5 give a 500x400
    // crop at (100,160). The crop is optionally masked, then fitted and centred on an s200dp
    // square, which is the only bitmap returned. Fewer than five fields throw from the array
    // access or the parse.
    Bitmap bitmap;
    Bitmap canvasBitmap = null;
    String[] uriSpec = uriSpec_.split(":");
    String uri = uriSpec[0];
    float uriX = Float.parseFloat(uriSpec[1]);
    float uriY = Float.parseFloat(uriSpec[2]);
    float uriW = Float.parseFloat(uriSpec[3]);
    float uriH = Float.parseFloat(uriSpec[4]);
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int toolbarHeight = (int) StickerUtils.dpToPx(context, 110f);
    int SCREEN_HEIGHT = metrics.heightPixels - toolbarHeight;
    int SCREEN_WIDTH = metrics.widthPixels;

    // The decode cap is the longer side of the usable area, so the decoded image's longer side is
    // at most that many pixels before cropping.
    int minSize = Math.max(SCREEN_WIDTH, SCREEN_HEIGHT);
    bitmap = decodeUriScaled(Uri.parse(uri), context, minSize);
    bitmap = Bitmap.createBitmap(bitmap, (int) (bitmap.getWidth() * uriX), (int) (bitmap.getHeight() * uriY), (int) (bitmap.getWidth() * uriW),
        (int) (bitmap.getHeight() * uriH));

    if (!stickerSpec.equals("")) {
      String photoStickerName;
      double photoStickerX;
      double photoStickerY;
      int photoStickerW;
      int photoStickerH;
      double photoStickerRot;
      boolean photoStickerFlip;
      try {
        JSONObject json = new JSONObject(stickerSpec);
        photoStickerName = json.getString("StickerName");
        photoStickerX = json.getDouble("x");
        photoStickerY = json.getDouble("y");
        photoStickerW = json.getInt("w");
        photoStickerH = json.getInt("h");
        photoStickerRot = json.getDouble("rotation");
        photoStickerFlip = json.getBoolean("flip");

        // Masking follows loadEncryptedSticker. On success bitmap becomes the masked canvas; on
        // failure it keeps whatever was reached, and the flow still continues to the final square.
        if (bitmap.getWidth() < SCREEN_WIDTH && bitmap.getHeight() < SCREEN_HEIGHT) {
          bitmap = StickerUtils.scaleBitmapToFit(bitmap, SCREEN_WIDTH, SCREEN_HEIGHT);
        }

        //crop
        int xC = (int) (photoStickerX - (photoStickerW / 2));
        int yC = (int) (photoStickerY - (photoStickerH / 2));
        int widthC = (xC + photoStickerW) > bitmap.getWidth() ? bitmap.getWidth() : (xC + photoStickerW);
        int heightC = (yC + photoStickerH) > bitmap.getHeight() ? bitmap.getHeight() : (yC + photoStickerH);

        xC = xC < 0 ? 0 : xC;
        yC = yC < 0 ? 0 : yC;

        bitmap = Bitmap.createBitmap(bitmap, xC, yC, widthC - xC, heightC - yC);

        canvasBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas pictureDrawingCanvas = new Canvas(canvasBitmap);

        Paint picturePaint = new Paint();
        pictureDrawingCanvas.drawBitmap(bitmap, 0, 0, picturePaint);

        Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        otherPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        //resize and mask
        int Surface = context.getResources().getIdentifier(photoStickerName, "drawable", context.getPackageName());
        Bitmap surfaceBMP = BitmapFactory.decodeResource(context.getResources(), Surface);
        surfaceBMP = Bitmap.createScaledBitmap(surfaceBMP, photoStickerW, photoStickerH, true);
        Matrix matrix2 = new Matrix();
        matrix2.preRotate((float) photoStickerRot, photoStickerW / 2.f, photoStickerH / 2.f);
        if (photoStickerFlip) {
          matrix2.preScale(-1f, 1f, photoStickerW / 2.f, photoStickerH / 2.f);
        }
        pictureDrawingCanvas.drawBitmap(surfaceBMP, matrix2, otherPaint);

        bitmap = canvasBitmap;

      } catch (Exception e) {
        e.printStackTrace();
      } catch (Error er) {
        er.printStackTrace();
      }
    }

    bitmap = StickerUtils.scaleBitmapToFit(bitmap, (int) context.getResources().getDimension(DimenRes.s200dp),
        (int) context.getResources().getDimension(DimenRes.s200dp));
    // The square's side is the s200dp dimension in pixels. The fitted image is centred with
    // integer offsets: with side 400, a 400x300 image lands at (0,50), leaving transparent bands
    // above and below.
    Bitmap canvasBitmap2 = Bitmap.createBitmap((int) context.getResources().getDimension(DimenRes.s200dp),
        (int) context.getResources().getDimension(DimenRes.s200dp), Bitmap.Config.ARGB_8888);
    Canvas pictureDrawingCanvas = new Canvas(canvasBitmap2);
    minSize = Math.max((int) context.getResources().getDimension(DimenRes.s200dp), (int) context.getResources().getDimension(DimenRes.s200dp));
    pictureDrawingCanvas.drawBitmap(bitmap, (minSize - bitmap.getWidth()) / 2, (minSize - bitmap.getHeight()) / 2, null);

    // The fitted bitmap and the masked canvas have been copied into canvasBitmap2, so they are
    // recycled to release their pixels early; the caller must use only the returned square.
    bitmap.recycle();
    if (canvasBitmap != null) {
      canvasBitmap.recycle();
    }

    return canvasBitmap2;
  }

  /**
   * Decodes the URI capped to the longer side of the usable area (display minus 110 dp of height),
   * fits it to the s200dp square and centres it on a transparent square canvas of that side, with
   * no crop or mask. As in the other builders, the context must be an Activity.
   */
  public static Bitmap createStickerFromUri(Context context, String uri, String stickerSpec) {

    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int toolbarHeight = (int) StickerUtils.dpToPx(context, 110f);
    int SCREEN_HEIGHT = metrics.heightPixels - toolbarHeight;
    int SCREEN_WIDTH = metrics.widthPixels;

    int minSize = Math.max(SCREEN_WIDTH, SCREEN_HEIGHT);
    Bitmap bitmap = StickerUtils.decodeUriScaled(Uri.parse(uri), context, minSize);
    bitmap = scaleBitmapToFit(bitmap, (int) context.getResources().getDimension(DimenRes.s200dp),
        (int) context.getResources().getDimension(DimenRes.s200dp));

    Bitmap canvasBitmap = Bitmap.createBitmap((int) context.getResources().getDimension(DimenRes.s200dp),
        (int) context.getResources().getDimension(DimenRes.s200dp), Bitmap.Config.ARGB_8888);

    Canvas pictureDrawingCanvas = new Canvas(canvasBitmap);
    minSize = Math.max((int) context.getResources().getDimension(DimenRes.s200dp), (int) context.getResources().getDimension(DimenRes.s200dp));
    pictureDrawingCanvas.drawBitmap(bitmap, (minSize - bitmap.getWidth()) / 2, (minSize - bitmap.getHeight()) / 2, null);

    return canvasBitmap;
  }

  /**
   * Searches for the largest text size in the given range that fits the bounds.
   * 
   * @param minTextSize
   *          Lower end of the search range
   * @param maxTextSize
   *          Upper end of the search range (exclusive)
   * @return the best fitting text size
   */
  public static int fitTextSize(int minTextSize, int maxTextSize, String str, RectF bounds, TextPaint paint) {
    // Delegates to the binary search; paint is left set to the last size tried, which is not
    // necessarily the returned one.
    return searchTextSize(minTextSize, maxTextSize, str, bounds, paint);

  }

  /**
   * Binary search over minTextSize to maxTextSize - 1. checkTextFit returns -1 for a fit and 1
   * otherwise, so a fit moves low above middle, and a misfit moves high below middle and takes it
   * as best. For the range 10..20 when sizes up to 16 fit: 14 fits, 17 fails (best 16), 15 and 16
   * fit, and 16 is returned.
   */
  private static int searchTextSize(int minTextSize, int maxTextSize, String str, RectF bounds, TextPaint paint) {
    int best = minTextSize;
    int low = minTextSize;
    int high = maxTextSize - 1;
    int middle = 0;
    while (low <= high) {
      // The unsigned shift halves the sum correctly even when low + high overflows int.
      middle = (low + high) >>> 1;
      final int fitValue = checkTextFit(middle, str, bounds, paint);
      if (fitValue < 0) {
        best = low;
        low = middle + 1;
      } else if (fitValue > 0) {
        high = middle - 1;
        best = high;
      } else {
        best = middle;
        break;
      }
    }
    return best;
  }

  /**
   * A line may end after a space or a hyphen; any other break counts as a word being split.
   */
  private static boolean isBreakChar(char before, char after) {
    return (before == ' ' || before == '-');
  }

  /**
   * Lays str out at textSize, wrapped to the width of bounds. Returns 1 when a non-final line ends
   * mid-word (not after a newline, space or hyphen) or when the measured block is not inside
   * bounds, and -1 otherwise. The paint's text size is changed as a side effect.
   */
  private static int checkTextFit(int textSize, String str, RectF bounds, TextPaint paint) {

    paint.setTextSize(textSize);
    RectF rect = new RectF();

    // The width is truncated to int. Spacing multiplier 1, extra 0 and includepad true mean the
    // height includes font padding.
    final StaticLayout staticLayout = new StaticLayout(str, paint, (int) bounds.width(), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
    rect.bottom = staticLayout.getHeight();

    int maxWidth = -1;
    for (int i = 0, count = staticLayout.getLineCount(); i < count; i++) {
      final int lineEnd = staticLayout.getLineEnd(i);
      // lineEnd > 0 guards charAt(lineEnd - 1), and only lines before the last are checked, so
      // charAt(lineEnd) stays within str.
      if ((i < count - 1 && lineEnd > 0) && str.charAt(lineEnd - 1) != '\n' && !isBreakChar(str.charAt(lineEnd - 1), str.charAt(lineEnd))) { return 1; }
      if (maxWidth < (staticLayout.getLineRight(i) - staticLayout.getLineLeft(i)))
        maxWidth = (int) staticLayout.getLineRight(i) - (int) staticLayout.getLineLeft(i);
    }
    rect.right = maxWidth;
    // contains compares absolute coordinates, so the measured block sits at the origin and bounds
    // must cover it from there; bounds with a positive left or top never report a fit.
    rect.offsetTo(0, 0);
    if (bounds.contains(rect)) return -1;
    return 1;
  }

  /**
   * Asks the content resolver for the MediaStore DATA column of the URI's first row. When the
   * query returns no cursor, the URI's path part is used; any exception, such as reading an empty
   * cursor, gives the whole URI string instead.
   */
  public static String getPathFromUri(Uri contentUri, Context context) {
    String res = null;
    try {
      String[] proj = { MediaStore.Images.Media.DATA };
      Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
      if (cursor == null) {
        res = contentUri.getPath();
      } else {
        try {
          cursor.moveToFirst();
          int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
          res = cursor.getString(column_index);
        } finally {
          // Closing in finally releases the cursor even when reading the column throws.
          cursor.close();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      res = contentUri.toString();
    }
    return res;
  }

  /**
   * File path of a document-provider URI (the picker's fallback when getPathFromUri finds none):
   * a media document "image:ID" is looked up by id in MediaStore, an external-storage document
   * "primary:DIR/NAME" maps under the primary storage. Any other URI, or no match, gives null.
   */
  public static String getDocumentPath(Context context, Uri uri) {
    if (!DocumentsContract.isDocumentUri(context, uri)) {
      return null;
    }
    // For the document id "primary:DCIM/a.jpg", split[1] is "DCIM/a.jpg"; when the id has further
    // colons, only the text up to the next colon is kept.
    String[] split = DocumentsContract.getDocumentId(uri).split(":");
    if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
      return "primary".equalsIgnoreCase(split[0]) && split.length > 1 ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
    }
    if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
      String[] proj = { MediaStore.Images.Media.DATA };
      try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj,
          MediaStore.Images.Media._ID + "=?", new String[] { split[1] }, null)) {
        if (cursor != null && cursor.moveToFirst()) {
          return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
      }
    }
    return null;
  }

  /**
   * Load an uri-based bitmap.
   * 
   * @param size
   *          Maximum size
   * @return a scaled bitmap
   */
  public static Bitmap decodeUriScaled(Uri imageUri, Context context, int size) {
    // Resolves the URI to a path and decodes it capped to size; a failed decode yields null.
    String pathContent = getPathFromUri(imageUri, context);
    Bitmap bitmap = null;
    try {
      bitmap = decodeFileScaled(pathContent, size);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bitmap;
  }

  /**
   * Computes the scale that makes the longer side equal maxDimension (the width when the sides are
   * equal) and rounds each side half up: 1200x800 with 600 gives 0.5, so 600x400. Only outWidth
   * and outHeight are set, so the Options object serves as a width/height pair. It also enlarges,
   * which is why callers use it only when a side exceeds the limit.
   */
  public static BitmapFactory.Options computeScaledOptions(int bitmapWidth, int bitmapHeight, int maxDimension) {
    BitmapFactory.Options dbo = new BitmapFactory.Options();
    float scale;
    if (bitmapWidth <= bitmapHeight) {
      if (bitmapHeight > bitmapWidth) {
        scale = maxDimension / (float) bitmapHeight;
      } else {
        scale = maxDimension / (float) bitmapWidth;
      }
    } else {
      scale = maxDimension / (float) bitmapWidth;
    }
    dbo.outWidth = (int) (bitmapWidth * scale + 0.5f);
    dbo.outHeight = (int) (bitmapHeight * scale + 0.5f);
    return dbo;
  }

  // decodes image and scales it to reduce memory consumption
  public static Bitmap decodeFileScaled(String pathName, int size) {
    // Two passes: a bounds-only decode reads the size, then a subsampled decode cuts memory by an
    // integer factor, and a matrix finishes the exact scale so the longer side equals size. An
    // EXIF rotation is added after the scale and swaps width and height for 90 or 270 degrees. Any
    // exception gives null.
    try {

      BitmapFactory.Options o = new BitmapFactory.Options();
      o.inJustDecodeBounds = true;
      // With inJustDecodeBounds set, no pixels are allocated; outWidth and outHeight are filled
      // in, or set to -1 when the file can't be decoded.
      BitmapFactory.decodeFile(pathName, o);
      BitmapFactory.Options o2 = new BitmapFactory.Options();
      o2.inSampleSize = calculateSampleSize(o.outWidth, o.outHeight, size);
      Bitmap sampleBMP = BitmapFactory.decodeFile(pathName, o2);
      if (sampleBMP == null) { return null; }

      Matrix matrix = new Matrix();

      if (sampleBMP.getWidth() > size || sampleBMP.getHeight() > size) {
        BitmapFactory.Options dbo = computeScaledOptions(sampleBMP.getWidth(), sampleBMP.getHeight(), size);
        matrix.postScale((float) dbo.outWidth / sampleBMP.getWidth(), (float) dbo.outHeight / sampleBMP.getHeight());
      }
      // Build.VERSION.SDK is the API level as a string. The EXIF helper is consulted only above
      // level 4, and a non-zero result is applied as degrees after the scaling.
      if (new Integer(Build.VERSION.SDK).intValue() > 4) {
        int rotatation = ExifHelper.getExifRotation(pathName);
        if (rotatation != 0) {
          matrix.postRotate(rotatation);
        }
      }

      // filter true smooths the final resampling.
      return Bitmap.createBitmap(sampleBMP, 0, 0, sampleBMP.getWidth(), sampleBMP.getHeight(), matrix, true);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Resize Bitmap to fit within the given size, keeping its aspect ratio.
   * 
   * @return a scaled bitmap
   */
  public static Bitmap scaleBitmapToFit(Bitmap bitmap, int width, int height) {

    // Scales up or down so the image fills either the full width or the full height while keeping
    // its aspect ratio. calculatedWidth is the height that matches the full width, and
    // calculatedHeight is the width that matches the full height; the first is used whenever it
    // fits. 400x300 into 1080x1500 gives 1080x810; 300x600 into 1080x1000 gives 500x1000. A null
    // input returns null, and a failure returns the input unchanged.
    if (bitmap == null) { return null; }

    try {
      float newWidth = bitmap.getWidth();
      float newHeight = bitmap.getHeight();

      float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();

      float calculatedWidth = (width / aspectRatio);
      float calculatedHeight = (height * aspectRatio);

      if (width <= width && calculatedWidth <= height) {
        newWidth = width;
        newHeight = calculatedWidth;
      } else if (calculatedHeight <= width && height <= height) {
        newWidth = calculatedHeight;
        newHeight = height;
      }

      // The sizes are truncated to int, and filter false picks the nearest pixels.
      bitmap = Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, false);
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Error er) {
      er.printStackTrace();
    }

    return bitmap;
  }

  /**
   * Copies the stream to its end in 1 KB chunks and returns the bytes. The caller keeps ownership
   * and must close the stream; read errors propagate.
   */
  public static byte[] readStreamBytes(InputStream is) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    int len;
    while ((len = is.read(buffer)) != -1) {
      baos.write(buffer, 0, len);
    }
    byte[] data = baos.toByteArray();
    baos.flush();
    baos.close();
    return data;
  }

}
