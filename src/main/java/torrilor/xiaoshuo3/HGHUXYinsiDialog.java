/*
 * Centered dialog showing a consent notice whose highlighted titles open the agreement and privacy
 * screens; clicks on its cancel and OK views go to a ClickCallback supplied by the caller. The
 * constructor sets the layout and centers the window. onCreate then looks up the views in that
 * layout, builds the spanned text and makes this dialog the click listener of both buttons. The
 * link spans reach the launching context through getOwnerContext.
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

public class HGHUXYinsiDialog extends Dialog implements View.OnClickListener {

    public ClickCallback listener;
    public Context context;

    /**
     * layout must contain textView_canel, textview_ok and mtextview, because onCreate casts those
     * lookups to TextView.
     */
    public HGHUXYinsiDialog(Context context, int width, int height, View layout, int style,
                            ClickCallback listener) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        this.listener = listener;
        this.context = context;
    }

    public static Context getOwnerContext(HGHUXYinsiDialog dialog) {
        return dialog.context;
    }

    @Override
    public void onClick(View view) {
        // listener is used unchecked, so a null callback makes either button throw
        // NullPointerException.
        listener.onClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView canelBut = (TextView) findViewById(R.id.textView_canel);
        TextView okBut = (TextView) findViewById(R.id.textview_ok);
        TextView textView = (TextView) findViewById(R.id.mtextview);
        String msg = "1，欢迎使用，我们非常重视您的个人信息和隐私保护。在使用此应用程序之前，请仔细阅读,《用户协议》和《隐私政策》\n" +
                "2，为了保证您的政策适用，在使用过程中，需要获取以下一些权限，访问网络，存储空间，设备信息，获取位置等权限。这些权限本APP不会默认开启，只有用户同意并授权后才会生效；未经授权我们不会处理或泄露您的个人信息。";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(msg);
        // onClick is overridden, so tapping opens the agreement activity rather than following the
        // span's empty URL.
        URLSpan urlSpan = new URLSpan(""){
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getOwnerContext(HGHUXYinsiDialog.this), HGHUXieyiActivity.class);
                getOwnerContext(HGHUXYinsiDialog.this).startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        };
        // In msg, 42 to 48 covers exactly the first bracketed title, since index 42 is its opening
        // bracket and 47 its closing one. Editing msg shifts these offsets, and an end past the
        // text length throws IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(urlSpan, 42, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        URLSpan urlSpan2 = new URLSpan(""){
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getOwnerContext(HGHUXYinsiDialog.this), HGHUVaYinshiActivity.class);
                getOwnerContext(HGHUXYinsiDialog.this).startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        };
        // Starts at 49, the second title's opening bracket; the exclusive end 56 reaches the line
        // break at 55.
        spannableStringBuilder.setSpan(urlSpan2, 49, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);




        URLSpan urlSpan3 = new URLSpan(""){
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getOwnerContext(HGHUXYinsiDialog.this), HGHUBQuanxianActivity.class);
                getOwnerContext(HGHUXYinsiDialog.this).startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        };
        // Start and end are both 0, so this span covers no characters of msg.
        spannableStringBuilder.setSpan(urlSpan3, 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);





        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.GRAY);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.GRAY);
        // Grays indices 0 to 41, all the text before the first title. The second range, 110 to
        // 160, runs from the sentence after the permission list to the end of msg, which is 160
        // characters long.
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(foregroundColorSpan2, 110, 160, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the TextView send taps to the spans' onClick overrides; without
        // it the spans would only be colored.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setTextSize(14.0F);
        textView.setText(spannableStringBuilder);
        canelBut.setOnClickListener(this);
        okBut.setOnClickListener(this);
    }

    /**
     * Receives the tapped view, so the caller can tell cancel from OK by its id.
     */
    public interface ClickCallback {
        void onClick(View view);
    }

    /* Link span that opens HGHUXieyiActivity */
    public static class AgreementLinkSpan extends URLSpan {
        /**
         * Must be set before a tap, because onClick reads the launching context from it through
         * getOwnerContext.
         */
        public HGHUXYinsiDialog owner;

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HGHUXYinsiDialog.getOwnerContext(this.owner), HGHUXieyiActivity.class);
            HGHUXYinsiDialog.getOwnerContext(this.owner).startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            // Opaque blue; underline is turned off to look like a plain coloured link.
            paint.setColor(Color.BLUE);
            paint.setUnderlineText(false);
        }

        protected AgreementLinkSpan() {
            // A null URL is passed because onClick is overridden and does not call super, so no
            // link is ever opened.
            super((String)null);
        }
    }

    /* Link span that opens NetworkyinsiActivity */
    public static class PrivacyLinkSpan extends URLSpan {
        /**
         * Must be set before a tap; onClick uses its context to start NetworkyinsiActivity.
         */
        public HGHUXYinsiDialog owner;

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(HGHUXYinsiDialog.getOwnerContext(this.owner), NetworkyinsiActivity.class);
            HGHUXYinsiDialog.getOwnerContext(this.owner).startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            // Opaque blue; underline is turned off to look like a plain coloured link.
            paint.setColor(Color.BLUE);
            paint.setUnderlineText(false);
        }

        protected PrivacyLinkSpan() {
            super((String)null);
        }
    }
}
