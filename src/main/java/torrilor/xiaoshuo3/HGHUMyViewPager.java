/*
 * A ViewPager whose canScroll says yes for every view and point, so whenever it asks whether a
 * touched child can scroll by a horizontal drag, it leaves the drag to that child.
 */
package torrilor.xiaoshuo3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class HGHUMyViewPager extends ViewPager {
    public HGHUMyViewPager(Context context) {
        super(context);
    }

    public HGHUMyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {//始终返回true，滑动交给子View处理
        return true;
    }
}
