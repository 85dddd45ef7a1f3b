/*
 * Requests AdMob interstitials and logs each stage of their life to the event tracker. The
 * Activity overload shows the ad as soon as it loads and falls back to a StartApp ad when loading
 * fails. The Context overload only loads and logs, so showing the returned ad is left to the
 * caller. Both log "ad_load" right after the request is sent, before any result arrives.
 */
package android.launcher;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sisfun.util.log.Logger;
import com.startapp.android.publish.StartAppAd;
import com.tracking.event.EventTracker;

public class AdLoader {

    public static InterstitialAd loadInterstitialAd(final Activity activity, final StartAppAd startAppAd) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Guards show() so it is only called when the ad reports itself ready.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                EventTracker.logEvent(activity.getApplicationContext(), "ad_load_success");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // The int is the AdMob error code, written raw to the log.
                Logger.log("onAdFailedToLoad " + i);
                EventTracker.logEvent(activity.getApplicationContext(), "ad_load_failed");
                // Fall back to a StartApp ad when AdMob fails
                if (startAppAd != null) {
                    AdDisplayHelper.showStartAppAd(startAppAd);
                }
            }

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				EventTracker.logEvent(activity.getApplicationContext(), "ad_show");
			}
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // This is logged when the request is sent, so "ad_load" counts attempts, while the success
        // and failure events count outcomes.
        EventTracker.logEvent(activity.getApplicationContext(), "ad_load");
        // The request is asynchronous, so the returned ad is usually still loading at this point.
        return interstitialAd;
    }

    public static InterstitialAd loadInterstitialAd(final Context context) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                EventTracker.logEvent(context.getApplicationContext(), "ad_load_success");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                EventTracker.logEvent(context.getApplicationContext(), "ad_load_failed");
            }

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				EventTracker.logEvent(context.getApplicationContext(), "ad_show");
			}
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Unlike the callbacks, this call passes the given context itself rather than its
        // application context.
        EventTracker.logEvent(context, "ad_load");
        return interstitialAd;
    }
}
