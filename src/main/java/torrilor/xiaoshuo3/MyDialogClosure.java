package torrilor.xiaoshuo3;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;


/* Link span that opens HGHUXieyiActivity */
public class MyDialogClosure extends URLSpan {
    /**
     * Must be assigned before a click, since onClick reads its context.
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
        // -16776961 is 0xFF0000FF, opaque blue; underline is turned off to look like a plain
        // coloured link.
        paint.setColor(-16776961);
        paint.setUnderlineText(false);
    }

    protected MyDialogClosure() {
        super((String)null);
    }
}
