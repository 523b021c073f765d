/*
 * Shows one category's backgrounds as a three-column grid of thumbnails; the category name and
 * list come from the arguments built by createArguments. A tap on a free item, or on any item when
 * a subscription exists, goes to openBackground. A tap on a gated item stores its name and opens
 * the purchase screen. onActivityResult opens that stored name only if a subscription now exists.
 * openBackground uses the local file when present; otherwise it downloads the image on a
 * background thread, saves it, and then opens the crop screen or shows an error on the UI thread.
 */
package fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.iaplibrary.activity.PurchasePremiumActivity;
import com.bumptech.glide.Glide;
import com.fennotro.backgroundGallery.activity.BackgroundGalleryActivity;

import java.io.File;
import java.util.ArrayList;

import app.thumbnail.ApiUrls;
import app.util.MediaUtils;
import gallery.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Grid of one category's backgrounds. Positions 0 to 9 are free; later ones need a subscription.
 * A chosen background is stored in Pictures/Backgrounds (downloaded once) and opened in the crop
 * screen by name, the form the editor looks up.
 */
public class BackgroundListFragment extends Fragment {
    /**
     * Request code for the purchase screen, matched in onActivityResult.
     */
    private static final int IN_APP_CODE = 1923;

    String categoryName;
    ArrayList<String> backgrounds;
    /**
     * Name of the background waiting on a purchase; "" means nothing is waiting.
     */
    String pendingName = "";

    /**
     * The keys must match the ones onCreateView reads; arguments built any other way leave the
     * list null.
     */
    public static Bundle createArguments(String name, ArrayList list) {
        Bundle args = new Bundle();
        args.putString("categoryName", name);
        args.putStringArrayList("backgrounds", list);
        return args;
    }

    /**
     * Thumbnails come from the Backgrounds_Thumbs folder, for example baseUrl +
     * "Backgrounds_Thumbs/sky.jpg" for "sky".
     */
    public static String thumbnailUrl(String name) {
        return ApiUrls.baseUrl + "Backgrounds_Thumbs/" + name + ".jpg";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_backgrounds, container, false);
        // getArguments() is null unless arguments were set, for example from createArguments, so
        // this line throws without them.
        categoryName = getArguments().getString("categoryName");
        backgrounds = getArguments().getStringArrayList("backgrounds");
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_category);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(new BackgroundAdapter());
        return view;
    }

    void onBackgroundClick(int index) {
        String name = backgrounds.get(index);
        // Index 9, the tenth item, is the last free one.
        if (index > 9 && !MediaUtils.hasSubscription(getActivity())) {
            // Example: a tap on index 12 with no subscription stores that name here, and the
            // background opens only after a successful purchase.
            pendingName = name;
            Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
            intent.putExtra("fromActivity", "NoDialog");
            startActivityForResult(intent, IN_APP_CODE);
        } else {
            openBackground(name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Opens the background kept before the purchase screen only if a subscription now exists.
        if (requestCode == IN_APP_CODE && !pendingName.equals("") && MediaUtils.hasSubscription(getActivity())) {
            openBackground(pendingName);
            // Cleared so that a later result with the same code does not open it again.
            pendingName = "";
        }
    }

    private void openBackground(final String name) {
        final BackgroundGalleryActivity activity = (BackgroundGalleryActivity) getActivity();
        // The path is the app's external Pictures/Backgrounds/<name>.jpg; if that file exists, no
        // network call is made.
        File stored = new File(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds"), name + ".jpg");
        if (stored.exists()) {
            activity.openCropForImage(name);
            return;
        }
        // OkHttp's execute() blocks, so the download runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This stays "" on a non-200 reply, an exception, or an empty result from
                // saveBackground; each of these ends in the toast.
                String saved = "";
                Request request = new Request.Builder().url(ApiUrls.baseUrl + "Backgrounds_Encript/" + name + ".jpg").build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (response.code() == 200) {
                        saved = MediaUtils.saveBackground(activity, response.body().bytes(), name + ".jpg");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean ok = !saved.equals("");
                // Opening the crop screen and showing a toast both touch the UI, so they are
                // posted back to the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            activity.openCropForImage(name);
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    private class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each cell fills its grid column and is 110 dp tall.
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) MediaUtils.dpToPx(context, 110)));
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            Glide.with(holder.itemView).load(thumbnailUrl(backgrounds.get(position))).into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it matches the current binding rather
                    // than the position it was first bound at.
                    onBackgroundClick(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return backgrounds.size();
        }
    }
}
