/*
 * Shows a freshly saved image, PDF or video, with a line giving its format, pixel size and size in
 * kilobytes, and lets the user share it, rate the app or buy premium. onCreate reads the path,
 * video flag, save type and unwatermarked path from the launching intent and sets up one of three
 * preview views. onActivityResult reacts to the two request codes this activity starts with: 9999
 * marks help-and-feedback as used in the default shared preferences, and 1923, after a purchase
 * that leaves a subscription in place, swaps the watermarked output for the unwatermarked one.
 * updateHelpVisibility picks between the interstitial ad container and the help-and-feedback row
 * from that preference, the subscription, network state and MainActivity's static interstitial,
 * and runs again on every resume.
 */
package com.ZALVATO.thumbnailmaker.activity;

import app.util.HelpOptions;
import app.util.MediaUtils;
import app.util.PulseHelper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.ZALVATO.iaplibrary.activity.PurchasePremiumActivity;
import com.ZALVATO.thumbnailmaker.ColorIds;
import com.ZALVATO.thumbnailmaker.DrawableIds;
import com.ZALVATO.thumbnailmaker.IdRes;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.ImageType;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

import ads.InterstitialAdHelper;
import base.BaseAppActivity;
import app.billing.StringRes;
import databinding.ActivityShareBinding;

public class ShareActivity extends BaseAppActivity {
    SubsamplingScaleImageView subsampleImageView;
    /**
     * Path of the copy saved without a watermark, read from the "pathWithoutWatermark" extra; an
     * empty string means there is none, which keeps the premium offer hidden for images and PDFs.
     */
    private String unwatermarkedPath = "";
    boolean isVideo = false;
    VideoView videoView;
    ImageView rateButton;
    ImageView doneButton;
    ImageView shareButton;
    ImageView backButton;
    ImageView playButton;
    RelativeLayout videoContainer;
    TextView infoText;
    RelativeLayout premiumLayout;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Index of the chosen face: 0 bad, 1 good, 2 excellent. It indexes every HelpOptions array and
     * picks the rate action in onClick. onCreate does not call updateRatingSelection, so no face
     * is highlighted until one is tapped.
     */
    int selectedRating = 0;
    /**
     * File the preview, info line and share action use; after a PDF purchase it is pointed at the
     * unwatermarked file instead.
     */
    private String filePath;
    /**
     * Compared with "PDF" to choose PDF rendering and PDF sharing; any other value is treated as
     * an image.
     */
    private String saveType;
    LinearLayout ratingLayout;
    ImageView badSmileImage;
    ImageView goodSmileImage;
    ImageView excellentSmileImage;
    TextView badLabel;
    TextView goodLabel;
    TextView excellentLabel;
    TextView ratingTitle;
    TextView ratingSubtitle;
    ImageView ratingIcon;
    TextView feedbackHeading;
    LinearLayout feedbackLayout;
    RelativeLayout adContainer;
    LinearLayoutCompat helpFeedbackLayout;
    LinearLayoutCompat premiumBanner;
    private PulseHelper pulseHelper;
    ActivityShareBinding binding;
    ImageView pdfImageView;
    TextView titleText;
    AdView adView;

    /**
     * Tries up to three deletes: a plain delete, then one through the canonical path if the file
     * still exists, then MediaUtils.deleteThroughMediaStore if it still exists. The returned flag
     * is the result of the last attempt made. A MEDIA_SCANNER_SCAN_FILE broadcast then asks the
     * media scanner to rescan the path. Any exception along the way shows a toast and returns the
     * flag as it stood.
     */
    private boolean deleteMediaFile(Uri fileUri) {
        boolean isDeleted = false;
        try {
            File file = new File(fileUri.getPath());
            isDeleted = file.delete();
            if (file.exists()) {
                try {
                    isDeleted = file.getCanonicalFile().delete();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                if (file.exists()) {
                    isDeleted = MediaUtils.deleteThroughMediaStore(this, file);
                }
            }
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        } catch (Exception e3) {
            Toast.makeText(ShareActivity.this, getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
        return isDeleted;
    }

    /**
     * Single-tap handler for the video: while playing it pauses and shows the play overlay,
     * otherwise it hides the overlay and starts playback.
     */
    private void toggleVideoPlayback() {
        if (videoView.isPlaying()) {
            playButton.setVisibility(View.VISIBLE);
            videoView.pause();
        } else {
            playButton.setVisibility(View.GONE);
            videoView.start();
        }
    }

    /**
     * Completion handler: shows the overlay and rewinds to the start without playing, so the next
     * tap plays from the beginning.
     */
    private void resetVideoPlayback() {
        playButton.setVisibility(View.VISIBLE);
        videoContainer.invalidate();
        videoView.seekTo(0);
    }

    /**
     * Fits the video inside videoContainer at its own aspect ratio and then starts it. A video
     * relatively wider than the container takes the full width, otherwise the full height.
     * Example: 1920x1080 (ratio about 1.78) in a 1080x1500 container (0.72) gets width 1080 and
     * height 1080 / 1.78 = 607. The container must already be laid out; onCreate sets the video
     * path only after its first global layout.
     */
    private void fitVideoToView(MediaPlayer mediaPlayer) {
        float videoAspectRatio = (float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight();
        int containerWidth = videoContainer.getWidth();
        int containerHeight = videoContainer.getHeight();
        float containerAspectRatio = (float) containerWidth / containerHeight;
        ViewGroup.LayoutParams videoParams = videoView.getLayoutParams();
        if (videoAspectRatio > containerAspectRatio) {
            videoParams.width = containerWidth;
            videoParams.height = (int) (containerWidth / videoAspectRatio);
        } else {
            videoParams.width = (int) (containerHeight * videoAspectRatio);
            videoParams.height = containerHeight;
        }
        videoView.setLayoutParams(videoParams);
        // INVISIBLE, unlike GONE, keeps the overlay's space in the layout while playback runs.
        playButton.setVisibility(View.INVISIBLE);
        videoView.start();
    }

    /**
     * Until the "helpAndFeedback" preference is set, the help-and-feedback row shows and the ad
     * container is hidden. Once it is set the row stays hidden, and the ad container shows only
     * for a user without a subscription who is online and whose shared interstitial in
     * MainActivity exists and has loaded. Every other combination hides both.
     */
    private void updateHelpVisibility() {
        if (prefs.getBoolean("helpAndFeedback", false)) {
            if (!MediaUtils.hasSubscription(ShareActivity.this)) {
                if (MediaUtils.isNetworkConnected(ShareActivity.this)) {
                    InterstitialAdHelper ad = MainActivity.interstitialAd;
                    if (ad == null) {
                        adContainer.setVisibility(View.GONE);
                        helpFeedbackLayout.setVisibility(View.GONE);
                    } else if (ad.isLoaded()) {
                        adContainer.setVisibility(View.VISIBLE);
                        helpFeedbackLayout.setVisibility(View.GONE);
                    } else {
                        adContainer.setVisibility(View.GONE);
                        helpFeedbackLayout.setVisibility(View.GONE);
                    }
                } else {
                    helpFeedbackLayout.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                }
            } else {
                helpFeedbackLayout.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
            }
        } else {
            adContainer.setVisibility(View.GONE);
            helpFeedbackLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets all three faces to their plain icon and a black label, then gives only the face
     * matching selectedRating its alternate icon and box colour. A value outside 0 to 2 leaves all
     * three plain.
     */
    private void updateRatingSelection() {
        badSmileImage.setImageResource(DrawableIds.badsmile);
        goodSmileImage.setImageResource(DrawableIds.good);
        excellentSmileImage.setImageResource(DrawableIds.excellent);
        badLabel.setTextColor(ContextCompat.getColor(ShareActivity.this, ColorIds.black));
        goodLabel.setTextColor(ContextCompat.getColor(ShareActivity.this, ColorIds.black));
        excellentLabel.setTextColor(ContextCompat.getColor(ShareActivity.this, ColorIds.black));
        switch (selectedRating) {
            case 0:
                badSmileImage.setImageResource(DrawableIds.badsmile1);
                badLabel.setTextColor(ContextCompat.getColor(ShareActivity.this, gallery.ColorRes.box1));
                return;
            case 1:
                goodSmileImage.setImageResource(DrawableIds.good1);
                goodLabel.setTextColor(ContextCompat.getColor(ShareActivity.this, gallery.ColorRes.box2));
                return;
            case 2:
                excellentSmileImage.setImageResource(DrawableIds.excellent1);
                excellentLabel.setTextColor(ContextCompat.getColor(ShareActivity.this, gallery.ColorRes.box3));
                return;
            default:
                return;
        }
    }

    /**
     * Shows or hides the feedback box. The rating title and subtitle are hidden in both cases; the
     * face handlers still fill in their text afterwards.
     */
    private void setFeedbackVisible(boolean visible) {
        if (visible) {
            feedbackLayout.setVisibility(View.VISIBLE);
        } else {
            feedbackLayout.setVisibility(View.GONE);
        }
        ratingTitle.setVisibility(View.GONE);
        ratingSubtitle.setVisibility(View.GONE);
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought forward and
     * the activities above it, this one included, are finished.
     */
    public void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Opens a chooser for a mailto intent addressed to uriText, carrying the given subject and
     * body. Starting it with request code 9999 means onActivityResult records help-and-feedback as
     * used once the user returns, whatever the result. If no activity can take the intent, the
     * error is only logged.
     */
    public void sendFeedbackEmail(Context context, String subject, String msgBody, String uriText, String chooserTitle) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", uriText, null));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, msgBody);
            startActivityForResult(Intent.createChooser(intent, chooserTitle), 9999);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Banner visibility follows network state only; onCreate calls this just for users without a
     * subscription.
     */
    public void showAdIfAllowed() {
        if (MediaUtils.isNetworkConnected(ShareActivity.this)) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Resources and configuration of this activity come from the context that
        // LocaleHelper.wrap returns, since it is installed before any view is created.
        super.attachBaseContext(locale.LocaleHelper.wrap(base));
    }

    /**
     * Opens this app's store listing page, built from the package name. It uses the same request
     * code 9999, so returning from the store also sets the help-and-feedback preference. A failure
     * to start is only logged.
     */
    public void openStoreRating(Context context) {
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName());
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivityForResult(i, 9999);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the feedback email and the store page use 9999; returning from either, with any
        // result code, sets the preference and refreshes the ad/help area at once.
        if (requestCode == 9999) {
            prefsEditor.putBoolean("helpAndFeedback", true);
            prefsEditor.apply();
            updateHelpVisibility();
        }
        // 1923 comes from the purchase screen. Acting only when hasSubscription now holds means a
        // cancelled purchase changes nothing; on success the banner and the premium banner are
        // hidden.
        if (requestCode == 1923 && MediaUtils.hasSubscription(this)) {
            adView.setVisibility(View.GONE);
            premiumBanner.setVisibility(View.GONE);
            if (saveType.equals("PDF")) {
                try {
                    // The unwatermarked PDF's first page is rendered at scale 1 as RGB into the
                    // preview, then the watermarked file at filePath is deleted.
                    File myFile = new File(unwatermarkedPath);
                    PDDocument pdfFile = PDDocument.load(myFile);
                    PDFRenderer renderer = new PDFRenderer(pdfFile);
                    Bitmap bitmap = renderer.renderImage(0, 1.0F, ImageType.RGB);
                    pdfFile.close();
                    pdfImageView.setImageBitmap(bitmap);
                    Uri fileUri = Uri.fromFile(new File(filePath));
                    deleteMediaFile(fileUri);
                    // The watermarked PDF is gone, so sharing goes on with the clean one.
                    filePath = unwatermarkedPath;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // For images the unwatermarked file is copied over the watermarked one at
                    // filePath, the preview reloads from that same path, and only then is the
                    // unwatermarked copy deleted, so filePath keeps pointing at a valid file for
                    // sharing.
                    File sourceLocation = new File(unwatermarkedPath);
                    File targetLocation = new File(filePath);
                    MediaUtils.copyFile(ShareActivity.this, sourceLocation, targetLocation);
                    subsampleImageView.setImage(ImageSource.uri(Uri.fromFile(new File(filePath))));
                    Uri fileUri = Uri.fromFile(new File(unwatermarkedPath));
                    deleteMediaFile(fileUri);
                } catch (Error | Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Shared click handler for the bottom bar, the three face options and the feedback box,
     * dispatched on the view id.
     */
    protected void onClick(View v) {
        int id = v.getId();
        // The rateClick action depends on the selected face: 0 sends a help email, 1 a feedback
        // email, 2 opens the store page. Example: after tapping the good face selectedRating is 1,
        // so the email uses the freedback body and the suggestion chooser title.
        if (id == IdRes.rateClick) {
            int i = selectedRating;
            if (i != 0) {
                if (i != 1) {
                    if (i == 2) {
                        openStoreRating(this);
                    }
                } else {
                    sendFeedbackEmail(ShareActivity.this, getString(com.ZALVATO.thumbnailmaker.StringRes.app_name) + " ", getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.freedback), getString(com.ZALVATO.thumbnailmaker.StringRes.emailSupport), getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.suggestion));
                }
            } else {
                sendFeedbackEmail(ShareActivity.this, getString(com.ZALVATO.thumbnailmaker.StringRes.app_name) + " ", getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.txt_help), getString(com.ZALVATO.thumbnailmaker.StringRes.emailSupport), getResources().getString(com.ZALVATO.thumbnailmaker.StringRes.help));
            }
        } else if (id == IdRes.bad) {
            selectedRating = 0;
            updateRatingSelection();
            setFeedbackVisible(true);
            ratingTitle.setText(HelpOptions.HELP_TEXTS[selectedRating]);
            ratingSubtitle.setText(HelpOptions.FEEDBACK_TEXTS[selectedRating]);
            ratingIcon.setImageResource(HelpOptions.ICONS[selectedRating]);
            feedbackHeading.setText(HelpOptions.SUPPORT_TEXTS[selectedRating]);
            feedbackLayout.setBackgroundResource(HelpOptions.BOX_IDS[selectedRating]);
        } else if (id == IdRes.good) {
            selectedRating = 1;
            updateRatingSelection();
            setFeedbackVisible(true);
            ratingTitle.setText(HelpOptions.HELP_TEXTS[selectedRating]);
            ratingSubtitle.setText(HelpOptions.FEEDBACK_TEXTS[selectedRating]);
            ratingIcon.setImageResource(HelpOptions.ICONS[selectedRating]);
            feedbackHeading.setText(HelpOptions.SUPPORT_TEXTS[selectedRating]);
            feedbackLayout.setBackgroundResource(HelpOptions.BOX_IDS[selectedRating]);
        } else if (id == IdRes.excellent) {
            selectedRating = 2;
            updateRatingSelection();
            setFeedbackVisible(true);
            ratingTitle.setText(HelpOptions.HELP_TEXTS[selectedRating]);
            ratingSubtitle.setText(HelpOptions.FEEDBACK_TEXTS[selectedRating]);
            ratingIcon.setImageResource(HelpOptions.ICONS[selectedRating]);
            feedbackHeading.setText(HelpOptions.SUPPORT_TEXTS[selectedRating]);
            feedbackLayout.setBackgroundResource(HelpOptions.BOX_IDS[selectedRating]);
        } else if (id == IdRes.fabDone) {
            goToMain();
        } else if (id == IdRes.premium) {
            // The purchase result comes back in onActivityResult under request code 1923.
            Intent intent = new Intent(this, PurchasePremiumActivity.class);
            intent.putExtra("fromActivity", "NoDialog");
            startActivityForResult(intent, 1923);
        } else if (id == IdRes.share) {
            // By now filePath may be the unwatermarked PDF if a purchase completed on this screen.
            if (saveType.equals("PDF")) {
                MediaUtils.sharePdf(ShareActivity.this, filePath);
            } else {
                MediaUtils.shareImage(ShareActivity.this, filePath);
            }
        } else if (id == IdRes.fabBack) {
            // Going through the dispatcher lets any registered back callbacks run before the
            // default back behaviour.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        subsampleImageView = binding.subsampleImageView;
        pdfImageView = binding.pdfImageView;
        titleText = binding.titleText;
        rateButton = binding.bottomBar.rateButton;
        doneButton = binding.bottomBar.doneButton;
        shareButton = binding.bottomBar.shareButton;
        backButton = binding.bottomBar.backButton;
        ratingLayout = binding.ratingLayout;
        badSmileImage = binding.badSmileImage;
        goodSmileImage = binding.goodSmileImage;
        excellentSmileImage = binding.excellentSmileImage;
        badLabel = binding.badLabel;
        goodLabel = binding.goodLabel;
        excellentLabel = binding.excellentLabel;
        ratingTitle = binding.ratingTitle;
        ratingSubtitle = binding.ratingSubtitle;
        ratingIcon = binding.ratingIcon;
        feedbackHeading = binding.feedbackHeading;
        feedbackLayout = binding.feedbackLayout;
        adContainer = binding.adContainer;
        premiumBanner = binding.premiumBanner;
        videoContainer = binding.videoContainer;
        videoView = binding.videoView;
        playButton = binding.playButton;
        premiumLayout = binding.premiumLayout;
        infoText = binding.infoText;
        // Every clickable view shares onClick, which tells them apart by id.
        doneButton.setOnClickListener(this::onClick);
        shareButton.setOnClickListener(this::onClick);
        backButton.setOnClickListener(this::onClick);
        rateButton.setOnClickListener(this::onClick);
        feedbackLayout.setOnClickListener(this::onClick);
        binding.badOption.setOnClickListener(this::onClick);
        binding.goodOption.setOnClickListener(this::onClick);
        binding.excellentOption.setOnClickListener(this::onClick);
        ratingIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        filePath = this.getIntent().getStringExtra("Path");
        // getExtras() is used directly, so the activity must be started with an extras bundle.
        isVideo = this.getIntent().getExtras().getBoolean("is_video");
        saveType = this.getIntent().getStringExtra("saveType");
        // The image and PDF branches call equals on this value, so those launches need the extra
        // present, with an empty string when there is no clean copy.
        unwatermarkedPath = this.getIntent().getStringExtra("pathWithoutWatermark");
        pulseHelper = PulseHelper.getInstance();
        adView = findViewById(IdRes.adView);
        // Users without a subscription get a banner request; whether it shows then depends on the
        // network.
        if (!MediaUtils.hasSubscription(ShareActivity.this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            showAdIfAllowed();
        }
        helpFeedbackLayout = findViewById(IdRes.lay_helpAndFeedback);
        // The interstitial helper's view is owned by MainActivity's static field and only attached
        // here; onDestroy detaches it again with removeAllViews, since a view can have only one
        // parent.
        if (!MediaUtils.hasSubscription(ShareActivity.this)) {
            if (MainActivity.interstitialAd != null) {
                adContainer.addView(MainActivity.interstitialAd.getAdView());
            }
        } else {
            premiumBanner.setVisibility(View.GONE);
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        if (isVideo) {
            subsampleImageView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            pdfImageView.setVisibility(View.GONE);
            // When the player is prepared, the video is sized to the container and started.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    fitVideoToView(mediaPlayer);
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    resetVideoPlayback();
                }
            });
            // Returning false reports the error as unhandled, so VideoView falls back to its
            // default error handling.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
                    return false;
                }
            });
            // onSingleTapConfirmed fires only once a double tap has been ruled out, so a double
            // tap does not toggle playback twice.
            final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    toggleVideoPlayback();
                    return true;
                }
            });
            // Returning true consumes the whole touch sequence, which the detector needs to see
            // from the first down event onward.
            videoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });
            // The video path is set only once the container has its final size
            videoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Global layout fires on every layout pass; removing the listener first keeps
                    // the path from being set more than once.
                    videoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    videoView.setVideoPath(filePath);
                    videoView.requestFocus();
                }
            });
            // Width and height come from the video's metadata, and the size is the byte length
            // divided by 1024 with truncation, e.g. 1,500,000 bytes shows as 1464 kb.
            try {
                Long size;
                Long fileSize;
                MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                metaRetriever.setDataSource(filePath);
                String widthStr = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String heightStr = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                int width = Integer.parseInt(widthStr);
                int height = Integer.parseInt(heightStr);
                metaRetriever.release();
                File file = new File(filePath);
                fileSize = file.length();
                size = fileSize / 1024;
                infoText.setText("MP4 - " + width + "*" + height + " Size - " + size + " kb");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Only the first page is shown, rendered at scale 1 as RGB; the document is closed
            // right after rendering, so the bitmap is all that is kept.
            if (saveType.equals("PDF")) {
                subsampleImageView.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                pdfImageView.setVisibility(View.VISIBLE);
                try {
                    File myFile = new File(filePath);
                    PDDocument pdfFile = PDDocument.load(myFile);
                    PDFRenderer renderer = new PDFRenderer(pdfFile);
                    Bitmap bitmap = renderer.renderImage(0, 1.0F, ImageType.RGB);
                    pdfFile.close();
                    pdfImageView.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The PDF info line carries the size only, in truncated kilobytes as for video.
                try {
                    Long size;
                    Long fileSize;
                    File file = new File(filePath);
                    fileSize = file.length();
                    size = fileSize / 1024;
                    infoText.setText("PDF Size - " + size + " kb");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                subsampleImageView.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                pdfImageView.setVisibility(View.GONE);
                // If the image cannot be set, the user gets an error toast and the activity
                // finishes.
                try {
                    subsampleImageView.setImage(ImageSource.uri(Uri.fromFile(new File(filePath))));
                } catch (Error | Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(StringRes.error).toString(), Toast.LENGTH_SHORT).show();
                    finish();
                }
                try {
                    int width;
                    int height;
                    Long size;
                    Long fileSize;
                    // inJustDecodeBounds reads outWidth and outHeight from the file header without
                    // allocating pixels.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    width = options.outWidth;
                    height = options.outHeight;
                    File file = new File(filePath);
                    fileSize = file.length();
                    size = fileSize / 1024;
                    // The format label comes only from the path suffix: anything not ending in
                    // "png" is labelled JPEG.
                    if (filePath.endsWith("png")) {
                        infoText.setText("PNG - "+width +"*"+height+" Size - "+ size + " kb");
                    } else {
                        infoText.setText("JPEG - " + width + "*" + height + " Size - " + size + " kb");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The premium offer shows only when an unwatermarked copy exists and there is no
            // subscription. This check sits in the image and PDF branch, so for video
            // premiumLayout keeps its layout-defined visibility.
            if (unwatermarkedPath.equals("") || MediaUtils.hasSubscription(ShareActivity.this)) {
                premiumLayout.setVisibility(View.GONE);
            } else {
                premiumLayout.setVisibility(View.VISIBLE);
            }
        }
        // The screen starts with the feedback box hidden and the rating title and subtitle gone.
        setFeedbackVisible(false);
        // The pulse animations on all three faces start from a runnable posted on the bad face
        // with a 90 ms delay.
        badSmileImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                pulseHelper.startPulse(badSmileImage, null);
                pulseHelper.startPulse(goodSmileImage, null);
                pulseHelper.startPulse(excellentSmileImage, null);
            }
        }, 90);
        // Same action as the premium id in onClick: opens the purchase screen with request code
        // 1923.
        premiumLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ShareActivity.this, PurchasePremiumActivity.class);
                intent.putExtra("fromActivity", "NoDialog");
                startActivityForResult(intent, 1923);
            }
        });
        // The share button is shown only when there is no subscription.
        if (!MediaUtils.hasSubscription(ShareActivity.this)) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        adContainer.removeAllViews();
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    protected void onResume() {
        super.onResume();
        InterstitialAdHelper ad = MainActivity.interstitialAd;
        if (ad != null && !ad.isLoaded()) {
            MainActivity.interstitialAd.reset();
            MainActivity.interstitialAd.load();
        }
        updateHelpVisibility();
    }
}
