/*
 * Converts the display's pixel size to dp by dividing by density. For example, 1080 px at density
 * 3.0 gives 360 dp.
 */
package common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in dp.
 */
public class ScreenUtils {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    public static float getScreenHeightDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density;
    }
}
