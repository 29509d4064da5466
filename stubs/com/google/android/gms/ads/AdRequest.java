// Stand-in for the AdMob SDK's AdRequest, which no registry here serves. No network: a load is
// answered on the main looper after it returns, failed when no ad unit id is set, else loaded.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    /** Runs whenLoaded, if given, before the listener hears of the load. */
    void answer(final String adUnitId, final AdListener listener, final Runnable whenLoaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                if (whenLoaded != null) {
                    whenLoaded.run();
                }
                listener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
