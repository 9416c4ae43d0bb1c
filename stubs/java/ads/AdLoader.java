/* Stand-in for the app's ad loader over the ad network, which cannot be had here: it shows no
   banner, express or rewarded ad and never calls its AdCallback, so a trial it would unlock stays
   locked. */
package ads;

import android.app.Activity;
import android.widget.FrameLayout;

import common.core.AdCallback;

public class AdLoader {
    public final Activity activity;
    public final FrameLayout container;
    public AdCallback callback;

    public AdLoader(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void init() {
    }

    public void prepare() {
    }

    public void loadBanner(String slotId, int width, int height) {
    }

    public void load(String slotId) {
    }

    public void load(String slotId, int orientation) {
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }
}
