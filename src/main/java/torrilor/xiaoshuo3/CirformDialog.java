/*
 * Centred dialog built around a caller-supplied layout. Its sure and cancel views both forward
 * clicks to one ClickCallback, which must tell them apart by the view it receives. onCreate also
 * builds a SpannableStringBuilder with blue, non-underlined link spans and gray colour spans.
 * BlueLinkSpan offers the same link styling as a reusable class.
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
import android.widget.TextView;

public class CirformDialog extends Dialog implements View.OnClickListener {


    public ClickCallback clickCallback;

    public CirformDialog(Context context, int width, int height, View layout, int style, ClickCallback cb) {
        // style is the dialog theme resource. Setting the content view here means the views
        // already exist when onCreate looks them up.
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only gravity is changed in the window attributes; the dialog is centred on screen.
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        clickCallback = cb;
    }

    @Override
    public void onClick(View v) {
        // clickCallback comes from the constructor and must not be null; it receives the tapped
        // view itself.
        clickCallback.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout passed in must contain sure and cancel, or setOnClickListener at the end
        // throws on null.
        TextView tv = (TextView) findViewById(R.id.sure);
        TextView tv1 = (TextView) findViewById(R.id.cancel);
        String twon = "";
        String one = "";
        String three = "";


        SpannableStringBuilder spStr = new SpannableStringBuilder(twon + one + three);
        URLSpan urlSpan = new URLSpan("") {

            @Override
            public void updateDrawState(TextPaint ds) {
                // The parent is called first so the blue colour and the removed underline override
                // the default link styling.
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);//设置文字颜色
                ds.setUnderlineText(false);

            }

            // An empty onClick stops the span from opening its URL.
            @Override
            public void onClick(View widget) {

            }


        };
        URLSpan urlSpan1 = new URLSpan("") {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);//设置文字颜色
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(View widget) {

            }


        };
        URLSpan urlSpan2 = new URLSpan("") {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);//设置文字颜色
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(View widget) {

            }


        };


        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.GRAY);
        ForegroundColorSpan yellowSpan2 = new ForegroundColorSpan(Color.GRAY);


        spStr.setSpan(urlSpan,
                0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(urlSpan1,
                0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(urlSpan2,
                0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(yellowSpan, 0, 0
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(yellowSpan2, 0, 0
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Both buttons share this dialog's onClick, which relays to the callback.
        tv.setOnClickListener(this);
        tv1.setOnClickListener(this);


    }

    public interface ClickCallback {
        void onClick(View view);
    }

    /**
     * The protected constructor allows creation only through subclasses or from this package.
     * onClick is left empty, so tapping does nothing.
     */
    public static class BlueLinkSpan extends URLSpan {
        protected BlueLinkSpan() {
            // The String cast selects the URLSpan(String) constructor over its other
            // single-argument overload.
            super((String) null);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
        }
    }
}
