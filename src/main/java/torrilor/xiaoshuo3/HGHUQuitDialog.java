/*
 * Centered dialog with cancel and OK text views whose clicks all go to a caller-supplied
 * QuitClickListener, which decides what each button does by view id. When the remote ad switch
 * reads 1, onCreate also loads an ad into the layout's ad container, using whichever activity
 * ApplicationController is currently tracking.
 */
package torrilor.xiaoshuo3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import ads.AdLoader;
import common.util.remote.RemoteConfig;

public class HGHUQuitDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be non-null, since onClick calls it without a check.
     */
    public QuitClickListener clickListener;
    public FrameLayout adContainer;
    public String adFlag = "";


    public HGHUQuitDialog(Context context, int width, int height,
                          View layout, int style, QuitClickListener clickListener) {
        super(context, style);
        // The layout must contain textView_canel and textview_ok, and express_2_ad_container when
        // ads are on, because onCreate looks them up by id.
        setContentView(layout);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Gravity is changed on the existing window attributes, which must be written back for the
        // change to apply.
        window.setAttributes(lp);
        this.clickListener = clickListener;
    }


    @Override
    public void onClick(View v) {
        clickListener.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView cancel = (TextView) findViewById(R.id.textView_canel);
        TextView ok = (TextView) findViewById(R.id.textview_ok);

        adFlag = RemoteConfig.getAdSwitch();
        // getAdSwitch must return an integer string or parseInt throws. "0" is what
        // HGHFirsthActivity stores when the config fetch fails.
        if (Integer.parseInt(adFlag) == 1) {
            adContainer = findViewById(R.id.express_2_ad_container);
            // getCurrentActivity() is null whenever no activity sits between onResume and onPause,
            // since the tracking callbacks clear it on pause.
            AdLoader mAdManager = new AdLoader(ApplicationController.getInstance().getCurrentActivity(), adContainer);
            mAdManager.prepare();
            mAdManager.load("949891483");
        }



        SpannableStringBuilder style = new SpannableStringBuilder("");
        style.setSpan(new URLSpan("") {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        }, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new URLSpan("") {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        }, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new URLSpan("") {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        }, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.GRAY);
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.GRAY);
        // 设置部分文字字体颜色
        style.setSpan(foregroundColorSpan2, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan3, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Both views use this dialog as their listener, so every click reaches clickListener
        // through onClick.
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

    }

    /**
     * Implemented by the caller, which receives the clicked view and switches on its id.
     */
    public interface QuitClickListener {
        void onClick(View v);
    }

}
