/*
 * Downloads the template category list with OkHttp and shows it as a vertical list. onCreateView
 * binds the views, and onViewCreated starts loadCategories only when a network is available. The
 * reply is parsed on the OkHttp callback thread and handed to the UI thread, which replaces
 * TemplateCategoryActivity.allCategories and builds the CategoryAdapter. Choosing a template past
 * index 9 without a subscription starts the purchase screen and keeps the id in pendingTemplateId
 * for onActivityResult; other choices ask the host activity to open the template or the whole
 * category.
 */
package com.ZALVATO.thumbnailmaker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.iaplibrary.activity.PurchasePremiumActivity;
import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;

import app.adapter.CategoryAdapter;
import app.thumbnail.ApiUrls;
import app.util.MediaUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateCategoriesFragment extends Fragment {

    private LinearLayout progressBar;
    private TextView emptyText;
    private CategoryAdapter adapter;

    /**
     * Holds the template chosen before the purchase screen, so onActivityResult can open it
     * afterwards.
     */
    String pendingTemplateId="";

    /**
     * The request is asynchronous: the method returns at once and the views change later from the
     * callbacks. A slow connect or read gives up after 10 seconds and ends in onFailure.
     */
    private void loadCategories() {

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(ApiUrls.thumbnailsByCategoryUrl)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse( Call request,  Response response) throws IOException {

                // The whole body is read into a string before parsing, so a partial reply cannot
                // be shown.
                String jsonResponse = response.body().string();

                // Categories are parsed into a local list. The shared list is replaced on the UI
                // thread only after the whole reply has been read.
                final ArrayList<TemplateCategory> loadedCategories = new ArrayList<>();

                try {

                    // Parsing comes before the status check, so an error reply whose body is not
                    // JSON, such as an HTML page with code 500, lands in the JSONException branch
                    // and shows the same empty state.
                    JSONObject object = new JSONObject(jsonResponse);

                    // Any status other than 200 hides the progress and shows the empty text, even
                    // when the body holds valid JSON.
                    if (response.code() != 200) {
                        // Each view update is posted with runOnUiThread and skipped when getActivity()
                        // returns null.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    progressBar.setVisibility(View.GONE);
                                    emptyText.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                        return;
                    }

                    // The reply must be an object whose "data" array holds objects with
                    // "category_name" and a "categoryData" array; each inner object needs
                    // "TEMPLATE_ID" and "THUMB_NAME". A missing key throws JSONException, which
                    // drops the whole list.
                    JSONArray categoryArray = object.getJSONArray("data");


                    for (int i = 0; i < categoryArray.length(); i++) {

                        JSONObject categoryObject = categoryArray.getJSONObject(i);

                        String categoryName = categoryObject.getString("category_name");

                        JSONArray templateArray = categoryObject.getJSONArray("categoryData");

                        ArrayList<String> templateIDs = new ArrayList<>();
                        ArrayList<String> thumbNames = new ArrayList<>();

                        // Both lists grow together, so index j in each belongs to the same
                        // template.
                        for (int j = 0; j < templateArray.length(); j++) {
                            JSONObject templateObject = templateArray.getJSONObject(j);
                            String templateId = templateObject.getString("TEMPLATE_ID");
                            String thumbName = templateObject.getString("THUMB_NAME");
                            templateIDs.add(templateId);
                            thumbNames.add(thumbName);
                        }

                        TemplateCategory category = new TemplateCategory(categoryName, templateIDs, thumbNames);

                        loadedCategories.add(category);

                        // Clearing is possible because the TemplateCategory constructor copied
                        // both lists into its own.
                        templateIDs.clear();
                        thumbNames.clear();
                    }

                    try {
                        // If the fragment has lost its activity, the parsed list is dropped and
                        // allCategories keeps its old contents.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TemplateCategoryActivity.allCategories.clear();
                                    TemplateCategoryActivity.allCategories.addAll(loadedCategories);
                                    showCategories(TemplateCategoryActivity.allCategories);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (JSONException | Error e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                progressBar.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                } finally {
                    // Runs on every path, including the early return for a non-200 status.
                    response.body().close();
                }
            }

            @Override
            public void onFailure( Call request,  IOException e) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            progressBar.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    });
                }
                request.cancel();
            }
        });



    }

    /**
     * Hides the progress and builds a new adapter for the given list, so each successful load
     * replaces the whole list view.
     */
    private void showCategories(ArrayList<TemplateCategory> categories) {
        progressBar.setVisibility(View.GONE);

        adapter = new CategoryAdapter(getActivity(), categories);
        adapter.setListener(new SelectionCallback() {
            @Override
            public void onIndexSelected(int items, String templateId) {

                // Positions 0 to 9 are free; index 10 or higher needs a subscription, and without
                // one the id is stored before the purchase screen starts.
                if (items > 9 && !MediaUtils.hasSubscription(getActivity())) {

                    pendingTemplateId = templateId;

                    Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
                    intent.putExtra("fromActivity", "NoDialog");
                    startActivityForResult(intent, 1923);

                } else {

                    ((TemplateCategoryActivity) getActivity()).openTemplateById(templateId);
                }

            }

            // Passes a category's name and parallel id and thumbnail lists to the host, which
            // shows that category.
            @Override
            public void onItemsChosen(String categoryName, ArrayList itemsId, ArrayList itemsNames) {

                ((TemplateCategoryActivity) getActivity()).showCategory(categoryName, itemsId, itemsNames);

            }

        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Set in onCreateView; onViewCreated and showCategories rely on it.
     */
    private RecyclerView recyclerView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked here; the subscription is queried again instead, and the
        // stored template opens only when one is now present.
        if (requestCode == 1923) {

            if (MediaUtils.hasSubscription(getActivity())) {

                ((TemplateCategoryActivity) getActivity()).openTemplateById(pendingTemplateId);
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so recyclerView is already bound.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        try {
            // When offline, no request is made: the progress is hidden and the empty text shown.
            if (MediaUtils.isNetworkAvailable(getActivity())) {
                emptyText.setVisibility(View.GONE);
                loadCategories();
            } else {
                progressBar.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three views bound here are the ones the network callbacks update later.
        View view = inflater.inflate(LayoutRes.frag_templates_category_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(IdRes.recyclerView);
        progressBar = (LinearLayout) view.findViewById(IdRes.lay_progressBar);
        emptyText = (TextView) view.findViewById(IdRes.txt_NoData);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
