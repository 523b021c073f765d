/*
 * Shows a screen-sized copy of a bitmap held by ThumbnailMakerActivity and turns touches on it
 * into a color sent back to the caller. onCreate reads the incoming color and changedValue, scales
 * the bitmap to the display height minus 60 dp, and installs a touch listener. That listener
 * updates selectedColor and a preview swatch. Done, the back icon and the system back gesture all
 * finish with RESULT_OK and the same two extras.
 */
package com.ZALVATO.thumbnailmaker.activity;

import app.util.MediaUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;

/**
 * Lets the user pick a color by touching a scaled copy of ThumbnailMakerActivity.pickerBitmap.
 * That bitmap must already be set before this activity starts. The result returns "color" and
 * echoes "changedValue".
 */
public class ColorPickerActivity extends AppCompatActivity {

    Bitmap bitmap;
    float touchX, touchY, screenWidth, canvasHeight;

    /**
     * This initial WHITE is overwritten in onCreate by the "color" extra. If the caller sends no
     * color, that extra falls back to 0, which is fully transparent black.
     */
    int selectedColor = Color.WHITE;

    String changedValue;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutRes.activity_color_picker);

        getSupportActionBar().hide();

        // The value is copied unchanged into the result, and is null if the caller sent none.
        changedValue = getIntent().getStringExtra("changedValue");
        selectedColor = getIntent().getIntExtra("color", 0);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        canvasHeight = displayMetrics.heightPixels - MediaUtils.dpToPxFloat(ColorPickerActivity.this, 60.0F);

        final ImageView image = (ImageView) findViewById(IdRes.img_draw);
        // The scaled copy, not pickerBitmap itself, is the bitmap sampled on touch.
        bitmap = MediaUtils.scaleToFit(ThumbnailMakerActivity.pickerBitmap, (int) screenWidth, (int) canvasHeight);
        // The view is sized to the scaled bitmap's exact pixels, so a touch at view coordinates
        // (x, y) maps directly onto bitmap pixel (x, y) for getPixel.
        image.getLayoutParams().width = bitmap.getWidth();
        image.getLayoutParams().height = bitmap.getHeight();
        image.setImageBitmap(bitmap);

        final ImageView foundColor = (ImageView) findViewById(IdRes.img_foundColor);
        foundColor.setBackgroundColor(selectedColor);

        final ImageView btnDone = (ImageView) findViewById(IdRes.img_done);
        ImageView btnBack = (ImageView) findViewById(IdRes.img_back);

        image.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {

                        touchX = event.getX();
                        touchY = event.getY();

                        // getPixel throws IllegalArgumentException when x or y falls outside the
                        // bitmap, for example on a touch at a negative coordinate. The catch then
                        // leaves the previous color and swatch unchanged.
                        try {
                            selectedColor = bitmap.getPixel((int) touchX, (int) touchY);
                            foundColor.setBackgroundColor(selectedColor);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    // Dragging samples on every move. After a drag that leaves the image, the kept
                    // color is the one under the last point that was still inside the bitmap.
                    case MotionEvent.ACTION_MOVE: {

                        touchX = event.getX();
                        touchY = event.getY();

                        try {
                            selectedColor = bitmap.getPixel((int) touchX, (int) touchY);
                            foundColor.setBackgroundColor(selectedColor);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }

                // Returning true for every event, ACTION_DOWN included, keeps this view receiving
                // the rest of the gesture, so ACTION_MOVE events arrive.
                return true;
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("changedValue", changedValue);
                intent.putExtra("color", selectedColor);

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // This routes through the dispatcher, so the callback registered below builds the
                // result. The back icon therefore returns the current color exactly as Done does.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        // Back never cancels the pick. It reports RESULT_OK with the current selectedColor, which
        // is still the incoming color if the image was never touched.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent();
                intent.putExtra("changedValue", changedValue);
                intent.putExtra("color", selectedColor);

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
