/*
 * Previews an animated template in a GL texture view with looping background audio, and encodes it
 * to a video file on request. onCreate checks for OpenGL ES 2 support. setupPlayer then reads the
 * template JSON from the database, sizes the view to fit the screen, links renderer callbacks to
 * the media player and loading dialog, and starts loading an interstitial ad. The paused, muted
 * and finishedPlaying flags are shared by the lifecycle methods, the renderer callbacks and the
 * music picker result. Saving runs in SaveVideoTask, which pauses the preview, encodes on a
 * background thread, then opens the share screen and may show the ad.
 */
package com.ZALVATO.thumbnailmaker.activity;

import app.util.AppConstants;
import app.util.ColorUtils;
import app.util.MediaUtils;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.util.LoadingDialog;
import com.ZALVATO.thumbnailmaker.R;
import com.ZALVATO.thumbnailmaker.rendering.GLTextureView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.fennotro.music.activity.SelectMusicActivity;
import database.CollageDatabase;
import video.VideoSaver;

import java.io.File;

/**
 * Handles its own button clicks through onClick; the mute button gets a separate listener in
 * setupPlayer.
 */
public class RendererActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private int templateId;

    private GLTextureView textureView;
    private boolean paused;
    /**
     * Path returned by the music picker; it stays null until a pick succeeds and is passed to the
     * save task with the raw resource id.
     */
    private String musicPath = null;
    /**
     * Name of a raw resource taken from the launching intent, resolved to an id for the default
     * track both when playing and when saving.
     */
    private String audioResId = null;
    private ImageButton replayButton;

    /**
     * Size of the preview view after the template is fitted into the screen area; the saved video
     * size is derived from it.
     */
    private float outputWidth;
    private float outputHeight;
    private float screenWidth;
    private float screenHeight;
    /**
     * Kept across track changes so that a newly picked track starts with the same volume state.
     */
    private boolean muted = false;
    /**
     * Set when the renderer reports onDestroy and cleared when its surface is created again;
     * onActivityResult reads it to decide whether to restart rendering.
     */
    private boolean finishedPlaying = false;

    private Button muteButton;
    protected InterstitialAd interstitialAd;
    LoadingDialog loadingDialog = null;
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_renderer);
        context = this;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        // Leaves 100dp of height out of the area the preview must fit into.
        screenHeight = displaymetrics.heightPixels - MediaUtils.dpToPxFloat(RendererActivity.this, 100f);

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 means OpenGL ES
        // 2.0.
        boolean supportES2 = (info.reqGlEsVersion >= 0x20000);
        loadingDialog = new LoadingDialog(RendererActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(R.layout.progress_dialog);
        // Without ES 2 the renderer setup is skipped, an error toast is shown and the activity
        // finishes.
        if (supportES2) {
            textureView = (GLTextureView) findViewById(R.id.textureView);
            muteButton = (Button) findViewById(R.id.mute);
            replayButton = (ImageButton) findViewById(R.id.btn_replay);
            templateId = getIntent().getIntExtra("templateId", 0);
            ImageView headerBtn = findViewById(R.id.img_music);
            headerBtn.setColorFilter(getResources().getColor(R.color.white));

            setupPlayer();
        } else {
            Toast.makeText(RendererActivity.this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            finish();
        }
        ((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rel_change_audio)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rel_save_video)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.btn_replay)).setOnClickListener(this);
    }

    /**
     * Must run after textureView, muteButton and replayButton are looked up, because it configures
     * all three.
     */
    private void setupPlayer() {
        showLoadingDialog();
        CollageDatabase videoLayerDatabase = CollageDatabase.getInstance(context);
        String templateJson = videoLayerDatabase.getTemplate(templateId).getTemplateJson();
        // The database is closed as soon as the template JSON has been read, since nothing else
        // here uses it.
        videoLayerDatabase.close();
        audioResId = getIntent().getStringExtra("audioResId");
        // MediaPlayer.create returns null when the source cannot be prepared, which is why every
        // later use of mediaPlayer checks for null first.
        mediaPlayer = MediaPlayer.create(context, AppConstants.getResourceId(RendererActivity.this, "raw", audioResId));
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
        }
        int[] videoDimens = ColorUtils.parseDimensions(templateJson);
        // The template's own dimensions are fitted into the screen area, and the result becomes
        // the exact pixel size of the view.
        int[] videoSize = MediaUtils.fitDimensions(videoDimens[0], videoDimens[1], (int) screenWidth, (int) screenHeight);
        outputWidth = videoSize[0];
        outputHeight = videoSize[1];
        Log.i("VideoRecorderParams", " outputWidth : " + outputWidth + " outputHeight : " + outputHeight);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)outputWidth, (int)outputHeight);
        // -1 is RelativeLayout.TRUE, which centers the view in its parent.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        textureView.setLayoutParams(layoutParams);
        textureView.setTextureAnimListener(new GLTextureView.TextureAnimListener() {
            @Override
            public void onPause() {
                // The renderer's onPause callback restarts the music from the beginning, but only
                // while the activity itself is not paused.
                if (mediaPlayer != null && !paused) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
                // UI changes are posted with runOnUiThread: the dialog is dismissed and replay is
                // hidden, unless the activity is paused, in which case rendering is frozen and
                // replay is shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        replayButton.setVisibility(View.GONE);
                        if (paused) {
                            textureView.setPaused(true);
                            replayButton.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }

            @Override
            public void onResume() {
                // The renderer's onResume callback stops the music and offers replay; replay is
                // only shown when a player exists.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    replayButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDestroy() {
                finishedPlaying = true;
                loadingDialog.dismiss();
            }

            @Override
            public void onFrame(int frameNo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The frame number is shown as a percentage in the loading message.
                        loadingDialog.setProgressMessage("(" + frameNo + "%) " + getResources().getString(R.string.init_data));
                    }
                });
            }

            @Override
            public void onSurfaceCreated() {
                // A new surface needs the renderer initialised again with the same sizes, at 30
                // fps, behind a fresh loading dialog.
                showLoadingDialog();
                loadingDialog.setMessage(getResources().getString(R.string.init_data));
                textureView.setFps(30);
                textureView.initRenderer(templateId, outputWidth, outputHeight, screenWidth, screenHeight);
                finishedPlaying = false;
            }
        });
        textureView.setListener(new GLTextureView.PathListener() {
            @Override
            public void onPathReady(String videoPath) {
            }
        });
        // First initialisation; onSurfaceCreated repeats it whenever the surface is recreated.
        textureView.initRenderer(templateId, outputWidth, outputHeight, screenWidth, screenHeight);
        textureView.setOpaque(false);
        textureView.setVisibility(View.VISIBLE);

        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the volume between 1 and 0 and swaps the icon. The flag changes only
                // while a player exists, so taps do nothing without audio.
                if (mediaPlayer != null) {
                    if (muted) {
                        mediaPlayer.setVolume(1f, 1f);
                        muteButton.setBackgroundResource(R.drawable.unmute);
                        muted = false;
                    } else {
                        mediaPlayer.setVolume(0f, 0f);
                        muteButton.setBackgroundResource(R.drawable.mute);
                        muted = true;
                    }
                }
            }
        });
        loadAd();
    }

    /**
     * Subscribers never load ads. On a load failure this method calls itself again at once for as
     * long as the network is connected, and a dismissed ad triggers a reload so that another is
     * ready for the next save.
     */
    private void loadAd() {
        if (MediaUtils.hasSubscription(RendererActivity.this)) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(RendererActivity.this, getResources().getString(R.string.add_idntra), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                interstitialAd = null;
                if (MediaUtils.isNetworkConnected(RendererActivity.this)) {
                    loadAd();
                }
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                super.onAdLoaded(ad);
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // A click on the ad also starts loading a replacement.
                        loadAd();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        interstitialAd = null;
                        loadAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // A failed show drops the ad without reloading, so showInterstitialAd
                        // returns false until another load succeeds.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }

                });
            }
        });
    }

    private void showLoadingDialog() {
        // Makes the dialog non-cancelable, overriding the setCancelable(true) from onCreate.
        loadingDialog.setMessage(getResources().getString(R.string.please_wait));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            // stop is called only while playing; release frees the player in either case, and the
            // field is nulled so that later callbacks skip it.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The renderer's onPause callback reads this flag to decide whether to restart the music.
        paused = true;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Rendering is frozen only when music was actually playing, so a silent preview keeps
            // running while the activity is paused.
            if (textureView != null && textureView.isRendering()) {
                textureView.setPaused(true);
                replayButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.rel_change_audio) {
            // The music picker opens only once the renderer is ready; its result comes back under
            // request code 598.
            if (textureView.isRendererReady()) {
                Intent intent = new Intent(RendererActivity.this, SelectMusicActivity.class);
                startActivityForResult(intent, 598);
            }
        } else if (id == R.id.rel_save_video) {
            // Round odd dimensions up to even values
            float vW, vH;
            // Example: a 541x960 preview is saved as 542x960, and 541x961 becomes 542x962. The
            // float fields hold whole numbers from an int array, so % 2 tests parity exactly.
            if (outputWidth % 2 != 0 && outputHeight % 2 == 0) {
                vW = outputWidth + 1;
                vH = outputHeight;
            } else if (outputWidth % 2 == 0 && outputHeight % 2 != 0) {
                vW = outputWidth;
                vH = outputHeight + 1;
            } else if (outputWidth % 2 != 0 && outputHeight % 2 != 0) {
                vW = outputWidth + 1;
                vH = outputHeight + 1;
            } else {
                vW = outputWidth;
                vH = outputHeight;
            }
            Log.e("widthhhhh", " vW : " + vW + " , vH : " + vH);
            // musicPath is still null when no track was picked; the raw resource id is passed as
            // well.
            new SaveVideoTask(context, musicPath, AppConstants.getResourceId(RendererActivity.this, "raw", audioResId),
                    templateId, (int) vW, (int) vH, screenWidth, screenHeight).execute();
        } else if (id == R.id.btn_replay) {
            textureView.restartRendering();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 478 closes this activity whatever its result code.
        if (requestCode == 478) {
            finish();
        }
        if (resultCode == RESULT_OK && requestCode == 598) {
            // Clearing paused lets the renderer callback restart the new track, because onResume
            // may not have run yet when this result arrives.
            paused = false;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            musicPath = data.getStringExtra("musicPath");
            // The old player is stopped and released above, then replaced by one for the picked
            // track, which may be null if it cannot be prepared.
            mediaPlayer = MediaPlayer.create(context, Uri.parse(musicPath));
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
                // Applies the current mute state to the new player so that the button icon and the
                // volume stay in step.
                if (!muted) {
                    mediaPlayer.setVolume(1f, 1f);
                    muteButton.setBackgroundResource(R.drawable.unmute);
                } else {
                    mediaPlayer.setVolume(0f, 0f);
                    muteButton.setBackgroundResource(R.drawable.mute);
                }
            }
            // If the renderer had finished, only the flag is cleared; otherwise rendering
            // restarts.
            if (textureView.isRendering()) {
                if (finishedPlaying) {
                    finishedPlaying = false;
                } else {
                    textureView.restartRendering();
                }
            }
        }
    }

    /**
     * Returns true only when an ad was actually shown; subscribers and a not-yet-loaded ad both
     * give false.
     */
    public boolean showInterstitialAd() {
        if (MediaUtils.hasSubscription(RendererActivity.this)) {
            return false;
        }
        if (interstitialAd != null) {
            interstitialAd.show(RendererActivity.this);
            return true;
        }
        return false;
    }

    /**
     * Copies the save parameters into its own fields, but reads the activity's mediaPlayer,
     * textureView and replayButton directly when pausing.
     */
    public class SaveVideoTask extends AsyncTask<String, Void, Boolean> {

        private ProgressDialog progressDialog;
        private Context context;
        private String musicPath;
        private int rawResId;
        private int templateId;
        private float videoWidth;
        private float videoHeight;
        private float screenWidth;
        private float screenHeight;

        private String outputPath;

        public SaveVideoTask(Context context, String musicPath, int rawResId, int templateId, float videoWidth, float videoHeight, float screenWidth, float screenHeight) {
            this.context = context;
            this.musicPath = musicPath;
            this.rawResId = rawResId;
            this.templateId = templateId;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
        }

        @Override
        protected void onPreExecute() {
            // A non-cancelable progress dialog blocks input until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.saving_video_));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Pauses the preview the same way onPause does, so that audio and animation stop
            // during encoding.
            try {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    if (textureView != null && textureView.isRendering()) {
                        textureView.setPaused(true);
                        replayButton.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Any Throwable from path creation, file creation or encoding is printed and reported
            // as false instead of crashing the task.
            Boolean isSaved = false;
            VideoSaver mVideoSaver = new VideoSaver();
            try {
                outputPath = MediaUtils.createVideoPath();
                File videoFile = new File(outputPath);
                // An empty file is created up front, then the encoder writes the video to
                // outputPath.
                if (!videoFile.exists()) {
                    videoFile.createNewFile();
                }
                mVideoSaver.encode(
                        musicPath,
                        rawResId,
                        context,
                        videoWidth,
                        videoHeight,
                        screenWidth,
                        screenHeight,
                        templateId,
                        outputPath
                );
                isSaved = true;
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return isSaved;
        }

        protected void onPostExecute(Boolean result) {
            if (result) {
                progressDialog.dismiss();
                // The file is announced to the media scanner by broadcast and also through
                // MediaUtils.scanMediaFile.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(outputPath))));
                MediaUtils.scanMediaFile(outputPath);
                // The share screen receives the video path, a video flag, a save type and an empty
                // watermark-free path.
                Intent resultIntent = new Intent(RendererActivity.this, ShareActivity.class);
                resultIntent.putExtra("Path", outputPath);
                resultIntent.putExtra("is_video", true);
                resultIntent.putExtra("saveType", "Video");
                resultIntent.putExtra("pathWithoutWatermark", "");
                startActivity(resultIntent);
                Toast.makeText(context, getResources().getString(R.string.save), Toast.LENGTH_SHORT).show();
                // Shown after the share activity has been started; returns false for subscribers
                // or when no ad has loaded.
                showInterstitialAd();
            } else {
                // A failed save deletes the file created before encoding so that no partial video
                // is left behind.
                File videoFile = new File(outputPath);
                if (videoFile.exists()) {
                    videoFile.delete();
                }
                Toast.makeText(context, getResources().getString(R.string.save_error_des), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }
    }
}
