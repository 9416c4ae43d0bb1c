/*
 * Walks the app screen by screen under Robolectric. It builds the starting activity and waits
 * until that activity starts another one or a dialog appears. It then prints the visible text tree
 * of the window and of any new dialog, and follows the started intent to the next screen.
 */
package torrilor.xiaoshuo3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: build/start.sh runs it to start the app in its host. It starts the activity named by
 * -Dapp.start (the launcher's HGHFirsthActivity by default) with the backend stand-in running,
 * follows the activities each one starts and prints every screen and dialog it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.host();
        String name = System.getProperty("app.start", "HGHFirsthActivity");
        // A bare simple name is taken to be in the app's package, so both a simple name such as
        // SecFlActivity and a fully qualified name work.
        Intent intent = new Intent().setClassName("torrilor.xiaoshuo3", name.contains(".") ? name : "torrilor.xiaoshuo3." + name);
        Dialog shown = null;
        // Stops when no activity was started or after ten steps, so a cycle of screens cannot loop
        // forever.
        for (int step = 0; intent != null && step < 10; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // A one-element array lets the lambda record the started intent, since a lambda can
            // only capture effectively final locals.
            final Intent[] next = new Intent[1];
            TestSupport.idleUntil(() -> (next[0] = TestSupport.nextStarted(activity)) != null || ShadowDialog.getLatestDialog() != null);
            System.out.println("== screen " + type.getSimpleName());
            print(activity.getWindow().getDecorView(), "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog keeps returning the last dialog, so comparing it with shown prints
            // each dialog once, even when later screens open none.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                System.out.println("== dialog " + dialog.getClass().getSimpleName());
                print(dialog.getWindow().getDecorView(), "  ");
            }
            intent = next[0];
        }
    }

    private static void print(View view, String indent) {
        // Hidden and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TabLayout is checked before ViewGroup so that tabs print as one line of titles instead
        // of their inner views. A text view with empty text falls through and prints nothing.
        if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            StringBuilder titles = new StringBuilder();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.append(" [").append(tabs.getTabAt(i).getText()).append(']');
            }
            System.out.println(indent + "tabs:" + titles);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Continuation lines get the same indent so multi-line text stays under its screen
            // heading.
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", "\n" + indent));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
