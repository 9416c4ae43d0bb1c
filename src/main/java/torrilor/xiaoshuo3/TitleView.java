/*
 * A white 16sp text label with horizontal padding. setSelectedState switches it between black text
 * with the about_bg drawable beneath and white text with no drawable, and index is a plain stored
 * value.
 */
package torrilor.xiaoshuo3;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.widget.AppCompatTextView;

public class TitleView extends AppCompatTextView {

    public int index;
    public Context context;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public TitleView(Context context) {
        super(context);
        this.context = context;
        applyStyle();
    }

    /**
     * 应用默认样式
     */
    public final void applyStyle() {
        setTextColor(Color.WHITE);
        setTextSize(16);
        setPadding(20, 0, 20, 2);
    }

    /**
     * 设置标签的选中状态
     *
     * @param selected 1表示选中，其他表示未选中
     */
    public void setSelectedState(int selected) {
        // Only exactly 1 selects; 0, 2 or a negative value all give the unselected look.
        if (selected == 1) {
            setTextColor(Color.BLACK);
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, context.getResources().getDrawable(R.drawable.about_bg));
        } else {
            setTextColor(Color.WHITE);
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

}
