/*
 * Shows the templates of one category in a two-column grid. createArguments packs the category
 * name, template ids and thumbnail names into a Bundle. onCreateView binds the views and reads
 * those arguments, and onViewCreated then builds the DownloadPreviewAdapter from them, so the
 * arguments must be set before the view is created. A tap on index 10 or higher without a
 * subscription starts the purchase screen and keeps the id for onActivityResult; other taps ask
 * TemplateCategoryActivity to open the template.
 */
package com.ZALVATO.thumbnailmaker.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.iaplibrary.activity.PurchasePremiumActivity;
import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.ZALVATO.thumbnailmaker.activity.MainActivity;
import com.ZALVATO.thumbnailmaker.base.SubActivity;

import app.adapter.DownloadPreviewAdapter;
import app.util.MediaUtils;

import java.util.ArrayList;

public class TemplateCategoryFragment extends Fragment {
    DownloadPreviewAdapter adapter;
    String categoryName;
    private ArrayList templateIds;
    private ArrayList thumbNames;
    RecyclerView recyclerView;
    LinearLayout subLayout;

    String pendingTemplateId="";

    ProgressDialog progressDialog = null;

    /**
     * The keys must match the ones read in onCreateView; the lists go in as string array lists, so
     * their elements are expected to be Strings.
     */
    public static Bundle createArguments(String categoryName, ArrayList templateIds, ArrayList thumbNames) {
        Bundle args = new Bundle();
        args.putString("categoryName", categoryName);
        args.putStringArrayList("templateIdArray", templateIds);
        args.putStringArrayList("thumbNameArray", thumbNames);
        return args;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // categoryName and both lists come from onCreateView; if the arguments were missing there,
        // they are still null here.
        adapter = new DownloadPreviewAdapter(getActivity(), categoryName, templateIds, thumbNames);
        adapter.setListener(new OnCategoryClickListener() {
            public void onTemplateClick(int index, String templateId) {

                // Index 0 to 9 opens directly; index 10 or higher without a subscription stores
                // the id and starts the purchase screen with request code 1923.
                if (index > 9 && !MediaUtils.hasSubscription(getActivity())) {

                    pendingTemplateId = templateId;

                    Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
                    intent.putExtra("fromActivity", "NoDialog");
                    startActivityForResult(intent, 1923);

                } else {

                    ((TemplateCategoryActivity) getActivity()).openTemplateById(templateId);

                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked; the subscription is queried again, and the stored
        // template opens only if one is now present.
        if (requestCode == 1923) {

            if (MediaUtils.hasSubscription(getActivity())) {

                ((TemplateCategoryActivity) getActivity()).openTemplateById(pendingTemplateId);
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.list_category, container, false);
        // Turns on the host's ads through whichever of the two host types is present.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAdVisible(true);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).updateAdVisibility(true);
        }
        recyclerView = (RecyclerView) view.findViewById(IdRes.mRecycleView);
        subLayout = (LinearLayout) view.findViewById(IdRes.subLayout);
        // Arguments are read only when the thumbnail list exists; otherwise categoryName and both
        // lists stay null.
        if (!(getArguments() == null ||  getArguments().getStringArrayList("thumbNameArray") == null)) {
            categoryName = getArguments().getString("categoryName");
            templateIds = getArguments().getStringArrayList("templateIdArray");
            thumbNames = getArguments().getStringArrayList("thumbNameArray");

        }
        return view;
    }
}
