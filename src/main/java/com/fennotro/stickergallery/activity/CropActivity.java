/*
 * Lets the user pick a crop region on an image given by the "Image_Path" extra, and returns the
 * path with the crop appended plus the option chosen in a follow-up dialog. onCreate loads the
 * image into the CropImageView, sized against the screen, and wires a back button, free-form and
 * square modes and fifteen fixed-ratio buttons. Done turns the crop rect into fractions of the
 * bitmap, stores them in imagePath and shows the dialog built by showEditDialog. Each of the
 * dialog's three options passes its label to returnResult, which sets RESULT_OK and finishes.
 * onDestroy detaches and recycles the bitmap.
 */
package com.fennotro.stickergallery.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.resources.IdRes;
import app.resources.LayoutRes;

import app.sticker.StickerUtils;
import app.util.MediaUtils;

import com.edmodo.cropper.CropImageView;

public class CropActivity extends AppCompatActivity {

    CropImageView cropImageView;
    Button ratio10Button;
    Button ratio11Button;
    Button ratio12Button;
    Button ratio13Button;
    Button ratio14Button;
    Button ratio15Button;
    Button customButton;
    RelativeLayout footerLayout;
    RelativeLayout headerLayout;
    TextView headerText;
    /**
     * The bitmap shown in the crop view; Done divides the crop rect by its width and height, so
     * the fractions are relative to this bitmap.
     */
    Bitmap bitmap = null;
    Button doneButton;
    /**
     * Empty until onCreate copies the intent's path into it; after Done it carries the path plus
     * the four crop fractions that returnResult sends back.
     */
    String imagePath = "";
    /**
     * Created on the first Done and reused afterwards; null means the dialog was never built.
     */
    AlertDialog dialog = null;
    Button ratio1Button;
    Button ratio2Button;
    Button ratio3Button;
    Button ratio4Button;
    Button ratio5Button;
    Button ratio6Button;
    Button ratio7Button;
    Button ratio8Button;
    Button ratio9Button;
    Button squareButton;


    /**
     * openType is "Use", "Edit" or "Mask", matching the dialog option that was tapped.
     */
    private void returnResult(String openType) {
        Intent intent = new Intent();
        // In this code the dialog is only shown from the Done handler, so imagePath here already
        // carries the crop suffix.
        intent.putExtra("imagePath", this.imagePath);
        intent.putExtra("openType", openType);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds the dialog but does not show it; the caller does that. It is not cancelable, so back
     * presses and outside taps do nothing, and it closes only through an option or the close icon.
     * The listeners read the dialog field at click time, when the assignment at the end has
     * already happened.
     */
    public void showEditDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View dialogView = View.inflate(this, LayoutRes.sticker_edit_dialog, null);
        builder.setView(dialogView);
        TextView useOption = (TextView) dialogView.findViewById(IdRes.txt_use);
        TextView editOption = (TextView) dialogView.findViewById(IdRes.txt_edit);
        TextView maskOption = (TextView) dialogView.findViewById(IdRes.txt_mask);
        useOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.dialog.dismiss();
                returnResult("Use");
            }
        });
        editOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.dialog.dismiss();
                returnResult("Edit");
            }
        });
        maskOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.dialog.dismiss();
                returnResult("Mask");
            }
        });
        ((ImageView) dialogView.findViewById(IdRes.img_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only hides the dialog; the next Done shows the same instance again with
                // the newly computed imagePath.
                CropActivity.this.dialog.dismiss();
            }
        });
        this.dialog = builder.create();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, set with itself as the mask;
        // together with hiding the action bar this removes the status bar and action bar.
        getWindow().setFlags(1024, 1024);
        setContentView(LayoutRes.activity_crop_sticker);
        getSupportActionBar().hide();
        this.headerLayout = (RelativeLayout) findViewById(IdRes.header);
        this.footerLayout = (RelativeLayout) findViewById(IdRes.footer);
        this.cropImageView = (CropImageView) findViewById(IdRes.cropimage);
        this.doneButton = (Button) findViewById(IdRes.done);
        this.customButton = (Button) findViewById(IdRes.cutom);
        this.squareButton = (Button) findViewById(IdRes.square);
        this.ratio1Button = (Button) findViewById(IdRes.ratio1);
        this.ratio2Button = (Button) findViewById(IdRes.ratio2);
        this.ratio3Button = (Button) findViewById(IdRes.ratio3);
        this.ratio4Button = (Button) findViewById(IdRes.ratio4);
        this.ratio5Button = (Button) findViewById(IdRes.ratio5);
        this.ratio6Button = (Button) findViewById(IdRes.ratio6);
        this.ratio7Button = (Button) findViewById(IdRes.ratio7);
        this.ratio8Button = (Button) findViewById(IdRes.ratio8);
        this.ratio9Button = (Button) findViewById(IdRes.ratio9);
        this.ratio10Button = (Button) findViewById(IdRes.ratio10);
        this.ratio11Button = (Button) findViewById(IdRes.ratio11);
        this.ratio12Button = (Button) findViewById(IdRes.ratio12);
        this.ratio13Button = (Button) findViewById(IdRes.ratio13);
        this.ratio14Button = (Button) findViewById(IdRes.ratio14);
        this.ratio15Button = (Button) findViewById(IdRes.ratio15);
        this.headerText = (TextView) findViewById(IdRes.headertext);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int maxWidth = displayMetrics.widthPixels;
        // This is the height left after 110 dp, with maxWidth the full width. On a 2340 px tall
        // screen where 110 dp is 330 px, maxHeight = 2010.
        int maxHeight = displayMetrics.heightPixels - ((int) StickerUtils.dpToPx(this, (float) 110));
        Bundle extras = getIntent().getExtras();
        // With no extras nothing is loaded and bitmap stays null.
        if (extras != null) {
            try {
                String string = extras.getString("Image_Path");
                this.imagePath = string;
                // The crop starts free-form until a ratio button is pressed.
                this.cropImageView.setFixedAspectRatio(false);
                // The larger of the two screen bounds is the size limit passed to the loader, e.g.
                // 2010 for a 1080 x 2010 area.
                Bitmap m = MediaUtils.loadBitmapFromUri(Uri.parse(string), this, Math.max(maxWidth, maxHeight));
                this.bitmap = m;
                // Only an image smaller than the area in both dimensions goes to scaleBitmapToFit:
                // with bounds 1080 x 2010 a 540 x 960 bitmap goes through it, while a 1200 x 900
                // one is wider than 1080 and is shown as loaded.
                if (m.getWidth() < maxWidth && this.bitmap.getHeight() < maxHeight) {
                    this.bitmap = StickerUtils.scaleBitmapToFit(this.bitmap, maxWidth, maxHeight);
                }
                this.cropImageView.setImageBitmap(this.bitmap);
            } catch (Exception | Error e) {
                e.printStackTrace();
                finish();
                return;
            }
        }
        // Closes without setting a result, so the caller sees RESULT_CANCELED.
        findViewById(IdRes.btn_bck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.finish();
            }
        });
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RectF actualCropRect = CropActivity.this.cropImageView.getActualCropRect();
                // Worked example: for a 1000 x 800 bitmap and a rect at left 250, top 200, 500
                // wide and 400 high, the fractions are 0.25, 0.2, 0.5 and 0.4, so a path P becomes
                // P:0.25:0.2:0.5:0.4.
                float left = actualCropRect.left / ((float) CropActivity.this.bitmap.getWidth());
                float top = actualCropRect.top / ((float) CropActivity.this.bitmap.getHeight());
                float width = actualCropRect.width() / ((float) CropActivity.this.bitmap.getWidth());
                float height = actualCropRect.height() / ((float) CropActivity.this.bitmap.getHeight());
                // The crop rect is passed on as fractions of the bitmap size appended to the path
                // given in the intent (not to imagePath, which holds the previous Done's crop)
                CropActivity.this.imagePath = CropActivity.this.getIntent().getStringExtra("Image_Path") + ":" + left + ":" + top + ":" + width + ":" + height;
                // There are three cases: with no dialog yet, one is built and shown; a dialog
                // already showing is left alone; a built but hidden dialog is shown again. The
                // options read imagePath only when tapped, so they return the crop from the latest
                // Done.
                if (CropActivity.this.dialog == null || CropActivity.this.dialog.isShowing()) {
                    if (CropActivity.this.dialog == null) {
                        CropActivity.this.showEditDialog();
                        CropActivity.this.dialog.show();
                        return;
                    }
                    return;
                }
                CropActivity.this.dialog.show();
            }
        });
        // Free-form mode: the crop rect can take any proportions again.
        this.customButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.cropImageView.setFixedAspectRatio(false);
            }
        });
        // Each ratio button follows the same two steps: fixed ratio is switched on first, then the
        // width-to-height pair is set, here 1, 1 for a square.
        this.squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.cropImageView.setFixedAspectRatio(true);
                CropActivity.this.cropImageView.setAspectRatio(1, 1);
            }
        });
        // Button numbers follow the ratios sorted by their first term and then their second: 1:2,
        // 2:1, 2:3, 3:2, 3:4, 3:5 and so on up to 9:16 and 16:9.
        this.ratio1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.cropImageView.setFixedAspectRatio(true);
                CropActivity.this.cropImageView.setAspectRatio(1, 2);
            }
        });
        this.ratio2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.cropImageView.setFixedAspectRatio(true);
                CropActivity.this.cropImageView.setAspectRatio(2, 1);
            }
        });
        this.ratio3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.cropImageView.setFixedAspectRatio(true);
                CropActivity.this.cropImageView.setAspectRatio(2, 3);
            }
        });
        this.ratio4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.cropImageView.setFixedAspectRatio(true);
                CropActivity.this.cropImageView.setAspectRatio(3, 2);
            }
        });
        this.ratio5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.cropImageView.setFixedAspectRatio(true);
                CropActivity.this.cropImageView.setAspectRatio(3, 4);
            }
        });
        this.ratio6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.cropImageView.setFixedAspectRatio(true);
                CropActivity.this.cropImageView.setAspectRatio(3, 5);
            }
        });
        this.ratio7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.cropImageView.setFixedAspectRatio(true);
                CropActivity.this.cropImageView.setAspectRatio(4, 3);
            }
        });
        this.ratio8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.cropImageView.setFixedAspectRatio(true);
                CropActivity.this.cropImageView.setAspectRatio(4, 5);
            }
        });
        this.ratio9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.cropImageView.setFixedAspectRatio(true);
                CropActivity.this.cropImageView.setAspectRatio(4, 7);
            }
        });
        this.ratio10Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.cropImageView.setFixedAspectRatio(true);
                CropActivity.this.cropImageView.setAspectRatio(5, 3);
            }
        });
        this.ratio11Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.cropImageView.setFixedAspectRatio(true);
                CropActivity.this.cropImageView.setAspectRatio(5, 4);
            }
        });
        this.ratio12Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.cropImageView.setFixedAspectRatio(true);
                CropActivity.this.cropImageView.setAspectRatio(5, 6);
            }
        });
        this.ratio13Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.cropImageView.setFixedAspectRatio(true);
                CropActivity.this.cropImageView.setAspectRatio(5, 7);
            }
        });
        this.ratio14Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.cropImageView.setFixedAspectRatio(true);
                CropActivity.this.cropImageView.setAspectRatio(9, 16);
            }
        });
        // Last of the fixed ratios, the landscape counterpart of ratio14's 9:16.
        this.ratio15Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.cropImageView.setFixedAspectRatio(true);
                CropActivity.this.cropImageView.setAspectRatio(16, 9);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is cleared before the bitmap is recycled, so it no longer holds or draws a
        // recycled bitmap.
        if (this.cropImageView != null) {
            this.cropImageView.setImageBitmap(null);
            this.cropImageView = null;
        }
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        this.headerLayout = null;
        this.headerText = null;
        // Requests finalization and a collection so the recycled bitmap's memory can be reclaimed.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}
