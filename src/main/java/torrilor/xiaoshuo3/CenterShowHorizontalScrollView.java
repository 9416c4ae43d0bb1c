/*
 * Horizontal scroller holding a single horizontal LinearLayout. addItem stores each child's index
 * in tag R.id.tag_second. selectItem reads that tag, shows the chosen child's zidonga2 view and
 * hides it in all the others, then scrolls so the child sits in the centre.
 */
package torrilor.xiaoshuo3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 水平的局中的ScrollView
 */

public class CenterShowHorizontalScrollView extends HorizontalScrollView {

    public LinearLayout linear;

    public CenterShowHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linear = new LinearLayout(context);
        linear.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linear.setGravity(Gravity.CENTER_VERTICAL);
        addView(linear, params);
    }

    public void selectItem(View view) {
        if (view.getTag(R.id.tag_second) == null)
            return;
        // The tag must equal the child's position, so items must be added through addItem with
        // indices 0, 1, 2 and so on in order.
        int index = (int) view.getTag(R.id.tag_second);
        View childAt = linear.getChildAt(index);
        int width = childAt.getWidth();
        int width2 = getWidth();
        for(int i=0;i<linear.getChildCount();i++){
            if(i==index){
                // Every child must contain a view with id zidonga2, or this throws on null.
                linear.getChildAt(i).findViewById(R.id.zidonga2).setVisibility(VISIBLE);//4:不可见但仍保留位置  8：不可见且不保留位置
            }else{
                linear.getChildAt(i).findViewById(R.id.zidonga2).setVisibility(GONE);
            }

        }
        // Example: child left 300, child width 100, scroller width 400 gives 300 - (200 - 50) =
        // 150. HorizontalScrollView clamps the target, so items near either end may not reach the
        // centre.
        smoothScrollTo(childAt.getLeft() - (width2 / 2 - (width / 2)), 0);
    }

    public LinearLayout getLinear() {
        return linear;
    }

    public void addItem(View view, int i) {
        view.setTag(R.id.tag_second, i);
        linear.addView(view);
    }
}
