package common.essay;

import android.app.Activity;
import android.content.Intent;

import e.a.writing.Composition;
import torrilor.xiaoshuo3.Zwcontentactivity;

/**
 * Opens a composition from the server list on its content screen.
 */
public class CompositionViewer {

    public static void show(Activity activity, Composition composition) {
        Intent intent = new Intent(activity, Zwcontentactivity.class);
        // Composition must be Serializable or Parcelable for putExtra. The screen receives it
        // under "zuowen".
        intent.putExtra("zuowen", composition);
        activity.startActivity(intent);
    }
}
