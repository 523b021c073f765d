/*
 * Shows the saved designs of one category in a two-column grid, queried from CollageDatabase when
 * the view is created. A tap opens the design in ThumbnailMakerActivity, unless it is a paid
 * design and no subscription is present; then the purchase screen starts for result and the design
 * id waits in pendingTemplateId until onActivityResult opens it. A long press offers open, delete
 * and cancel. Delete removes the database row, then the preview and image files, and rebuilds the
 * grid from a fresh query.
 */
package com.ZALVATO.thumbnailmaker.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.iaplibrary.activity.PurchasePremiumActivity;
import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.ZALVATO.thumbnailmaker.StringRes;
import com.ZALVATO.thumbnailmaker.activity.MainActivity;
import com.ZALVATO.thumbnailmaker.activity.ThumbnailMakerActivity;
import com.ZALVATO.thumbnailmaker.base.SubActivity;

import app.adapter.StickerAdapter;
import app.util.MediaUtils;
import database.CollageDatabase;
import model.CollageRecord;

import java.io.File;
import java.util.ArrayList;

public class MyDesignFragment extends Fragment {
    StickerAdapter adapter;
    String categoryName;
    LinearLayout emptyLayout;
    RecyclerView recyclerView;
    /**
     * Replaced by a new list on every query, so the adapter built in showDesigns holds whichever
     * list was current when it was made.
     */
    private ArrayList designs = new ArrayList();
    /**
     * Stays -1 until a design is tapped or opened; onActivityResult opens whatever id it holds.
     */
    int pendingTemplateId=-1;
    /**
     * Each fallback runs only while the file still exists: first a plain delete, then a delete of
     * the canonical path, then a delete through the media store. The returned flag is the result
     * of the last attempt made, and any exception leaves it false.
     */
    private boolean deleteDesignFile(Uri uri) {
        boolean isDelete = false;
        try {
            File fdelete = new File(uri.getPath());
            isDelete = fdelete.delete();
            if (fdelete.exists()) {
                try {
                    isDelete = fdelete.getCanonicalFile().delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (fdelete.exists()) {
                    isDelete = MediaUtils.deleteThroughMediaStore(getActivity(), fdelete);
                }
            }
            // Asks the media scanner to rescan the path so the gallery drops the removed file,
            // whatever the delete result.
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fdelete)));
        } catch (Exception e) {
        }
        return isDelete;
    }

    /**
     * The database is closed in finally, so it is released whether deleteDesignFromDatabase
     * succeeds or throws; Errors are caught and printed as well.
     */
    private void deleteDesign(int position, CollageRecord design) {
        CollageDatabase db = null;
        try {
            db = CollageDatabase.getInstance(getActivity());
            deleteDesignFromDatabase(db, design);
        } catch (Exception|Error e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    private void deleteDesignFromDatabase(CollageDatabase db, CollageRecord design) {
        // Ids of 0 or below are skipped. The record is read again from the database, so the file
        // paths come from the stored row, not from the object the adapter passed.
        if (design.getId() > 0) {
            CollageRecord storedDesign = db.getDesignById(design.getId());
            // The files are deleted only when the database reports that the row was removed.
            if (storedDesign.getId() > 0 && db.deleteDesignById(storedDesign.getId())) {
                Toast.makeText(getActivity(), getActivity().getResources().getString(StringRes.deleted), Toast.LENGTH_SHORT).show();
                // The preview image saved with the design goes first, then the stored image.
                deleteDesignFile(Uri.parse(storedDesign.getPreviewPath()));
                deleteDesignFile(Uri.parse(storedDesign.getImagePath()));
                designs.clear();
                // The grid is rebuilt in both branches so the deleted tile disappears even when
                // the category is now empty; the empty layout is then shown on top.
                designs = db.getDesignsByCategory(categoryName);
                if (designs.size() > 0) {
                    showDesigns(designs);
                } else {
                    showDesigns(designs);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static MyDesignFragment newInstance(String categoryName) {
        MyDesignFragment pageFragment = new MyDesignFragment();
        Bundle args = new Bundle();
        // Read back with getString in onViewCreated, which works because the stored value is a
        // String.
        args.putSerializable("categoryName", categoryName);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    private void showDesignOptions(int position, final CollageRecord design) {
        final Dialog dialog = new Dialog(getActivity());
        // Must run before setContentView, since Android rejects a window feature request once
        // content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutRes.template_dialog);
        ((TextView) dialog.findViewById(IdRes.open)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // Same paid check as a plain tap, so a long press cannot open a paid design
                // without a subscription.
                if (design.getDesignType().equals("Paid Design") && !MediaUtils.hasSubscription(getActivity())) {
                    pendingTemplateId = design.getId();

                    Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
                    intent.putExtra("fromActivity", "NoDialog");
                    // Request code 1923 is the one onActivityResult matches.
                    startActivityForResult(intent, 1923);

                } else {
                    openDesign(design.getId());
                }
            }
        });
        ((TextView) dialog.findViewById(IdRes.delete)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteDesign(position, design);
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(IdRes.cancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Each call makes a new layout manager and adapter, so the grid always shows exactly the list
     * passed in.
     */
    private void showDesigns(ArrayList designs) {
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new StickerAdapter(getActivity(), designs);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new OnDesignClickListener() {
            public void onDesignClick(int position, CollageRecord design) {
                // Paid designs need a subscription; the id is stored first so onActivityResult can
                // open it after the purchase screen returns.
                if (design.getDesignType().equals("Paid Design") && !MediaUtils.hasSubscription(getActivity())) {

                    pendingTemplateId = design.getId();

                    Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
                    intent.putExtra("fromActivity", "NoDialog");
                    startActivityForResult(intent, 1923);

                } else {
                    openDesign(design.getId());
                }
            }

            public void onDesignLongClick(int position, CollageRecord design) {
                showDesignOptions(position, design);
            }
        });
    }

    /**
     * The id also goes into pendingTemplateId, and ThumbnailMakerActivity receives it as
     * "TemplateId" with the "MY_DESIGN" type.
     */
    public void openDesign(int PosItem) {

        pendingTemplateId = PosItem;

        Intent in = new Intent(getActivity(), ThumbnailMakerActivity.class);
        in.putExtra("TemplateId", PosItem);
        in.putExtra("Template_Type", "MY_DESIGN");
        startActivity(in);
    }

    /**
     * Re-queries the category and rebuilds the grid; the empty layout is hidden when rows exist
     * and shown otherwise. It needs the views and categoryName set in onViewCreated.
     */
    public void reloadDesigns() {
        designs.clear();
        CollageDatabase db = new CollageDatabase(getActivity());
        designs = db.getDesignsByCategory(categoryName);
        db.close();
        if (designs.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            showDesigns(designs);
            return;
        }
        showDesigns(designs);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful purchase counts, and the subscription is checked again before the
        // stored design is opened.
        if (requestCode == 1923 && resultCode == Activity.RESULT_OK) {
            if (MediaUtils.hasSubscription(getActivity())) {

                adapter.notifyDataSetChanged();

                openDesign(pendingTemplateId);

            }
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Turns on the host's ads through whichever of the two host types is present; other hosts
        // are left alone.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAdVisible(true);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).updateAdVisibility(true);
        }
        return inflater.inflate(LayoutRes.list_category, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(IdRes.mRecycleView);
        emptyLayout = (LinearLayout) view.findViewById(IdRes.subLayout);
        // Without arguments no category is known, so nothing is queried and the grid stays empty.
        if (getArguments() != null) {
            categoryName = getArguments().getString("categoryName");
            CollageDatabase db = new CollageDatabase(getActivity());
            designs = db.getDesignsByCategory(categoryName);
            db.close();
            // With rows the grid is built and the method returns; with none only the empty layout
            // is shown and no adapter is set.
            if (designs.size() > 0) {
                showDesigns(designs);
                return;
            }
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
