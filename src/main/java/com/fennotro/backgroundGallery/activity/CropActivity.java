/*
 * onCreate reads the extras, locks the crop box to the parsed ratio and loads the bitmap. A user
 * photo goes through MediaUtils, capped at maxSize; a catalogue background goes through
 * loadBackground. If no bitmap results, a toast shows and the screen closes. Done turns the crop
 * rectangle, in bitmap pixels, into fractions of the bitmap's size, so the answer still fits the
 * full-size image when the loaded bitmap was scaled down. onDestroy detaches and recycles the
 * bitmap.
 */
package com.fennotro.backgroundGallery.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.edmodo.cropper.CropImageView;
import com.fennotro.buildlibrary.JniUtils;

import java.io.File;
import java.io.FileInputStream;

import app.sticker.StickerUtils;
import app.util.MediaUtils;
import gallery.R;

/**
 * The background gallery's crop screen. The crop box is locked to the canvas ratio ("Ratio",
 * "W:H-0:0" or "0:0-PW:PH"). "Image_Path" is a photo file when "UserImageIs" is true, else a
 * catalogue background: a hidden "mixer" asset, or a name (or path) stored in Pictures/Backgrounds.
 * Done returns "imagePath" = Image_Path + ":left:top:width:height" (fractions of the image) and
 * "userImageIs" unchanged.
 */
public class CropActivity extends AppCompatActivity {

    CropImageView cropImageView;
    /**
     * Owned by this screen and recycled in onDestroy.
     */
    Bitmap bitmap;
    String imagePath;
    boolean userImageIs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_sticker);
        cropImageView = (CropImageView) findViewById(R.id.cropimage);
        findViewById(R.id.footer).setVisibility(View.GONE);

        // Returned as the prefix of the result unchanged.
        imagePath = getIntent().getStringExtra("Image_Path");
        userImageIs = getIntent().getBooleanExtra("UserImageIs", false);
        int[] ratio = parseRatio(getIntent().getStringExtra("Ratio"));
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setAspectRatio(ratio[0], ratio[1]);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Takes the larger of the screen width and the screen height less 110 dp; for 1080 x 2340
        // at density 3 that is max(1080, 2340 − 330) = 2010.
        int maxSize = Math.max(metrics.widthPixels, metrics.heightPixels - (int) StickerUtils.dpToPx(this, 110));
        try {
            // Catching Error as well sends an out-of-memory failure on a large picture to the
            // toast below.
            bitmap = userImageIs ? MediaUtils.loadBitmapFromUri(Uri.parse(imagePath), this, maxSize) : loadBackground(imagePath);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        cropImageView.setImageBitmap(bitmap);

        findViewById(R.id.btn_bck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rectangle is in bitmap pixels; with a 1000 x 800 bitmap, left 100, top 0,
                // width 500 and height 800 give ":0.1:0.0:0.5:1.0".
                RectF rect = cropImageView.getActualCropRect();
                Intent intent = new Intent();
                intent.putExtra("imagePath", imagePath + ":" + rect.left / bitmap.getWidth() + ":" + rect.top / bitmap.getHeight()
                        + ":" + rect.width() / bitmap.getWidth() + ":" + rect.height() / bitmap.getHeight());
                intent.putExtra("userImageIs", userImageIs);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * "3:4-0:0" gives {3, 4}; "0:0-1280:720" gives {1280, 720}.
     */
    static int[] parseRatio(String ratio) {
        String[] parts = ratio.split("-");
        // The W:H part wins unless it is exactly "0:0".
        String[] size = (parts[0].equals("0:0") ? parts[1] : parts[0]).split(":");
        return new int[]{Integer.parseInt(size[0]), Integer.parseInt(size[1])};
    }

    /**
     * Catalogue backgrounds are stored hidden, as the editor reads them: "mixer" assets through
     * decryptResourceJNI, stored files through encodeBytesArrayJNI.
     */
    private Bitmap loadBackground(String name) throws Exception {
        byte[] bytes;
        // Names that contain "mixer" are read as hidden resources; anything else is a file.
        if (name.contains("mixer")) {
            bytes = JniUtils.decryptResourceJNI(this, name);
        } else {
            File file = new File(name);
            // A name that is not an existing path is looked up as Pictures/Backgrounds/name.jpg.
            if (!file.exists()) {
                file = new File(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds"), name + ".jpg");
            }
            FileInputStream in = new FileInputStream(file);
            bytes = JniUtils.encodeBytesArrayJNI(MediaUtils.readStream(in));
            in.close();
        }
        // decodeByteArray returns null for bytes it can't decode, which leads to the toast in
        // onCreate.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view lets go of the bitmap before it is recycled, so it never draws a recycled
        // bitmap.
        if (cropImageView != null) {
            cropImageView.setImageBitmap(null);
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
