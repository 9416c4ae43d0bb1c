/*
 * Application subclass that holds process-wide state: static handles to itself set in onCreate, a
 * Volley request queue and in-memory image loader built on first use, a dark overlay view for
 * night mode, and the activity most recently created or resumed. onCreate must run before any
 * static getter is used, since getAppContext and getSharedPrefs dereference the field it sets.
 * Activity tracking starts only once registerActivityCallbacks runs from onCreate. After that, the
 * current activity is null from each onPause until the next onCreate or onResume.
 */
package torrilor.xiaoshuo3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApplicationController extends Application {

    /**
     * Two hours in milliseconds: 2 * 60 * 60 * 1000 = 7,200,000.
     */
    public static long timeoutMillis = 2 * 60 * 60 * 1000;
    /**
     * Stays 2 until HGHFirsthActivity overwrites it with field 1 of the fetched config.
     */
    public static int requestCount = 2;


    public static Context appContext;

    public static ApplicationController instance;
    private List<Activity> activityList = new ArrayList<>();

    public static ApplicationController getAppContext() {
        // The cast holds because appContext comes from getApplicationContext() in onCreate, which
        // returns this Application; before onCreate the field is null and this returns null.
        return (ApplicationController) appContext;
    }


    public static ApplicationController getInstance() {
        return instance;
    }


    public static SharedPreferences getSharedPrefs() {
        // Calling this before onCreate throws a NullPointerException, because getAppContext()
        // still returns null then.
        return getAppContext().getSharedPreferences("share.pref", Context.MODE_PRIVATE);
    }


    /**
     * Written by the lifecycle callbacks registered in onCreate rather than by callers; read
     * through getCurrentActivity.
     */
    public Activity currentActivity;

    /**
     * Switches of the mine tab, mirrored from their preference keys.
     */
    public boolean eyeShieldEnabled, contentEnabled, notificationEnabled, nightModeEnabled;

    public RequestQueue requestQueue;
    public ImageLoader imageLoader;
    /**
     * The dark layer that night mode lays over an activity's window.
     */
    public View nightView;

    /**
     * The null check keeps one queue per process. start() launches its dispatcher threads, and
     * without it queued requests would never run. Responses are cached on disk in a "volley"
     * folder under the app cache dir.
     */
    public void initRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
    }

    /**
     * Images loaded through Volley are kept in memory, in at most an eighth of the heap.
     */
    public void initImageCache() {
        if (imageLoader == null) {
            initRequestQueue();
            // The limit is in bytes, to match sizeOf below. On a 256 MB heap it is 32 MB, which
            // holds about four 1080x1920 bitmaps at 4 bytes per pixel (8,294,400 bytes each).
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
            imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
    }

    public ImageLoader getImageLoader() {
        // Builds the queue and loader on the first call, so callers never get a null loader.
        initImageCache();
        return imageLoader;
    }

    public void enableNightMode(Activity activity) {
        // Removing any earlier overlay first keeps at most one alive, even when this is called
        // again for another activity. Alpha 150 of 255 darkens the window by about 59%.
        disableNightMode();
        nightView = new View(activity);
        nightView.setBackgroundColor(Color.argb(150, 0, 0, 0));
        // A non-clickable plain view does not consume touches, so taps fall through to the content
        // beneath. Added last to the decor view, it draws above everything else in the window.
        nightView.setClickable(false);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(nightView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void disableNightMode() {
        // Safe to call with no overlay: it detaches the overlay from whichever window holds it,
        // then drops the reference.
        if (nightView != null && nightView.getParent() != null) {
            ((ViewGroup) nightView.getParent()).removeView(nightView);
        }
        nightView = null;
    }

    public final void registerActivityCallbacks() {
        // Should be registered once, from onCreate, so tracking covers the first activity; each
        // further call would add another identical callback.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Cleared on pause, so the field names an activity only while one is in the
                // foreground or has just been created.
                currentActivity = null;
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }


    public Activity getCurrentActivity() {
        return currentActivity;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The static handles are set first so that anything run later can reach this object.
        instance = this;
        appContext = getApplicationContext();
        appContext.getResources();
        registerActivityCallbacks();
        getApplicationContext();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
    }


}
