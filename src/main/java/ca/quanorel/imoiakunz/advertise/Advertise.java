/*
 * Wraps a Google Mobile Ads banner and interstitial for one activity. Ad unit IDs come from the
 * static fields, which must be set before banner() or initial(). initial() creates and loads the
 * interstitial, and show() displays it if loaded or else runs the close path directly. Each close
 * tells the registered onInterReady and loads a new ad, so one interstitial stays preloaded.
 * interList forwards load results to the listener.
 */
package ca.quanorel.imoiakunz.advertise;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Advertise {
    /**
     * Static, so one value serves every instance; SplashActivity sets both.
     */
    public static String pub_banner = "";
    public static String pub_interstitial = "";
    private static final String TAG = "Ads";
    private InterstitialAd interstitialAd;
    private AdView bannerView;
    private AdRequest adRequest;
    private LinearLayout adFrame;
    private Context context;
    /**
     * May be null; every callback checks it before use.
     */
    private onInterReady ads_interface;

    public Advertise(Context context) {
        this.context = context;
    }

    /**
     * Must run before show(), which uses interstitialAd.
     */
    public void initial() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(pub_interstitial);
        interstitialAd.setAdListener(new interList());
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


    /**
     * The listener hears about the close before the next ad is requested with the same AdRequest.
     */
    private void onClose() {
        if(ads_interface != null){
            ads_interface.onClosed();
        }
        interstitialAd.loadAd(adRequest);
    }


    /**
     * Callers get onClosed even when no ad is loaded, so flows waiting for the close still go on.
     */
    public void show() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            onClose();
        }
    }

    public void banner(LinearLayout adFrame) {
        this.adFrame = adFrame;
        bannerView = new AdView(context);
        bannerView.setAdUnitId(Advertise.pub_banner);
        bannerView.setAdSize(AdSize.SMART_BANNER);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "-> B_A (Loaded)");
                // The view is added only when the frame is empty, so later loads of the same
                // banner don't add it twice.
                if(Advertise.this.adFrame.getChildCount() == 0){
                    Advertise.this.adFrame.addView(bannerView);
                }
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(TAG, "-> B_A (Failed) " + errorCode);
                super.onAdFailedToLoad(errorCode);
            }
        });
        bannerView.loadAd(new AdRequest.Builder().build());
    }


    /**
     * An inner class, so its callbacks reach this instance's ads_interface and onClose().
     */
    public class interList extends AdListener {
        @Override
        public void onAdClosed() {
            onClose();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if(ads_interface != null){
                ads_interface.onFailed();
            }
            Log.e(TAG, "-> I_A (Failed) " + errorCode);
        }

        @Override
        public void onAdLoaded() {
            if(ads_interface != null){
                ads_interface.onLoaded();
            }
            Log.d(TAG, "-> I_A (Loaded)");
        }
    }

    /**
     * Replaces any earlier listener; it can be set after initial() because callbacks read the
     * field when they fire.
     */
    public void setInterEvent(onInterReady ads_interface) {
        this.ads_interface = ads_interface;
    }

    public interface onInterReady {
        void onLoaded();

        void onFailed();

        void onClosed();
    }

}
