/*
 * A LinearLayout subclass whose one- and two-argument constructors chain to the three-argument
 * one, filling in null attributes and a zero default style; the listener interface and its setter
 * have empty bodies.
 */
package torrilor.xiaoshuo3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class LayoutGridView extends LinearLayout {
    public LayoutGridView(Context context) {
        this(context, null);
    }

    public LayoutGridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public interface OnGridLayoutListener {

    }
    public void setongridlayoutlister(OnGridLayoutListener onGridLayoutListener) {

    }
}
