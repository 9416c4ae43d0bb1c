/*
 * Makes AlertDialog builders. createMessageDialog sets a message and a positive button wired to
 * the given listener, then returns the builder without showing it, so the caller must show it.
 */
package e.a.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogUtil {

    public static AlertDialog.Builder createBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    public static AlertDialog.Builder createMessageDialog(Context context, String message, DialogInterface.OnClickListener onPositiveButtonClick) {
        AlertDialog.Builder builder = createBuilder(context);
        builder.setMessage(message);
        builder.setPositiveButton("\u0237\ufffd\ufffd", onPositiveButtonClick);
        return builder;
    }

}
