package common.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK once, after the user has consented, and hands out its manager.
 */
public class AdManagerHolder {
    public static boolean started;

    public static void init(Context context) {
        // The flag makes the SDK start only on the first call. Later calls do nothing.
        if (!started) {
            TTAdSdk.init(context.getApplicationContext());
            started = true;
        }
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
