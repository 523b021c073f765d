/*
 * Lists the images, videos and PDFs the app has saved and lets the user open or delete them from
 * three tabs. A MediaLoadTask reads fixed subfolders of the public Pictures, Movies and Downloads
 * directories off the main thread and puts newest-first Uri lists into the three list fields. Its
 * onPostExecute then builds the adapter for each list it loaded. The int mediaType, set by the tab
 * clicks, decides which list a delete or a refresh works on. Deletes on Android 11 and later go
 * through a system MediaStore delete request whose result arrives in onActivityResult; older
 * versions and PDFs use an in-app dialog and direct file deletion. Both paths reload only the
 * affected list.
 */
package com.ZALVATO.thumbnailmaker.activity;

import app.util.MediaUtils;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.thumbnailmaker.ColorIds;
import com.ZALVATO.thumbnailmaker.DrawableIds;
import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.ZALVATO.thumbnailmaker.StringRes;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import adapter.MediaActionListener;
import adapter.VideoAdapter;
import app.adapter.PdfPageAdapter;
import base.BaseAppActivity;
import binding.ActivityFolderBinding;
import locale.LocaleHelper;

public class FolderActivity extends BaseAppActivity {

    /**
     * Each list holds file Uris ordered newest first, and click positions are indexes into them;
     * the lists stay null until the first MediaLoadTask finishes, and each reload replaces the
     * whole list.
     */
    private ArrayList imageUris;
    private ArrayList videoUris;
    private ArrayList pdfUris;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    AdView adView;
    RecyclerView videoList, pdfList;
    GridView imageGrid;
    MediaGridAdapter imageAdapter;
    VideoAdapter videoAdapter;
    PdfPageAdapter pdfAdapter;
    ImageView backButton;
    private MediaLoadTask loadTask;
    LinearLayout parentLayout;
    RelativeLayout mainLayout, subLayout;
    /**
     * Suffix match is case-sensitive with both cases listed, so a mixed-case name such as ".Jpg"
     * is skipped; the suffixes exclude one another, so a file matches at most one and is added
     * once.
     */
    String[] imageExtensions = {".jpg", ".JPG", ".jpeg", ".JPEG", ".png", ".PNG"};
    private ActivityFolderBinding binding;
    RelativeLayout imageTab, videoTab, pdfTab;
    TextView imageTabText, videoTabText, pdfTabText;
    private ProgressBar progressBar = null;

    /**
     * 1 is images, 2 is videos and 3 is PDFs; it is set by the tab handlers and read by
     * requestMediaDelete, showDeleteConfirm and onActivityResult to pick a list. Inside
     * MediaLoadTask a String field of the same name hides it.
     */
    int mediaType = 1;

    /**
     * Given to the video adapter; the index is later looked up in whichever list mediaType
     * selects, so it lines up with videoUris only while the video tab is active.
     */
    MediaActionListener videoDeleteListener = new MediaActionListener() {
        @Override
        public void onDelete(int index) {

            // Android 11 (R) and later route through the system delete request; older versions use
            // the in-app confirmation dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestMediaDelete(index);
            } else {
                showDeleteConfirm(index);
            }

        }

        @Override
        public void onOpen(int index) {
            Intent sIntent = new Intent(FolderActivity.this, ShareActivity.class);
            // ShareActivity gets a plain file path, taken from the file Uri, rather than the Uri
            // itself.
            sIntent.putExtra("Path", ((Uri) videoUris.get(index)).getPath());
            sIntent.putExtra("is_video", true);
            sIntent.putExtra("pathWithoutWatermark","");
            startActivity(sIntent);
            // The interstitial is shown only to users without a subscription, after the share
            // screen has been started.
            if (!MediaUtils.hasSubscription(FolderActivity.this))
                showInterstitialAd();

        }
    };

    /**
     * Same flow as the video listener, but the open path marks the item as a PDF through saveType
     * and sets is_video to false.
     */
    MediaActionListener pdfDeleteListener = new MediaActionListener() {
        @Override
        public void onDelete(int index) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestMediaDelete(index);
            } else {
                showDeleteConfirm(index);
            }

        }

        @Override
        public void onOpen(int index) {
            Intent sIntent = new Intent(FolderActivity.this, ShareActivity.class);
            sIntent.putExtra("Path", ((Uri) pdfUris.get(index)).getPath());
            sIntent.putExtra("is_video", false);
            sIntent.putExtra("saveType","PDF");
            sIntent.putExtra("pathWithoutWatermark","");
            startActivity(sIntent);
            if (!MediaUtils.hasSubscription(FolderActivity.this))
                showInterstitialAd();

        }
    };


    /**
     * Tries up to three deletes, each only if the file still exists after the one before: a plain
     * delete, then a delete through the canonical path, then MediaUtils.deleteThroughMediaStore.
     * The result is from the last attempt made. A media-scan broadcast follows so the media index
     * picks up the change. Any exception shows a toast and returns whatever result was reached by
     * then. showDeleteConfirm reloads only on true.
     */
    private boolean deleteMediaFile(Uri uri) {

        boolean result = false;
        try {
            File fImage = new File(uri.getPath());
            result = fImage.delete();

            if (fImage.exists()) {
                try {
                    result = fImage.getCanonicalFile().delete();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                if (fImage.exists()) {
                    // Finally try to delete
                    result = MediaUtils.deleteThroughMediaStore(this, fImage);
                }
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fImage));
            sendBroadcast(intent);
        }catch (Exception e){
            Toast.makeText(this, getResources().getString(StringRes.something_went_wrong), Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    /**
     * Looks up the image row whose DATA column equals the absolute path and builds a content Uri
     * from its _ID. If no row is found but the file exists, it inserts a row holding only the path
     * and returns the Uri from insert. If the file is gone it returns null, which
     * requestMediaDelete checks.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String[] filePathColumn = {MediaStore.Images.Media._ID};
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filePathColumn,
                MediaStore.Images.Media.DATA + "=? ",
                new String[] {filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            // The Uri is built by appending the id to a fixed base, so id 42 becomes
            // .../images/media/42.
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }


    /**
     * Keys the file's Uri by its modification time. A shared timestamp is moved to the next free
     * key, so each file keeps its own entry.
     */
    private static void putByModifiedTime(HashMap map, File file) {
        long key = file.lastModified();
        while (map.containsKey(key)) key++;
        map.put(key, Uri.fromFile(file));
    }

    /**
     * Scans only the top level of the folder, with no recursion, and keeps files whose path ends
     * in a listed extension. A missing folder or an empty listing yields an empty list, not null.
     * Runs on the task's background thread.
     */
    private ArrayList loadImageUris() {
        ArrayList uris = new ArrayList();
        File externalPath;
        HashMap tempImages = new HashMap();

        externalPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String FOLDER = "/Thumbnail Maker";

        File home = new File(externalPath+FOLDER);

        File list[] = null ;

        if(home.isDirectory())
        {
            list=home.listFiles();

            if(list!=null && list.length>0)
            {
                for(int i=0;i<list.length;i++)
                {
                    if(!list[i].isDirectory())
                    {
                        for(int j=0;j < imageExtensions.length;j++)
                        {
                            if(list[i].getAbsolutePath().endsWith(imageExtensions[j]))
                            {
                                putByModifiedTime(tempImages, list[i]);
                            }
                        }
                    }
                }
            }
        }

        // The keys are sorted ascending and read from the end, which gives newest first: keys
        // 1000, 3000, 2000 sort to 1000, 2000, 3000 and are emitted as 3000, 2000, 1000.
        List result = new ArrayList<>(tempImages.keySet());
        Collections.sort(result);

        for (int j=(result.size()-1);j>=0;j--){
            uris.add(tempImages.get(result.get(j)));
        }

        return uris;
    }

    /**
     * Same scan-and-order scheme as loadImageUris, over a Downloads subfolder. The ".pdf" test
     * lowercases the name first, so "A.PDF" also matches. The map named tempImages holds PDFs
     * here.
     */
    private ArrayList loadPdfUris() {
        ArrayList uris = new ArrayList();
        File externalPath;
        HashMap tempImages = new HashMap();

        externalPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String FOLDER = "/ThumbnailMaker PDF";

        File home = new File(externalPath+FOLDER);

        File list[] = null ;

        if(home.isDirectory())
        {
            list=home.listFiles();

            if(list!=null && list.length>0)
            {
                for(int i=0;i<list.length;i++)
                {
                    if(!list[i].isDirectory())
                    {
                        if(list[i].getName().toLowerCase().endsWith(".pdf"))
                        {
                            putByModifiedTime(tempImages, list[i]);
                        }
                    }
                }
            }
        }

        List result = new ArrayList<>(tempImages.keySet());
        Collections.sort(result);

        for (int j=(result.size()-1);j>=0;j--){
            uris.add(tempImages.get(result.get(j)));
        }

        return uris;
    }

    /**
     * Mirrors getImageContentUri against the Video table. The Images _ID and DATA constants
     * resolve to the shared MediaColumns names "_id" and "_data", so the query and insert are
     * valid for video rows too.
     */
    public static Uri getVideoContentUri(Context context, File imageFile) {
        String[] filePathColumn = {MediaStore.Images.Media._ID};
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, filePathColumn,
                MediaStore.Images.Media.DATA + "=? ",
                new String[] {filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/video/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Same scan-and-order scheme over a Movies subfolder, keeping names ending in ".mp4" in any
     * case.
     */
    private ArrayList loadVideoUris() {
        ArrayList uris = new ArrayList();
        File externalPath;
        HashMap tempImages = new HashMap();

        externalPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        String FOLDER = "/ThumbnailMaker";

        File home = new File(externalPath+FOLDER);

        File list[] = null ;

        if(home.isDirectory())
        {
            list=home.listFiles();

            if(list!=null && list.length>0)
            {
                for(int i=0;i<list.length;i++)
                {
                    if(!list[i].isDirectory())
                    {
                        if(list[i].getName().toLowerCase().endsWith(".mp4"))
                        {
                            putByModifiedTime(tempImages, list[i]);
                        }
                    }
                }
            }
        }

        List result = new ArrayList<>(tempImages.keySet());
        Collections.sort(result);

        for (int j=(result.size()-1);j>=0;j--){
            uris.add(tempImages.get(result.get(j)));
        }

        return uris;
    }


    /**
     * Kept in a field so the dialog's own button handlers can dismiss it; each showDeleteConfirm
     * call replaces it.
     */
    AlertDialog deleteDialog = null;

    /**
     * The dialog cannot be dismissed by tapping outside it or pressing back; only its two buttons
     * close it. The position is resolved against the mediaType list when Yes is tapped. A failed
     * delete leaves the list and views as they were.
     */
    public void showDeleteConfirm(final int position){

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);

        View view = View.inflate(this, LayoutRes.dialog_delete, null);
        builder.setView(view);

        CardView btnDeleteYes = (CardView) view.findViewById(IdRes.yes);
        CardView btnDeleteNo = (CardView) view.findViewById(IdRes.cancel);
        TextView tvTitle = (TextView) view.findViewById(IdRes.tvBackDilaogTitle);
        tvTitle.setText(getResources().getString(StringRes.do_you_want_to_delete));

        btnDeleteYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                deleteDialog.dismiss();

                ArrayList uris = mediaType == 2 ? videoUris : mediaType == 3 ? pdfUris : imageUris;
                if(deleteMediaFile((Uri) uris.get(position))){
                    // The old entries are cleared and only the affected type is reloaded;
                    // onPostExecute then assigns a fresh list and a new adapter for that type.
                    uris.clear();
                    loadTask = new MediaLoadTask();
                    // Maps mediaType to the task's string keys: 2 to "Video", 3 to "PDF", anything
                    // else to "Image".
                    loadTask.execute(mediaType == 2 ? "Video" : mediaType == 3 ? "PDF" : "Image");
                }

            }

        });

        btnDeleteNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });

        deleteDialog = builder.create();
        deleteDialog.show();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is the one LocaleHelper.wrap returns, so resource lookups in this
        // activity go through it.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding supplies the tabs and the two RecyclerViews; the grid, ad view and layouts
        // are looked up by id.
        binding = ActivityFolderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        prefsEditor = prefs.edit();

        imageTab = binding.imageTab;
        videoTab = binding.videoTab;
        pdfTab = binding.pdfTab;
        imageTabText = binding.tvImage;
        videoTabText = binding.tvVideo;
        pdfTabText = binding.tvPdf;
        videoList = binding.rvVideo;
        pdfList = binding.rvPdf;

        AdRequest adRequest;
        adView = findViewById(IdRes.adView);
        // The banner request is only made without a subscription, and setAdVisible also keeps it
        // hidden when there is no network.
        if(!MediaUtils.hasSubscription(this)) {
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            setAdVisible(true);
        }else{
            setAdVisible(false);
        }

        imageGrid = (GridView) findViewById(IdRes.gridView1);
        // Videos and PDFs use two-column grids.
        videoList.setLayoutManager(new GridLayoutManager(this, 2));
        pdfList.setLayoutManager(new GridLayoutManager(this, 2));

        parentLayout = findViewById(IdRes.parent);
        mainLayout = findViewById(IdRes.mainLayout);
        subLayout = findViewById(IdRes.subLayout);

        backButton = findViewById(IdRes.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow and the system back both write the same two preferences, so the
                // counter goes up once for each exit by either route.
                prefsEditor.putInt("offerCount", prefs.getInt("offerCount",0) + 1);
                prefsEditor.putBoolean("offerVisible", true);
                prefsEditor.apply();
                finish();
            }
        });

        progressBar = findViewById(IdRes.progress_bar);
        progressBar.setVisibility(View.GONE);

        loadTask = new MediaLoadTask();
        // "All" falls through to the task's else branch and loads all three lists at once.
        loadTask.execute("All");

        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View view, int position, long id) {

            }
        });

        imageGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Returning true consumes the long press, so the grid's item click does not also
                // fire.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requestMediaDelete(position);
                } else {
                    showDeleteConfirm(position);
                }
                return true;
            }
        });

        imageTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tab sets mediaType, shows only its own view and highlights its label;
                // delete and refresh rely on this value matching the visible list.
                mediaType = 1;
                videoList.setVisibility(View.GONE);
                pdfList.setVisibility(View.GONE);
                imageGrid.setVisibility(View.VISIBLE);
                videoTabText.setTextColor(ContextCompat.getColor(FolderActivity.this, ColorIds.black));
                imageTabText.setTextColor(ContextCompat.getColor(FolderActivity.this, ColorIds.colorAccent));
                pdfTabText.setTextColor(ContextCompat.getColor(FolderActivity.this, ColorIds.black));
            }
        });

        videoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mediaType = 2;
                videoList.setVisibility(View.VISIBLE);
                imageGrid.setVisibility(View.GONE);
                pdfList.setVisibility(View.GONE);
                videoTabText.setTextColor(ContextCompat.getColor(FolderActivity.this, ColorIds.colorAccent));
                imageTabText.setTextColor(ContextCompat.getColor(FolderActivity.this, ColorIds.black));
                pdfTabText.setTextColor(ContextCompat.getColor(FolderActivity.this, ColorIds.black));
            }
        });


        pdfTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mediaType = 3;
                pdfList.setVisibility(View.VISIBLE);
                videoList.setVisibility(View.GONE);
                imageGrid.setVisibility(View.GONE);
                videoTabText.setTextColor(ContextCompat.getColor(FolderActivity.this, ColorIds.black));
                imageTabText.setTextColor(ContextCompat.getColor(FolderActivity.this, ColorIds.black));
                pdfTabText.setTextColor(ContextCompat.getColor(FolderActivity.this, ColorIds.colorAccent));
            }
        });

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                prefsEditor.putInt("offerCount", prefs.getInt("offerCount",0) + 1);
                prefsEditor.putBoolean("offerVisible", true);
                prefsEditor.apply();
                // The callback disables itself before re-dispatching so the default back handling
                // runs instead of calling this callback again, then re-enables itself in case the
                // activity stays open.
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
            }
        });

    }

    /**
     * The ad is visible only when show is true and MediaUtils reports a network connection;
     * otherwise it is removed from layout.
     */
    public void setAdVisible(boolean show){
        if(MediaUtils.isNetworkConnected(this) && show ){
            adView.setVisibility(View.VISIBLE);
        }else{
            adView.setVisibility(View.GONE);
        }
    }

    // loads the saved image, video and PDF lists in a background thread
    public class MediaLoadTask extends AsyncTask<String, Void, String>
    {

        String mediaType = "";
        @Override
        protected void onPreExecute()
        {
            if(progressBar!=null)
                progressBar.setVisibility(View.VISIBLE); // Display the Progress Circle

        }

        @Override
        protected String doInBackground(String... params)
        {
            try
            {

                // Any value other than "Image", "Video" or "PDF" loads all three lists.
                mediaType = params[0];
                if(mediaType.equals("Image")) {
                    imageUris = loadImageUris();
                }else if (mediaType.equals("Video")){
                    videoUris = loadVideoUris();
                }else if (mediaType.equals("PDF")){
                    pdfUris = loadPdfUris();
                }else{
                    imageUris = loadImageUris();
                    videoUris = loadVideoUris();
                    pdfUris = loadPdfUris();
                }

            }
            catch (Exception ex)
            {
                // A failure while scanning is only logged. The task still returns "yes", and
                // onPostExecute ignores that result.
                ex.printStackTrace();
            }

            return "yes";
        }

        @Override
        protected void onPostExecute(String result)
        {
            try {

                if(progressBar!=null)
                    progressBar.setVisibility(View.GONE); // Hide the Progress Circle

                // Only the view for the loaded type gets a new adapter; the other tabs keep their
                // current adapters.
                if (mediaType.equals("Image")) {
                    imageAdapter = new MediaGridAdapter(FolderActivity.this, imageUris);
                    imageGrid.setAdapter(imageAdapter);
                }else if (mediaType.equals("Video")) {
                    videoAdapter = new VideoAdapter(FolderActivity.this, videoUris, videoDeleteListener);
                    videoList.setAdapter(videoAdapter);
                }else if (mediaType.equals("PDF")) {
                    pdfAdapter = new PdfPageAdapter(FolderActivity.this, pdfUris, pdfDeleteListener);
                    pdfList.setAdapter(pdfAdapter);
                }else{
                    imageAdapter = new MediaGridAdapter(FolderActivity.this, imageUris);
                    imageGrid.setAdapter(imageAdapter);
                    videoAdapter = new VideoAdapter(FolderActivity.this, videoUris, videoDeleteListener);
                    videoList.setAdapter(videoAdapter);
                    Log.i("urisPDFList",""+pdfUris.size());
                    pdfAdapter = new PdfPageAdapter(FolderActivity.this, pdfUris, pdfDeleteListener);
                    pdfList.setAdapter(pdfAdapter);
                }

            }catch (Exception | Error e){
                e.printStackTrace();
            }
        }
    }

    /**
     * One listener is shared by every grid cell. It gets the position from the clicked view's
     * parent, the cell, through getPositionForView, and opens that image in ShareActivity.
     * Exceptions are swallowed, so a position that no longer resolves simply does nothing.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {

        public void onClick(View v) {

            int mCurCheckPosition = imageGrid.getPositionForView((View) v.getParent());

            try {

                Intent sIntent = new Intent(FolderActivity.this, ShareActivity.class);
                sIntent.putExtra("Path", ((Uri) imageUris.get(mCurCheckPosition)).getPath());
                sIntent.putExtra("is_video", false);
                sIntent.putExtra("saveType","");
                sIntent.putExtra("pathWithoutWatermark","");
                startActivity(sIntent);

                if (!MediaUtils.hasSubscription(FolderActivity.this))
                    showInterstitialAd();

            }catch (Exception e){
            }

        }
    };

    /**
     * Turns the selected image or video file into a MediaStore content Uri, looking up or
     * inserting its row, and asks the system to confirm the delete under request code 111. The
     * outcome arrives in onActivityResult. If no Uri can be made, it returns without feedback.
     */
    private void requestMediaDelete(int index){
        ContentResolver resolver = getApplicationContext().getContentResolver();
        List<Uri> uris = new ArrayList<>();
        if(mediaType == 2) {
            uris.add(getVideoContentUri(this, new File(((Uri) videoUris.get(index)).getPath())));
        }else if(mediaType == 3) {
            // A PDF is not a media item, so createDeleteRequest refuses it; the app's own PDF is
            // deleted by path after the in-app confirmation.
            showDeleteConfirm(index);
            return;
        }else {
            uris.add(getImageContentUri(this, new File(((Uri) imageUris.get(index)).getPath())));
        }
        if (uris.get(0) == null) {
            return;
        }
        PendingIntent pi = null;
        // Every caller already checks for R (API 30) before calling here, so the request is always
        // built on the paths that reach this line.
        if (Build.VERSION.SDK_INT >= 30) {
            pi = MediaStore.createDeleteRequest(resolver, uris);
        }

        try {
            startIntentSenderForResult(pi.getIntentSender(), 111, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK for request code 111 triggers a reload, and only of the list for the current
     * mediaType. A cancelled system dialog changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 111) {

            if (resultCode==RESULT_OK) {

                if(mediaType == 1){
                    imageUris.clear();
                    loadTask = new MediaLoadTask();
                loadTask.execute("Image");
                }else if(mediaType == 2){
                    videoUris.clear();
                    loadTask = new MediaLoadTask();
                loadTask.execute("Video");
                }else if(mediaType == 3){
                    pdfUris.clear();
                    loadTask = new MediaLoadTask();
                    loadTask.execute("PDF");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner ad view when the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }

    /**
     * The count comes from items, but getView loads images from the activity's imageUris field.
     * Both refer to the same list, because onPostExecute passes imageUris in.
     */
    public class MediaGridAdapter extends BaseAdapter {
        Context context;
        ArrayList items;
        BitmapFactory.Options thumbOptions;

        public MediaGridAdapter(Context c, ArrayList arr) {
            items = arr;
            context = c;
            thumbOptions = new BitmapFactory.Options();
            thumbOptions.inSampleSize = 5;

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position, not the Uri; callers that need the file index
            // imageUris with it.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(LayoutRes.inflate, parent, false);

            ImageView slide = convertView.findViewById(IdRes.slide);

            // Glide loading is posted to the view's queue. The thumbnail is sized to 200 dp
            // square, so at density 2.0 it is decoded at 400 by 400 pixels. The disk cache is off,
            // so each bind decodes the file again.
            slide.post(new Runnable() {
                @Override
                public void run() {
                    int dimen = (int)dpToPx(context, 200);
                    Glide.with(FolderActivity.this).load(imageUris.get(position).toString()).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(DrawableIds.ic_loading).error(DrawableIds.ic_loaderror).override(dimen,dimen).into(slide);
                }
            });

            RelativeLayout layoutItem = convertView.findViewById(IdRes.layout_item);
            ImageView ivDelete = convertView.findViewById(IdRes.delete);

            // Row clicks open the image through the shared listener, while the delete icon
            // captures this cell's position.
            layoutItem.setOnClickListener(itemClickListener);

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same version split as the other delete entry points: the system request on
                    // Android 11 and later, otherwise the in-app dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        requestMediaDelete(position);
                    } else {
                        showDeleteConfirm(position);
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Scales by display density, so 200 dp at a density of 3.0 gives 600 px.
     */
    public float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return valueInDp * metrics.density;
    }

}
