/*
 * Shows either the device's music folders or a server category list, chosen by the "categoryName"
 * argument. In local mode a background task loads folders; tapping one loads its songs, and
 * tapping a song whose file exists hands its path to the host SelectMusicActivity. In server mode
 * loadCategories posts the name as JSON, parses the reply into CategoryItems and lists them.
 * Tapping an item returns an already downloaded file from the app's external Music/Data folder, or
 * downloads it under a wait dialog. OkHttp callbacks run off the UI thread and reach views through
 * runOnUiThread, skipping the update when getActivity is null. The host activity is cast to
 * SelectMusicActivity wherever a path is returned.
 */
package app.music;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.music.activity.SelectMusicActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ZALVATO.thumbnailmaker.R;

import adapter.CategoryAdapter;

import model.CategoryItem;
import model.MediaItem;
import model.MusicFolder;

import util.MusicLoader;
import util.ServerUrls;
import util.TrackClickListener;

public class MusicFragment extends Fragment {


    /**
     * Read from the arguments. "Local Music" selects local mode; any other value is sent to the
     * server as the category.
     */
    String categoryName;

    /**
     * Created on each download tap in showCategories and dismissed from the download callbacks on
     * the UI thread; a new tap replaces the reference.
     */
    ProgressDialog progressDialog = null;
    /**
     * Set to EXTERNAL only in local mode, before LocalMusicTask starts; both background tasks read
     * it.
     */
    MusicLoader.StorageType storageType;
    RelativeLayout localLayout;
    RecyclerView folderList, mediaList;
    MediaAdapter mediaAdapter;

    RecyclerView serverList;
    CategoryAdapter categoryAdapter;
    /**
     * Created in server mode, refilled on the OkHttp thread in onResponse, then given to the
     * adapter on the UI thread.
     */
    List categoryItems;

    LinearLayout loadingLayout,noInternetLayout,timeoutLayout;
    ImageView loadingImage;

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");


    /**
     * Stores the name under "categoryName", which onViewCreated reads back with getString.
     */
    public static MusicFragment newInstance(String categoryName){
        MusicFragment fargment = new MusicFragment();
        Bundle args = new Bundle();
        args.putSerializable("categoryName",categoryName);
        fargment.setArguments(args);
        return fargment;
    }

    private LocalMusicTask localMusicTask;

    private FolderSongsTask folderTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.music_fragment, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        serverList = view.findViewById(R.id.rvServerData);
        localLayout = view.findViewById(R.id.lay_Local);
        folderList = view.findViewById(R.id.folderName_recycler);
        mediaList = view.findViewById(R.id.media_recycler);

        noInternetLayout = view.findViewById(R.id.lay_NoInternet);
        timeoutLayout = view.findViewById(R.id.lay_TimeOut);

        loadingLayout = view.findViewById(R.id.lay_Load);

        loadingImage = view.findViewById(R.id.imgLoad);

        com.bumptech.glide.Glide.with(getActivity())
                .load(R.drawable.ic_loading)
                .into(loadingImage);

        // The loading layout is shown first; each branch below hides it once loading finishes or
        // fails.
        loadingLayout.setVisibility(View.VISIBLE);

        if (getArguments() != null) {
            categoryName = getArguments().getString("categoryName");
            if(categoryName.equals("Local Music")){
                localLayout.setVisibility(View.VISIBLE);
                folderList.setVisibility(View.VISIBLE);
                mediaList.setVisibility(View.GONE);
                serverList.setVisibility(View.GONE);

                storageType = MusicLoader.StorageType.EXTERNAL;
                localMusicTask = new LocalMusicTask();
                localMusicTask.execute();
            }else {
                serverList.setVisibility(View.VISIBLE);
                localLayout.setVisibility(View.GONE);

                categoryItems = new ArrayList<>();

                // Offline is detected before any request, and the no-internet layout is shown
                // instead of sending one.
                boolean isConnected = MusicLoader.isNetworkAvailable(getActivity());
                if (isConnected) {
                    noInternetLayout.setVisibility(View.GONE);
                    loadCategories(categoryName);
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        
    }

    /**
     * Builds a new client per call with 10 s connect/write and 30 s read timeouts, and posts a
     * JSON body such as {"categoryName":"Pop"} to the category URL.
     */
    private void loadCategories(String categoryName){



        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        OkHttpClient httpclient = builder.build();

        Map postMap = new HashMap<>();
        postMap.put("categoryName", categoryName);

        JSONObject jsonstring = new JSONObject(postMap);
        RequestBody body = RequestBody.create
                (JSON_MEDIA_TYPE, jsonstring.toString());
        Call postRequest = httpclient.newCall(new Request.Builder()
                .url(ServerUrls.CATEGORY_URL)
                .post(body).build());

        postRequest.enqueue(new Callback() {
            @Override
            public void onFailure(Call request, IOException e) {
                if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            loadingLayout.setVisibility(View.GONE);

                            timeoutLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }

                request.cancel();
            }

            @Override
            public void onResponse(Call request, Response response) throws IOException {
                String myResponse = null;
                // The whole body is read into a string before parsing; the finally block below
                // closes it on every path.
                myResponse = response.body().string();
                // Cleared first so a repeated load does not append duplicates.
                categoryItems.clear();
                try {
                    // Parsing happens before the status check, so a body that is not JSON goes to
                    // the catch and shows the timeout layout, just as a non-200 status does.
                    JSONObject jsonObject = new JSONObject(myResponse);

                    int statusCode = response.code();
                    if(statusCode == 200){
                        // Each element needs CATEGORY, DISPLAY_NAME and MUSIC_NAME strings; one
                        // missing key throws JSONException, drops the whole list and shows the
                        // timeout layout.
                        JSONArray array = jsonObject.getJSONArray("Data");
                        for(int i = 0; i < array.length(); i++){
                            JSONObject object = array.getJSONObject(i);

                            String category = object.getString("CATEGORY");
                            String displayname = object.getString("DISPLAY_NAME");
                            String musicname = object.getString("MUSIC_NAME");

                            categoryItems.add(new CategoryItem(category,displayname,musicname));

                        }
                        try{
                            // getActivity is null once the fragment is detached; the UI update is
                            // then skipped.
                            if(getActivity() != null){
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        loadingLayout.setVisibility(View.GONE);
                                        showCategories(categoryItems);
                                    }
                                });
                            }
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }
                    }else{
                        if(getActivity() != null){
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    loadingLayout.setVisibility(View.GONE);

                                    timeoutLayout.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                } catch (JSONException | Error e) {
                    e.printStackTrace();
                    if(getActivity() != null){
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                loadingLayout.setVisibility(View.GONE);

                                timeoutLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                } finally {
                    response.body().close();
                }


            }
        });
    }

    /**
     * The click uses its position to index this same list for the bucket id, and swaps the folder
     * list for the song list before the songs have loaded.
     */
    private void showFolders(ArrayList folders) {

        FolderAdapter adapter = new FolderAdapter(getActivity(), folders);

        folderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        folderList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        folderList.setAdapter(adapter);

        adapter.setOnItemClickListener(new FolderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String title, int position) {
                folderList.setVisibility(View.GONE);
                mediaList.setVisibility(View.VISIBLE);

                folderTask = new FolderSongsTask();

                folderTask.execute(((MusicFolder) folders.get(position)).getBucketId());


            }

        });

        adapter.notifyDataSetChanged();

    }


    /**
     * Existence is checked at click time because the file may have been removed after the list was
     * built; a missing file only shows a toast.
     */
    private void showMedia(ArrayList medias) {

        mediaAdapter = new MediaAdapter(getActivity(), medias);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mediaList.setLayoutManager(llm);
        mediaList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        mediaList.setAdapter(mediaAdapter);

        mediaAdapter.setOnItemClickListener(new MediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String title, int position) {

                String paths = ((MediaItem) medias.get(position)).getPath();

                File checkFile = new File(paths);
                if( checkFile.exists() )
                    ((SelectMusicActivity)getActivity()).returnMusicPath(paths);
                else
                    Toast.makeText(getActivity(),R.string.fileNotFound,Toast.LENGTH_SHORT).show();

            }

        });

        mediaAdapter.notifyDataSetChanged();

    }

    /**
     * The path passed to the click is a track name. A copy already in the Data folder is returned
     * at once; otherwise a non-cancelable wait dialog covers the download.
     */
    private void showCategories(List categoryitems) {
        serverList.setLayoutManager(new LinearLayoutManager(getActivity()));
        categoryAdapter = new CategoryAdapter(getActivity(), categoryitems);
        serverList.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new TrackClickListener() {
            @Override
            public void onItemClick(int position, String path) {
                //Download into phone
                String filepath = findDownloadedFile(getActivity(), path, ".mp3");
                if(!filepath.equals("")){
                    ((SelectMusicActivity)getActivity()).returnMusicPath(filepath);
                }else{
                    try{
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage(getResources().getString(R.string.plzwait)); // Setting Message
                        progressDialog.setCancelable(false);
                        progressDialog.show();


                        // Example: BASE_URL + "Music/" + "song" + ".mp3".
                        String downloadUrl = ServerUrls.BASE_URL + "Music/" + path + ".mp3";
                        downloadSong(getActivity(),downloadUrl,path);
                    }catch(IOException er){
                        er.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * From the download's network thread: says to check the connection and closes the wait
     * dialog, unless the fragment has left its activity.
     */
    private void showDownloadFailed() {
        Activity act = getActivity();
        if (act != null) {
            act.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(act,act.getResources().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * The OkHttp response is used only for its status code. On 200 the bytes are fetched by a
     * second request to the same address through java.net.URL and written into the Data folder.
     */
    private void downloadSong(Activity activity, String url, String fn) throws IOException {
        String downloadurl = url;
        String filename = fn;


        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        OkHttpClient downloadclient = builder.build();

        Call downloadrequest = downloadclient
                .newCall(new Request.Builder()
                        .url(downloadurl).build());
        downloadrequest.enqueue(new Callback() {
            @Override
            public void onFailure(Call request, IOException e) {
                request.cancel();

                showDownloadFailed();

            }

            @Override
            public void onResponse(Call request, Response response) throws IOException {

                try  {
                    int statusCode = response.code();
                    InputStream input;
                    if (statusCode == 200) {
                        // getDownloadPath throws IllegalArgumentException for a name that resolves
                        // outside the Data folder; the catch below turns that into the failure
                        // toast.
                        String downloadPath = getDownloadPath(activity,filename);
                        URL urlDu = new URL(downloadurl);
                        URLConnection conection = urlDu.openConnection();
                        conection.connect();

                        // download the file
                        input = new BufferedInputStream(urlDu.openStream());
                        // Set only after the copy and close succeed, so a partial file is deleted
                        // and findDownloadedFile never later returns a truncated song.
                        boolean complete = false;
                        try {
                            OutputStream output = new FileOutputStream(downloadPath);
                            try {
                                // Copies in 1024-byte chunks until read returns -1 at end of
                                // stream.
                                byte data[] = new byte[1024];
                                int count = 0;
                                while ((count = input.read(data)) != -1) {
                                    output.write(data, 0, count);
                                }

                                output.flush();
                            } finally {
                                output.close();
                            }
                            complete = true;
                        } finally {
                            if (!complete) {
                                new File(downloadPath).delete();
                            }
                            input.close();
                        }

                        // Checked again because the fragment may have left its activity while the
                        // download ran.
                        Activity act = getActivity();
                        if (act != null) {
                            act.runOnUiThread(new Runnable() {
                                public void run() {
                                    ((SelectMusicActivity)act).returnMusicPath(downloadPath);
                                    progressDialog.dismiss();
                                }
                            });
                        }
                    }else{
                        showDownloadFailed();
                    }

                }
                catch (Exception | Error e){
                    e.printStackTrace();

                    showDownloadFailed();
                } finally {
                    // The OkHttp body is closed on every path, including after the second request.
                    response.body().close();
                }
            }
        });
    }

    /**
     * Looks in the Data folder under the app's external music directory, creating it if missing
     * (then nothing can match). A name is matched by cutting it at type:
     * "song.mp3".split(".mp3")[0] is "song". String.split treats type as a regular expression.
     * Returns the file's path, or "" when none matches, which callers test with equals("").
     */
    public String findDownloadedFile(Context context, String fileName, String type){
        File fdata = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Data");
        // have the object build the directory structure, if needed.
        if (!fdata.exists()) {
            fdata.mkdirs();
        }else{
            File[] fileArray = fdata.listFiles();

            if(fileArray.length > 0){
                for(int i = 0; i < fileArray.length; i++){
                    File myFile = fileArray[i];
                    String name = myFile.getName();
                    String newfileName = name.split(type)[0];
                    if(fileName.equals(newfileName)){
                        return myFile.getPath();
                    }
                }
            }
        }

        return "";
    }


    /**
     * Returns a View visibility constant, so the host can tell whether the song list or the folder
     * list is showing.
     */
    public int isMediaVisible(){
        return mediaList.getVisibility();
    }


    /**
     * Appends ".mp3" and compares canonical paths: "song" gives Data/song.mp3 and is accepted,
     * while "../x" resolves outside Data and throws IllegalArgumentException.
     */
    public String getDownloadPath(Context context, String filename){
        File fdata = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Data");
        // have the object build the directory structure, if needed.
        if (!fdata.exists()) {
            fdata.mkdirs();
        }

        String filenameNew = filename + ".mp3";

        File destination = new File(fdata, filenameNew);
        try {
            String basePath = fdata.getCanonicalPath();
            String destinationPath = destination.getCanonicalPath();
            if (!destinationPath.startsWith(basePath + File.separator)) {
                throw new IllegalArgumentException("Invalid file name: " + filename);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid file name: " + filename, e);
        }
        return destination.getPath();
    }

    /**
     * Steps back from songs to folders; it does nothing when the song list is already hidden.
     */
    public void showFolderList(){
        if(mediaList.getVisibility() == View.VISIBLE){
            mediaList.setVisibility(View.GONE);
            folderList.setVisibility(View.VISIBLE);
        }
    }


    /**
     * where == 0 refreshes the song adapter and returns if it exists; any other value, or a
     * missing song adapter, falls through to the category adapter when one is set.
     */
    public void notifyDataChanged(int where){
        if(where == 0){
            if(mediaAdapter != null){
                mediaAdapter.refresh();
                return;
            }
        }
        if(categoryAdapter != null){
            categoryAdapter.refresh();
        }


    }

    /**
     * params[0] is the folder's bucket id; songs load in the background and are shown in
     * onPostExecute on the UI thread.
     */
    private class FolderSongsTask extends AsyncTask<Integer, Integer, ArrayList> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ArrayList doInBackground(Integer... params) {
            int bucketId = params[0];
            return loadSongs(bucketId);
        }

        private ArrayList loadSongs(int bucketId) {
            return MusicLoader.getFolderSongs(getActivity(), bucketId, storageType);
        }

        @Override
        protected void onPostExecute(ArrayList files) {
            showSongs(files);
        }

        private void showSongs(ArrayList files) {
            // An empty folder only shows a toast; the song list made visible by the folder click
            // stays empty.
            if (files.size() > 0) {
                showMedia(files);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.fileNotFound), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Loads the folder list with storageType in the background; onLocalSongsLoaded hides the
     * loading layout whether or not folders were found.
     */
    private class LocalMusicTask extends AsyncTask<Void, Integer, ArrayList> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ArrayList doInBackground(Void... params) {
            return loadLocalSongs();
        }

        private ArrayList loadLocalSongs() {
            return MusicLoader.getMusicFolders(getActivity(), storageType);
        }

        @Override
        protected void onPostExecute(ArrayList files) {
            onLocalSongsLoaded(files);
        }

        private void onLocalSongsLoaded(ArrayList files) {
            loadingLayout.setVisibility(View.GONE);
            if (files.size() > 0) {
                showFolders(files);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.fileNotFound), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
