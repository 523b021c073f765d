/*
 * Gathers static helpers for the image editor: fitting, cropping and downsampling bitmaps,
 * composing a colored canvas with sticker shapes cut out of it, drawing an app badge and a
 * watermark, writing images and raw bytes to app-specific or public storage, sharing files through
 * a FileProvider, and checking network and purchase state. No state is kept between calls, and
 * each purchase check builds its own PurchaseManagerImpl. decodeScaledBitmap relies on
 * calculateInSampleSize, scaleOptions and ExifHelper. composeThumbnail relies on parseRatio and
 * scaleToFitBounds. createAppBadge picks its font size through fitFontSize, findFontSize and
 * fitsInBox, and the share methods call hasSubscription to decide whether promotional text is
 * attached.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.billing.PurchaseManagerImpl;
import app.billing.StringRes;

import com.ZALVATO.thumbnailmaker.ColorIds;
import com.ZALVATO.thumbnailmaker.DimenIds;
import com.ZALVATO.thumbnailmaker.DrawableIds;

import display.DisplaySize;
import app.sticker.ExifHelper;
import app.sticker.StickerUtils;
import app.model.OverlayItem;
import entity.Purchase2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract and given only static members, so callers use it directly without creating an
 * instance.
 */
public abstract class MediaUtils {


    /**
     * Keeps the source aspect ratio and matches the target width when the resulting height fits,
     * otherwise matches the target height; for example 400x200 into 300x300 gives ratio 2 and
     * 300x150, while 200x400 into 300x300 gives 150x300. The result can be larger than the source,
     * and a null bitmap returns null.
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }

        try {
            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();

            // Aspect ratio as width over height, used to derive each side from the other.
            float widthResizeValue = bitmap.getWidth() / (float) bitmap.getHeight();
            float heightForWidth = width / widthResizeValue;
            float widthForHeight = widthResizeValue * height;

            // Taken whenever filling the full target width leaves a height no larger than the
            // target height.
            if (width <= width && heightForWidth <= height) {
                bitmapWidth = width;
                bitmapHeight = (int) heightForWidth;
            }
            else if (widthForHeight <= width && height <= height) {
                bitmapWidth = (int) widthForHeight;
                bitmapHeight = height;
            }

            // Filtering is off, so scaling samples pixels without smoothing; a side that truncates
            // to 0 makes createScaledBitmap throw, which lands in the catch below.
            bitmap =  Bitmap.createScaledBitmap(bitmap, (int)bitmapWidth, (int)bitmapHeight, false);
        }
        catch (Exception | Error e) {
            e.printStackTrace();
            return bitmap;
        }

        return bitmap;
    }


    /**
     * Queries in-app and subscription purchases, then reports the outcome in a non-cancelable
     * dialog that only its OK button closes.
     */
    public static void restorePurchases(Activity activity) {
        PurchaseManagerImpl purchaseManager = PurchaseManagerImpl.builder(activity).build();
        purchaseManager.queryPurchases("inapp");
        purchaseManager.queryPurchases("subs");
        List<Purchase2> purchases = purchaseManager.getPurchases();

        // A null or empty list falls through to the "no purchase found" dialog; otherwise the same
        // success dialog is created and shown once per purchase returned.
        if (purchases != null && purchases.size() > 0) {
            for (Purchase2 purchase : purchases) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                builder1.setMessage(activity.getResources().getString(StringRes.restored_successfuly))
                        .setCancelable(false)
                        .setPositiveButton(activity.getResources().getString(StringRes.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
            builder1.setMessage(activity.getResources().getString(StringRes.no_purchase_found))
                    .setCancelable(false)
                    .setPositiveButton(activity.getResources().getString(StringRes.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
    }

    /**
     * Writes the raw bytes under the app-specific Pictures/Backgrounds folder and returns the file
     * path, or an empty string when data is null or writing fails.
     */
    public static String saveBackground(Context context, byte[] data, String filename) {

        if (data == null)
            return "";

        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");
        // The result of mkdirs is not checked; if the folder cannot be made, opening the stream
        // throws FileNotFoundException and the method returns an empty string.
        if (!dir.exists()) dir.mkdirs();

        // The caller's filename is used as given, and an existing file of that name is truncated
        // and overwritten by the stream.
        File file = new File(dir, filename);

        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(data);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            byteArrayOutputStream.close();
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }



    /**
     * Compresses the bitmap into a timestamped file in a subfolder of the public Pictures
     * directory; only the exact value "JPEG" selects JPEG, and any other value, including "jpeg",
     * produces PNG. Returns the absolute path, or null when writing fails, while a null format
     * string throws before any file is touched.
     */
    public static String saveBitmapToPictures(Context context, Bitmap bitmap, String pathtosave) {

        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File dir = new File(root, "Thumbnail Maker");
        FileOutputStream fOut;

        // Directory creation failures are not checked here; they surface as an exception from the
        // FileOutputStream and a null result.
        dir.mkdirs();

        // The millisecond timestamp keeps names distinct between calls; two saves in the same
        // millisecond share a name, and the delete below removes the earlier file.
        Long tsLong = System.currentTimeMillis();
        if (pathtosave.equals("JPEG")) {

            String picName = "ThumbnailMaker-" + tsLong + ".jpg";

            File file = new File(dir, picName);
            if (file.exists()) {
                file.delete();
            }
            try {
                fOut = new FileOutputStream(file);
                // Quality 100 is the highest JPEG quality, giving the largest files.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();

                scanMediaFile(file.getAbsolutePath());
                // Asks the media scanner to index the new file so gallery apps can list it.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return file.getAbsolutePath();

        } else {
            String picName = "ThumbnailMaker-" + tsLong + ".png";
            File file = new File(dir, picName);
            if (file.exists()) {
                file.delete();
            }

            try {
                fOut = new FileOutputStream(file);
                // PNG is lossless, so the quality argument has no effect on this branch.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.close();

                scanMediaFile(file.getAbsolutePath());
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return file.getAbsolutePath();
        }

    }

    /**
     * Saves a PNG with a timestamped name in the app's dot-prefixed folder under DCIM; unlike the
     * Pictures save, no media scan is requested. Returns the absolute path, or null if writing
     * fails.
     */
    public static String saveDesign(Bitmap bitmap) {

        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File dir = new File(root, ".Thumbnail Maker/MyDesigns");
        FileOutputStream fOut;

        dir.mkdirs();
        String picName = "thumb-" + System.currentTimeMillis() + ".png";
        File file = new File(dir, picName);
        if (file.exists()) {
            file.delete();
        }

        try {
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return file.getAbsolutePath();
    }

    /**
     * Writes to a fixed name, temp.jpg or temp.png, in the app-specific Pictures/Temp folder, so
     * each call replaces the previous temp file of the same format. Only "JPEG" selects JPEG; the
     * method returns the path, or null on failure.
     */
    public static String saveTempBitmap(Context context, Bitmap bitmap, String pathtosave) {

        File root = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File dir = new File(root, "Temp");
        FileOutputStream fOut;

        dir.mkdirs();

        Long tsLong = System.currentTimeMillis();

        if (pathtosave.equals("JPEG")) {
            String picName = "temp.jpg";
            File file = new File(dir, picName);
            if (file.exists()) {
                file.delete();
            }
            try {
                fOut = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return file.getAbsolutePath();

        } else {
            String picName = "temp.png";
            File file = new File(dir, picName);
            if (file.exists()) {
                file.delete();
            }
            try {
                fOut = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.close();

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return file.getAbsolutePath();
        }

    }

    /**
     * Same flow as saveBackground but stores the bytes under the Stickers folder; returns the
     * path, or an empty string on null data or write failure.
     */
    public static String saveSticker(Context context, byte[] data, String filename) {

        if (data == null)
            return "";

        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (!dir.exists()) dir.mkdirs();

        File file = new File(dir, filename);

        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(data);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            byteArrayOutputStream.close();
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Shares an image file through a chooser. The path is turned into a content URI from the
     * FileProvider whose authority is the package name plus ".provider", so the file must lie in a
     * location that provider exposes. Any failure, including a path outside it, is printed and
     * swallowed, and the caller gets no signal.
     */
    public static void shareImage(Context context, String filename) {
        try {
            Intent intentShareFile = new Intent(Intent.ACTION_SEND);
            File fileWithinMyDir = new File(filename);

            intentShareFile.setType("image/*");

            // Non-subscribers get a subject and a body made of sharetext, the app name and
            // sharetext1, followed by the app's store link built from the package name.
            if (!MediaUtils.hasSubscription(context)) {
                intentShareFile.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.app_name));
                String shareBody = context.getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.sharetext) + " " + context.getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.app_name) + ". " + context.getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.sharetext1) + "\n\n";
                intentShareFile.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
            }

            Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName().toString() + ".provider", fileWithinMyDir);

            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intentShareFile, PackageManager.MATCH_DEFAULT_ONLY);

            // The chooser's eventual target is not known in advance, so read access to the URI is
            // granted to every package that can handle the intent.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            intentShareFile.putExtra(Intent.EXTRA_STREAM, photoURI);
            context.startActivity(Intent.createChooser(intentShareFile, context.getString(com.ZALVATO.thumbnailmaker.StringRes.share_via).toString()));

        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * Same flow as shareImage, including the promotional text for non-subscribers and the
     * per-package read grants, but with the application/pdf type.
     */
    public static void sharePdf(Context context, String filename) {
        try {
            Intent intentShareFile = new Intent(Intent.ACTION_SEND);
            File fileWithinMyDir = new File(filename);

            intentShareFile.setType("application/pdf");

            if (!MediaUtils.hasSubscription(context)) {
                intentShareFile.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.app_name));
                String shareBody = context.getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.sharetext) + " " + context.getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.app_name) + ". " + context.getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.sharetext1) + "\n\n";
                intentShareFile.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
            }

            Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName().toString() + ".provider", fileWithinMyDir);

            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intentShareFile, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            intentShareFile.putExtra(Intent.EXTRA_STREAM, photoURI);
            context.startActivity(Intent.createChooser(intentShareFile, context.getString(com.ZALVATO.thumbnailmaker.StringRes.share_via).toString()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads until the stream reports end of input, blocking as needed, and returns all bytes; the
     * input stream is left open for the caller to close.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        // this dynamically extends to take the bytes you read
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        // this is storage overwritten on each iteration with bytes
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        // we need to know how may bytes were read to write them to the byteBuffer
        int len = 0;

        while ((len = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, len);
        }

        byte[] byteArray = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.flush();
        byteArrayOutputStream.close();
        return byteArray;
    }

    /**
     * Deletes a shared file through the media store by its path, for a file that could not be
     * deleted directly. Returns whether the file is gone.
     */
    public static boolean deleteThroughMediaStore(Context context, File file) {
        // Matches rows whose DATA column equals the absolute path; the deleted-row count is
        // ignored, and the result comes from checking the file afterwards, so a file that was
        // already absent reports true.
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.DATA + "=?", new String[] {file.getAbsolutePath()});
        return !file.exists();
    }

    public static void scanMediaFile(String path) {

        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        Uri contentUri = Uri.fromFile(new File(path));

        mediaScanIntent.setData(contentUri);

    }


    /**
     * Binary search over sizes from min to max - 1, assuming text that fits at one size also fits
     * at every smaller size. Returns the largest size fitsInBox accepts, or min - 1 when even min
     * fails; for example min 10 and max 12 tests 10, fails, and returns 9. When min equals max, no
     * size is tested and min is returned.
     */
    private static int findFontSize(int min, int max, String text, RectF rectFView, TextPaint paint) {
        // Given a view, the text it will display and the resources that can be used to draw
        // Returns the largest font size (in pixels) that can be used to render
        // the text in the view without clipping lines in the middle or showing
        // partial lines

        int lower = min;
        // The upper bound starts one below max, so max itself is never tried.
        int upper = max - 1;
        int m = lower;

        while (lower <= upper) {
            // An unsigned shift halves the sum without the sign flip that an overflowing int would
            // give.
            m = (lower + upper) >>> 1;
            int result = fitsInBox(m, text, rectFView, paint);
            if (result < 0) {
                lower = m + 1;
            } else if (result > 0) {
                upper = m - 1;
                // Keeping m on the new upper bound means that, if the loop ends here, m equals
                // lower - 1, the largest size already known to fit.
                m = upper;
            } else {
                break;
            }
        }

        return m;
    }


    /**
     * Lays the text out at the given size, wrapped to the box width, and returns -1 when it fits
     * or 1 when it does not. It fails if any line except the last ends mid-word, or if the widest
     * line and the total height exceed the box. The paint keeps the last size tried, so callers
     * set the final size again afterwards.
     */
    private static int fitsInBox(int size, String text, RectF box, TextPaint paint) {
        paint.setTextSize(size);
        RectF rectF = new RectF();
        StaticLayout layout = new StaticLayout(
                text,
                paint,
                (int) box.width(),
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                0,
                true);
        rectF.bottom = layout.getHeight();

        int width = -1;
        int lineCount = layout.getLineCount();

        for (int i = 0; i < lineCount; ++i) {
            int start = layout.getLineEnd(i);
            // getLineEnd gives the index just past the line, so start - 1 is the line's last
            // character. The last line is skipped because its end equals the text length;
            // splitting a word, such as "Thumb" from "nail", rejects the size.
            if (i < lineCount - 1 && start > 0 && !isWordBreak(text.charAt(start - 1), text.charAt(start))) {
                return 1;
            }
            // Tracks the widest line in whole pixels for the width check below.
            if (width < (layout.getLineRight(i) - layout.getLineLeft(i))) {
                width = (int) layout.getLineRight(i) - (int) layout.getLineLeft(i);
            }
        }

        rectF.right = width;
        rectF.offsetTo(0, 0);
        // The measured rectangle is anchored at the origin, so this holds only when the box also
        // starts at 0,0, as the badge's box does, and the box is non-empty.
        if (box.contains(rectF)) return -1;
        return 1;
    }


    /**
     * A break counts as a word boundary only when the line ends with a space or a hyphen.
     */
    private static boolean isWordBreak(char a, char b) {
        if (a == ' ') return true;
        if (a == '-') return true;
        return false;
    }


    /**
     * Returns false without creating the destination when the source is missing. Otherwise it
     * copies the whole source through file channels into a created or truncated destination, then
     * asks the media scanner to index the copy. An IOException from opening or copying propagates
     * after both channels are closed, and no scan is requested.
     */
    public static boolean copyFile(Context context, File sourceFile, File destFile) throws IOException {

        if (!sourceFile.exists()) {
            return false;
        }

        FileChannel source = null;
        FileChannel destination = null;
        boolean success = false;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();

            if (destination != null && source != null) {
                // Copies from position 0 for the source's full size, so the destination ends up
                // the same length as the source.
                destination.transferFrom(source, 0, source.size());
                success = true;
            }
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }


        scanMediaFile(destFile.getAbsolutePath());
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile)));

        return success;
    }


    /**
     * Width a crop needs, at the bitmap's full height, to match the target ratio: bitmap height
     * times target width over target height.
     */
    private static float scaledWidth(int y1, int y2, float x1, float x2) {

        return (y1 * x2) / y2;
    }

    /**
     * Height a crop needs, at the bitmap's full width, to match the target ratio: bitmap width
     * times target height over target width.
     */
    private static float scaledHeight(int y1, int y2, float x1, float x2) {

        return (y2 * x1) / y1;
    }


    /**
     * Crops the centre to the aspect ratio of width by height at the source resolution; width and
     * height set only the ratio, not the output size. For example 1000x500 with a 100x100 target
     * gives wScale 500 and hScale 1000, so it crops 500x500 starting at x 250.
     */
    public static Bitmap cropCenter(Bitmap bitmap, int width, int height) {
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        float hScale = scaledHeight(width, height, bitmapWidth, bitmapHeight);
        float wScale = scaledWidth(width, height, bitmapWidth, bitmapHeight);

        Bitmap resizedBitmap = null;

        //If we need to crop horizontally
        if (wScale <= bitmapWidth && wScale < bitmapWidth) {
            resizedBitmap = Bitmap.createBitmap(bitmap, (int) ((bitmapWidth - wScale) / 2), 0, (int) wScale, (int) bitmapHeight);
        }

        //If we need to crop vertically
        if (hScale <= bitmapHeight && hScale < bitmapHeight) {
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, (int) ((bitmapHeight - hScale) / 2), (int) bitmapWidth, (int) hScale);
        }

        // Exact ratio match, such as 1920x1080 with 16 by 9, gives wScale 1920 and hScale 1080, so
        // the source is returned unchanged.
        if (wScale == bitmapWidth && hScale == bitmapHeight) {
            //The bitmap does not need resized
            return bitmap;
        }



        return resizedBitmap;
    }


    //converting dp to px
    public static float dpToPx(Context context, int value) {
        // Converting dp to pixel
        float px = (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);









        // The value is rounded to the nearest whole pixel before widening to float; for example 10
        // dp at density 2.75 gives 27.5 + 0.5 = 28.
        return px;
    }

    public static float dpToPxFloat(Context context, float value) {
        // Converting dp to pixel
        float px = value * context.getResources().getDisplayMetrics().density + 0.5f;
        // The fraction is kept after adding 0.5, so 10 dp at density 2 returns 20.5.
        return px;
    }


    /**
     * Renders the drawable stretched to exactly width by height in ARGB_8888, and leaves the
     * drawable's bounds set to that size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Converts the window width to dp and classifies it with DisplaySize.forWidth. On API 30 and
     * later, the current window bounds replace the display width so a split-screen window is
     * measured by its own size; for example 1080 px at density 2.625 gives 411 dp.
     */
    public static DisplaySize windowSizeClass(Activity activity) {

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int windowWidth = displayMetrics.widthPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) windowWidth = activity.getWindowManager().getCurrentWindowMetrics().getBounds().width();
        float density = displayMetrics.density;
        float dpWidth = windowWidth / density;

        DisplaySize windowSizeClass = DisplaySize.forWidth(activity, (int) dpWidth);

        return windowSizeClass;
    }


    /**
     * Returns the largest whole scale at which scale times reqWidth does not exceed the longer
     * side, with a minimum of 1; for example a longest side of 4000 and reqWidth 1024 gives 3.
     * reqWidth must be positive for the loop to stop early.
     */
    public static int calculateInSampleSize(int height, int width, int reqWidth) {
        int size = Math.max(height, width);
        int scale;

        for (scale = 1; scale < Integer.MAX_VALUE; scale++ ) {
            if (scale * reqWidth > size) {
                scale -= 1;
                break;
            }
        }

        // A scale of 0 means even one step of reqWidth exceeds the image, so the image is decoded
        // at full size with 1.
        if (scale > 0)
            return scale;

        return 1;
    }


    /**
     * Builds a background of the size given by the ratio string, filled with the hex color,
     * optionally resized to sizeX by sizeY, and fitted to the artboard. It copies that onto a
     * fresh bitmap and erases each overlay's shape from it, so the stickers become transparent
     * holes. Overlay x and width are divided by artboardSize, and y and height by positionSize, to
     * map view coordinates onto the bitmap.
     */
    public static Bitmap composeThumbnail(int sizeX, int sizeY, Context context, String preset, int artboardWidth, int artboardHeight, ArrayList<OverlayItem> overlayItems, String canvasRatio, String backgroundColor, float artboardSize, float positionSize) {
        int[] canvasRatios =  parseRatio(canvasRatio);
        Bitmap bitmap;
        Canvas canvas;
        Paint paint;

        bitmap =  Bitmap.createBitmap(canvasRatios[0], canvasRatios[1], Bitmap.Config.ARGB_8888);
        // The color string must be hex without the leading hash, such as "FF0000" or "80FF0000";
        // anything else makes parseColor throw, uncaught here.
        bitmap.eraseColor(Color.parseColor("#" + backgroundColor));

        // The resize applies only when both sizes are non-zero.
        if (sizeX != 0 && sizeY != 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, sizeX, sizeY, true);
        }

        //Scale the bitmap to fit in the artboard
        bitmap = scaleToFitBounds(bitmap, artboardWidth, artboardHeight);

        //Create a blank bitmap with the same dimensions
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        //Create a canvas to draw on the new image
        canvas = new Canvas(result);

        //Draw the image bitmap into the cavas
        canvas.drawBitmap(bitmap, 0, 0, null);

        //Paint that cuts the sticker shapes out of the image
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT clears the destination wherever the sticker has alpha, in proportion to it, so
        // opaque sticker pixels leave fully transparent holes.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        //Load sticker to bitmap with size
        for (int i = 0; i < overlayItems.size(); i++) {
            // For example an overlay 300 wide with artboardSize 1.5 becomes a 200 px decal; both
            // decal sides must stay above zero for the scaling below.
            int decalWidth = (int) (overlayItems.get(i).getWidth() / artboardSize);
            int decalHeight = (int) (overlayItems.get(i).getHeight() / positionSize);
            float decalPositionX = overlayItems.get(i).getX() / artboardSize;
            float decalPositionY = overlayItems.get(i).getY() / positionSize;
            // Looks the drawable up by name at runtime; getIdentifier returns 0 when no drawable
            // has that name.
            int drawableResId = context.getResources().getIdentifier(overlayItems.get(i).getDrawableName(), "drawable", context.getPackageName());
            Bitmap sticker = BitmapFactory.decodeResource(context.getResources(), drawableResId);
            sticker = Bitmap.createScaledBitmap(sticker, decalWidth, decalHeight, true);

            Matrix matrix = new Matrix();
            // Rotation pivots on the decal's centre in its own coordinates before the translation
            // moves it into place; reversing the two steps would swing the decal around the wrong
            // point.
            matrix.postRotate(overlayItems.get(i).getRotation(), decalWidth / 2, decalHeight / 2);
            matrix.postTranslate(decalPositionX, decalPositionY);

            canvas.drawBitmap(sticker, matrix, paint);
        }

        paint.setXfermode(null);
        // The scaled background is no longer needed once copied into result, so its pixel memory
        // is released.
        bitmap.recycle();
        return result;
    }


    /**
     * The first field, before any hyphen, is a ratio multiplied by 100, so "16:9" gives 1600x900
     * and the rest of the string is ignored. When that field is "0:0", the second field gives
     * exact pixels, so "0:0-1280:720" gives 1280x720. Malformed input throws NumberFormatException
     * or ArrayIndexOutOfBoundsException.
     */
    private static int[] parseRatio(String str1) {
        int[] size = new int[2];
        String[] preset = str1.split("-");

        if (!preset[0].equals("0:0")) {
            String[] ratio = preset[0].split(":");
            int w = Integer.parseInt(ratio[0]) * 100;
            int h = Integer.parseInt(ratio[1]) * 100;
            size[0] = w;
            size[1] = h;
        }
        else {
            String[] size_presets = preset[1].split(":");
            int w = Integer.parseInt(size_presets[0]);
            int h = Integer.parseInt(size_presets[1]);
            size[0] = w;
            size[1] = h;
        }

        return size;
    }

    /**
     * Inherits findFontSize's result, including min - 1 when even min does not fit.
     */
    private static int fitFontSize(int min, int max, String text, RectF rectFView, TextPaint paint) {
        // Given a view, the text it will display and the resources that can be used to draw
        // Returns the largest font size (in pixels) that can be used to render
        // the text in the view without clipping lines in the middle or showing
        // partial lines

        return findFontSize(min, max, text, rectFView, paint);
    }

    /**
     * Resolves the URI to a file path and decodes it so neither side exceeds maxSize; null when
     * decoding fails.
     */
    public static Bitmap loadBitmapFromUri(Uri uri, Context context, int maxSize) {
        Bitmap bitmap = null;
        String bg = StickerUtils.getPathFromUri(uri, context);
        try {
            bitmap = decodeScaledBitmap(bg, maxSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Scales by the width when width is at least the height, otherwise by the height, so the
     * longer side becomes newSize. For example 3000x2000 with newSize 1024 gives 1024x683. The
     * Options object only carries the two results and is not meant for decoding.
     */
    public static BitmapFactory.Options scaleOptions(int width, int height, int newSize) {

        BitmapFactory.Options options = new BitmapFactory.Options();

        float scaleFactor = 0;

        if (width > height || height <= width) {
            scaleFactor = (float) newSize / width;
        } else {
            scaleFactor = (float) newSize / height;
        }

        options.outWidth = (int) (width * scaleFactor + 0.5F);
        options.outHeight = (int) (height * scaleFactor + 0.5F);

        return options;
    }


    /**
     * Builds a timestamped .mp4 path in a folder under the public Movies directory without
     * creating the file. A folder that cannot be made is only logged, and the path is still
     * returned.
     */
    public static String createVideoPath() {
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File dir = new File(root, "/ThumbnailMaker");

        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
            }
        }

        String videoName = "ThumbnailMaker" + "_" + System.currentTimeMillis() + ".mp4";

        return dir.getPath() + File.separator + videoName;
    }


    /**
     * Same fitting arithmetic as scaleToFit but returns just the sizes; for example 1920x1080 into
     * 500x500 gives {500, 281}. The target sizes are the default when neither branch applies.
     */
    public static int[] fitDimensions(int width1, int height1, int width2, int height2) {
        int[] dimens;
        dimens = new int[] {width2, height2};

        float widthResizeValue = width1 / (float) height1;
        float heightForWidth = width2 / widthResizeValue;
        float widthForHeight = widthResizeValue * height2;

        if (width2 <= width2 && heightForWidth <= height2) {
            dimens[0] = width2;
            dimens[1] = (int) heightForWidth;
        }
        else if (widthForHeight <= width2 && height2 <= height2) {
            dimens[0] = (int) widthForHeight;
            dimens[1] = height2;
        }

        return dimens;
    }

    /**
     * Draws a badge: an accent-colored rounded rectangle with a white border, the app icon at the
     * left, and the app name in white at the right. maxHeight acts as the badge width; for example
     * maxWidth 900 gives width 300 and a maxSize of 60, which is both the icon column and the
     * badge height, leaving a 240x60 text box. The unit factor scales the padding, radius and
     * stroke dimensions.
     */
    public static Bitmap createAppBadge(Context context, int maxWidth, float unit) {
        String text = context.getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.app_name);
        Bitmap icon;
        Bitmap resizeIcon;
        int maxHeight = maxWidth / 3;
        int maxSize = (int) (maxHeight * 0.2F);
        Rect myTextViewRect = new Rect(0, 0, maxHeight - maxSize , maxSize);

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        float dip = context.getResources().getDisplayMetrics().density;
        textPaint.density = dip;
        RectF rect = new RectF(myTextViewRect.left, myTextViewRect.top, myTextViewRect.width(), myTextViewRect.height());

        // Searches sizes 10 to 999 px for the largest that fits the text box.
        textPaint.setTextSize(fitFontSize(10, 1000, text, rect, textPaint));
        textPaint.setColor(Color.WHITE);
        // A radius of 0 removes the shadow layer, so the text is drawn without a shadow.
        textPaint.setShadowLayer(0, 0, 0, Color.BLACK);

        // Built after the fitted size is set, so the layout measures the text at that size.
        StaticLayout mTextLayout = new StaticLayout(text, textPaint, myTextViewRect.width(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);

        int padding = Math.round(context.getResources().getDimension(DimenIds.dp5) * unit);
        int radius = Math.round(context.getResources().getDimension(DimenIds.dp3) * unit);
        int stroke = Math.round(context.getResources().getDimension(DimenIds.dp1) * unit);
        icon = BitmapFactory.decodeResource(context.getResources(), DrawableIds.icon);
        // The icon is a maxSize - padding square; that side must stay above zero, or
        // createScaledBitmap throws.
        resizeIcon = Bitmap.createScaledBitmap(icon, maxSize - padding, maxSize - padding, true);

        try {
            // The stroke width is added to both sides so the border has room around the content.
            Bitmap bitmap = Bitmap.createBitmap(maxHeight + stroke, myTextViewRect.height() + stroke, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ContextCompat.getColor(context, ColorIds.colorAccent));
            paint.setAntiAlias(true);

            canvas.drawRoundRect(new RectF(0,0,bitmap.getWidth(),bitmap.getHeight()), radius, radius, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(stroke);

            // The stroke is centred on the rectangle edge, so half of it falls outside the bitmap
            // and is clipped.
            canvas.drawRoundRect(new RectF(0,0,bitmap.getWidth(),bitmap.getHeight()), radius, radius, paint);
            // Saving before the translate lets restore return to unshifted coordinates for the
            // icon drawn afterwards.
            canvas.save();

            // Centres the text vertically; the integer subtraction and division happen before the
            // result becomes a float.
            float textY = (myTextViewRect.height() - mTextLayout.getHeight()) / 2;
            // The text starts maxSize px in, past the icon column.
            canvas.translate(myTextViewRect.left + maxSize, textY);
            mTextLayout.draw(canvas);
            canvas.restore();

            // Insets the icon by half the padding, centring it in its column; for example padding
            // 14 gives a 46 px icon at 7,7 within 60 px.
            canvas.drawBitmap(resizeIcon, padding / 2, padding / 2, null);
            resizeIcon.recycle();

            return bitmap;

        } catch(Error error) {
            error.printStackTrace();

            throw error;
        }
    }

    /**
     * Anchored adaptive banner as wide as the screen, in dp.
     */
    public static AdSize getAdSize(Activity activity) {
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        // Truncates to whole dp; for example 1080 px at density 2.625 gives 411.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Sizes the banner for the activity's width and requests an ad (the background gallery's
     * banner; its unit id is set by the caller).
     */
    public static void loadBannerAd(Activity activity, AdView adView) {
        // The size is set before the request is built and sent.
        adView.setAdSize(getAdSize(activity));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * False when there is no active network or it is not connected; a null context throws here,
     * unlike isNetworkConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    /**
     * Returns false for a null context and for any exception, instead of throwing.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null)
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return false;
    }

    /**
     * True when any of the weekly, monthly and yearly subscriptions or the two one-time products
     * is reported purchased; the checks stop at the first match.
     */
    public static boolean hasSubscription(Context context) {
        PurchaseManagerImpl purchaseManager = PurchaseManagerImpl.builder(context).build();
        return (purchaseManager.isPurchased(context.getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.weekly_subs)) || purchaseManager.isPurchased(context.getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.monthly_subs)) || purchaseManager.isPurchased(context.getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.yearly_subs)) || purchaseManager.isPurchased(context.getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.onetime_sku)) || purchaseManager.isPurchased(context.getResources().getString(StringRes.onetime_offer_sku)));
    }

    /**
     * Copies src onto a new bitmap of the same size and config and draws the watermark at the
     * bottom right, inset by the watermark margin dimension. The watermark is shrunk, keeping its
     * ratio, to the source width if it is wider, otherwise to the source height if it is taller;
     * for example a 300x100 watermark on 800x600 stays unchanged and sits at 500 - margin, 500 -
     * margin.
     */
    public static Bitmap addWatermark(Context context, Bitmap src, Bitmap watermark) {
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());

        float srcWidth = src.getWidth();
        float srcHeight = src.getHeight();
        float watermarkWidth = watermark.getWidth();
        float watermarkHeight = watermark.getHeight();

        float widthResizeValue = watermarkWidth / watermarkHeight;
        float heightResizeValue = watermarkHeight / watermarkWidth;
        Bitmap scaledWatermark = null;

        if (watermarkWidth > srcWidth)
            scaledWatermark = Bitmap.createScaledBitmap(watermark, (int)srcWidth, (int)(srcWidth * heightResizeValue), false);
        else if (watermarkHeight > srcHeight)
            scaledWatermark = Bitmap.createScaledBitmap(watermark, (int)(srcHeight * widthResizeValue), (int)srcHeight, false);
        else
            scaledWatermark = watermark;

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(scaledWatermark, src.getWidth() - scaledWatermark.getWidth() - context.getResources().getDimension(DimenIds.pir_watermark_margin), src.getHeight()  - scaledWatermark.getHeight() - context.getResources().getDimension(DimenIds.pir_watermark_margin), null);

        return result;
    }

    /**
     * Decodes in two passes so a large file is never loaded whole: first the bounds, then a
     * subsampled image. It then scales so the longer side equals newSize if still larger, and
     * applies the EXIF rotation, both in one filtered createBitmap. Returns null if the file
     * cannot be decoded or any step throws.
     */
    public static Bitmap decodeScaledBitmap(String path, int newSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // In bounds-only mode, decodeFile returns null but fills outWidth and outHeight
            // without allocating pixels.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(path, options);

            BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            // Argument order does not matter here, because only the longer side is used. The
            // decoder rounds the sample size down to a power of two, so 3 acts as 2.
            sampleOptions.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, newSize);

            Bitmap scaledBitmap = BitmapFactory.decodeFile(path, sampleOptions);

            if (scaledBitmap == null)
                return null;

            Matrix matrix = new Matrix();

            // For example a 4000x3000 file at newSize 1024 decodes to 2000x1500, which
            // scaleOptions maps to 1024x768, a matrix scale of 0.512.
            if (scaledBitmap.getWidth() > newSize || scaledBitmap.getHeight() > newSize) {
                options = scaleOptions(scaledBitmap.getWidth(), scaledBitmap.getHeight(), newSize);
                matrix.postScale((float) options.outWidth / scaledBitmap.getWidth(), (float) options.outHeight / scaledBitmap.getHeight());
            }

            // Reads the API level from the older string field; EXIF rotation is applied only above
            // level 4.
            if (new Integer(Build.VERSION.SDK).intValue() > 4) {
                int rotate = ExifHelper.getExifRotation(path);
                if (rotate != 0) {
                    // Rotation is added after the scale, so it turns the scaled image, and a 90 or
                    // 270 degree turn swaps the output width and height.
                    matrix.postRotate(rotate);
                }
            }

            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

            return scaledBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // Scales bitmap to fit width and height of the artboard.
    public static Bitmap scaleToFitBounds(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }

        try {
            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();

            float widthResizeValue = bitmap.getWidth() / (float) bitmap.getHeight();
            float heightForWidth = maxWidth / widthResizeValue;
            float widthForHeight = widthResizeValue * maxHeight;

            // Same arithmetic as scaleToFit; for example a 1600x900 canvas in a 1000x1000 artboard
            // gives 1000x562, while 100x100 in 500x400 grows to 400x400.
            if (maxWidth <= maxWidth && heightForWidth <= maxHeight) {
                bitmapWidth = maxWidth;
                bitmapHeight = (int) heightForWidth;
            }
            else if (widthForHeight <= maxWidth && maxHeight <= maxHeight) {
                bitmapWidth = (int) widthForHeight;
                bitmapHeight = maxHeight;
            }

            bitmap =  Bitmap.createScaledBitmap(bitmap, (int)bitmapWidth, (int)bitmapHeight, false);
        }
        catch (Exception | Error e) {
            e.printStackTrace();

            return bitmap;
        }

        return bitmap;
    }

}
