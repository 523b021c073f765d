/*
 * Builds the premium purchase dialog as a RelativeLayout: the constructor inflates the
 * premium_view layout into this view and binds each plan, restore and close control to the
 * matching PremiumListener call. The listener and context are held only weakly, so every click
 * handler first checks that the listener is still reachable and otherwise does nothing. A
 * presenter then fills the inflated views through the PremiumView setters, each of which looks its
 * target up by id and changes text, color, font or visibility. A background video is played muted
 * and looping through a VideoView, and it is paused and hidden both by stopVideo and by the close
 * button.
 */
package app.premium;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.billing.IdRes;
import app.billing.LayoutRes;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;

public class PremiumDialogView extends RelativeLayout implements PremiumView {
    /**
     * Only setupButtons reads this, and only during construction to reach the inflater service, so
     * it must be set before setupButtons runs.
     */
    private WeakReference<Context> contextRef = null;
    /**
     * Held weakly so the dialog does not keep its listener alive; once the listener is collected,
     * every click becomes a no-op.
     */
    private WeakReference<PremiumListener> listenerRef = null;

    public PremiumDialogView(Context context, PremiumListener listener) {
        super(context);
        contextRef = new WeakReference<>(context);
        listenerRef = new WeakReference<>(listener);

        // Must stay after both references are assigned, since inflation needs contextRef and the
        // click handlers read listenerRef.
        setupButtons();
    }

    // Plays the prepared video muted and looping.
    MediaPlayer.OnPreparedListener videoPreparedListener = new MediaPlayer.OnPreparedListener() {

        // Any exception from the player is printed and swallowed, so a failing video leaves the
        // dialog usable instead of crashing it.
        @Override
        public void onPrepared(MediaPlayer mp) {

            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = new MediaPlayer();
                }

                mp.setVolume(0f, 0f);
                mp.setLooping(true);
                mp.start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void resizeDialogBox(int w, int h) {
        // Width and height are set on the existing LayoutParams in pixels, or as layout constants
        // such as MATCH_PARENT (-1).
        findViewById(IdRes.lay_dialogBox).getLayoutParams().width = w;
        findViewById(IdRes.lay_dialogBox).getLayoutParams().height = h;
        // Changing the params object in place does not trigger a new layout pass by itself, so one
        // is requested here.
        findViewById(IdRes.lay_dialogBox).requestLayout();
    }

    @Override
    public void stopVideo() {
        // Hiding and pausing happen only while playing; a video that is already paused keeps its
        // current visibility.
        if (((VideoView) findViewById(IdRes.video_loader)).isPlaying()) {
            ((VideoView) findViewById(IdRes.video_loader)).setVisibility(View.GONE);
            ((VideoView) findViewById(IdRes.video_loader)).pause();
        }
    }

    /**
     * Inflates the layout into this view and attaches click handlers, so it must run before any
     * setter below finds its views by id; a second call would inflate the layout again.
     */
    public void setupButtons() {
        // Assumes the context is still reachable, which holds inside the constructor because the
        // caller passed it in.
        LayoutInflater layoutInflater = (LayoutInflater) contextRef.get().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(LayoutRes.premium_view, this);

        // The annual, monthly and weekly plan rows, the claim-now text and the purchase template
        // each map to exactly one purchase call on the listener.
        findViewById(IdRes.annual_plan_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().purchaseYearly();
                }
            }
        });
        findViewById(IdRes.txt_claim_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().purchaseOneTime();
                }
            }
        });
        findViewById(IdRes.monthly_plan_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().purchaseMonthly();
                }
            }
        });
        findViewById(IdRes.weekly_plan_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().purchaseWeekly();
                }
            }
        });
        findViewById(IdRes.purchase_template_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listenerRef.get() != null) {
                            listenerRef.get().purchaseInApp();
                        }
                    }
                }
        );
        findViewById(IdRes.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    // Performs the same pause-and-hide as stopVideo before telling the listener to
                    // close, but only if the listener is still reachable.
                    if (((VideoView) findViewById(IdRes.video_loader)).isPlaying()) {
                        ((VideoView) findViewById(IdRes.video_loader)).setVisibility(View.GONE);
                        ((VideoView) findViewById(IdRes.video_loader)).pause();
                    }
                    listenerRef.get().notifyClose();
                }
            }
        });
        findViewById(IdRes.btn_restorePurchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().restorePurchases();
                }
            }
        });


    }


    @Override
    public void setInAppItemPriceText(String str_someDescriptionText) {
        ((TextView) findViewById(IdRes.txt_price_purchase_template)).setText(str_someDescriptionText);
    }

    @Override
    public void setInAppItemPurchaseButtonText(String inAppPriceText) {
        ((TextView) findViewById(IdRes.btn_purchase_template)).setText(inAppPriceText);
    }

    @Override
    public void setInAppItemPurchaseButtonTextColor(int color) {
        ((TextView) findViewById(IdRes.btn_purchase_template)).setTextColor(color);
    }

    @Override
    public void setInAppItemPurchaseLayoutVisibility(int visibility) {
    }

    /**
     * Because the argument is a String, String.valueOf returns it unchanged, except that null
     * becomes the text "null".
     */
    @Override
    public void setLimitedTimeOfferPriceText(String newPrice) {
        ((TextView) findViewById(IdRes.txtNewPrice)).setText(String.valueOf(newPrice));
    }

    @Override
    public void setLogo(int resId) {
    }

    /**
     * Not part of PremiumView, so callers need the concrete type. Glide ties the load to this
     * view's lifetime and keeps the original resource data in its disk cache.
     */
    public void setLogoAsGIF(int resId) {
        ImageView imgLogo = (ImageView) findViewById(IdRes.img_logo);
        Glide.with(this).asGif().load(resId).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)).into(imgLogo);
    }

    @Override
    public void setLogoVisibility(int visibility) {
        findViewById(IdRes.img_logo).setVisibility(visibility);
    }

    @Override
    public void setMonthlyOfferBannerLayoutVisibility(int visibility) {
        findViewById(IdRes.offer_monthly_banner_layout).setVisibility(visibility);

    }

    @Override
    public void setMonthlySubsIntroPriceLayoutVisibility(int visibility) {
        findViewById(IdRes.month_intro_amount_lay).setVisibility(visibility);
    }

    @Override
    public void setMonthlySubsIntroPriceText(String introPriceText) {
        ((TextView) findViewById(IdRes.month_intro_amount_txt)).setText(introPriceText);
    }

    @Override
    public void setMonthlySubsLayoutVisibility(int visibility) {
        findViewById(IdRes.monthly_plan_lay).setVisibility(visibility);
    }

    @Override
    public void setMonthlySubsOfferText(String monthlyOffer) {
        ((TextView) findViewById(IdRes.offer_monthly_txt)).setText(monthlyOffer);
    }

    @Override
    public void setMonthlySubsPriceText(String priceText) {
        ((TextView) findViewById(IdRes.month_regular_amount_txt)).setText(priceText);
    }

    @Override
    public void setMonthlySubsPurchaseButtonText(String subsMonthText) {
        ((TextView) findViewById(IdRes.trial_txt_month)).setText(subsMonthText);
    }

    @Override
    public void setMonthlySubsPurchaseButtonTextColor(int color) {
        ((TextView) findViewById(IdRes.trial_txt_month)).setTextColor(color);
    }

    @Override
    public void setOfferLayoutVisibility(boolean isVisible) {
        // The main and offer layouts are mutually exclusive: true shows only the offer layout,
        // false shows only the main one.
        if (isVisible) {
            findViewById(IdRes.lay_mainPremium).setVisibility(View.GONE);
            findViewById(IdRes.lay_offerPremium).setVisibility(View.VISIBLE);
        } else {
            findViewById(IdRes.lay_mainPremium).setVisibility(View.VISIBLE);
            findViewById(IdRes.lay_offerPremium).setVisibility(View.GONE);
        }

    }

    /**
     * String.valueOf formats the float directly, so 4.99f shows as "4.99" and 5f as "5.0"; no
     * currency is added.
     */
    @Override
    public void setOneTimePriceInOfferView(float oneTimePrice) {
        ((TextView) findViewById(IdRes.txtOldPrice)).setText(String.valueOf(oneTimePrice));
        ((TextView) findViewById(IdRes.txtOldPrice)).setPaintFlags(
                ((TextView) findViewById(IdRes.txtOldPrice)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void setPlayVideoInVideoView(String path) {
        VideoView videoView = findViewById(IdRes.video_loader);
        // A null controller means no playback controls are shown over the video.
        videoView.setMediaController(null);
        videoView.setVideoURI(Uri.parse(path));
        // The prepared listener mutes the audio and turns on looping as soon as the player is
        // ready.
        videoView.setOnPreparedListener(videoPreparedListener);

        videoView.requestFocus();
        // VideoView accepts start before preparation finishes and begins playback once the player
        // is prepared.
        videoView.start();

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarts the player on completion and sets looping again, so playback continues
                // even where looping was not applied.
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
            }
        });

    }

    /**
     * The primary font is applied only to the annual text; every other styled text view uses the
     * secondary font.
     */
    @Override
    public void setPrimaryFont(Typeface font) {
        ((TextView) findViewById(IdRes.annual_txt)).setTypeface(font);
    }

    @Override
    public void setSecondaryFont(Typeface font) {
        ((TextView) findViewById(IdRes.txt_product1)).setTypeface(font);
        ((TextView) findViewById(IdRes.txt_product2)).setTypeface(font);
        ((TextView) findViewById(IdRes.trial_txt_yearly)).setTypeface(font);
        ((TextView) findViewById(IdRes.annual_intro_amount_txt)).setTypeface(font);
        ((TextView) findViewById(IdRes.annual_approx_amount_txt)).setTypeface(font);
        ((TextView) findViewById(IdRes.annual_regular_amount_txt)).setTypeface(font);
        ((TextView) findViewById(IdRes.offer_txt)).setTypeface(font);
        ((TextView) findViewById(IdRes.trial_txt_month)).setTypeface(font);
        ((TextView) findViewById(IdRes.month_intro_amount_txt)).setTypeface(font);
        ((TextView) findViewById(IdRes.month_regular_amount_txt)).setTypeface(font);
        ((TextView) findViewById(IdRes.btn_purchase_template)).setTypeface(font);
        ((TextView) findViewById(IdRes.txt_price_purchase_template)).setTypeface(font);
        ((TextView) findViewById(IdRes.txt_restorePurchase)).setTypeface(font);
        ((TextView) findViewById(IdRes.txt_info)).setTypeface(font);
    }

    /**
     * Not declared in PremiumView, so it can only be reached through this concrete class.
     */
    public void setWeeklySubsIntroPriceLayoutVisibility(int visibility) {
        findViewById(IdRes.weekly_intro_amount_lay).setVisibility(visibility);
    }

    @Override
    public void setWeeklySubsIntroPriceText(String introPriceText) {
        ((TextView) findViewById(IdRes.weekly_intro_amount_txt)).setText(introPriceText);
    }

    @Override
    public void setWeeklySubsLayoutVisibility(int visibility) {
        findViewById(IdRes.weekly_plan_lay).setVisibility(visibility);
    }

    @Override
    public void setWeeklySubsPriceText(String priceText) {
        ((TextView) findViewById(IdRes.weekly_regular_amount_txt)).setText(priceText);
    }

    /**
     * The text is shown in parentheses, so "3-day trial" is displayed as "(3-day trial)".
     */
    @Override
    public void setWeeklySubsPurchaseButtonText(String subsWeeklyText) {
        ((TextView) findViewById(IdRes.txt_weekly_purchase)).setText("(" + subsWeeklyText + ")");
    }

    @Override
    public void setWeeklySubsPurchaseButtonTextColor(int color) {
        ((TextView) findViewById(IdRes.trial_txt_weekly)).setTextColor(color);
    }

    @Override
    public void setYearlyOfferBannerLayoutVisibility(int visibility) {
        findViewById(IdRes.offer_banner_layout).setVisibility(visibility);
    }

    @Override
    public void setYearlySubsLayoutVisibility(int visibility) {
    }

    @Override
    public void setYearlySubsApproxPriceLayoutVisibility(int visibility) {
        findViewById(IdRes.annual_approx_amount_lay).setVisibility(visibility);
    }

    @Override
    public void setYearlySubsApproxPriceText(String priceText) {
        ((TextView) findViewById(IdRes.annual_approx_amount_txt)).setText(priceText);

    }

    @Override
    public void setYearlySubsIntroPriceLayoutVisibility(int visibility) {
        findViewById(IdRes.annual_intro_amount_lay).setVisibility(visibility);
    }

    @Override
    public void setYearlySubsIntroPriceText(String introPriceText) {
        ((TextView) findViewById(IdRes.annual_intro_amount_txt)).setText(introPriceText);
    }

    @Override
    public void setYearlySubsOfferText(String yearlyOffer) {
        ((TextView) findViewById(IdRes.offer_txt)).setText(yearlyOffer);
    }

    @Override
    public void setYearlySubsPriceText(String priceText) {
        ((TextView) findViewById(IdRes.annual_regular_amount_txt)).setText(priceText);
    }

    @Override
    public void setYearlySubsPurchaseButtonText(String subsYearText) {
        ((TextView) findViewById(IdRes.trial_txt_yearly)).setText(subsYearText);
    }

    @Override
    public void setYearlySubsPurchaseButtonTextColor(int color) {
        ((TextView) findViewById(IdRes.trial_txt_yearly)).setTextColor(color);
    }
}
