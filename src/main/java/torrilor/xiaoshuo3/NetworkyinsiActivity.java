/*
 * Full-screen activity that keeps the screen on and shows one remote page in a WebView.
 * initWebView runs after setContentView because it looks up the WebView, the video container and
 * the time view, and then installs a chrome client for full-screen video and an ErrorWebViewClient
 * for links and load errors. During full-screen video a custom view sits in the video container
 * and the page is hidden. The back key first leaves that mode, then steps back through page
 * history, and only then blanks the page and finishes. A screen-dim wake lock is taken in onResume
 * and let go in onPause.
 */
package torrilor.xiaoshuo3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;

public class NetworkyinsiActivity extends Activity {
    public WebView myWebView;
    ArrayList<TextView> sports = new ArrayList<>();
    ArrayList<TextView> sportsime = new ArrayList<>();
    ArrayList<ModelSport> sportsList = new ArrayList<>();
    public FrameLayout mVideoContainer;
    public View mCustomView;
    public android.webkit.WebChromeClient.CustomViewCallback mCustomViewCallback;
    public CustomChromeClient mWebChromeClient;
    /**
     * Remaining time in seconds, where 60 * 5 is five minutes. Only the handler below reads it.
     */
    public int time_long = 60 * 5;
    private Timer mTimer = new Timer();
    public PowerManager.WakeLock wakeLock;/* 常亮 */
    public Boolean mCustomViewAllowed = true;
    public TextView mTimeTextView;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                // For time_long = 125, minutes = (125 / 60) % 60 = 2 and seconds = 125 % 60 = 5.
                // The % 60 keeps minutes below 60 for spans of an hour or more.
                int remain_Minutes = (time_long / 60) % 60;/* 转为分钟 */
                int remain_Seconds = time_long % 60;

            }
        }
    };

    /**
     * These static accessors let ErrorWebViewClient reach the views when it holds only the
     * activity. Both return null until initWebView has assigned the fields.
     */
    public static TextView getTimeView(NetworkyinsiActivity activity) {
        return activity.mTimeTextView;
    }

    public static WebView getWebView(NetworkyinsiActivity activity) {
        return activity.myWebView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);/* 设置不息屏，一直亮着屏幕 */
        // Android requires window features to be requested before setContentView, which is why
        // this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);/* 隐藏标题栏 */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);/* 设置当前窗口全屏显示 */
        setContentView(R.layout.activity_wyinsi);
        initWebView();/* 加载网络版本 */
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                ":My Tag");
        // The lock is taken and let go right away here, so onCreate ends without holding it.
        // onResume, which runs after onCreate, takes it again.
        wakeLock.acquire();/* 设置保持唤醒 */
        wakeLock.release();/* 释放: 取消设置保持唤醒 */
        // The page loads only after initWebView has installed both clients, so its first load
        // already has error and link handling.
        myWebView.loadUrl("http://www.audiobook.example/chaolianjie_yinsi/vi/quanmiantingshudaquan.html");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 返回键：先退出全屏视频，再返回上一网页，否则关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasCustomView()) {
                hideCustomView();
                return true;
            } else {
                if (myWebView.canGoBack()) {/* 网页可以后退时，仅在网页可见时后退 */
                    // While the error view has hidden the page, back is still consumed but history
                    // does not move, so the time view stays on screen.
                    if (myWebView.getVisibility() != View.GONE) {
                        myWebView.goBack();
                    }
                    return true;
                }
                // This is reached only when there is no history left. The activity finishes and
                // the key is reported as not handled.
                myWebView.loadUrl("about:blank");/* 加载空白页后关闭 */
                finish();
                Log.i("testwebview", "===>>>2");
            }
        }
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the acquire in onResume, so the lock is held only while the activity is in
        // the foreground.
        wakeLock.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        wakeLock.acquire();/* 设置保持唤醒 */
    }


    /**
     * http and https links stay inside the WebView, which is why false is returned for them. Any
     * other scheme, such as tel: or mailto:, goes to another app as a browsable VIEW intent.
     * Returning true stops the WebView from loading that URL itself.
     */
    public class UrlWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }
            // Otherwise allow the OS to handle things like tel, mailto, etc.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With component and selector cleared, the intent is resolved only by its action,
                // category and data.
                intent.setComponent(null);
                intent.setSelector(null);
                // If no app accepts the intent, the exception is swallowed and the link still
                // counts as handled.
                startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        }
    }


    /**
     * Delegates to the chrome client so that all the teardown stays in one place. It does nothing
     * when no video view is shown.
     */
    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
    }

    /**
     * Test if this is fullscreen.
     */
    public boolean hasCustomView() {
        // mCustomView is non-null only between onShowCustomView storing a view and
        // onHideCustomView clearing it.
        return mCustomView != null;
    }

    /**
     * 初始化网页控件
     */
    public final void initWebView() {
        myWebView = (WebView) findViewById(R.id.startPage);
        mVideoContainer = findViewById(R.id.videoContainer);
        mTimeTextView = findViewById(R.id.timeTextView);
        myWebView.setVisibility(View.VISIBLE);
        final WebSettings settings = myWebView.getSettings();
        settings.setBuiltInZoomControls(true);/* 支持缩放 */
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A wide viewport together with overview mode lays pages out at their own viewport width,
        // then zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        /* 启用地理定位 */
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(getFilesDir().getPath());
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        // With no cache every load goes to the network, so when offline onReceivedError swaps in
        // the time view.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);/* 不使用缓存 */
        mWebChromeClient = new CustomChromeClient();/* 设置Chrome客户端，处理全屏视频等 */
        myWebView.setWebChromeClient(mWebChromeClient);
        myWebView.setWebViewClient(new ErrorWebViewClient(NetworkyinsiActivity.this));/* 设置webviewClient，处理链接跳转和加载错误 */
    }


    public class CustomChromeClient extends WebChromeClient {
        public Bitmap defaultPoster;/* 视频加载时的默认封面 */

        @Override
        public Bitmap getDefaultVideoPoster() {
            // The poster is decoded once on first request and then reused.
            if (defaultPoster == null) {
                defaultPoster = BitmapFactory.decodeResource(
                        NetworkyinsiActivity.this.getResources(),
                        R.drawable.icon);
            }
            return defaultPoster;
        }

        // 退出全屏视频：竖屏，移除视频，重新显示网页
        @Override
        public void onHideCustomView() {
            if (mCustomView == null)
                return;
            NetworkyinsiActivity.this
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);/* 竖屏 */
            mCustomView.setVisibility(View.GONE);

            mVideoContainer.removeView(mCustomView);
            // mCustomView is cleared before the callback, so hasCustomView is already false and a
            // repeated hide stops at the null check.
            mCustomView = null;
            mVideoContainer.setVisibility(View.GONE);
            mCustomViewCallback.onCustomViewHidden();
            myWebView.setVisibility(View.VISIBLE);/* 显示网页 */
        }

        // 横屏播放全屏视频，隐藏网页，只显示视频容器
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            NetworkyinsiActivity.this
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            myWebView.setVisibility(View.GONE);/* 隐藏主网页UI */
            // Only one custom view is kept. A second request while one is shown is refused at once
            // through its callback, and the page stays hidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mVideoContainer.addView(view);
            mCustomView = view;
            mCustomViewCallback = callback;
            mVideoContainer.setVisibility(View.VISIBLE);
        }
    }
}
