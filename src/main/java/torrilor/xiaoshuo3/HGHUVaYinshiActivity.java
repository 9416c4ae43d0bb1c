/*
 * Shows a full-screen text page whose body is read from the secret.txt asset, with a fixed error
 * string shown when reading fails. The constructor sets a five-minute counter, a URL list and a
 * default page address. It also builds handlers and a click listener that reach loadUrlFromText
 * and highlightItem through the static helpers. Those helpers pull an address out of a message
 * text and load it into webView, and mark one TitleView in container as selected.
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

public class HGHUVaYinshiActivity extends Activity {

    public WebView webView;
    public TextView textView;

    // 计时相关属性
    public int remainingSeconds;

    public ArrayList<String> urls;

    public LinearLayout container;
    public String defaultUrl;

    public HGHUVaYinshiActivity() {
        // Counter in seconds; the timer handler splits it into minutes and seconds, e.g. 300 gives
        // 5 and 0.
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
                    int minutes = getRemainingSeconds(HGHUVaYinshiActivity.this) / 60 % 60;
                    int seconds = getRemainingSeconds(HGHUVaYinshiActivity.this) % 60;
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
                loadUrlFromMessage(HGHUVaYinshiActivity.this, msg.obj.toString());
            }
        };

        /* item的OnClickListener */
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleView view = (TitleView) v;
                highlightItem2(HGHUVaYinshiActivity.this, view.getIndex());
                // urls is read at odd positions, index*2+1, so item 1 loads element 3 of the list.
                getWebView(HGHUVaYinshiActivity.this).loadUrl("http://" + urls.get(view.getIndex() * 2 + 1));
                Log.d("InterstitialAd", "InterstitialAd" + view.getIndex());
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);




        setContentView(R.layout.yinsiactivity);


        showAssetText();


    }


    /**
     * Takes the text between two marker strings, starting 85 characters past the first marker, and
     * loads it with an http prefix. If a marker is missing, indexOf returns -1, and a bad range
     * makes substring throw. For example, a missing end marker gives an end of -1. Any exception
     * loads defaultUrl instead.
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
     * Gives state 1 to the child whose index matches and 0 to every other child; every child of
     * container must be a TitleView or the cast throws.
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

    public static int getRemainingSeconds(HGHUVaYinshiActivity activity) {
        return activity.remainingSeconds;
    }

    public static WebView getWebView(HGHUVaYinshiActivity activity) {
        return activity.webView;
    }

    public static void loadUrlFromMessage(HGHUVaYinshiActivity activity, String msg) {
        activity.loadUrlFromText(msg);
    }

    public static void highlightItem2(HGHUVaYinshiActivity activity, int pos) {
        activity.highlightItem(pos);
    }

    //显示程序协议
    public final void showAssetText() {
        textView = (TextView) findViewById(R.id.dtext);
        String text = "加载错误";
        try {
            InputStream is = getAssets().open("secret.txt");
            // available() is taken as the whole asset size and one read fills the buffer, which is
            // decoded as UTF-8; any exception leaves the error string in place.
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
