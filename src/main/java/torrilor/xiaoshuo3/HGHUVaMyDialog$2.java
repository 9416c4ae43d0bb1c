package torrilor.xiaoshuo3;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;


/**
 * Blue, non-underlined link that opens HGHUVaYinshiActivity. host must be set before a click,
 * because the context comes from it.
 */
public class HGHUVaMyDialog$2 extends URLSpan {

    public XYinsiDialog host;

    @Override
    public void onClick(View widget) {
        // The same context both builds and starts the intent.
        Intent yszcIntent = new Intent(XYinsiDialog.contextOf(host), HGHUVaYinshiActivity.class);
        XYinsiDialog.contextOf(host).startActivity(yszcIntent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.BLUE);
        ds.setUnderlineText(false);
    }

    protected HGHUVaMyDialog$2() {
        super((String) null);
    }
}
