/*
 * Centered dialog whose content view comes from the caller. Its yes and no text views both forward
 * clicks to the caller's ClickListener. When the status from SettingsStore.getCsjStatus is 1 or 5,
 * onCreate also prepares and loads an AdLoader into the flLayout frame, passing the application's
 * current activity. It also builds spannable text with blue, non-underlined URL spans and gray
 * spans, each attached over the range 0 to 0.
 */
package torrilor.xiaoshuo3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import e.a.util.SettingsStore;

public class QuitDialog extends Dialog implements View.OnClickListener {
    public ClickListener listener;
    public FrameLayout fl_ad;
    public String gdtStatus = "";

    /**
     * The supplied view has to contain tv_yes and tv_no, and flLayout when the ad branch runs,
     * because onCreate looks them up in it.
     */
    public QuitDialog(Context context, int widthDp, int heightDp, View view, int style, ClickListener listener) {
        super(context, style);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Centering happens through the window's attributes, which take effect only once
        // setAttributes is called.
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Both text views share this handler. The listener receives the clicked view itself, so it
        // can tell them apart by id.
        listener.onClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_yes = (TextView) findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) findViewById(R.id.tv_no);
        gdtStatus = SettingsStore.getCsjStatus();
        // The status string is parsed as an integer, so a value that is not numeric makes parseInt
        // throw NumberFormatException and onCreate fails.
        if (Integer.parseInt(gdtStatus) == 1 || Integer.parseInt(gdtStatus) == 5) {
            fl_ad = findViewById(R.id.flLayout);
            // The ad loader gets the application's current activity as its first argument, not the
            // dialog's own context.
            AdLoader adLoader = new AdLoader(ApplicationController.getInstance().getCurrentActivity(), fl_ad);
            adLoader.prepare();
            adLoader.load("");
        }
        SpannableStringBuilder ssb1 = new SpannableStringBuilder("");
        final URLSpan sp_yhxy = new URLSpan("") {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default URL styling, then sets the text color to blue and removes the
                // underline.
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        };
        // With start and end both at 0 on an empty builder, each span covers no characters.
        ssb1.setSpan(sp_yhxy, 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final URLSpan sp_yinsi = new URLSpan("") {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        };
        ssb1.setSpan(sp_yinsi, 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final URLSpan sp_gengduo = new URLSpan("") {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);//设置文字颜色
                ds.setUnderlineText(false);//去掉下划线
            }
        };
        ssb1.setSpan(sp_gengduo, 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.GRAY);
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.GRAY);
        ssb1.setSpan(fcs1, 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);/* 字体颜色 */
        ssb1.setSpan(fcs2, 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_yes.setOnClickListener(this);
        tv_no.setOnClickListener(this);
    }

    public interface ClickListener {
        void onClick(View view);
    }
}
