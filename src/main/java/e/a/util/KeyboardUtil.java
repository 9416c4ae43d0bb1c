/*
 * Hides the soft keyboard from the window of the given view. With HIDE_NOT_ALWAYS, a keyboard that
 * was shown with SHOW_FORCED stays open.
 */
package e.a.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    public static void hideKeyboard(View view,Activity activity){
        IBinder iBinder=view.getWindowToken();
        InputMethodManager manager= (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
