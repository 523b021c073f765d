/*
 * Builds its screen in code: a "from gallery" row over a 4-column grid backed by the stickers
 * list. listLocal fills the list at once from Pictures/Stickers. listServer adds server entries on
 * the UI thread when the answer arrives, so the list is changed on the UI thread in each case. A
 * tap returns a sticker that is on the phone at once and downloads and saves a server one first.
 * The gallery path goes PICK → CROP → (finish, or PREVIEW → finish), steered by request code in
 * onActivityResult.
 */
package com.fennotro.stickergallery.activity;

import android.content.Intent;

import com.lorveno.multiple_media_picker.GalleryNew;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ZALVATO.removebg.ui.activities.PreviewActivity;
import com.ZALVATO.thumbnailmaker.R;
import com.bumptech.glide.Glide;
import com.fennotro.buildlibrary.JniUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.thumbnail.ApiUrls;
import app.util.MediaUtils;
import helpers.ImageHelper;
import utils.BitmapUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The sticker picker the editors open with request 1924. It shows the stickers the app holds
 * (Pictures/Stickers) and the server's (stickers.php, downloaded on a tap), and takes a picture
 * from the phone through CropActivity ("Use" returns the crop, "Edit"/"Mask" go on to the
 * remove-background PreviewActivity). It returns stickerName (a file path; a picture comes back
 * as its crop saved in Pictures/Stickers), stickerType ("Server" or "Local") and field3 (the server
 * category, or "editImage" for an edited picture).
 */
public class StickerGalleryActivity extends AppCompatActivity {
    /**
     * Request codes that onActivityResult uses to tell which step returned.
     */
    static final int PICK = 1, CROP = 2, PREVIEW = 3;

    /** Each entry is {file path or "" , server name, category}. */
    final List<String[]> stickers = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * One client is shared by the list request and every download.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView fromGallery = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        fromGallery.setPadding(pad, pad, pad, pad);
        fromGallery.setText(getString(R.string.editor_from_gallery));
        fromGallery.setOnClickListener(v -> {
            JniUtils.setIsSelectingFile(true);
            // Only the first path of the picker's "result" list is used, in onActivityResult.
            startActivityForResult(new Intent(this, GalleryNew.class).putExtra("max", 1).putExtra("mode", 0), PICK);
        });
        root.addView(fromGallery);
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return stickers.size();
            }

            @Override
            public Object getItem(int position) {
                return stickers.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled ImageView when one is given; each cell is 4 × pad, which is 64
                // dp, tall.
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4 * pad));
                String[] s = stickers.get(position);
                // An entry without a file path loads the server thumbnail; for the name "star"
                // that is baseUrl + "Stickers_Thumbs_Preview/star.png".
                Object source = s[0].isEmpty() ? ApiUrls.baseUrl + "Stickers_Thumbs_Preview/" + s[1] + ".png" : new File(s[0]);
                Glide.with(image).load(source).into(image);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> pick(stickers.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        listLocal();
        listServer();
    }

    private File stickerDir() {
        return new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
    }

    /** The stickers already on the phone, by name. */
    void listLocal() {
        // listFiles returns null when the folder is missing, and then nothing is added. Each
        // entry's name is the file name without ".png", and its category is "".
        File[] files = stickerDir().listFiles((dir, name) -> name.endsWith(".png"));
        if (files != null) {
            for (File file : files) {
                stickers.add(new String[]{file.getPath(), file.getName().replace(".png", ""), ""});
            }
        }
    }

    /** Adds the server's stickers that are not on the phone yet; no answer adds none. */
    private void listServer() {
        // The callback runs on an OkHttp thread, so entries are gathered there and added to the
        // list only inside runOnUiThread.
        client.newCall(new Request.Builder().url(ApiUrls.stickersUrl).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONArray data = new JSONObject(response.body().string()).getJSONArray("Data");
                    List<String[]> found = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        String name = data.getJSONObject(i).getString("STICKER_PATH");
                        // Names already saved as files are skipped, so a sticker shows only once.
                        if (!new File(stickerDir(), name + ".png").exists()) {
                            found.add(new String[]{"", name, data.getJSONObject(i).getString("CATEGORY")});
                        }
                    }
                    runOnUiThread(() -> {
                        stickers.addAll(found);
                        adapter.notifyDataSetChanged();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.body().close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }
        });
    }

    /** A sticker on the phone is returned at once; a server one is downloaded first. */
    private void pick(String[] sticker) {
        // A sticker already on the phone is returned as type "Server" with its stored category,
        // which is "" for files found by listLocal.
        if (!sticker[0].isEmpty()) {
            finishWith(sticker[0], "Server", sticker[2]);
            return;
        }
        // For the name "star" the download is baseUrl + "Encript_Sticker/star.png". A status other
        // than 200 leaves the path empty, so a toast shows and the screen stays open.
        String url = ApiUrls.baseUrl + "Encript_Sticker/" + sticker[1] + ".png";
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String path = response.code() == 200
                        ? MediaUtils.saveSticker(StickerGalleryActivity.this, response.body().bytes(), sticker[1] + ".png") : "";
                response.close();
                // The toast and finish must run on the UI thread, not on OkHttp's callback thread.
                runOnUiThread(() -> {
                    if (path.isEmpty()) {
                        Toast.makeText(StickerGalleryActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    } else {
                        finishWith(path, "Server", sticker[2]);
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Toast.makeText(StickerGalleryActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show());
            }
        });
    }

    void finishWith(String stickerName, String stickerType, String field3) {
        Intent result = new Intent();
        result.putExtra("stickerName", stickerName);
        result.putExtra("stickerType", stickerType);
        result.putExtra("field3", field3);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled step or a result without data is ignored, and the picker stays on screen.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // PICK hands the first picked path to CropActivity.
        if (requestCode == PICK && data.getStringArrayListExtra("result") != null
                && !data.getStringArrayListExtra("result").isEmpty()) {
            // a file path: the crop's "path:l:t:w:h" answer can't carry a content link's colon
            startActivityForResult(new Intent(this, CropActivity.class)
                    .putExtra("Image_Path", data.getStringArrayListExtra("result").get(0)), CROP);
        } else if (requestCode == CROP) {
            // CROP gives back a "path:l:t:w:h" string. With openType "Use" the cropped bitmap is
            // loaded and saved as a copy; any other openType goes to PreviewActivity as field3.
            String path = data.getStringExtra("imagePath");
            if ("Use".equals(data.getStringExtra("openType"))) {
                // a copy the app owns, as the eraser saves: an export deletes the design's sticker files
                finishWith(ImageHelper.getInstance().saveBitmap(this, BitmapUtils.loadBitmap(this, path)), "Local", "");
            } else {
                startActivityForResult(new Intent(this, PreviewActivity.class).putExtra("stickerName", path)
                        .putExtra("stickerType", "Local").putExtra("field3", data.getStringExtra("openType")), PREVIEW);
            }
        } else if (requestCode == PREVIEW) {
            // PREVIEW's edited image is returned as a local sticker marked "editImage".
            finishWith(data.getStringExtra("imagePath"), "Local", "editImage");
        }
    }
}
