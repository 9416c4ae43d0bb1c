/*
 * Keeps one line of text scrolling as a marquee with no repeat limit (-1). isFocused always
 * answers true because TextView runs a marquee only on a focused or selected view.
 */
package torrilor.xiaoshuo3.circle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls sideways (marquee) without needing focus.
 */
public class FocusTextView extends TextView {

    public FocusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
