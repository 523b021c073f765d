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
import config.ServerConfig;
import databinding.ActivityTemplateCategoryBinding;
import locale.LocaleHelper;
import app.util.AppConstants;
import app.util.MediaUtils;

import com.ZALVATO.thumbnailmaker.AnimationIds;
import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.ZALVATO.thumbnailmaker.StringResources;
import com.ZALVATO.thumbnailmaker.ThumbnailMakerApplication;
import com.ZALVATO.thumbnailmaker.activity.ThumbnailMakerActivity;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import nc.v_2;
import nc.x_2;
import nc.y_2;
import nc.z_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateCategoryActivity extends AppCompatActivity {
    /**
     * Static and shared by every instance; the search adapter is built on it and filterCategories
     * reads it.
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
     * -1 until loadTemplate stores a choice; the download callback passes it to the editor as
     * TemplateId.
     */
    int selectedTemplateId = -1;
    ProgressDialog progressDialog = null;
    AlertDialog searchDialog = null;

    // Looks up a stored background by name; returns "" when it is not stored yet.
    private String findBackgroundFile(String name) {
        // A missing folder is created and cannot hold a match yet, so "" is returned.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");
        if (!file.exists()) {
            file.mkdirs();
        } else {
            File[] listFiles = file.listFiles();
            if (listFiles.length > 0) {
                for (int i = 0; i < listFiles.length; i++) {
                    // split takes a regex whose dot matches any character; e.g. "sunset.jpg" gives
                    // "sunset", which is compared with name.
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
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (!file.exists()) {
            file.mkdirs();
        } else {
            File[] listFiles = file.listFiles();
            if (listFiles.length > 0) {
                for (int i = 0; i < listFiles.length; i++) {
                    // Same match on ".png"; e.g. "star.png" gives "star".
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
        v_2 client = new v_2.a_2().c(10L, TimeUnit.SECONDS).H(10L, TimeUnit.SECONDS).G(30L, TimeUnit.SECONDS).a();
        HashMap hashMap = new HashMap();
        hashMap.put("id", templateId);
        // The request body is a JSON object such as {"id":"42"}.
        client.b(new x_2.a_2().i(ApiUrls.templatesUrl).g(y_2.c(ThumbnailMakerApplication.jsonMediaType, new JSONObject(hashMap).toString())).a()).p(new nc.f_2() {
            @Override
            public void b(nc.e_2 call, IOException e) {
                call.cancel();
            }

            @Override
            public void a(nc.e_2 call, z_2 response) {
                String body = response.a().p();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // Only a 200 status goes on to fetch assets and open the editor.
                    if (response.m() == 200) {
                        JSONObject data = jsonObject.getJSONObject("Data");
                        String bgType = data.getString("BG_TYPE");
                        String bgPath = data.getString("BG_PATH");
                        if (bgType.equals("INSIDE_IMAGE")) {
                            // The part before the first colon names the background; e.g.
                            // "sunset:2" gives "sunset", and a path without a colon is used whole.
                            String backgroundName = bgPath.split(":")[0];
                            // A background is fetched only if its name is non-empty, lacks
                            // "mixer", and no matching file is stored yet.
                            if (!backgroundName.contains("mixer") && !backgroundName.equals("") && TemplateCategoryActivity.this.findBackgroundFile(backgroundName).equals("")) {
                                // E.g. name "sunset" gives baseUrl +
                                // "Backgrounds_Encript/sunset.jpg".
                                String backgroundUrl = ServerConfig.baseUrl + "Backgrounds_Encript/" + backgroundName + ".jpg";
                                TemplateCategoryActivity.this.downloadBackground(backgroundUrl, backgroundName);
                            }
                        }
                        JSONArray stickers = data.getJSONArray("STICKER_IMAGE_INFO");
                        for (int i = 0; i < stickers.length(); i++) {
                            JSONObject sticker = stickers.getJSONObject(i);
                            // Only stickers with FIELD_2 "Server" that are not stored are fetched;
                            // STICKER_PATH is both the URL stem and the saved file name.
                            if (sticker.getString("FIELD_2").equals("Server") && TemplateCategoryActivity.this.findStickerFile(sticker.getString("STICKER_PATH")).equals("")) {
                                String stickerUrl = ApiUrls.baseUrl + "Encript_Sticker/" + sticker.getString("STICKER_PATH") + ".png";
                                TemplateCategoryActivity.this.downloadSticker(stickerUrl, sticker.getString("STICKER_PATH"));
                            }
                        }
                        TemplateCategoryActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(TemplateCategoryActivity.this, ThumbnailMakerActivity.class);
                                // Sends the id kept by loadTemplate, not the string passed to this
                                // request.
                                intent.putExtra("TemplateId", TemplateCategoryActivity.this.selectedTemplateId);
                                intent.putExtra("Template_Type", "SERVER");
                                TemplateCategoryActivity.this.startActivity(intent);
                                TemplateCategoryActivity.this.progressDialog.dismiss();
                            }
                        });
                    }
                } catch (JSONException | Error e) {
                    e.printStackTrace();
                } finally {
                    response.a().close();
                }
            }
        });
    }

    private void downloadBackground(final String url, final String name) {
        v_2 client = new v_2.a_2().c(10L, TimeUnit.SECONDS).H(10L, TimeUnit.SECONDS).G(30L, TimeUnit.SECONDS).a();
        client.b(new x_2.a_2().i(url).a()).p(new nc.f_2() {
            @Override
            public void b(nc.e_2 call, IOException e) {
                call.cancel();
            }

            @Override
            public void a(nc.e_2 call, z_2 response) {
                try {
                    if (response.m() == 200) {
                        URL fileUrl = new URL(url);
                        // The bytes come from a fresh URL.openStream on the same url and are saved
                        // as name + ".jpg", the form findBackgroundFile matches.
                        MediaUtils.saveBackground(TemplateCategoryActivity.this, MediaUtils.readStream(fileUrl.openStream()), name + ".jpg").equals("");
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                } finally {
                    response.a().close();
                }
            }
        });
    }

    private void downloadSticker(final String url, final String name) {
        v_2 client = new v_2.a_2().c(10L, TimeUnit.SECONDS).H(10L, TimeUnit.SECONDS).G(30L, TimeUnit.SECONDS).a();
        client.b(new x_2.a_2().i(url).a()).p(new nc.f_2() {
            @Override
            public void b(nc.e_2 call, IOException e) {
                call.cancel();
            }

            @Override
            public void a(nc.e_2 call, z_2 response) {
                try {
                    if (response.m() == 200) {
                        URL fileUrl = new URL(url);
                        // Saved as name + ".png", the form findStickerFile matches.
                        MediaUtils.saveSticker(TemplateCategoryActivity.this, MediaUtils.readStream(fileUrl.openStream()), name + ".png").equals("");
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                } finally {
                    response.a().close();
                }
            }
        });
    }

    /**
     * Case-insensitive substring match over allCategories; an empty query keeps every category.
     */
    private void filterCategories(String query) {
        ArrayList arrayList = new ArrayList();
        Iterator it = allCategories.iterator();
        while (it.hasNext()) {
            TemplateCategory templateCategory = (TemplateCategory) it.next();
            if (templateCategory.categoryName.toLowerCase().contains(query.toLowerCase())) {
                arrayList.add(templateCategory);
            }
        }
        if (arrayList.isEmpty()) {
            this.categoryAdapter.setCategories(arrayList);
        } else {
            this.categoryAdapter.setCategories(arrayList);
        }
    }

    public void openTemplateById(String templateId) {
        // templateId must be decimal integer text, or parseInt throws NumberFormatException.
        loadTemplate(Integer.parseInt(templateId));
    }

    public void showCategory(String categoryName, ArrayList firstList, ArrayList secondList) {
        this.headerText.setText(categoryName);
        showFragmentInList(TemplateCategoryFragment.class.getName(), null, TemplateCategoryFragment.createArguments(categoryName, firstList, secondList));
    }

    /**
     * The id is stored before the download starts because the callback reads it; the dialog cannot
     * be cancelled by the user and is dismissed only when the editor opens.
     */
    public void loadTemplate(int templateId) {
        this.selectedTemplateId = templateId;
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getResources().getString(StringResources.downLoadTemplate));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        downloadTemplate(String.valueOf(templateId));
    }

    /**
     * Shows the main container and hides the list; tag is the fragment class name, e.g.
     * TemplateCategoriesFragment.class.getName().
     */
    public void showFragmentInMain(String tag, String backStackName, Bundle bundle) {
        Fragment existing = i1().h0(tag);
        if (existing != null) {
            i1().o().m(existing).g();
        }
        Fragment fragment = Fragment.X(this, tag, bundle);
        if (backStackName != null) {
            i1().o().p(AnimationIds.slide_in_right, 0, 0, AnimationIds.slide_out_right).o(IdRes.content_main, fragment, tag).f(backStackName).h();
        } else {
            i1().o().p(AnimationIds.slide_in_right, 0, 0, AnimationIds.slide_out_right).o(IdRes.content_main, fragment, tag).h();
        }
        this.mainContainer.setVisibility(View.VISIBLE);
        this.listContainer.setVisibility(View.GONE);
    }

    /**
     * Puts the fragment into the list container and makes it visible, which the back handler
     * checks to return to the main list.
     */
    public void showFragmentInList(String tag, String backStackName, Bundle bundle) {
        Fragment existing = i1().h0(tag);
        if (existing != null) {
            i1().o().m(existing).g();
        }
        Fragment fragment = Fragment.X(this, tag, bundle);
        if (backStackName != null) {
            i1().o().p(AnimationIds.slide_in_right, 0, 0, AnimationIds.slide_out_right).o(IdRes.content_main_List, fragment, tag).f(backStackName).h();
        } else {
            i1().o().p(AnimationIds.slide_in_right, 0, 0, AnimationIds.slide_out_right).o(IdRes.content_main_List, fragment, tag).h();
        }
        this.mainContainer.setVisibility(View.GONE);
        this.listContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The banner shows only when asked for and the device is online.
     */
    public void updateAdVisibility(boolean show) {
        if (!MediaUtils.isNetworkConnected(this) || !show) {
            this.adView.setVisibility(View.GONE);
        } else {
            this.adView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the dialog but does not show it; the adapter is created and attached only on the
     * first call.
     */
    public void showSearchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.d(false);
        View dialogView = View.inflate(this, LayoutRes.dialog_category_search, null);
        builder.l(dialogView);
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(IdRes.recyclerView_category);
        // One column, vertical (orientation 1), not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1, 1, false));
        if (this.categoryAdapter == null) {
            this.categoryAdapter = new CategoryListAdapter(this, allCategories, new CategorySelectListener() {
                @Override
                public void onCategoryClick(String categoryName, ArrayList firstList, ArrayList secondList) {
                    TemplateCategoryActivity.this.showCategory(categoryName, firstList, secondList);
                    TemplateCategoryActivity.this.searchDialog.dismiss();
                }
            });
            recyclerView.setAdapter(this.categoryAdapter);
        }
        ((SearchView) dialogView.findViewById(IdRes.searchView)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean a(String query) {
                TemplateCategoryActivity.this.filterCategories(query);
                return false;
            }

            @Override
            public boolean b(String query) {
                return false;
            }
        });
        ((ImageView) dialogView.findViewById(IdRes.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TemplateCategoryActivity.this.searchDialog.dismiss();
            }
        });
        // searchDialog is assigned here, before the dialog can be shown, so the click and cancel
        // handlers above can dismiss it.
        this.searchDialog = builder.a();
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.wrap(context));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; the banner hides and the result goes to whichever category
        // fragment is present.
        if (requestCode == 1923 && resultCode == -1) {
            updateAdVisibility(false);
            TemplateCategoriesFragment templateCategoriesFragment = (TemplateCategoriesFragment) i1().h0(TemplateCategoriesFragment.class.getName());
            TemplateCategoryFragment templateCategoryFragment = (TemplateCategoryFragment) i1().h0(TemplateCategoryFragment.class.getName());
            if (templateCategoriesFragment != null && templateCategoriesFragment.g0()) {
                templateCategoriesFragment.j0(requestCode, resultCode, intent);
            }
            if (templateCategoryFragment != null && templateCategoryFragment.g0()) {
                templateCategoryFragment.j0(requestCode, resultCode, intent);
            }
        }
        // With RESULT_OK, a scratch editor opens from the returned extras; a null intent shows an
        // error toast instead.
        if (requestCode == 1925 && resultCode == -1) {
            if (intent != null) {
                String ratio = intent.getStringExtra("Ratio");
                String backgroundName = intent.getStringExtra("BackgroundName");
                String gradient = intent.getStringExtra("Gradient");
                String color = intent.getStringExtra("Color");
                String imagePath = intent.getStringExtra("Image_Path");
                String profile = intent.getStringExtra("Profile");
                // Any profile other than the three named ones falls back to COLOR.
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
                // TemplateId -1 with "SCRATCH" marks a design not based on a server template.
                editorIntent.putExtra("TemplateId", -1);
                editorIntent.putExtra("Template_Type", "SCRATCH");
                editorIntent.putExtra("Ratio", ratio);
                editorIntent.putExtra("BackgroundName", backgroundName);
                editorIntent.putExtra("Color", color);
                editorIntent.putExtra("Gradient", gradient);
                editorIntent.putExtra("Image_Path", imagePath);
                startActivity(editorIntent);
                return;
            }
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this, getResources().getString(StringResources.something_went_wrong), 0).show();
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
        // Kept so onResume can detect a subscription bought after creation.
        this.adsEnabled = !MediaUtils.hasSubscription(this);
        this.adView = (AdView) findViewById(IdRes.adView);
        if (!MediaUtils.hasSubscription(this)) {
            this.adView.b(new t4.g_2.a_2().g());
            updateAdVisibility(true);
        } else {
            updateAdVisibility(false);
        }
        // The categories fragment starts in the main container without a back stack entry.
        showFragmentInMain(TemplateCategoriesFragment.class.getName(), null, null);
        this.backButton = (ImageView) findViewById(IdRes.back);
        this.searchButton = (ImageView) findViewById(IdRes.img_search);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TemplateCategoryActivity.this.A().k();
            }
        });
        // Shows the built dialog if hidden, builds it on the first tap, and does nothing while it
        // is showing.
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = TemplateCategoryActivity.this.searchDialog;
                if (dialog != null && !dialog.isShowing()) {
                    TemplateCategoryActivity.this.searchDialog.show();
                } else if (TemplateCategoryActivity.this.searchDialog == null) {
                    TemplateCategoryActivity.this.showSearchDialog();
                    TemplateCategoryActivity.this.searchDialog.show();
                }
            }
        });
        this.headerText.setText(getResources().getString(StringResources.design));
        A().h(this, new OnBackPressedCallback(true) {
            @Override
            public void d() {
                // From the category list go back to the main list; otherwise bump the offer counter and leave.
                if (TemplateCategoryActivity.this.listContainer.getVisibility() == 0) {
                    TemplateCategoryActivity.this.headerText.setText(TemplateCategoryActivity.this.getResources().getString(StringResources.design));
                    TemplateCategoryActivity.this.mainContainer.setVisibility(View.VISIBLE);
                    TemplateCategoryActivity.this.listContainer.setVisibility(View.GONE);
                    return;
                }
                // Same keys as MyDesignTemplateActivity, so exits from both screens add to one
                // count.
                TemplateCategoryActivity.this.prefsEditor.putInt("offerCount", TemplateCategoryActivity.this.prefs.getInt("offerCount", 0) + 1);
                TemplateCategoryActivity.this.prefsEditor.putBoolean("offerVisible", true);
                TemplateCategoryActivity.this.prefsEditor.apply();
                TemplateCategoryActivity.this.s1();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These only ask the runtime to collect and finalize; nothing here depends on them
        // finishing.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only if a subscription started after onCreate; then the banner hides.
        if (this.adsEnabled && MediaUtils.hasSubscription(this)) {
            updateAdVisibility(false);
        }
    }
}
