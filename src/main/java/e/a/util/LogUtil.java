/*
 * Writes the given message to the Android log at info level under the given tag.
 */
package e.a.util;

import android.util.Log;

public class LogUtil {
    public static void logInfo(String tag,String result){
        Log.i(tag,result);
    }
}
