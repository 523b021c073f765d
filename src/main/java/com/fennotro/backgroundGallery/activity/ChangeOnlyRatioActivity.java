package com.fennotro.backgroundGallery.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.buildlibrary.JniUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;

import app.util.MediaUtils;

/**
 * Changes only the canvas ratio of the editor's design (request 1909). It takes Ratio, Image_Path
 * (the background picture without crop, "" for colour and gradient) and UserImageIs, and returns
 * the chosen "w:h-0:0" ratio with the picture's centred crop for it, "picture:left:top:width:height",
 * and UserImageIs unchanged. Back returns nothing.
 */
public class ChangeOnlyRatioActivity extends AppCompatActivity {
    static final String[] RATIOS = {"1:1", "3:4", "4:3", "9:16", "16:9", "2:3", "3:2", "4:5", "5:4", "1:2", "2:1"};

    private String imagePath = "";
    private boolean userImage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String current = "";
        if (extras != null) {
            current = extras.getString("Ratio", "");
            imagePath = extras.getString("Image_Path", "");
            userImage = extras.getBoolean("UserImageIs", false);
        }
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(3);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        for (String ratio : RATIOS) {
            TextView button = new TextView(this);
            button.setText(ratio);
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad, pad, pad);
            button.setSelected(current.startsWith(ratio + "-"));
            button.setOnClickListener(v -> choose(ratio));
            grid.addView(button);
        }
        setContentView(grid);
    }

    private void choose(String ratio) {
        Intent result = new Intent();
        result.putExtra("Ratio", ratio + "-0:0");
        String path = "";
        if (imagePath != null && !imagePath.isEmpty()) {
            String[] wh = ratio.split(":");
            int[] size = imageSize(imagePath);
            float[] crop = centredCrop(size[0], size[1], Float.parseFloat(wh[0]) / Float.parseFloat(wh[1]));
            path = String.format(Locale.US, "%s:%f:%f:%f:%f", imagePath, crop[0], crop[1], crop[2], crop[3]);
        }
        result.putExtra("Image_Path", path);
        result.putExtra("UserImageIs", userImage);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * The largest crop of the given aspect (width / height) centred in a w x h picture, as
     * fractions left, top, width, height; an unknown size gives the whole picture.
     */
    static float[] centredCrop(int w, int h, float aspect) {
        if (w <= 0 || h <= 0) {
            return new float[]{0f, 0f, 1f, 1f};
        }
        float pictureAspect = (float) w / h;
        if (pictureAspect > aspect) {
            float width = aspect / pictureAspect;
            return new float[]{(1f - width) / 2f, 0f, width, 1f};
        }
        float height = pictureAspect / aspect;
        return new float[]{0f, (1f - height) / 2f, 1f, height};
    }

    /**
     * The picture's size: a user picture is a Uri; a built-in one is a "mixer" resource or a
     * downloaded background, Pictures/Backgrounds/name.jpg, or a full path. {0, 0} if unreadable.
     */
    private int[] imageSize(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try {
            if (userImage) {
                try (InputStream in = getContentResolver().openInputStream(Uri.parse(path))) {
                    BitmapFactory.decodeStream(in, null, bounds);
                }
            } else {
                File file = new File(path);
                if (!file.isFile()) {
                    file = new File(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds"), path + ".jpg");
                }
                if (file.isFile()) {
                    // Stored backgrounds are read through encodeBytesArrayJNI, as the editor reads them.
                    try (InputStream in = new FileInputStream(file)) {
                        byte[] bytes = JniUtils.encodeBytesArrayJNI(MediaUtils.readStream(in));
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
                    }
                } else {
                    byte[] bytes = JniUtils.decryptResourceJNI(this, path);
                    if (bytes != null) {
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new int[]{bounds.outWidth, bounds.outHeight};
    }
}
