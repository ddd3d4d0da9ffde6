/*
 * Lazily created singleton that loads one interstitial ad ahead of time and shows it on request,
 * reporting completion through ADShowListener.adFinish. preload must run first and completes
 * asynchronously, storing the ad in mInterstitialAd; show then displays that ad or, when none is
 * loaded, calls adFinish at once. After the ad is dismissed or fails to show, the field is
 * cleared, so a loaded ad is shown at most once and preload must run again before the next one.
 */
package net.jalvadex.film.tools;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import net.jalvadex.film.FilmApplication;

public class GuanggaoFactory {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static GuanggaoFactory instance;

    /**
     * Null until a load completes, and set back to null after the ad is dismissed or fails to
     * show.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Last listener passed to show; the full-screen callbacks read this field rather than the
     * parameter, so a later show call changes which listener a pending callback reaches.
     */
    ADShowListener listener;

    private GuanggaoFactory() {


    }

    public interface ADShowListener {

        void adFinish();
    }

    public static GuanggaoFactory getInstance() {

        if (instance == null) {
            instance = new GuanggaoFactory();
        }

        return instance;
    }

    public void preload(Context mContext) {

        try {
            // The load is asynchronous and returns before onAdLoaded runs, so a show call made
            // right after may find no ad and simply call adFinish. Only a successful load is
            // handled; a failed load leaves mInterstitialAd as it was.
            InterstitialAd.load(mContext, FilmApplication.Companion.getInstance().getInterstitialAd_ID(), new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            super.onAdLoaded(interstitialAd);
                            mInterstitialAd = interstitialAd;
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while starting the load reach here.
            mInterstitialAd = null;
        }


    }

    public void show(final Context mContext, ADShowListener listener) {
        this.listener = listener;
        if (mInterstitialAd != null) {
            // A fresh callback is installed before each show so dismissal and failure both lead
            // back to the current listener.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    super.onAdFailedToShowFullScreenContent(adError);
                    // A failure to display is treated like a finished ad so the caller's flow
                    // continues.
                    if (GuanggaoFactory.this.listener != null) {
                        GuanggaoFactory.this.listener.adFinish();
                    }
                    mInterstitialAd = null;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    super.onAdShowedFullScreenContent();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    super.onAdDismissedFullScreenContent();

                    if (GuanggaoFactory.this.listener != null) {
                        GuanggaoFactory.this.listener.adFinish();
                    }

                    // Clearing the reference keeps the same ad from being shown twice; later show
                    // calls take the else branch until preload loads another.
                    mInterstitialAd = null;
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    super.onAdImpression();
                }

                @Override
                public void onAdClicked() {
                    // Called when ad is clicked.
                    super.onAdClicked();

                }
            });
            // mContext must be an Activity, otherwise the cast throws ClassCastException.
            mInterstitialAd.show((Activity) mContext);
        } else {
            // No ad is ready, so completion is reported right away and the caller proceeds without
            // waiting.
            if (GuanggaoFactory.this.listener != null) {
                GuanggaoFactory.this.listener.adFinish();
            }
        }
    }
}
