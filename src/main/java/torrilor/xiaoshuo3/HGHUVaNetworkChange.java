/*
 * Listens for connectivity broadcasts and shows a dialog when neither the mobile nor the Wi-Fi
 * network reports a connection. The dialog cannot be cancelled, and it either opens the wireless
 * settings screen or just closes. onReceive stores the receiving context in the activity field,
 * and both dialog buttons finish that activity, so the receiver has to be registered from an
 * Activity.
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

public class HGHUVaNetworkChange extends BroadcastReceiver {
    /**
     * Set in onReceive from the broadcast's context and read by both dialog buttons to finish the
     * screen; it stays null until the first broadcast arrives.
     */
    public Activity activity;

    public HGHUVaNetworkChange() {
    }


    /**
     * setCancelable(false) stops the back key and outside taps from closing the dialog, so the
     * user must pick a button, and either button finishes the stored activity.
     */
    public void showNetworkDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(R.string.title).setMessage(R.string.action_settings)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        // Above API level 10 the standard wireless settings action is used; older
                        // levels address the settings component directly with a VIEW action.
                        if (Build.VERSION.SDK_INT > 10) {
                            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                            intent.setComponent(component);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        context.startActivity(intent);

                        //结束activity
                        activity.finish();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();

                    }
                }).show();

    }


    @Override
    public void onReceive(Context context, Intent intent) {

        //处理接收的广播
        //获取系统网络状态通知通知
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo gprs_info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//gprs网络状态
        NetworkInfo wifi_info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//wifi网络状态
        // The cast throws ClassCastException if the receiver was registered through a context that
        // is not an Activity, such as the application context.
        activity = (Activity) context;
        //gprs状态为true，为连接
        if (gprs_info == null && wifi_info == null) {
            showNetworkDialog(context);

        } else if (gprs_info == null && wifi_info != null) {
            if (!wifi_info.isConnected()) {
                showNetworkDialog(context);
            }
        } else if (gprs_info != null && wifi_info == null) {
            if (!gprs_info.isConnected()) {
                showNetworkDialog(context);

            }
        } else {
            if (!gprs_info.isConnected() && !wifi_info.isConnected()) {
                showNetworkDialog(context);
            } else {
                wifi_info.isConnected();
                gprs_info.isConnected();
            }

        }
    }


}
