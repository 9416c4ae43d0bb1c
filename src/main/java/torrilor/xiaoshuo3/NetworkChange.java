/*
 * A broadcast receiver that checks mobile and Wi-Fi state each time it fires. When no present
 * network is connected, it shows a dialog that cannot be cancelled with the back key. One button
 * opens the system wireless settings and the other only dismisses the dialog. Both buttons finish
 * the activity that received the broadcast, which onReceive stores in the activity field before
 * any dialog is shown.
 */
package torrilor.xiaoshuo3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkChange extends BroadcastReceiver{
    public Activity activity;

    public void showNetworkDialog(final Context context){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(R.string.str_alert)
                .setMessage(R.string.network_disconnected)
                .setPositiveButton("设置",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
        // Above API level 10 the settings action is used; older releases get an explicit component
        // for the wireless settings screen.
        if (Build.VERSION.SDK_INT > 10 ) {
        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        } else {
        intent = new Intent();
        ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
        intent.setComponent(comp);
        intent.setAction("android.intent.action.VIEW");
        }
        // 去系统打开网络设置
        context.startActivity(intent);
        activity.finish();
        }
        })
        .setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
            }
        }).show();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 检查网络连接
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); // 3g
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); // wifi

        // The context must be an Activity, so this receiver works only when registered from one;
        // any other context throws ClassCastException here.
        activity = (Activity) context;

        // A null NetworkInfo means that network type is absent, and the first four branches show
        // the dialog when every present type is disconnected. For example, mobile present but
        // disconnected with Wi-Fi connected skips them all and reaches the last branch, which does
        // nothing.
        if (mobNetInfo == null && wifiNetInfo == null) {

            showNetworkDialog(context);

        } else if ((mobNetInfo == null) && (wifiNetInfo != null)) {
            // 只有wifi
            if (!wifiNetInfo.isConnected()) {

                showNetworkDialog(context);

            }
        } else if ((mobNetInfo != null) && (wifiNetInfo == null)) {
            // 只有手机网络
            if (!mobNetInfo.isConnected()) {

                showNetworkDialog(context);
            }
        } else if (!mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
            // 不是wifi也不是2g 3g网络

            showNetworkDialog(context);

        } else if (mobNetInfo.isConnected() || wifiNetInfo.isConnected()) {
            if (mobNetInfo.isConnected()) {
                // 3g

            }
            if (wifiNetInfo.isConnected()) {
                // wifi

            }
        }
    }
}
