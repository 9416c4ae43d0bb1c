/*
 * Shows a full-screen page whose body is read from the argeement.txt asset, with a fixed error
 * string shown when reading fails. Apart from that it carries a five-minute counter, a URL list, a
 * default address and helpers reached through static accessors. loadUrlFromText extracts an
 * address between two markers and loads it in webView, and highlightItem marks the matching
 * TitleView in container as selected.
 */
package torrilor.xiaoshuo3;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;


import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;

public class HGHUXieyiActivity extends Activity {

    public WebView webView;
    public TextView textView;

    // 计时相关属性
    public int remainingSeconds;

    public ArrayList<String> urls;

    public LinearLayout container;
    public String defaultUrl;

    public HGHUXieyiActivity() {
        // The timer, the handlers and the listener below are created and discarded, so they have
        // no effect.
        remainingSeconds = 5 * 60; // 5分钟
        urls = new ArrayList<String>();
        container = null;
        defaultUrl = "https://h5.163.bilibili.com/category/list";
        new Timer();

        //处理计时器事件
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2) {
                    int minutes = getRemainingSeconds(HGHUXieyiActivity.this) / 60 % 60;
                    int seconds = getRemainingSeconds(HGHUXieyiActivity.this) % 60;
                }
            }
        };

        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 0) {
                    return;
                }
                Log.e("----------------", msg.obj.toString());
                loadUrlFromMessage(HGHUXieyiActivity.this, msg.obj.toString());
            }
        };

        /* item的OnClickListener */
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleView view = (TitleView) v;
                highlightItem2(HGHUXieyiActivity.this, view.getIndex());
                // Reads urls at index*2+1, so the list alternates entries and item 2 maps to
                // element 5.
                getWebView(HGHUXieyiActivity.this).loadUrl("http://" + urls.get(view.getIndex() * 2 + 1));
                Log.d("InterstitialAd", "InterstitialAd" + view.getIndex());
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);




        setContentView(R.layout.xieyiactivity);


        showAssetText();


    }


    /**
     * The address starts 85 characters after the first marker and ends where the second marker
     * begins, and it is loaded with an http prefix. A missing marker makes indexOf return -1, and
     * any resulting substring exception falls back to defaultUrl.
     */
    public final void loadUrlFromText(String uurl) {
        try {
            int point = uurl.indexOf("\u83bd\u5362\u9225\u6a0f\ue7ca\ue224??1\u732b\u9646\u7089\u76f2\u7984\u9732\u8302\u9a74?????????????????????????????????\u8302\u9a74?????????????????????????????????");
            int pointendurl = uurl.indexOf("\u83bd\u5362\u9225\u6a0f\ue7ca\ue224??1\u732b\u9646\u7089\u76f2\u7984\u9732\u83bd\u7984\u9225\u6e8d\u03b2\u6fd3\u62f7?");
            String oolj = uurl.substring(point + 85, pointendurl);
            webView.loadUrl("http://" + oolj);
        } catch (Exception e) {
            webView.loadUrl(defaultUrl);
        }
    }

    /**
     * Walks every child of container, giving state 1 to the one whose index matches and 0 to the
     * rest; a child that is not a TitleView makes the cast throw.
     */
    public final void highlightItem(int index) {

        for (int i = 0; i < container.getChildCount(); i++) {
            TitleView view = (TitleView) container.getChildAt(i);
            if (index == view.getIndex()) {
                view.setSelectedState(1);
            } else {
                view.setSelectedState(0);
            }
        }
    }

    public static int getRemainingSeconds(HGHUXieyiActivity activity) {
        return activity.remainingSeconds;
    }

    public static WebView getWebView(HGHUXieyiActivity activity) {
        return activity.webView;
    }

    public static void loadUrlFromMessage(HGHUXieyiActivity activity, String msg) {
        activity.loadUrlFromText(msg);
    }

    public static void highlightItem2(HGHUXieyiActivity activity, int pos) {
        activity.highlightItem(pos);
    }

    //显示程序协议
    public final void showAssetText() {
        textView = (TextView) findViewById(R.id.dtext);
        String text = "加载错误";
        try {
            // The asset file name must match the file in assets exactly; if open fails, the error
            // string is shown.
            InputStream is = getAssets().open("argeement.txt");
            // One read into a buffer sized by available() is treated as the full file, decoded as
            // UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            text = new String(buffer, "UTF-8");
        } catch (Exception ex) {

        }
        textView.setText(text);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
