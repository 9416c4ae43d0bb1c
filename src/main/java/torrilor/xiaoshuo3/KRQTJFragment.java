/*
 * Shows a web page in a WebView and gates it behind a daily allowance and an unlock time window,
 * both kept in the "SamSarah" shared preferences. onCreateView sets up the WebView and loads the
 * page only when the stored mode "mCirDialog" is 0, or when the time saved under "starttime1" is
 * still inside ApplicationController.timeoutMillis. Each time the fragment becomes visible,
 * refreshDailyState recomputes the mode, and the fragment then offers an ad-based limit dialog or
 * warns about the network. A completed ad calls consumeTrial, which lowers the count, stamps
 * today's key and loads the page. Full-screen video is swapped into the container by
 * CustomChromeClient, and handleBackKey unwinds the video, then history, then offers to quit.
 */
package torrilor.xiaoshuo3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.icu.util.Calendar;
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

public class KRQTJFragment extends Fragment {
    /**
     * Holds the full-screen video view while one is shown; hidden otherwise.
     */
    public FrameLayout container;
    public WebView webView;
    public String channel = null;
    public TabActivity tabActivity ;
    /**
     * Day key made of the year, month and day digits joined without padding, so month 3 and day 7
     * add just "37" after the year digits.
     */
    public String today ;
    /**
     * Day key read from "tenriqi", which only consumeTrial writes; it defaults to "0", and "0"
     * never matches a built key.
     */
    public String savedDate;
    /**
     * Parsed from "mCirDialog": at 1 the page is gated on the time window and the limit dialog may
     * appear, and at 0 the page loads with no check.
     */
    public int dialogMode = 1;
    public QuitDialog quitDialog;
    public CirformDialog limitDialog;
    public int remainingCount=1;
    public boolean redirectFlag = false;
    public String url;
    public int initialCount=1;
    /**
     * Epoch millis at which the user last accepted the limit dialog; 0 means no unlock is
     * recorded.
     */
    public long startTime = 0;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a TabActivity; the chrome client
        // and the limit dialog rely on this reference.
        this.tabActivity = (TabActivity) getActivity();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // The layout is inflated unattached, because the fragment manager adds the returned root
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_jiankong, container, false);
        this.container = rootView.findViewById(R.id.container);
        webView = rootView.findViewById(R.id.web_view);

        //下面写最基本的
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        // enable navigator.geolocation
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(getActivity().getFilesDir().getPath());
        // enable Web Storage: localStorage, sessionStorage
        webSettings.setDomStorageEnabled(true);

        webSettings.setSupportZoom(false);
        // Every load goes to the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This runs after the block above on the same API levels, so compatibility mode is the
            // setting that stays in effect.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }


        // Kept in a field so that hideCustomView can reach the same client that opened the custom
        // view.
        chromeClient = new CustomChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new RingtoneListWebViewClient(this));

        SharedPreferences read = getActivity().getSharedPreferences("SamSarah", Context.MODE_PRIVATE);
        // Integer.parseInt throws NumberFormatException if the stored value is not numeric.
        dialogMode=Integer.parseInt(read.getString("mCirDialog","1"));
        channel= SettingsStore.getNiceUrl();
        startTime = read.getLong("starttime1",0);

        // Mode 0 loads at once, and mode 1 loads only inside the window. After a new day,
        // refreshDailyState stores startTime 0, so the difference equals the whole current epoch
        // time and the page waits for the limit dialog.
        if (dialogMode ==0 ) {
            webView.loadUrl("http://"+SettingsStore.getNiceUrl());
        }else{
            if (dialogMode == 1 && System.currentTimeMillis() - startTime < ApplicationController.timeoutMillis) {
                webView.loadUrl("http://"+SettingsStore.getNiceUrl());
            }
        }
        return rootView;
    }

    //可见的时候重刷一下计数
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                // This has to run first, because it rewrites "mCirDialog", which is read again
                // just below.
                refreshDailyState();

                SharedPreferences read = getActivity().getSharedPreferences("SamSarah", Context.MODE_PRIVATE);
                dialogMode=Integer.parseInt(read.getString("mCirDialog","1"));


                // This overrides the count that refreshDailyState just set. Until a key is first
                // stored the count comes from SettingsStore.getFirstStatus(); after that it comes
                // from "cishuvalue".
                if (!today.equals(savedDate)) {
                    remainingCount=Integer.parseInt(SettingsStore.getFirstStatus());
                     }else {
                    remainingCount = Integer.parseInt(read.getString("cishuvalue", "1"));
                }

                startTime = read.getLong("starttime1",0);

                    // The comparison is strict, so a difference exactly equal to the timeout
                    // neither shows the dialog here nor loads the page in onCreateView. The
                    // network toast appears only when the dialog is not shown.
                    if (dialogMode == 1 && System.currentTimeMillis() - startTime > ApplicationController.timeoutMillis) {
                        showLimitDialog("oh...功能被限制了！！！\n您是否愿意观看一段视频广告\n看完以后解锁该功能");
                    } else if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        Toast.makeText(getActivity(), "网络不给力，检查下网络吧", Toast.LENGTH_SHORT).show();
                    }
            }

    }



    /**
     * Supplied by the WebView in onShowCustomView and signalled in onHideCustomView so the page
     * can leave full screen.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;


    public View customView;
    public CustomChromeClient chromeClient;

    public class CustomChromeClient extends WebChromeClient {

        public Bitmap posterBitmap;
        public View loadingView;

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts appear as a long toast and are confirmed at once; returning true tells the
            // WebView that no native dialog is needed.
            Toast.makeText(getTabActivity(KRQTJFragment.this), message, Toast.LENGTH_LONG).show();
            result.confirm();
            return true;
        }


        public Bitmap getDefaultVideoPoster() {
            // The poster is decoded once and then reused on later calls.
            if (posterBitmap == null) {
                posterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.glide);
            }
            return posterBitmap;
        }

        public View getVideoLoadingProgressView() {
            return loadingView;
        }

        public void onHideCustomView() {
            // Returning early when nothing is shown makes a second hide do nothing. The view is
            // detached and the field cleared before the callback fires, and the page is shown
            // last.
            if (KRQTJFragment.this.getCustomView(KRQTJFragment.this) == null) return;
            getTabActivity(KRQTJFragment.this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            KRQTJFragment.this.getCustomView(KRQTJFragment.this).setVisibility(View.GONE);
            getContainer(KRQTJFragment.this).removeView(KRQTJFragment.this.getCustomView(KRQTJFragment.this));
            setCustomView(KRQTJFragment.this, null);
            getContainer(KRQTJFragment.this).setVisibility(View.GONE);
            getCustomViewCallback(KRQTJFragment.this).onCustomViewHidden();
            // Show the webview
            getWebView(KRQTJFragment.this).setVisibility(View.VISIBLE);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only one custom view is allowed at a time, so a second request is refused by
            // signalling its callback straight away.
            if (getCustomView(KRQTJFragment.this) != null) {
                callback.onCustomViewHidden();
                return;
            }
            // Goes to landscape and hides the page, then puts the video view into the container
            // and records it with its callback for onHideCustomView.
            getTabActivity(KRQTJFragment.this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWebView(KRQTJFragment.this).setVisibility(View.GONE);
            getContainer(KRQTJFragment.this).addView(view);
            setCustomView(KRQTJFragment.this, view);
            setCustomViewCallback(KRQTJFragment.this, callback);
            getContainer(KRQTJFragment.this).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static accessors that let the inner client read or write the fields of the fragment passed
     * in; each setter returns the value it stored.
     */
    public static WebView getWebView(KRQTJFragment context) {

        return context.webView;
    }

    public static TabActivity getTabActivity(KRQTJFragment context) {
        return context.tabActivity;
    }



    public static WebChromeClient.CustomViewCallback setCustomViewCallback(KRQTJFragment fragment, WebChromeClient.CustomViewCallback customViewCallback) {
        fragment.customViewCallback = customViewCallback;
        return customViewCallback;
    }

    public static WebChromeClient.CustomViewCallback getCustomViewCallback(KRQTJFragment fragment) {
        return fragment.customViewCallback;
    }

    public boolean hasCustomView() {
        return customView != null;
    }

    public static View setCustomView(KRQTJFragment fragment, View customView) {
        fragment.customView = customView;
        return customView;
    }

    public static View getCustomView(KRQTJFragment fragment) {
        return fragment.customView;
    }

    public static FrameLayout getContainer(KRQTJFragment fragment) {
        return fragment.container;
    }

    public static Boolean getReadyFlag(KRQTJFragment fragment) {
        return fragment.readyFlag;
    }

    public static int getInitialCount(KRQTJFragment fragment) {
        return fragment.initialCount;
    }

    public Boolean readyFlag = true;

    /**
     * Returns true whenever the key is BACK, even when nothing visible changes, and false for
     * other keys so the caller handles them. A custom view is closed first, then history is
     * walked, and at the first page the quit dialog opens.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasCustomView()) {
                hideCustomView();
                return true;
            }
            if (webView.canGoBack()) {
                String card;
                if (webView.getVisibility() != View.GONE) {
                    WebBackForwardList tiaozhuan = webView.copyBackForwardList();
                    card = tiaozhuan.getItemAtIndex(tiaozhuan.getCurrentIndex()).getUrl();
                    //这些详情页返回时直接回到历史里的第一页
                    if (card.contains("tv.cctv.com/v/v3") || card.contains("m.mgtv.com/b") || card.contains("msite/prd/detail.html")) {
                        redirectFlag = true;
                        webView.loadUrl(tiaozhuan.getItemAtIndex(0).getUrl());
                    } else {
                        webView.goBack();
                    }
                }
            } else showQuitDialog();
            return true;
        }
        return false;
    }

    public void hideCustomView() {
        chromeClient.onHideCustomView();
    }

    public final void showQuitDialog() {
        LayoutInflater Inflater1 = getLayoutInflater();
        @SuppressLint("InflateParams") View controlView = Inflater1.inflate(R.layout.dialog_quit, null);
        quitDialog = new QuitDialog(getActivity(), 0, 0, controlView, R.style.DialogTheme, new QuitDialog.ClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_no:
                        quitDialog.cancel();
                        break;
                    case R.id.tv_yes:
                        System.exit(0);
                        break;
                }
            }
        });
        // The dialog cannot be cancelled, so only its two buttons close it; "yes" ends the process
        // with System.exit(0).
        quitDialog.setCancelable(false);
        quitDialog.show();
    }

    public final void showLimitDialog(String message) {
        LayoutInflater Inflater1 = getLayoutInflater();
        @SuppressLint("InflateParams") View controlView = Inflater1.inflate(R.layout.radio_video_jiekou, null);
        TextView qingtiao= (TextView) controlView.findViewById(R.id.hongbaoqingtai);
        // The caller's message fills the dialog's text view.
        qingtiao.setText(message);
        limitDialog = new CirformDialog(getActivity(), 0, 0, controlView, R.style.DialogTheme, new CirformDialog.ClickCallback() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel:
                        limitDialog.cancel();
                        // Declining switches the host pager to its first tab, away from this page.
                        tabActivity.viewPager.setCurrentItem(0);
                        break;
                    case R.id.sure:
                        limitDialog.cancel();
                        // The unlock time is stored as soon as the user accepts, before the ad has
                        // any result. If SettingsStore.getCsjStatus() does not parse to 1, only
                        // this field changes and nothing is loaded.
                        startTime =System.currentTimeMillis();
                        if (Integer.parseInt(SettingsStore.getCsjStatus()) == 1) {
                            SharedPreferences.Editor loward = getActivity().getSharedPreferences("SamSarah", Context.MODE_PRIVATE).edit();
                            loward.putLong("starttime1", System.currentTimeMillis());
                            loward.commit();
                            AdLoader adLoader1 = new AdLoader(ApplicationController.getInstance().getCurrentActivity(), null);
                            adLoader1.prepare();
                            adLoader1.load("YOUR_AD_SLOT_ID", 1);
                            adLoader1.setCallback(new AdCallback() {
                                @Override
                                public void onComplete() {
                                    // Only a completed ad spends one use and loads the page.
                                    consumeTrial();
                                }
                            });
                        }
                        break;
                }
            }
        });
        limitDialog.setCancelable(false);
        limitDialog.show();
    }
    /**
     * Outcomes: on a new day the count resets to ApplicationController.requestCount, the mode
     * becomes 1 and starttime1 becomes 0; on the same day a non-zero count gives mode 1, while a
     * count of 0 gives mode 0. Because only consumeTrial writes "tenriqi", every visit counts as a
     * new day until an ad completes.
     */
    public void refreshDailyState(){
        long currentTimeMillis = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            String date1 = date.toLocaleString();

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
             today = Integer.toString(year)+ Integer.toString(month) + Integer.toString(day);

            SharedPreferences me = getActivity().getSharedPreferences("SamSarah", Context.MODE_PRIVATE);
             savedDate = me.getString("tenriqi", "0");
             // Integer.parseInt throws if "nicecishuvalue" holds a non-numeric string.
             remainingCount = Integer.parseInt(me.getString("nicecishuvalue", "1"));

        if (!today.equals(savedDate) || remainingCount != 0) {
            if (!today.equals(savedDate)) {
                remainingCount=ApplicationController.requestCount;
                SharedPreferences.Editor read = getActivity().getSharedPreferences("SamSarah", Context.MODE_PRIVATE).edit();
                read.putString("nicecishuvalue",String.valueOf(remainingCount));
                read.putString("mCirDialog","1");
                read.putLong("starttime1",0);
                // commit writes synchronously, so setUserVisibleHint reads the new mode right
                // after this returns.
                read.commit();
            } else {
                SharedPreferences.Editor kanshu = getActivity().getSharedPreferences("SamSarah", Context.MODE_PRIVATE).edit();
                kanshu.putString("mCirDialog", "1");
                kanshu.commit();
            }
        } else {
            SharedPreferences.Editor kanshu = getActivity().getSharedPreferences("SamSarah", Context.MODE_PRIVATE).edit();
            kanshu.putString("mCirDialog", "0");
            kanshu.commit();
        }
    }
    public void consumeTrial(){
        SharedPreferences.Editor kanshu = getActivity().getSharedPreferences("SamSarah", Context.MODE_PRIVATE).edit();
        // With a count of 3, the new count is 2 and the mode stays 1; with a count of 1, the new
        // count is 0 and the mode becomes 0, so later visible calls load without asking.
        remainingCount--;
        if(remainingCount>0){
            kanshu.putString("mCirDialog","1");
        }else{
            kanshu.putString("mCirDialog","0");
        }
        kanshu.putString("nicecishuvalue",String.valueOf(remainingCount));
        // Both count keys get the same value, because refreshDailyState reads "nicecishuvalue" and
        // setUserVisibleHint reads "cishuvalue".
        kanshu.putString("cishuvalue",String.valueOf(remainingCount));

        Calendar calendar1 = Calendar.getInstance();
        Date date1 = new Date();
        String date2 = date1.toLocaleString();

        int year = calendar1.get(Calendar.YEAR);
        int month = calendar1.get(Calendar.MONTH) + 1;
        int day = calendar1.get(Calendar.DAY_OF_MONTH);
        today = Integer.toString(year) + Integer.toString(month) + Integer.toString(day);
        // Stamping today's key makes later refreshDailyState calls treat the day as already
        // started, so the count is not reset again that day.
        kanshu.putString("tenriqi", today);
        kanshu.commit();
        //无网时提示，有网时加载页面
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "网络不给力，检查下网络吧", Toast.LENGTH_SHORT).show();
        }else {
            webView.loadUrl("http://"+SettingsStore.getNiceUrl());
        }
    }

    public class RingtoneListWebViewClientBase extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return KJDJMFragment.openOutside(KRQTJFragment.this, url);
        }
    }
}
