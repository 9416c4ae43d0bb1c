/*
 * A centred consent dialog that shows a privacy notice with tappable links and hands its two
 * button taps to a caller-supplied callback. The constructor sets the given layout and theme and
 * stores the callback and context. onCreate then looks up content_fir, jieshou and bujieshou in
 * that layout, so the layout must contain all three. The inline link spans and the two nested span
 * classes reach the context through contextOf and start HGHUXieyiActivity, NetworkyinsiActivity,
 * HGHUBQuanxianActivity or HGHUVaYinshiActivity.
 */
package torrilor.xiaoshuo3;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class XYinsiDialog extends Dialog implements View.OnClickListener {
    public ClickCallback callback;
    public Context context;


    /**
     * Sets the content view before touching the window, then centres the dialog by writing the
     * updated attributes back.
     */
    public XYinsiDialog(Context context, int width, int height, View layout, int theme, ClickCallback back) {
        super(context, theme);
        setContentView(layout);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        callback = back;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Both buttons route here, so the callback must tell accept from decline by v.getId(); a
        // null callback throws on the first tap.
        callback.onClick(v);
    }

    public interface ClickCallback {
        void onClick(View v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView con = (TextView) findViewById(R.id.content_fir);

        findViewById(R.id.jieshou).setOnClickListener(this);//接受声明按钮
        findViewById(R.id.bujieshou).setOnClickListener(this);//不接受声明按钮

        // The span offsets below index into this exact text, so changing the wording means
        // recomputing every start and end.
        SpannableStringBuilder builder = new SpannableStringBuilder("1，欢迎使用，我们非常重视您的个人信息和隐私保护。在使用此应用程序之前，请仔细阅读,《用户协议》和《隐私政策》\n" +
                "2，为了保证您的政策适用，在使用过程中，需要获取以下一些权限，访问网络，存储空间，设备信息，获取位置等权限。只有用户同意并授权后才会生效；未经授权我们不会处理或泄露您的个人信息。");



// 设置 "用户协议" 的超链接
        builder.setSpan(new URLSpan("") {
            @Override
            public void onClick(View widget) {
                // Overriding onClick makes the span start an activity instead of opening its URL.
                // The context used is the one passed to the constructor.
                Intent protocolIntent = new Intent(contextOf(XYinsiDialog.this), HGHUXieyiActivity.class);
                contextOf(XYinsiDialog.this).startActivity(protocolIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws links in blue without the default underline.
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, 42, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

// 设置 "隐私政策" 的超链接
        builder.setSpan(new URLSpan("") {
            @Override
            public void onClick(View widget) {
                Intent protocolIntent = new Intent(contextOf(XYinsiDialog.this), NetworkyinsiActivity.class);
                contextOf(XYinsiDialog.this).startActivity(protocolIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, 49, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

// 设置 "权限" 的超链接
        builder.setSpan(new URLSpan("") {
            @Override
            public void onClick(View widget) {
                Intent protocolIntent = new Intent(contextOf(XYinsiDialog.this), HGHUBQuanxianActivity.class);
                contextOf(XYinsiDialog.this).startActivity(protocolIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // 前面部分字体颜色设置
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.GRAY);
        // 后面部分字体颜色设置
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.GRAY);
        // End offsets are exclusive, so gray covers characters 0 to 41 and, through span2, 110 to
        // 144.
        builder.setSpan(span1, 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span2, 110, 145, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what delivers taps to the URL spans' onClick; without it the links
        // would only be styled.
        con.setMovementMethod(LinkMovementMethod.getInstance());
        con.setTextSize(14);
        con.setText(builder);
    }

    /**
     * Static accessor that the inline spans and the nested span classes use to reach the stored
     * context.
     */
    public static Context contextOf(XYinsiDialog dialog) {//获取上下文
        return dialog.context;
    }

    public static class AgreementLinkSpan extends URLSpan {

        /**
         * Must be set before the span is clicked, because contextOf reads host.context.
         */
        public XYinsiDialog host;

        @Override
        public void onClick(View widget) {
            Intent yhswIntent = new Intent(XYinsiDialog.contextOf(host), HGHUXieyiActivity.class);
            XYinsiDialog.contextOf(host).startActivity(yhswIntent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }

        /**
         * Passes a null URL to URLSpan; the overridden onClick does not read it.
         */
        protected AgreementLinkSpan() {
            super((String) null);
        }
    }

    public static class PrivacyLinkSpan extends URLSpan {

        public XYinsiDialog host;

        @Override
        public void onClick(View widget) {
            // Opens HGHUVaYinshiActivity, while the inline privacy link in onCreate opens
            // NetworkyinsiActivity.
            Intent yszcIntent = new Intent(XYinsiDialog.contextOf(host), HGHUVaYinshiActivity.class);
            XYinsiDialog.contextOf(host).startActivity(yszcIntent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }

        protected PrivacyLinkSpan() {
            super((String) null);
        }
    }
}
