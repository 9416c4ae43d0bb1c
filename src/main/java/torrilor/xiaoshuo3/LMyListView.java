/*
 * A ListView that reports the full height of its content instead of scrolling, so it can sit
 * inside another scrolling container; every constructor only forwards to ListView.
 */
package torrilor.xiaoshuo3;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class LMyListView extends ListView {

    public LMyListView(Context context) {
        super(context);
    }

    // measure with an unbounded height so every item is laid out
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so shifting right by two gives the
        // largest size the spec can hold.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public LMyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LMyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public LMyListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
