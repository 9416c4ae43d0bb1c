package torrilor.xiaoshuo3;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

/**
 * Link span that draws blue with no underline. A null URL means the base click has no target, so
 * onClick is overridden to do nothing.
 */
public class HGHCirformDialog$2 extends URLSpan {
    protected HGHCirformDialog$2() {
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
