package torrilor.xiaoshuo3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Application object. It exposes static access to itself and tracks the foreground activity.
 */
public class HGHUEApplicationController extends Application {

    /**
     * 2 h in ms: 2*60*60*1000 = 7,200,000.
     */
    public static long timeoutMillis = 2 * 60 * 60 * 1000;
    /**
     * Replaced at runtime by field 1 of the remote config.
     */
    public static int requestCount = 2;


    public static Context appContext;

    public static HGHUEApplicationController instance;
    private List<Activity> activityList = new ArrayList<>();

    /**
     * The cast holds because appContext is set from getApplicationContext in onCreate. It is null
     * before onCreate runs.
     */
    public static HGHUEApplicationController getAppContext() {
        return (HGHUEApplicationController) appContext;
    }


    public static HGHUEApplicationController getInstance() {
        return instance;
    }


    public static SharedPreferences getSharedPrefs() {
        return getAppContext().getSharedPreferences("share.pref", Context.MODE_PRIVATE);
    }


    public Activity currentActivity;

    public final void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // currentActivity is set on create and resume and cleared on pause. Between a
                // pause and the next resume it is null.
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
