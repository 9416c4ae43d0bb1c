/*
 * Scales ViewPager pages between 0.8 and 1 by their distance from the centre and nudges neighbours
 * inward. For example, position 0.5 gives a scale of 0.8 + 0.5 × 0.2 = 0.9 and translationX −1.8,
 * and pages beyond ±1 stay at 0.8.
 */
package torrilor.xiaoshuo3;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {

        if (Math.abs(position) <= 1) {
            float scaleFactor = 0.8f + (1 - Math.abs(position)) * (1 - 0.8f);
            view.setScaleX(scaleFactor);
            if (position > 0) {
                view.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                view.setTranslationX(scaleFactor * 2);
            }
            view.setScaleY(scaleFactor);
        } else {
            view.setScaleX(0.8f);
            view.setScaleY(0.8f);
        }
    }
}
