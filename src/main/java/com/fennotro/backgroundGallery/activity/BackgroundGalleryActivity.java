/*
 * Lets the user pick a canvas background and an aspect ratio, and hands the choice back to the
 * caller as an activity result. The background can be a solid color, a two-color gradient, a photo
 * from the gallery or camera, or an image path passed to openCropForImage. Launch extras seed the
 * ratio, color and gradient fields. Category and list fragments take turns in two containers whose
 * visibility the activity toggles. Every image choice passes through CropActivity; its reply sets
 * AppConstants.DEFAULT_BACKGROUND before finishWithResult packs the ratio, profile, color or
 * gradient JSON and paths into the result. A search dialog filters the list held in
 * BackgroundCategoryFragment.categories, and a banner ad shows only when online and without a
 * subscription.
 */
package com.fennotro.backgroundGallery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.fennotro.buildlibrary.JniUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import adapters.CategorySearchAdapter;
import fragments.BackgroundCategoryFragment;
import fragments.BackgroundListFragment;
import gallery.R;
import listeners.CategoryClickListener;
import app.sticker.StickerUtils;
import app.thumbnail.ThumbnailCategory;
import app.util.AppConstants;
import app.util.MediaUtils;
import app.util.PulseHelper;
import yuku.ambilwarna.AmbilWarnaDialog;

public class BackgroundGalleryActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * mainContent holds the category fragment and listContent the list fragment.
     * showContentFragment, showListFragment and the back callback always switch them together with
     * buttonLayout, so only one of the two containers is visible at a time.
     */
    RelativeLayout adContainer, listContent, mainContent;
    LinearLayout buttonLayout;
    TextView titleView;
    /**
     * Overlay with the gradient editor. btn_Gradient shows it and its cancel button hides it
     * again.
     */
    RelativeLayout gradientPanel;

    LinearLayout textLayout;
    private PulseHelper textAnimator;
    TextView ratioText;

    /**
     * Name of the camera output file in the external storage root. The capture click and the
     * TAKE_PHOTO_CODE result both build the File from this name, so the two must agree.
     */
    String tempFileName = "temp.jpg";
    /**
     * Request codes that onActivityResult uses to tell replies apart. IN_APP_CODE is only handled
     * there, to refresh ads and forward the reply to fragments.
     */
    private static final int TAKE_PHOTO_CODE = 1906;
    private static final int PICK_IMAGE_REQUEST = 1907;
    private static final int CHANGE_IMAGE = 1908;
    private static final int RATIO_CHANGE_CODE = 1909;
    private static final int IN_APP_CODE = 1923;

    /**
     * Two "W:H" parts joined by "-". updateRatioText shows the first part unless it is "0:0", so
     * this default shows "3:4". The value goes to CropActivity and is returned in every result.
     */
    String ratio = "3:4-0:0";
    File tempFile;

    /**
     * Gradient direction written into the result JSON. The preview tiles offer only TOP_BOTTOM,
     * LEFT_RIGHT, TL_BR and TR_BL, but launch extras may set any constant.
     */
    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;

    ImageView imgStart, imgEnd, img1, img3, img5, img6;
    /**
     * Solid color returned for the COLOR profile. -1 is 0xFFFFFFFF, opaque white, until the extras
     * or the color dialog replace it.
     */
    private int color_code = -1;

    ImageView searchButton;
    /**
     * Built on the first search tap and reused afterwards. categoryAdapter is created at most
     * once, inside createSearchDialog.
     */
    AlertDialog searchDialog = null;
    CategorySearchAdapter categoryAdapter;

    AdView adView;

    /**
     * Start and end gradient colors, always two entries. The flip button and the color dialogs
     * change this array in place; launch extras replace it with a new one.
     */
    int[] colors = {Color.parseColor("#33415c"), Color.parseColor("#979dac")};
    SharedPreferences pref;
    /**
     * An "Open" launch extra makes onCreate start RatioActivity at once.
     */
    String openRatio = "Close";
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_gallery);
        // Default shared preferences. The back callback writes offerCount and offerVisible to them
        // through editor.
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = pref.edit();


        adContainer = (RelativeLayout) findViewById(R.id.adContainerView);
        mainContent = (RelativeLayout) findViewById(R.id.content_main);
        listContent = (RelativeLayout) findViewById(R.id.content_main_List);

        buttonLayout = (LinearLayout) findViewById(R.id.lay_button);
        textLayout = (LinearLayout) findViewById(R.id.lay_text);

        // The AdView is made in code, given the unit id from resources and attached before
        // loading. updateAdVisibility may then hide the container at once.
        adView = new AdView(this);
        adView.setAdUnitId(this.getString(R.string.add_id));
        adContainer.addView(adView);
        MediaUtils.loadBannerAd(this, adView);
        updateAdVisibility();

        Bundle bundle = getIntent().getExtras();

        // With extras, "Color" is a hex string without '#', or empty for none. finishWithResult
        // writes it with Integer.toHexString, so -1 leaves as "ffffffff" and is read back here as
        // "#ffffffff", which is -1 again.
        if (bundle != null) {
            ratio = bundle.getString("Ratio");
            String color = bundle.getString("Color");
            String Gradient = bundle.getString("Gradient");
            openRatio = bundle.getString("OpenRatio");

            if (!color.equals(""))
                color_code = Color.parseColor("#" + color);

            // Gradient JSON uses the same keys finishWithResult writes. colors is replaced only
            // after both ints parse, so a failure keeps the old pair, although orientation may
            // already have changed.
            try {
                if (!Gradient.equals("")) {
                    int[] newColors = new int[2];
                    JSONObject obj = new JSONObject(Gradient);
                    orientation = GradientDrawable.Orientation.valueOf(obj.getString("Orientation"));
                    newColors[0] = obj.getInt("Color1");
                    newColors[1] = obj.getInt("Color2");
                    colors = newColors;
                }
            } catch (Exception e) {
               e.printStackTrace();
            }

        }

        // Must follow the lookups of mainContent, buttonLayout and listContent, because
        // showContentFragment sets their visibility. A null back-stack name keeps this first
        // fragment off the back stack.
        showContentFragment(BackgroundCategoryFragment.class.getName(), null, null); //load default fragment

        gradientPanel = (RelativeLayout) findViewById(R.id.lay_Gradient);

        titleView = (TextView) findViewById(R.id.tv_title);

        (findViewById(R.id.back)).setOnClickListener(this);

        (findViewById(R.id.btn_Color)).setOnClickListener(this);
        (findViewById(R.id.btn_Gradient)).setOnClickListener(this);

        // consume touches so views behind the gradient panel don't receive them
        gradientPanel.setOnTouchListener(new View.OnTouchListener() {
            // Returning true marks every touch as handled.
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Runs after the extras are parsed, because it paints the swatches, previews and
        // orientation marker from colors and orientation.
        setupViews();
        ratioText = (TextView) findViewById(R.id.text_ratio);
        // ratioText must be looked up first, since updateRatioText writes into it.
        updateRatioText(ratio);

        (findViewById(R.id.btn_ratio)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RatioActivity answers with RATIO_CHANGE_CODE and a "Ratio" extra, which
                // onActivityResult stores.
                Intent inent = new Intent(BackgroundGalleryActivity.this, RatioActivity.class);
                startActivityForResult(inent, RATIO_CHANGE_CODE);
            }
        });

        searchButton = (ImageView) findViewById(R.id.img_search);
        // Connectivity is checked only here, so the search icon keeps this visibility for the life
        // of the activity.
        if (isNetworkConnected()) {
            searchButton.setVisibility(View.VISIBLE);

        } else {
            searchButton.setVisibility(View.GONE);
        }

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap while the dialog is already showing does nothing; otherwise the
                // cached dialog is shown, or one is built on the first tap.
                if (searchDialog != null && !searchDialog.isShowing()) {
                    searchDialog.show();
                } else if (searchDialog == null) {
                    createSearchDialog();
                    searchDialog.show();
                }

            }
        });

        textAnimator = PulseHelper.getInstance();
        // The pulse starts 90 ms later, on the UI thread through the view's message queue.
        textLayout.postDelayed(new Runnable() {
            public void run() {
                textAnimator.startPulse(textLayout, null);
            }
        }, 90);

        // Opens the ratio picker right away when the caller asked for it.
        if (openRatio.equals("Open")) {
            Intent inent = new Intent(BackgroundGalleryActivity.this, RatioActivity.class);
            startActivityForResult(inent, RATIO_CHANGE_CODE);
        }

        // When the list fragment is visible, back returns to the category view and restores the
        // title. Otherwise it counts the exit in preferences and lets the default back handling
        // run.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                if (listContent.getVisibility() == View.VISIBLE) {
                    titleView.setText(getResources().getString(R.string.choose_background));
                    mainContent.setVisibility(View.VISIBLE);
                    buttonLayout.setVisibility(View.VISIBLE);
                    listContent.setVisibility(View.GONE);
                } else {
                    // offerCount goes up by one on each such exit, for example 0 to 1.
                    // offerVisible is set to true.
                    editor.putInt("offerCount", pref.getInt("offerCount", 0) + 1);
                    editor.putBoolean("offerVisible", true);
                    editor.apply();
                    // The callback turns itself off before re-dispatching, so the dispatcher uses
                    // the default behaviour instead of calling this callback again. It is turned
                    // back on afterwards so it still works if the activity stays open.
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
            }
        });
    }

    /**
     * Draws four 100x100 bitmaps of the current pair, one per offered orientation, into img1,
     * img3, img5 and img6, the same tiles whose clicks select those orientations. It reads those
     * fields, so it may only run after setupViews has bound them.
     */
    private void refreshGradientPreviews() {

        // Each drawable gets its own fresh copy of the two colors.
        int[] colors2 = {colors[0], colors[1]};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors2);
        // mutate gives the drawable its own state, so changing its gradient type affects no other
        // drawable built from the same state.
        gd.mutate();
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        Bitmap b = MediaUtils.drawableToBitmap(gd, 100, 100);
        img1.setImageBitmap(b);

        colors2 = new int[]{colors[0], colors[1]};
        gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors2);
        gd.mutate();
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        b = MediaUtils.drawableToBitmap(gd, 100, 100);
        img3.setImageBitmap(b);

        colors2 = new int[]{colors[0], colors[1]};
        gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors2);
        gd.mutate();
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        b = MediaUtils.drawableToBitmap(gd, 100, 100);
        img5.setImageBitmap(b);

        colors2 = new int[]{colors[0], colors[1]};
        gd = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors2);
        gd.mutate();
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        b = MediaUtils.drawableToBitmap(gd, 100, 100);
        img6.setImageBitmap(b);

    }

    private void updateRatioText(String ratios) {
        // Example: "3:4-0:0" splits into "3:4" and "0:0". The first part is not "0:0", so "3:4" is
        // shown; "0:0-16:9" would show "16:9".
        String[] itemRatio = ratios.split("-");


        if (!itemRatio[0].equals("0:0")) {
            ratioText.setText(itemRatio[0]);
        } else {
            ratioText.setText(itemRatio[1]);
        }

    }

    private void filterCategories(String text) {
        // The adapter exists only if categories were loaded when the dialog was built, so
        // filtering does nothing otherwise.
        if (categoryAdapter == null) {
            return;
        }
        ArrayList<ThumbnailCategory> newList = new ArrayList<ThumbnailCategory>();
        for (ThumbnailCategory d : (ArrayList<ThumbnailCategory>) BackgroundCategoryFragment.categories) {
            // Case-insensitive substring match: "sky" matches a category named "Blue Sky". An
            // empty query keeps every category, because contains("") is true.
            if (d.name.toLowerCase().contains(text.toLowerCase())) {
                newList.add(d);
            }
        }
        // update recyclerview
        if (newList.isEmpty()) {
            categoryAdapter.updateList(newList);
        } else {
            categoryAdapter.updateList(newList);
        }

    }

    private void setupViews() {
        imgStart = (ImageView) findViewById(R.id.img_start);
        imgEnd = (ImageView) findViewById(R.id.img_end);
        ImageButton imgFlip = (ImageButton) findViewById(R.id.img_flip);

        img1 = (ImageView) findViewById(R.id.img_1);
        img3 = (ImageView) findViewById(R.id.img_3);
        img5 = (ImageView) findViewById(R.id.img_5);
        img6 = (ImageView) findViewById(R.id.img_6);

        // The four markers show the selected orientation. The array is made when the field
        // initializer runs at construction, so filling it here comes before
        // restoreOrientationSelection at the end of this method uses it.
        orientationViews[0] = (ImageView) findViewById(R.id.iv_1);
        orientationViews[1] = (ImageView) findViewById(R.id.iv_2);
        orientationViews[2] = (ImageView) findViewById(R.id.iv_3);
        orientationViews[3] = (ImageView) findViewById(R.id.iv_4);

        imgStart.setBackgroundColor(colors[0]);
        imgEnd.setBackgroundColor(colors[1]);

        imgStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickGradientColor("start");
            }


        });
        imgEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickGradientColor("end");
            }
        });
        imgFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the two colors in place and keeps the orientation, then repaints the
                // swatches and previews.
                int temp = colors[0];
                colors[0] = colors[1];
                colors[1] = temp;

                imgStart.setBackgroundColor(colors[0]);
                imgEnd.setBackgroundColor(colors[1]);
                refreshGradientPreviews();

            }
        });

        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile maps to one marker: img1 to iv_1, img3 to iv_2, img5 to iv_3 and img6
                // to iv_4. restoreOrientationSelection uses the same mapping.
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                highlightOrientationView(R.id.iv_1);

            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                highlightOrientationView(R.id.iv_2);

            }
        });
        img5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientation = GradientDrawable.Orientation.TL_BR;
                highlightOrientationView(R.id.iv_3);

            }
        });
        img6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientation = GradientDrawable.Orientation.TR_BL;
                highlightOrientationView(R.id.iv_4);

            }
        });


        (findViewById(R.id.btn_done)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type must be set first, because finishWithResult picks the profile and
                // extras from DEFAULT_BACKGROUND.
                AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.GRADIENT;
                finishWithResult("", "");
            }
        });
        (findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the panel. Edited colors and orientation stay in the fields and are
                // still returned if the user later picks a solid color.
                gradientPanel.setVisibility(View.GONE);


            }
        });

        (findViewById(R.id.btn_Camera)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JniUtils.setIsSelectingFile(true);


                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


                // The temp file is deleted and made again empty so the camera writes into a new
                // file. If it cannot be created, exists() is false and the camera is not started.
                tempFile = new File(Environment.getExternalStorageDirectory(), tempFileName);

                if (tempFile.exists()) tempFile.delete();
                try {
                    tempFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (tempFile != null && tempFile.exists()) {
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared for the app.
                    Uri imageUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", tempFile);


                    // Read and write access is granted to every activity that can handle the
                    // capture intent, because the handler the user will choose is not known yet.
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(intent, TAKE_PHOTO_CODE);
                }

            }
        });


        (findViewById(R.id.btn_Gallery)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JniUtils.setIsSelectingFile(true);


                Intent intent = new Intent();


                // ACTION_PICK with an image type, wrapped in a titled chooser. The chosen content
                // URI arrives under PICK_IMAGE_REQUEST.
                intent.setType("image/*");


                intent.setAction(Intent.ACTION_PICK);


                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_Picture)), PICK_IMAGE_REQUEST);
            }
        });

        // Shows the previews and marks the orientation taken from the extras.
        refreshGradientPreviews();
        restoreOrientationSelection(orientation);
    }

    private void openColorPicker() {
        // The dialog opens on the current solid color. OK saves the color, sets the COLOR type and
        // finishes at once; cancel changes nothing.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color_code, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                color_code = color;
                AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.COLOR;

                finishWithResult("", "");

            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        dialog.show();
    }


    /**
     * Anything that is not TOP_BOTTOM, LEFT_RIGHT or TL_BR marks iv_4. This covers TR_BL and any
     * other constant that came in through the extras.
     */
    private void restoreOrientationSelection(GradientDrawable.Orientation orientation) {
        if (orientation == GradientDrawable.Orientation.TOP_BOTTOM) {
            highlightOrientationView(R.id.iv_1);
        } else if (orientation == GradientDrawable.Orientation.LEFT_RIGHT) {
            highlightOrientationView(R.id.iv_2);
        } else if (orientation == GradientDrawable.Orientation.TL_BR) {
            highlightOrientationView(R.id.iv_3);
        } else {
            highlightOrientationView(R.id.iv_4);
        }
    }


    private void pickGradientColor(final String which) {

        // "start" edits colors[0]; any other value edits colors[1].
        int sc = which.equals("start") ? colors[0] : colors[1];

        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, sc, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                applyGradientColor(color, which);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        dialog.show();
    }

    private void applyGradientColor(int color, String which) {
        if (which.equals("start")) {
            colors[0] = color;
            // For an opaque color the hex text has eight digits: 0xFF336699 gives "ff336699",
            // which parses back to the same int.
            String colorCode = Integer.toHexString(color);
            imgStart.setBackgroundColor(Color.parseColor("#" + colorCode));
        } else {
            colors[1] = color;
            String colorCode = Integer.toHexString(color);
            imgEnd.setBackgroundColor(Color.parseColor("#" + colorCode));
        }
        // Redraws the previews so they show the new color.
        refreshGradientPreviews();
    }


    /**
     * Builds the caller's result from ratio, DEFAULT_BACKGROUND, orientation, colors and
     * color_code. backGroundPath goes to "BackgroundName" and imagePath to "Image_Path". Color and
     * gradient choices pass two empty strings.
     */
    public void finishWithResult(String backGroundPath, String imagePath) {
        try {
            Intent intent = new Intent();

            intent.putExtra("Ratio", ratio);
            intent.putExtra("BackgroundName", backGroundPath);

            // Only GRADIENT carries the JSON; every other profile sends an empty "Gradient". Only
            // COLOR carries a hex "Color".
            if (AppConstants.DEFAULT_BACKGROUND == AppConstants.BackgroundType.GRADIENT) {
                intent.putExtra("Profile", "GRADIENT");
                JSONObject obj = new JSONObject();
                obj.put("Orientation", orientation);
                obj.put("Color1", colors[0]);
                obj.put("Color2", colors[1]);
                intent.putExtra("Gradient", obj.toString());
                intent.putExtra("Color", "");

            } else {
                if (AppConstants.DEFAULT_BACKGROUND == AppConstants.BackgroundType.INSIDE_IMAGE) {
                    intent.putExtra("Profile", "INSIDE_IMAGE");
                    intent.putExtra("Color", "");


                } else if (AppConstants.DEFAULT_BACKGROUND == AppConstants.BackgroundType.USER_IMAGE) {
                    intent.putExtra("Profile", "USER_IMAGE");
                    intent.putExtra("Color", "");

                } else {
                    intent.putExtra("Profile", "COLOR");
                    intent.putExtra("Color", Integer.toHexString(color_code));

                }
                intent.putExtra("Gradient", "");
            }

            intent.putExtra("Image_Path", imagePath);

            setResult(RESULT_OK, intent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means the mobile or Wi-Fi network reports CONNECTED. Any other transport counts
        // as offline.
        return (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) || (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);
    }

    public void openCropForImage(String thumbPath) {
        // Sends UserImageIs false, and the CHANGE_IMAGE branch returns a false userImageIs reply
        // as INSIDE_IMAGE with the path in "BackgroundName".
        Intent intent4 = new Intent(this, CropActivity.class);
        intent4.putExtra("Ratio", ratio);
        intent4.putExtra("Image_Path", thumbPath);
        intent4.putExtra("UserImageIs", false);
        startActivityForResult(intent4, CHANGE_IMAGE);
    }

    public void showCategory(String name, ArrayList list) {
        titleView.setText(name);
        // The list fragment opens without a back-stack entry. Returning to the categories relies
        // on the back callback toggling the containers.
        showListFragment(BackgroundListFragment.class.getName(), null, BackgroundListFragment.createArguments(name, list));
    }

    public void showContentFragment(String tag, String bsName, Bundle args) {
        // The tag is also the fragment class name given to Fragment.instantiate. Any fragment
        // already under that tag is removed first, so a new instance with the new arguments
        // replaces it.
        Fragment cf = getSupportFragmentManager().findFragmentByTag(tag);
        if (cf != null) {
            getSupportFragmentManager().beginTransaction().remove(cf).commit();
        }

        Fragment f = Fragment.instantiate(this, tag, args);

        // A non-null bsName adds the replace to the back stack under that name.
        // commitAllowingStateLoss lets the transaction run even after the state has been saved.
        if (bsName != null) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, 0, 0,  R.anim.slide_out_right)
                    .replace(R.id.content_main, f, tag).addToBackStack(bsName).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, 0, 0,  R.anim.slide_out_right)
                    .replace(R.id.content_main, f, tag).commitAllowingStateLoss();
        }


        mainContent.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        listContent.setVisibility(View.GONE);
    }

    public void showListFragment(String tag, String bsName, Bundle args) {
        // Same steps as showContentFragment, but in the list container, and it shows the list
        // while hiding the category view and buttons.
        Fragment cf = getSupportFragmentManager().findFragmentByTag(tag);
        if (cf != null) {
            getSupportFragmentManager().beginTransaction().remove(cf).commit();
        }

        Fragment f = Fragment.instantiate(this, tag, args);

        if (bsName != null)
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, 0, 0,  R.anim.slide_out_right)
                    .replace(R.id.content_main_List, f, tag).addToBackStack(bsName).commitAllowingStateLoss();
        else
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, 0, 0,  R.anim.slide_out_right)
                    .replace(R.id.content_main_List, f, tag).commitAllowingStateLoss();


        mainContent.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        listContent.setVisibility(View.VISIBLE);
    }

    /**
     * Holds iv_1 to iv_4 in this order, filled in setupViews.
     */
    ImageView[] orientationViews = new ImageView[4];

    public void highlightOrientationView(int selectedId) {

        // The matching marker gets the selection border and the others are cleared. An id that
        // matches none clears all four.
        for (int i = 0; i < orientationViews.length; i++) {
            if (orientationViews[i].getId() == selectedId) {
                orientationViews[i].setBackgroundResource(R.drawable.border_selection);
            } else {
                orientationViews[i].setBackgroundResource(0);
            }
        }
    }

    public void updateAdVisibility() {
        // Called at creation and again after an IN_APP_CODE result, so a new subscription can hide
        // the banner.
        if (isNetworkConnected() && !MediaUtils.hasSubscription(this)) {
            adContainer.setVisibility(View.VISIBLE);

        } else {
            adContainer.setVisibility(View.GONE);
        }
    }


    public void createSearchDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled by back or outside taps. Only its cancel button or a
        // category click dismisses it.
        builder.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_category_search, null);
        builder.setView(view);


        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_category);
        // A grid with one vertical column, so categories show as a simple list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false));

        if (categoryAdapter == null) {

            // The adapter is built only when categories are already loaded. It shares that list,
            // and filterCategories later swaps the shown list through updateList.
            if (BackgroundCategoryFragment.categories != null && BackgroundCategoryFragment.categories.size() > 0) {
                categoryAdapter = new CategorySearchAdapter(this, BackgroundCategoryFragment.categories, new CategoryClickListener() {
                    @Override
                    public void onCategoryClick(String categoryName, ArrayList data) {
                        // Opens the chosen category's list, then closes the dialog.
                        BackgroundGalleryActivity.this.showCategory(categoryName, data);
                        BackgroundGalleryActivity.this.searchDialog.dismiss();
                    }
                });
                recyclerView.setAdapter(categoryAdapter);

            }

        }

        SearchView searchView = (SearchView) view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on every keystroke. Returning false leaves the default SearchView
                // handling in place.
                BackgroundGalleryActivity.this.filterCategories(s);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
        });

        (view.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackgroundGalleryActivity.this.searchDialog.dismiss();

            }
        });

        // searchDialog is assigned last. The listeners above only read it when clicked, which
        // happens after this point.
        this.searchDialog = builder.create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {

            if (requestCode == PICK_IMAGE_REQUEST) {
                if (data != null) {
                    Uri uri = data.getData();
                    String filePath = null;
                    if (uri != null) {

                        // The URI is turned into a file path, with a document-path lookup as
                        // fallback. If both give null, a toast is shown and nothing opens.
                        filePath = StickerUtils.getPathFromUri(uri, this);
                        if (filePath == null) {
                            filePath = StickerUtils.getDocumentPath(this, uri);
                        }
                        if (filePath != null) {
                            Intent intent4 = new Intent(this, CropActivity.class);
                            intent4.putExtra("Ratio", ratio);
                            intent4.putExtra("Image_Path", filePath);
                            // Gallery picks and camera shots are marked as user images. Catalogue
                            // backgrounds pass false and come back as INSIDE_IMAGE.
                            intent4.putExtra("UserImageIs", true);
                            startActivityForResult(intent4, CHANGE_IMAGE);
                        } else {
                            Toast.makeText(this, this.getResources().getString(R.string.something_wrong),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, this.getResources().getString(R.string.something_wrong),
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }

            if (requestCode == TAKE_PHOTO_CODE) {
                // The File is rebuilt from tempFileName, so the path does not depend on the
                // tempFile field set in the click handler.
                tempFile = new File(Environment.getExternalStorageDirectory(), tempFileName);
                Uri uri = Uri.fromFile(tempFile);
                if (uri != null) {
                    String filePath = StickerUtils.getPathFromUri(uri, this);
                    if (filePath != null) {
                        Intent intent4 = new Intent(this, CropActivity.class);
                        intent4.putExtra("Ratio", ratio);
                        intent4.putExtra("Image_Path", filePath);
                        // A camera shot is a plain photo like a gallery pick (USER_IMAGE); as
                        // INSIDE_IMAGE the editor looked it up by name in Backgrounds and failed.
                        intent4.putExtra("UserImageIs", true);
                        startActivityForResult(intent4, CHANGE_IMAGE);
                    } else {
                        Toast.makeText(this, this.getResources().getString(R.string.something_wrong),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, this.getResources().getString(R.string.something_wrong),
                            Toast.LENGTH_SHORT).show();
                }


            }

            if (requestCode == CHANGE_IMAGE) {

                try {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {

                            // A missing flag reads as false. With true, the path ends up in
                            // "Image_Path" as USER_IMAGE; with false, in "BackgroundName" as
                            // INSIDE_IMAGE.
                            boolean imageIs = bundle.getBoolean("userImageIs");
                            String thumbPath = "";
                            String imagePath = "";
                            if (imageIs) {
                                thumbPath = bundle.getString("imagePath");
                                AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.USER_IMAGE;
                            } else {
                                imagePath = bundle.getString("imagePath");
                                AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.INSIDE_IMAGE;
                            }

                            finishWithResult(imagePath, thumbPath);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, this.getResources().getString(R.string.something_wrong),
                            Toast.LENGTH_SHORT).show();
                }

            }
            if (requestCode == RATIO_CHANGE_CODE) {

                try {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // Stores the new ratio, which CropActivity and the result use later,
                            // and refreshes the label.
                            ratio = bundle.getString("Ratio");
                            updateRatioText(ratio);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, this.getResources().getString(R.string.something_wrong),
                            Toast.LENGTH_SHORT).show();
                }

            }

            // Purchase results refresh the banner, then are forwarded only to fragments that exist
            // and are added.
            if (requestCode == IN_APP_CODE) {

                if (data != null) {
                    updateAdVisibility();

                    // Both fragments are looked up by the class-name tags they were added under.
                    BackgroundCategoryFragment fragment = (BackgroundCategoryFragment) getSupportFragmentManager().findFragmentByTag(BackgroundCategoryFragment.class.getName());
                    BackgroundListFragment fragment2 = (BackgroundListFragment) getSupportFragmentManager().findFragmentByTag(BackgroundListFragment.class.getName());

                    if (fragment != null && fragment.isAdded()) {
                        fragment.onActivityResult(requestCode, resultCode, data);

                    }
                    if (fragment2 != null && fragment2.isAdded()) {
                        fragment2.onActivityResult(requestCode, resultCode, data);

                    }
                }

            }

        }
    }

    @Override
    public void onClick(View v) {
        // The on-screen back button goes through the dispatcher, so it follows the same callback
        // logic as the system back key.
        if (v.getId() == R.id.back) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v.getId() == R.id.btn_Color) {
            openColorPicker();
        } else if (v.getId() == R.id.btn_Gradient) {
            gradientPanel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    protected void onPause() {
        // The ad is paused and resumed together with the activity.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();

        }
    }
}
