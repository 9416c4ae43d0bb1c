/* Stand-in for the ad SDK's entry point (the ad network cannot be had here): it starts nothing and
   hands out a manager whose ads never load. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
