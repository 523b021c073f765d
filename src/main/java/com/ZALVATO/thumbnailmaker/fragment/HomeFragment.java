/*
 * Runs the app's home screen. onCreateView inflates the HomeBinding layout and sends every tile
 * and both privacy texts to one onClick dispatcher. It also wires the restore-purchase text to
 * either the premium screen or a purchase restore, depending on MediaUtils.hasSubscription. The
 * exit dialog is built once by createExitDialog and reused by showExitDialog. For users without a
 * subscription, each showing requests a fresh native ad, which the loader callback places in
 * adContainer only while the dialog is still showing. The nativeAd and adContainer fields are
 * shared by the loader, both dialog buttons and onDestroy, and each of these releases the held ad.
 */
package com.ZALVATO.thumbnailmaker.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.binding.HomeBinding;
import app.util.MediaUtils;

import com.ZALVATO.iaplibrary.activity.PurchasePremiumActivity;
import com.ZALVATO.thumbnailmaker.IdRes;
import com.ZALVATO.thumbnailmaker.LayoutRes;
import com.ZALVATO.thumbnailmaker.activity.FolderActivity;
import com.ZALVATO.thumbnailmaker.activity.MainActivity;
import com.ZALVATO.thumbnailmaker.base.SubActivity;
import com.ZALVATO.thumbnailmaker.StringRes;
import com.ZALVATO.thumbnailmaker.shaptemplates.ui.ShapeTemplateCategoryActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.fennotro.backgroundGallery.activity.BackgroundGalleryActivity;

import java.util.List;

/**
 * Fields that hold views are null until onCreateView runs, so setPrivacyOptionVisible and the
 * label updates in onResume and onActivityResult depend on it having run first.
 */
public class HomeFragment extends Fragment {

    RelativeLayout designerPosterButton;
    RelativeLayout createPosterButton;
    RelativeLayout shapeDesignerButton;
    RelativeLayout myTemplatesButton;
    RelativeLayout myCreationButton;
    public static String[] tags = new String[]{"Festival"};
    TextView privacyTextView;
    TextView privacyOptionView;
    TextView restorePurchaseText;
    android.app.AlertDialog alertDialog = null;
    /**
     * Null until the first createExitDialog call, then kept and reused so later showings skip
     * rebuilding the layout.
     */
    AlertDialog exitDialog = null;
    /**
     * The one native ad currently held. The loader callback replaces it, and both dialog buttons
     * and onDestroy destroy it and set it back to null.
     */
    private NativeAd nativeAd;
    /**
     * Ad slot inside the exit dialog layout, assigned in createExitDialog; showExitDialog touches
     * it only when exitDialog already exists, so it is set by then.
     */
    RelativeLayout adContainer;
    HomeBinding binding;

    /**
     * Binds one native ad to an inflated ad view. Either the video MediaView or the static
     * ImageView is kept, never both. Every asset view is registered with the NativeAdView before
     * the getters below read it back, so the registration calls must come first.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(IdRes.ad_media);
        ImageView mainImageView = adView.findViewById(IdRes.ad_image);
        // With video, the MediaView renders the content; otherwise the first entry of getImages is
        // shown, and a null or empty list leaves the ImageView blank.
        if (nativeAd.getMediaContent().hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeAd.getImages();
            if (images != null && images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }
        adView.setHeadlineView(adView.findViewById(IdRes.ad_headline));
        adView.setBodyView(adView.findViewById(IdRes.ad_body));
        adView.setCallToActionView(adView.findViewById(IdRes.ad_call_to_action));
        adView.setIconView(adView.findViewById(IdRes.ad_app_icon));
        adView.setPriceView(adView.findViewById(IdRes.ad_price));
        adView.setStarRatingView(adView.findViewById(IdRes.ad_stars));
        adView.setStoreView(adView.findViewById(IdRes.ad_store));
        adView.setAdvertiserView(adView.findViewById(IdRes.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Set the icon, price, store, rating and advertiser, or hide them when missing.

        if (nativeAd.getIcon() == null) adView.getIconView().setVisibility(View.GONE);
        else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Missing price, store, rating and advertiser use INVISIBLE so their slots keep layout
        // space, while a missing icon uses GONE and collapses its slot.
        if (nativeAd.getPrice() == null) adView.getPriceView().setVisibility(View.INVISIBLE);
        else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) adView.getStoreView().setVisibility(View.INVISIBLE);
        else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) adView.getStarRatingView().setVisibility(View.INVISIBLE);
        else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    // This method loads Native Ad.
    private void loadNativeAd() {
        // Each call builds a new AdLoader for the ad unit id in StringRes.nativeadd and sends one
        // request; the result arrives later in the listener, by which time the dialog may have
        // closed.
        AdLoader.Builder builder = new AdLoader.Builder(this.getActivity(), getString(StringRes.nativeadd));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                      @Override
                      public void onNativeAdLoaded(NativeAd nativeAd) {
                          // If getActivity() is null or the dialog is no longer showing when the ad arrives,
                          // nothing is inflated and the new ad is released instead of stored.
                          if (getActivity() == null || exitDialog == null || !exitDialog.isShowing()) {
                              nativeAd.destroy();
                              return;
                          }
                          // Inflated without a parent so it can be filled first and then attached
                          // to adContainer.
                          NativeAdView adView = (NativeAdView)getLayoutInflater()
                                  .inflate(LayoutRes.ad_unified1, null);

                          // The previous ad is released before the new one is kept, so the
                          // fragment holds at most one ad. A playing video is paused first.
                          if (HomeFragment.this.nativeAd != null) {
                              // The pause runs only when the playback state equals 1; any other
                              // state goes straight to destroy.
                              if (HomeFragment.this.nativeAd.getMediaContent().hasVideoContent()
                                      && HomeFragment.this.nativeAd.getMediaContent().getVideoController().getPlaybackState()
                                      == 1) {
                                  HomeFragment.this.nativeAd.getMediaContent().getVideoController().pause();
                              }
                              HomeFragment.this.nativeAd.destroy();
                              HomeFragment.this.nativeAd = null;
                          }
                          HomeFragment.this.nativeAd = nativeAd;
                          populateNativeAdView(HomeFragment.this.nativeAd, adView);
                          // Clearing the container first removes the previous ad's view, so only
                          // one ad view is ever attached.
                          HomeFragment.this.adContainer.removeAllViews();
                          HomeFragment.this.adContainer.addView(adView);

                      }
                  });

        // Videos start with sound on, and these options apply to every ad from this loader.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        // Every override only calls through to AdListener, so a failed load changes nothing and
        // the ad slot stays as it was.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onDestroy() {
        // Releases any ad still held, for example when the fragment is destroyed while the dialog
        // is open and neither button was pressed.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so a subscription bought on another screen shows on this label on
        // return; without one, the label keeps its layout text and the host is left untouched.
        if (MediaUtils.hasSubscription(getActivity())) {
            restorePurchaseText.setText(getActivity().getResources().getString(StringRes.restorePurchase));
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setAdVisible(true);
            } else if (getActivity() instanceof SubActivity) {
                ((SubActivity) getActivity()).updateAdVisibility(true);
            }
        }
    }

    /**
     * Three cases: an existing hidden dialog gets a new ad request, or a hidden ad slot for
     * subscribers, and is shown again; with no dialog yet, createExitDialog builds it and starts
     * an ad load before it is shown; an already showing dialog makes the call do nothing.
     */
    public void showExitDialog() {
        if (exitDialog != null && !exitDialog.isShowing()) {
            if (!MediaUtils.hasSubscription(getActivity())) {
                loadNativeAd();
            } else {
                adContainer.setVisibility(View.GONE);
            }
            this.exitDialog.show();
        } else if (this.exitDialog == null) {
            createExitDialog();
            this.exitDialog.show();
        }
    }

    /**
     * Requires onCreateView to have assigned privacyOptionView; GONE removes the option from the
     * layout instead of leaving a gap.
     */
    public void setPrivacyOptionVisible(boolean isVisible) {
        if (isVisible)
            privacyOptionView.setVisibility(View.VISIBLE);
        else
            privacyOptionView.setVisibility(View.GONE);
    }

    /**
     * Builds a non-cancelable dialog, so only the yes and cancel buttons close it. The first ad
     * load starts here before the dialog is created or shown, and an ad arriving while it is not
     * showing is destroyed by the check in the loader callback.
     */
    public void createExitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setCancelable(false);

        View dialogLayout = View.inflate(getActivity(), LayoutRes.dialogexit1, null);
        dialogBuilder.setView(dialogLayout);
        RelativeLayout yesButton = dialogLayout.findViewById(IdRes.yes);
        RelativeLayout cancelButton = dialogLayout.findViewById(IdRes.cancel);
        adContainer = dialogLayout.findViewById(IdRes.adlayout);
        if (!MediaUtils.hasSubscription(getActivity())) {
            loadNativeAd();
        } else {
            adContainer.setVisibility(View.GONE);
        }
        // The ad is released and the dialog dismissed before the activity finishes, which is
        // skipped when getActivity() is null.
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same release as in the loader callback: pause when the playback state is 1,
                // destroy, then clear the field so the next showing starts from an empty slot.
                if (HomeFragment.this.nativeAd != null) {
                    if (HomeFragment.this.nativeAd.getMediaContent().hasVideoContent()
                            && HomeFragment.this.nativeAd.getMediaContent().getVideoController().getPlaybackState()
                            == 1) {
                        HomeFragment.this.nativeAd.getMediaContent().getVideoController().pause();
                    }
                    HomeFragment.this.nativeAd.destroy();
                    HomeFragment.this.nativeAd = null;
                }
                adContainer.removeAllViews();
                exitDialog.dismiss();

                if (getActivity() == null) return;
                getActivity().finish();
            }
        });

        // Cancel releases the ad and hides the dialog but keeps exitDialog, so the next
        // showExitDialog reuses it and requests a fresh ad.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (HomeFragment.this.nativeAd != null) {
                    if (HomeFragment.this.nativeAd.getMediaContent().hasVideoContent()
                            && HomeFragment.this.nativeAd.getMediaContent().getVideoController().getPlaybackState()
                            == 1) {
                        HomeFragment.this.nativeAd.getMediaContent().getVideoController().pause();
                    }
                    HomeFragment.this.nativeAd.destroy();
                    HomeFragment.this.nativeAd = null;
                }
                adContainer.removeAllViews();
                exitDialog.dismiss();
            }
        });

        exitDialog = dialogBuilder.create();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1923 is the code the restore-purchase text uses for PurchasePremiumActivity. The label
        // changes only if a subscription is now active, and resultCode is not checked; any other
        // code goes to the superclass.
        if (requestCode == 1923) {
            if (MediaUtils.hasSubscription(getActivity())) {
                restorePurchaseText.setText(getResources().getString(StringRes.restorePurchase));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Dispatches on the clicked view's id to the screen for each tile; the privacy-option branch
     * casts the host to MainActivity, so that branch assumes that host.
     */
    void onClick(View view) {
        if (view.getId() == IdRes.mCreatePoster) {
            Intent intent = new Intent(getActivity(), BackgroundGalleryActivity.class);
            // Opens the background gallery with ratio 3:4-0:0, the ratio choice open, and empty
            // background, color, gradient and image path extras, so no preset background is
            // passed.
            intent.putExtra("Ratio", "3:4-0:0");
            intent.putExtra("BackgroundName", "");
            intent.putExtra("Color", "");
            intent.putExtra("Gradient", "");
            intent.putExtra("Image_Path", "");
            intent.putExtra("OpenRatio", "Open");
            // Started through the hosting activity rather than the fragment, so the result for
            // 1925 goes to the activity and this fragment's onActivityResult does not receive it.
            getActivity().startActivityForResult(intent, 1925);
        }
        else if (view.getId() == IdRes.mDesignerPoster) {
            startActivity(new Intent(getActivity(), TemplateCategoryActivity.class));
        } else if (view.getId() == IdRes.mShapePictureDesigner) {
            startActivity(new Intent(getActivity(), ShapeTemplateCategoryActivity.class));
        } else if (view.getId() == IdRes.mMyTemplates) {
            Intent intent = new Intent(getActivity(), MyDesignTemplateActivity.class);
            startActivity(intent);
        } else if (view.getId() == IdRes.mMyCreation) {
            Intent intent = new Intent(getActivity(), FolderActivity.class);
            startActivity(intent);
        }else if (view.getId() == IdRes.tvPrivacyOption) {

            ((MainActivity) getActivity()).requestConsent();
        } else if (view.getId() == IdRes.txt_privacy) {
            Uri policyPage = Uri.parse(getResources().getString(StringRes.privacyPolicyUrl));
            Intent myIntent = new Intent(Intent.ACTION_VIEW, policyPage);
            // The policy page opens only when some installed app can handle the view intent;
            // otherwise the tap does nothing.
            if (myIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(myIntent);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Before inflation, a MainActivity or SubActivity host is told to set its ads visible;
        // hosts of any other type are left alone.
        if (this.getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAdVisible(true);
        } else if (this.getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).updateAdVisibility(true);
        }

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = HomeBinding.inflate(inflater, container, false);
        createPosterButton=binding.mCreatePoster;
        designerPosterButton = binding.mDesignerPoster;
        shapeDesignerButton=binding.mShapePictureDesigner;
        myTemplatesButton=binding.mMyTemplates;
        myCreationButton=binding.mMyCreation;
        privacyTextView = binding.txtPrivacy;
        privacyOptionView = binding.tvPrivacyOption;

        // All tiles share one method reference, and onClick tells them apart by view id.
        createPosterButton.setOnClickListener(this::onClick);
        designerPosterButton.setOnClickListener(this::onClick);
        shapeDesignerButton.setOnClickListener(this::onClick);
        myTemplatesButton.setOnClickListener(this::onClick);
        privacyTextView.setOnClickListener(this::onClick);
        myCreationButton.setOnClickListener(this::onClick);
        binding.tvPrivacyOption.setOnClickListener(this::onClick);



        restorePurchaseText = binding.tvRestorePurchase;
        // Without a subscription, the tap opens the premium screen through the fragment, so its
        // result returns here under 1923; with a subscription, it restores purchases instead.
        restorePurchaseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MediaUtils.hasSubscription(getActivity())) {
                    Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
                    intent.putExtra("fromActivity", "NoDialog");
                    startActivityForResult(intent, 1923);
                } else {
                    MediaUtils.restorePurchases(getActivity());
                }
            }
        });
        // The title typeface is loaded from the app's assets on every onCreateView and applied to
        // tvTitle.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "FuturaPTBold.otf");
        binding.tvTitle.setTypeface(tf);
        return binding.getRoot();
    }

}
