/*
 * A LinearLayout whose one- and two-argument constructors chain to the three-argument one with
 * null attributes and style 0, so every path ends in the same super call. The shown members add no
 * views and change no state.
 */
package torrilor.xiaoshuo3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

public class TuiJView extends LinearLayout  {

    public TuiJView(Context context) {
        this(context, null);
    }

    public TuiJView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TuiJView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final AdapterView.OnItemClickListener autoTextItemListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long rowid) {
            }
        };
    }

    public void setoneditsearchlister(OnEditSearchListener litener) {
    }

    public static interface OnEditSearchListener {
    }
}
