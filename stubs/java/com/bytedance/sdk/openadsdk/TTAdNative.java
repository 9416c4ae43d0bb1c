/* Stand-in for the ad SDK's loader: every splash request answers onError, since no ad network is
   reachable. */
package com.bytedance.sdk.openadsdk;

public class TTAdNative {
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        // Answers before returning and ignores the timeout, unlike the SDK, which answers after
        // its load.
        listener.onError(-1, "no ad network: " + adSlot.codeId);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
