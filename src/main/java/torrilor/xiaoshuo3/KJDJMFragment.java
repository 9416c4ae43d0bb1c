/*
 * Shows the page at the address from SettingsStore.getTenUrl in a WebView, gated by a per-day
 * allowance kept in the "SamSarah" SharedPreferences. checkDailyReset compares a date string with
 * the stored one and rewrites the mtenCirDialog, tencishuvalue and starttime2 entries.
 * setUserVisibleHint runs that check each time the tab becomes visible; when the flag is 1 and the
 * stored start time is older than ApplicationController.timeoutMillis, it offers a rewarded ad
 * through showTipDialog. A finished ad calls onTrialUsed, which spends one use, stamps the date
 * and loads the page. VideoChromeClient swaps the WebView for fullscreen video, and handleBackKey
 * routes the back key through that view, the page history and a quit dialog.
 */
package torrilor.xiaoshuo3;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.icu.util.Calendar;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import ads.AdLoader;

import common.core.AdCallback;
import e.a.util.NetworkUtil;
import e.a.util.SettingsStore;
import java.util.Date;

public class KJDJMFragment extends Fragment {
    public WebView webView;

    public View customView;
    public FrameLayout fullscreenContainer;
    public WebChromeClient.CustomViewCallback customViewCallback;

    public TabActivity tabActivity;

    public String host = null;
    public String currentUrl;
    /**
     * Mirrors the "mtenCirDialog" preference: 0 means the page may load with no time check, and 1
     * means loading depends on starttime2 being within ApplicationController.timeoutMillis.
     */
    public int mtenCirDialog = 1;
    public QuitDialog quitDialog;
    public CirformDialog cirformDialog;
    /**
     * Milliseconds when the last ad was accepted; 0 after a day reset, which makes the elapsed
     * time equal to the whole current epoch time.
     */
    public long starttime2 = 0;
    /**
     * Filled by checkDailyReset; setUserVisibleHint calls that first, because it reads today right
     * after.
     */
    public String today, riqi;
    public int tencishuvalue = 1;
    public Boolean firstLoad = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a TabActivity; the dialog and
        // fullscreen code depend on this reference.
        tabActivity = (TabActivity) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xskj, container, false);
        fullscreenContainer = (FrameLayout) view.findViewById(R.id.fullscreen_custom_content);
        webView = (WebView) view.findViewById(R.id.main_web);

        WebSettings settings = webView.getSettings();

        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(getActivity().getFilesDir().getPath());
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_NORMAL);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up this runs after the call just above, so compatibility mode is the
            // mixed-content setting that remains.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }


        chromeClient = new KJDJMFragment.VideoChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new RingtoneWebViewClient(this));

        //实例化SharedPreferences对象
        SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("SamSarah",
                Activity.MODE_PRIVATE);

        // parseInt throws NumberFormatException if the stored string is not numeric; a missing
        // entry reads as 1.
        mtenCirDialog = Integer.parseInt(mySharedPreferences.getString("mtenCirDialog", "1"));

        host = SettingsStore.getTenUrl();

        //系统当前启动的时间
        starttime2 = mySharedPreferences.getLong("starttime2", 0);
        // Loads the page at once only when it is unlocked for the day (flag 0) or an ad was
        // accepted within the timeout. Example: with flag 1 and starttime2 0, the elapsed time is
        // the full current time, so nothing loads until an ad finishes.
        if (mtenCirDialog == 0 || (mtenCirDialog == 1 && System.currentTimeMillis() - starttime2 < ApplicationController.timeoutMillis)) {
            String url = null;
            url = "http://" + SettingsStore.getTenUrl();
            webView.loadUrl(url);
        }


        return view;
    }


    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {

            // Must come before the preference reads below, since it may rewrite mtenCirDialog and
            // set today and riqi.
            checkDailyReset();
            //实例化SharedPreferences对象
            SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("SamSarah",
                    Activity.MODE_PRIVATE);
            mtenCirDialog = Integer.parseInt(mySharedPreferences.getString("mtenCirDialog", "1"));
            // On a new day the remaining count comes from SettingsStore.getFirstStatus, replacing
            // the value checkDailyReset just set; on the same day it is read from
            // "jdjmcishuvalue".
            if (!today.equals(riqi)) {
                tencishuvalue = Integer.parseInt(SettingsStore.getFirstStatus());
            } else {
                tencishuvalue = Integer.parseInt(mySharedPreferences.getString("jdjmcishuvalue", "1"));

            }
            starttime2 = mySharedPreferences.getLong("starttime2", 0);
            // Right after a day reset starttime2 is 0, so this branch shows the ad prompt unless
            // timeoutMillis exceeds the current epoch time.
            if (mtenCirDialog == 1 && System.currentTimeMillis() - starttime2 > ApplicationController.timeoutMillis) {
                showTipDialog("oh...功能被限制了！！！\n您是否愿意观看一段视频广告\n看完以后解锁该功能");
            } else {
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(),
                            "网络不给力，检查下网络吧", Toast.LENGTH_SHORT).show();
                }
            }


        }
    }

    /**
     * Shows a non-cancelable prompt, so the user must choose a button. Accepting may start a
     * rewarded ad whose completion unlocks the page; refusing moves the pager back to its first
     * tab.
     */
    public final void showTipDialog(String string) {
        View dialogView = getLayoutInflater().inflate(R.layout.tipdialog, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.tip);
        textView.setText(string);
        cirformDialog = new CirformDialog(getActivity(), 0, 0, dialogView, R.style.dialog1, new CirformDialog.ClickCallback() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.sure:
                        cirformDialog.cancel();
                        // The field is updated even when no ad is shown; the preference below is
                        // written only when getCsjStatus returns 1.
                        starttime2 = System.currentTimeMillis();
                        //联网判断返回1则执行广告否则不执行
                        if (Integer.parseInt(SettingsStore.getCsjStatus()) == 1) {
                            SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("SamSarah",
                                    Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = mySharedPreferences.edit();
                            editor.putLong("starttime2", System.currentTimeMillis());
                            editor.commit();
                            AdLoader madHelper = new AdLoader(ApplicationController.getInstance().getCurrentActivity(), null);
                            madHelper.init();
                            madHelper.load("YOUR_AD_SLOT_ID", 1);
                            // Only a completed ad reaches onTrialUsed; closing the prompt alone
                            // neither spends a use nor loads the page.
                            madHelper.setCallback(new AdCallback() {
                                @Override
                                public void onComplete() {
                                    onTrialUsed();
                                }

                            });
                        }
                        break;

                    case R.id.cancel:
                        cirformDialog.cancel();
                        tabActivity.viewPager.setCurrentItem(0);
                        break;

                    default:

                        break;
                }
            }
        });

        cirformDialog.setCancelable(false);

        cirformDialog.show();
    }

    /**
     * Confirms leaving when the back key has no custom view to close and no history to go back to;
     * "yes" ends the whole process through System.exit.
     */
    public final void showQuitDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.quitdialog, null);
        quitDialog = new QuitDialog(getActivity(), 0, 0, dialogView, R.style.dialog1, new QuitDialog.ClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_no:
                        quitDialog.cancel();
                        break;

                    case R.id.tv_yes:
                        System.exit(0);
                        break;

                    default:

                        break;
                }
            }
        });

        quitDialog.setCancelable(false);
        quitDialog.show();
    }


    /**
     * Runs fullscreen HTML5 video by moving the page's custom view into fullscreenContainer,
     * hiding the WebView and forcing landscape until it is hidden again.
     */
    public class VideoChromeClient extends WebChromeClient
    {
        public Bitmap defaultPoster;
        public View loadingView;

        @Override
        public Bitmap getDefaultVideoPoster()
        {
            // The poster is decoded once, on first request, and reused afterwards.
            if(defaultPoster == null)
                defaultPoster = BitmapFactory.decodeResource(getResources(), R.drawable.default_poster);

            return defaultPoster;
        }

        @Override
        public View getVideoLoadingProgressView()
        {
            return loadingView;
        }

        @Override
        public void onHideCustomView()
        {
            // Returns early so a second hide request, such as from the back key after the page
            // already left fullscreen, does nothing.
            if (customView == null)
                return;

            tabActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            customView.setVisibility(View.GONE);
            fullscreenContainer.removeView(customView);
            customView = null;
            fullscreenContainer.setVisibility(View.GONE);
            // Tells WebView the custom view is gone; it runs after removal so the page can leave
            // its fullscreen state.
            customViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback)
        {
            // Only one custom view is kept; a second request is declined at once through its own
            // callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            tabActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webView.setVisibility(View.GONE);
            fullscreenContainer.addView(view);
            customView = view;
            customViewCallback = callback;
            fullscreenContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result)
        {
            // Replaces the JavaScript alert dialog with a long toast; confirm() releases the
            // waiting script, and returning true stops WebView from showing its own dialog.
            Toast.makeText(tabActivity, message, Toast.LENGTH_LONG).show();
            result.confirm();
            return true;
        }
    }


    //判断时间是否到了一天
    public void checkDailyReset() {
        long mCurrentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        Date mCurrentDate = new Date();
        // Calendar.MONTH counts from 0, hence the +1 below.
        mCurrentDate.toLocaleString();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Year, month and day are joined with no padding or separators; the result is only
        // compared for equality with the stored "tenriqi".
        today = Integer.toString(year) + Integer.toString(month) + Integer.toString(day);

        //实例化SharedPreferences对象
        SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("SamSarah",
                Activity.MODE_PRIVATE);

        riqi = mySharedPreferences.getString("tenriqi", "0");
        tencishuvalue = Integer.parseInt(mySharedPreferences.getString("tencishuvalue", "1"));
        // Three cases. Same day with no uses left sets the flag to 0, so the page loads freely. A
        // new day refills the count from ApplicationController.requestCount, sets the flag to 1
        // and clears starttime2. Same day with uses left sets the flag to 1.
        if (today.equals(riqi) && tencishuvalue == 0) {
            //Editor对象
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("SamSarah",
                    Activity.MODE_PRIVATE).edit();
            editor.putString("mtenCirDialog", "0");
            editor.commit();
        } else if (!today.equals(riqi)) {
            tencishuvalue = ApplicationController.requestCount;
            //Editor对象
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("SamSarah",
                    Activity.MODE_PRIVATE).edit();
            editor.putString("tencishuvalue", String.valueOf(tencishuvalue));
            editor.putString("mtenCirDialog", "1");
            editor.putLong("starttime2", 0);
            editor.commit();
        } else {
            //Editor对象
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("SamSarah",
                    Activity.MODE_PRIVATE).edit();
            editor.putString("mtenCirDialog", "1");
            editor.commit();
        }
    }


    public void onTrialUsed() {
        SharedPreferences mySharedPreferences = tabActivity.getSharedPreferences("SamSarah",
                Activity.MODE_PRIVATE);

        //Editor对象
        SharedPreferences.Editor editor = mySharedPreferences.edit();

        // Pre-decrement: a count of 3 becomes 2 and keeps the flag at 1, while a count of 1
        // becomes 0 and sets the flag to 0. The next same-day checkDailyReset then keeps the page
        // unlocked for the rest of that day.
        if (--tencishuvalue > 0) {
            editor.putString("mtenCirDialog", "1");
        } else {
            editor.putString("mtenCirDialog", "0");
        }
        editor.putString("tencishuvalue", String.valueOf(tencishuvalue));
        // Written under both keys, because setUserVisibleHint reads "jdjmcishuvalue" while
        // checkDailyReset reads "tencishuvalue".
        editor.putString("jdjmcishuvalue", String.valueOf(tencishuvalue));
        Calendar calendar = Calendar.getInstance();
        Date mCurrentDate = new Date();
        mCurrentDate.toLocaleString();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String today = Integer.toString(year) + Integer.toString(month) + Integer.toString(day);
        // Stamping the date makes later checks that same day count as the same day, so the count
        // is not refilled.
        editor.putString("tenriqi", today);
        editor.commit();
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(),
                    "网络不给力，检查下网络吧", Toast.LENGTH_SHORT).show();
        } else {
            String url = null;
            url = "http://" + SettingsStore.getTenUrl();
            webView.loadUrl(url);
        }
    }

    public VideoChromeClient chromeClient;

    /**
     * Returns true whenever the key is the back key, consuming it. Order: close fullscreen video
     * first, then the page history, and only then offer the quit dialog.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasCustomView()) {
                hideCustomView();
                return true;
            }
            if (webView.canGoBack()) {
                // While the WebView is hidden, the key is consumed without navigating.
                if (webView.getVisibility() != View.GONE) {//为免出现跳转过度界面的问题
                    WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                    int cur = webBackForwardList.getCurrentIndex();
                    String url = webBackForwardList.getItemAtIndex(cur).getUrl();
                    // For pages matching any of these three URL fragments, the WebView returns to
                    // the first entry of its history (index 0) instead of one step back, and
                    // skipBack records that jump.
                    if (url.contains("tv.cctv.com/v/v3") || url.contains("m.mgtv.com/b") || url.contains("msite/prd/detail.html")) {
                        skipBack = true;
                        String str = webBackForwardList.getItemAtIndex(0).getUrl();
                        webView.loadUrl(str);

                    } else {
                        webView.goBack();
                    }
                }
                return true;
            }
            showQuitDialog();
            return true;
        }
        return false;
    }

    //标记是否跳回首页
    public boolean skipBack = false;
    /**
     * Assigned only here in the shown code.
     */
    public int pageState = 1;

    public void hideCustomView()
    {
        chromeClient.onHideCustomView();
    }

    public boolean hasCustomView()
    {
        return customView != null;
    }

    public class RingtoneWebViewClientBase extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the address; http and https links
            // return false and stay inside.
            return openOutside(KJDJMFragment.this, url);
        }
    }

    /**
     * Web pages stay in the WebView; other schemes (tel, mailto, app links) go to whatever app
     * handles them. Answers whether the WebView must leave the address alone.
     */
    public static boolean openOutside(Fragment fragment, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector means the intent resolves only by its action,
            // category and data, so it cannot name a specific component.
            intent.setComponent(null);
            intent.setSelector(null);
            fragment.startActivity(intent);
        } catch (Exception e) {
        }
        // Returns true even when the launch failed, so the WebView never tries to load a non-web
        // scheme itself.
        return true;
    }
}
