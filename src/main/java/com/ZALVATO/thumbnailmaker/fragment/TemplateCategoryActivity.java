/*
 * Lists template categories, lets the user search them, and opens templates in
 * ThumbnailMakerActivity. content_main shows TemplateCategoriesFragment and content_main_List
 * shows a single category. showFragmentInMain and showFragmentInList swap which container is
 * visible, and back returns from the list before leaving. loadTemplate stores selectedTemplateId
 * and shows a blocking dialog. downloadTemplate then posts the id and, on OkHttp's worker thread,
 * fetches any missing background and stickers in turn before opening the editor on the UI thread.
 * onActivityResult either hides the ad or starts the editor for a design begun from scratch.
 */
package com.ZALVATO.thumbnailmaker.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryListAdapter;
import app.thumbnail.ApiUrls;
import databinding.ActivityTemplateCategoryBinding;
import locale.LocaleHelper;
import app.util.AppConstants;
import app.util.MediaUtils;

import com.ZALVATO.thumbnailmaker.AnimationIds;
import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.ZALVATO.thumbnailmaker.StringRes;
import com.ZALVATO.thumbnailmaker.ThumbnailMakerApplication;
import com.ZALVATO.thumbnailmaker.activity.ThumbnailMakerActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateCategoryActivity extends AppCompatActivity {
    /**
     * Static list shared across instances; the search adapter starts with it and filterCategories
     * treats it as the full set to filter.
     */
    public static ArrayList allCategories = new ArrayList();
    ImageView backButton;
    ImageView searchButton;
    ActivityTemplateCategoryBinding binding;
    CategoryListAdapter categoryAdapter;
    RelativeLayout mainContainer;
    RelativeLayout listContainer;
    TextView headerText;
    AdView adView;

    boolean adsEnabled = true;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Holds -1 until loadTemplate sets it; the download callback reads it to fill the editor's
     * TemplateId extra.
     */
    int selectedTemplateId = -1;
    /**
     * Created by loadTemplate and dismissed from the download callbacks on the UI thread.
     */
    ProgressDialog progressDialog = null;
    /**
     * Built once by showSearchDialog on the first search tap and reused after that.
     */
    AlertDialog searchDialog = null;

    // Looks up a stored background by name; returns "" when it is not stored yet.
    private String findBackgroundFile(String name) {
        // Lives under the app-specific Pictures directory; the first lookup only creates the
        // folder and reports no match.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");
        if (!file.exists()) {
            file.mkdirs();
        } else {
            File[] listFiles = file.listFiles();
            // The loop returns the first file whose base name matches, so later files with the
            // same name are never reached.
            if (listFiles.length > 0) {
                for (int i = 0; i < listFiles.length; i++) {
                    // split takes a regular expression, so the base name is the part before the
                    // first match of the pattern .jpg; for example sky.jpg gives sky, which
                    // matches the name sky.
                    if (name.equals(listFiles[i].getName().split(".jpg")[0])) {
                        return listFiles[i].getPath();
                    }
                }
            }
        }
        return "";
    }

    // Looks up a stored sticker by name; returns "" when it is not stored yet.
    private String findStickerFile(String name) {
        // Same scheme as findBackgroundFile, but in a Stickers folder and with .png names.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (!file.exists()) {
            file.mkdirs();
        } else {
            File[] listFiles = file.listFiles();
            if (listFiles.length > 0) {
                for (int i = 0; i < listFiles.length; i++) {
                    if (name.equals(listFiles[i].getName().split(".png")[0])) {
                        return listFiles[i].getPath();
                    }
                }
            }
        }
        return "";
    }

    // Fetches the template, downloads missing assets, then opens the editor.
    private void downloadTemplate(String templateId) {
        // A fresh client is built on every call, with 10 second connect and read timeouts and a 30
        // second write timeout.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).build();
        HashMap hashMap = new HashMap();
        hashMap.put("id", templateId);
        // enqueue runs the request off the UI thread, so the callbacks below use runOnUiThread for
        // any dialog or activity work.
        client.newCall(new Request.Builder().url(ApiUrls.templatesUrl).post(RequestBody.create(ThumbnailMakerApplication.jsonMediaType, new JSONObject(hashMap).toString())).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the dialog is dismissed and the editor is not opened.
                call.cancel();
                runOnUiThread(() -> progressDialog.dismiss());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so it is read into a string before
                // parsing.
                String body = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // Any status other than 200 skips straight to the finally block, which only
                    // closes the body and dismisses the dialog.
                    if (response.code() == 200) {
                        JSONObject data = jsonObject.getJSONObject("Data");
                        String bgType = data.getString("BG_TYPE");
                        String bgPath = data.getString("BG_PATH");
                        if (bgType.equals("INSIDE_IMAGE")) {
                            // BG_PATH is read up to its first colon, so a value like sky:1 names
                            // the background sky.
                            String backgroundName = bgPath.split(":")[0];
                            // A background is downloaded only when its name is non-empty, does not
                            // contain mixer, and no stored file matches it yet.
                            if (!backgroundName.contains("mixer") && !backgroundName.equals("") && TemplateCategoryActivity.this.findBackgroundFile(backgroundName).equals("")) {
                                String backgroundUrl = ApiUrls.baseUrl + "Backgrounds_Encript/" + backgroundName + ".jpg";
                                // downloadBackground blocks this worker thread until the file is
                                // saved or fails, so assets are in place before the editor starts.
                                TemplateCategoryActivity.this.downloadBackground(backgroundUrl, backgroundName);
                            }
                        }
                        JSONArray stickers = data.getJSONArray("STICKER_IMAGE_INFO");
                        for (int i = 0; i < stickers.length(); i++) {
                            JSONObject sticker = stickers.getJSONObject(i);
                            // Only stickers whose FIELD_2 is Server and that are not already
                            // stored are fetched, each one synchronously in array order.
                            if (sticker.getString("FIELD_2").equals("Server") && TemplateCategoryActivity.this.findStickerFile(sticker.getString("STICKER_PATH")).equals("")) {
                                String stickerUrl = ApiUrls.baseUrl + "Encript_Sticker/" + sticker.getString("STICKER_PATH") + ".png";
                                TemplateCategoryActivity.this.downloadSticker(stickerUrl, sticker.getString("STICKER_PATH"));
                            }
                        }
                        // Reached only after every asset download has returned; a failed download
                        // does not stop the editor from opening.
                        TemplateCategoryActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(TemplateCategoryActivity.this, ThumbnailMakerActivity.class);
                                intent.putExtra("TemplateId", TemplateCategoryActivity.this.selectedTemplateId);
                                intent.putExtra("Template_Type", "SERVER");
                                TemplateCategoryActivity.this.startActivity(intent);
                                TemplateCategoryActivity.this.progressDialog.dismiss();
                            }
                        });
                    }
                } catch (JSONException | Error e) {
                    // Malformed JSON or a missing key ends up here: the editor is not opened and a
                    // toast is shown on the UI thread.
                    e.printStackTrace();
                    runOnUiThread(() -> Toast.makeText(TemplateCategoryActivity.this, getResources().getString(StringRes.something_went_wrong), Toast.LENGTH_SHORT).show());
                } finally {
                    // Runs on every path, so the dialog is dismissed even when the status was not
                    // 200 or parsing failed.
                    response.body().close();
                    runOnUiThread(() -> progressDialog.dismiss());
                }
            }
        });
    }

    private void downloadBackground(final String url, final String name) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).build();
        // The call is run with execute rather than enqueue because this method is itself called
        // from a download callback's worker thread.
        final Call bgCall = client.newCall(new Request.Builder().url(url).build());
        Callback bgCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // On a 200 response the image is read again from the same URL and stored as
                    // name plus .jpg through MediaUtils.saveBackground.
                    if (response.code() == 200) {
                        URL fileUrl = new URL(url);
                        try (InputStream in = fileUrl.openStream()) {
                            MediaUtils.saveBackground(TemplateCategoryActivity.this, MediaUtils.readStream(in), name + ".jpg").equals("");
                        }
                    }
                } catch (Exception | Error e) {
                    // Any exception or Error while reading or saving is printed and swallowed, so
                    // the caller goes on to the next asset.
                    e.printStackTrace();
                } finally {
                    response.body().close();
                }
            }
        };
        try {
            // The hand-built callback is called directly, so success and failure take the same
            // code paths an enqueued call would.
            bgCallback.onResponse(bgCall, bgCall.execute());
        } catch (IOException e) {
            bgCallback.onFailure(bgCall, e);
        }
    }

    private void downloadSticker(final String url, final String name) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).build();
        final Call stickerCall = client.newCall(new Request.Builder().url(url).build());
        Callback stickerCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Same flow as downloadBackground, storing the result as name plus .png
                    // through MediaUtils.saveSticker.
                    if (response.code() == 200) {
                        URL fileUrl = new URL(url);
                        try (InputStream in = fileUrl.openStream()) {
                            MediaUtils.saveSticker(TemplateCategoryActivity.this, MediaUtils.readStream(in), name + ".png").equals("");
                        }
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                } finally {
                    response.body().close();
                }
            }
        };
        try {
            stickerCallback.onResponse(stickerCall, stickerCall.execute());
        } catch (IOException e) {
            stickerCallback.onFailure(stickerCall, e);
        }
    }

    private void filterCategories(String query) {
        ArrayList arrayList = new ArrayList();
        Iterator it = allCategories.iterator();
        while (it.hasNext()) {
            // Elements must be TemplateCategory; any other type would throw ClassCastException
            // here.
            TemplateCategory templateCategory = (TemplateCategory) it.next();
            // Case-insensitive substring match; an empty query keeps every category.
            if (templateCategory.categoryName.toLowerCase().contains(query.toLowerCase())) {
                arrayList.add(templateCategory);
            }
        }
        // Both branches give the adapter the filtered list, so no match leaves the search list
        // empty.
        if (arrayList.isEmpty()) {
            this.categoryAdapter.setCategories(arrayList);
        } else {
            this.categoryAdapter.setCategories(arrayList);
        }
    }

    public void openTemplateById(String templateId) {
        // Throws NumberFormatException when templateId is not a decimal integer.
        loadTemplate(Integer.parseInt(templateId));
    }

    public void showCategory(String categoryName, ArrayList firstList, ArrayList secondList) {
        // The header shows the category name until back restores the design title.
        this.headerText.setText(categoryName);
        // No back-stack name is passed, so the list fragment is not put on the back stack; the
        // back callback hides the list container instead.
        showFragmentInList(TemplateCategoryFragment.class.getName(), null, TemplateCategoryFragment.createArguments(categoryName, firstList, secondList));
    }

    /**
     * The id is stored before the download starts because the callback reads it; the dialog cannot
     * be cancelled by the user and is dismissed when the editor opens or the request fails.
     */
    public void loadTemplate(int templateId) {
        this.selectedTemplateId = templateId;
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getResources().getString(StringRes.downLoadTemplate));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        downloadTemplate(String.valueOf(templateId));
    }

    public void showFragmentInMain(String tag, String backStackName, Bundle bundle) {
        // tag also serves as the fragment class name for Fragment.instantiate, so an existing
        // instance of the same class is removed before a new one is made.
        Fragment existing = getSupportFragmentManager().findFragmentByTag(tag);
        if (existing != null) {
            getSupportFragmentManager().beginTransaction().remove(existing).commit();
        }
        Fragment fragment = Fragment.instantiate(this, tag, bundle);
        // A non-null backStackName adds the replace to the back stack under that name; both
        // branches use the same slide animations.
        if (backStackName != null) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimationIds.slide_in_right, 0, 0, AnimationIds.slide_out_right).replace(IdRes.content_main, fragment, tag).addToBackStack(backStackName).commit();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimationIds.slide_in_right, 0, 0, AnimationIds.slide_out_right).replace(IdRes.content_main, fragment, tag).commit();
        }
        // The main container is shown and the list container hidden; showFragmentInList does the
        // opposite.
        this.mainContainer.setVisibility(View.VISIBLE);
        this.listContainer.setVisibility(View.GONE);
    }

    public void showFragmentInList(String tag, String backStackName, Bundle bundle) {
        Fragment existing = getSupportFragmentManager().findFragmentByTag(tag);
        if (existing != null) {
            getSupportFragmentManager().beginTransaction().remove(existing).commit();
        }
        Fragment fragment = Fragment.instantiate(this, tag, bundle);
        if (backStackName != null) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimationIds.slide_in_right, 0, 0, AnimationIds.slide_out_right).replace(IdRes.content_main_List, fragment, tag).addToBackStack(backStackName).commit();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimationIds.slide_in_right, 0, 0, AnimationIds.slide_out_right).replace(IdRes.content_main_List, fragment, tag).commit();
        }
        this.mainContainer.setVisibility(View.GONE);
        this.listContainer.setVisibility(View.VISIBLE);
    }

    public void updateAdVisibility(boolean show) {
        // Being offline or passing false hides the banner; the callers in this class pass true
        // only when there is no subscription.
        if (!MediaUtils.isNetworkConnected(this) || !show) {
            this.adView.setVisibility(View.GONE);
        } else {
            this.adView.setVisibility(View.VISIBLE);
        }
    }

    public void showSearchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View dialogView = View.inflate(this, LayoutRes.dialog_category_search, null);
        builder.setView(dialogView);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(IdRes.recyclerView_category);
        // One column, vertical orientation, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1, 1, false));
        // The adapter is created once and starts with allCategories; filterCategories later
        // replaces its contents.
        if (this.categoryAdapter == null) {
            this.categoryAdapter = new CategoryListAdapter(this, allCategories, new CategorySelectListener() {
                @Override
                public void onCategoryClick(String categoryName, ArrayList firstList, ArrayList secondList) {
                    // Picking a category shows its list and closes the search dialog.
                    TemplateCategoryActivity.this.showCategory(categoryName, firstList, secondList);
                    TemplateCategoryActivity.this.searchDialog.dismiss();
                }
            });
            recyclerView.setAdapter(this.categoryAdapter);
        }
        ((SearchView) dialogView.findViewById(IdRes.searchView)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                TemplateCategoryActivity.this.filterCategories(query);
                // Returning false keeps the default SearchView handling; filtering runs on every
                // change to the text.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        ((ImageView) dialogView.findViewById(IdRes.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TemplateCategoryActivity.this.searchDialog.dismiss();
            }
        });
        // The dialog is only built here; the search button shows it.
        this.searchDialog = builder.create();
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.wrap(context));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is RESULT_OK; request code 1923 hides the banner and forwards the result to whichever
        // of the two category fragments is currently added.
        if (requestCode == 1923 && resultCode == -1) {
            updateAdVisibility(false);
            // Each fragment is found by its class name, the same tag that showFragmentInMain and
            // showFragmentInList use.
            TemplateCategoriesFragment templateCategoriesFragment = (TemplateCategoriesFragment) getSupportFragmentManager().findFragmentByTag(TemplateCategoriesFragment.class.getName());
            TemplateCategoryFragment templateCategoryFragment = (TemplateCategoryFragment) getSupportFragmentManager().findFragmentByTag(TemplateCategoryFragment.class.getName());
            if (templateCategoriesFragment != null && templateCategoriesFragment.isAdded()) {
                templateCategoriesFragment.onActivityResult(requestCode, resultCode, intent);
            }
            if (templateCategoryFragment != null && templateCategoryFragment.isAdded()) {
                templateCategoryFragment.onActivityResult(requestCode, resultCode, intent);
            }
        }
        // For request code 1925 the returned extras describe a new blank design; a null intent
        // gives a toast instead.
        if (requestCode == 1925 && resultCode == RESULT_OK) {
            if (intent != null) {
                String ratio = intent.getStringExtra("Ratio");
                String backgroundName = intent.getStringExtra("BackgroundName");
                String gradient = intent.getStringExtra("Gradient");
                String color = intent.getStringExtra("Color");
                String imagePath = intent.getStringExtra("Image_Path");
                String profile = intent.getStringExtra("Profile");
                // Profile sets the global default background type; any value other than the three
                // names falls back to COLOR.
                if (profile.equals("INSIDE_IMAGE")) {
                    AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.INSIDE_IMAGE;
                } else if (profile.equals("GRADIENT")) {
                    AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.GRADIENT;
                } else if (profile.equals("USER_IMAGE")) {
                    AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.USER_IMAGE;
                } else {
                    AppConstants.DEFAULT_BACKGROUND = AppConstants.BackgroundType.COLOR;
                }
                Intent editorIntent = new Intent(this, ThumbnailMakerActivity.class);
                // Unlike the SERVER launch in downloadTemplate, this passes TemplateId -1, type
                // SCRATCH and the returned background extras.
                editorIntent.putExtra("TemplateId", -1);
                editorIntent.putExtra("Template_Type", "SCRATCH");
                editorIntent.putExtra("Ratio", ratio);
                editorIntent.putExtra("BackgroundName", backgroundName);
                editorIntent.putExtra("Color", color);
                editorIntent.putExtra("Gradient", gradient);
                editorIntent.putExtra("Image_Path", imagePath);
                startActivity(editorIntent);
                // Returning here skips the error toast below.
                return;
            }
            Toast.makeText(this, getResources().getString(StringRes.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = ActivityTemplateCategoryBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.prefsEditor = this.prefs.edit();
        this.mainContainer = (RelativeLayout) findViewById(IdRes.content_main);
        this.listContainer = (RelativeLayout) findViewById(IdRes.content_main_List);
        this.headerText = (TextView) findViewById(IdRes.txt_header);
        // Recorded once, so onResume can tell that a subscription appeared later.
        this.adsEnabled = !MediaUtils.hasSubscription(this);
        this.adView = (AdView) findViewById(IdRes.adView);
        if (!MediaUtils.hasSubscription(this)) {
            this.adView.loadAd(new AdRequest.Builder().build());
            updateAdVisibility(true);
        } else {
            updateAdVisibility(false);
        }
        // The category overview goes into content_main with no back-stack entry, which makes the
        // main container visible first.
        showFragmentInMain(TemplateCategoriesFragment.class.getName(), null, null);
        this.backButton = (ImageView) findViewById(IdRes.back);
        this.searchButton = (ImageView) findViewById(IdRes.img_search);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TemplateCategoryActivity.this.getOnBackPressedDispatcher().onBackPressed();
            }
        });
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = TemplateCategoryActivity.this.searchDialog;
                // A dialog already on screen is left alone; a missing one is built first and then
                // shown.
                if (dialog != null && !dialog.isShowing()) {
                    TemplateCategoryActivity.this.searchDialog.show();
                } else if (TemplateCategoryActivity.this.searchDialog == null) {
                    TemplateCategoryActivity.this.showSearchDialog();
                    TemplateCategoryActivity.this.searchDialog.show();
                }
            }
        });
        this.headerText.setText(getResources().getString(StringRes.design));
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // From the category list go back to the main list; otherwise bump the offer counter and leave.
                if (TemplateCategoryActivity.this.listContainer.getVisibility() == 0) {
                    // getVisibility returning 0 means View.VISIBLE, so this branch runs while a
                    // category list is shown and keeps the activity open.
                    TemplateCategoryActivity.this.headerText.setText(TemplateCategoryActivity.this.getResources().getString(StringRes.design));
                    TemplateCategoryActivity.this.mainContainer.setVisibility(View.VISIBLE);
                    TemplateCategoryActivity.this.listContainer.setVisibility(View.GONE);
                    return;
                }
                // Otherwise the stored offerCount, taken as 0 when absent, goes up by one,
                // offerVisible is set, and the activity finishes.
                TemplateCategoryActivity.this.prefsEditor.putInt("offerCount", TemplateCategoryActivity.this.prefs.getInt("offerCount", 0) + 1);
                TemplateCategoryActivity.this.prefsEditor.putBoolean("offerVisible", true);
                TemplateCategoryActivity.this.prefsEditor.apply();
                TemplateCategoryActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the banner if the user subscribed after this activity was created.
        if (this.adsEnabled && MediaUtils.hasSubscription(this)) {
            updateAdVisibility(false);
        }
    }
}
