/*
 * Startup screen that reads a remote comma-separated config and picks the next splash screen from
 * it. fetchConfig runs on a worker thread, fills parsedItems through splitConfig, and posts a
 * message. Its what is 0 when the config has at least ten fields and fields 1 and 3 are integers,
 * and -1 otherwise. The handler copies the fields into RemoteConfig, ApplicationController and
 * prefs, then opens HGHCsjSplashActivity when field 3 is 1 and ShenHeRSplashActivity otherwise. On
 * -1 it sets the ad switch to "0" and opens ShenHeRSplashActivity.
 */
package torrilor.xiaoshuo3;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import common.util.HtmlFetcher;
import e.a.util.NetworkUtil;
import e.a.util.SettingsStore;
import common.util.remote.RemoteConfig;

import java.util.ArrayList;

public class HGHFirsthActivity extends Activity {
    public Handler handler;
    public String configText, configArray[];
    public ArrayList<String> parsedItems = new ArrayList<String>();
    public String statusFlag = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Without a network only a toast is shown, and no next screen is opened.
        if (NetworkUtil.isNetworkAvailable(HGHFirsthActivity.this)) {
            // The handler must exist before the worker thread starts, because the thread posts to
            // it when done. It is built here on the main thread, so handleMessage runs on the main
            // thread too.
            handler = createHandler();
            fetchConfig();
        } else {
            Toast.makeText(getApplicationContext(), "网络不给力，检查下网络吧", Toast.LENGTH_SHORT).show();
        }
    }


    public final Handler createHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every failure path lands here, in the same screen that a config with field 3
                // other than 1 leads to.
                if (msg.what < 0) {
                    RemoteConfig.setAdSwitch("0");
                    Intent intent = new Intent(HGHFirsthActivity.this, ShenHeRSplashActivity.class);
                    HGHFirsthActivity.this.startActivity(intent);
                    HGHFirsthActivity.this.finish();
                    return;
                }


                if (parsedItems != null) {
                    RemoteConfig.setAdSwitch(parsedItems.get(3));
                    RemoteConfig.setChannelTag(parsedItems.get(2));
                    RemoteConfig.setAppTag(parsedItems.get(0));
                    RemoteConfig.setStatusTag(parsedItems.get(7));
                    RemoteConfig.setExtraTag(parsedItems.get(8));
                    RemoteConfig.setSpareTag(parsedItems.get(9));
                    // Field 1 must be an integer. It is stored as the static requestCount, as the
                    // first status that a new day's count starts from and, on first read only, in prefs.
                    ApplicationController.requestCount = Integer.parseInt(parsedItems.get(1));
                    SettingsStore.setFirstStatus(parsedItems.get(1));
                    SharedPreferences mSharedPreferences = HGHFirsthActivity.this.getSharedPreferences("SamSarah", 0);
                    //实例化SharedPreferences.Editor对象
                    SharedPreferences.Editor mEditor = mSharedPreferences.edit();
                    // duqu defaults to "0". After the first successful read it is "1", so later
                    // fetches no longer overwrite cishuvalue and jdjmcishuvalue.
                    int duqucishu = Integer.parseInt(mSharedPreferences.getString("duqu", "0"));
                    if (duqucishu == 0){
                        mEditor.putString("cishuvalue", parsedItems.get(1));
                        mEditor.putString("jdjmcishuvalue", parsedItems.get(1));
                        mEditor.putString("duqu", "1");
                        mEditor.commit();
                    }

                }

                Intent intent;
                // Example: for "a,2,b,1,c,d,e,f,g,h" field 3 is "1", so the ad splash opens; "0"
                // or any other integer opens the other screen.
                if (Integer.parseInt(parsedItems.get(3)) == 1) {
                    intent = new Intent(HGHFirsthActivity.this, HGHCsjSplashActivity.class);
                } else {
                    intent = new Intent(HGHFirsthActivity.this, ShenHeRSplashActivity.class);
                }
                HGHFirsthActivity.this.startActivity(intent);
                HGHFirsthActivity.this.finish();


            }
        };
    }


    public final void fetchConfig() {
        new Thread() {
            @Override
            public void run() {
                Message message = new Message();
                try {
                    String strUrl = "http://backend.example/yingyonghoutai/vivohoutai.html";
                    String strReg = "微听2软件开始(.*?)微听2软件结束";
                    // strReg captures the text between its two markers. An exception from the
                    // fetch or the split below is caught and yields -1.
                    configText = HtmlFetcher.fetchMatch(strUrl, strReg);
                    splitConfig(configText, configArray, ",");
                    // Indices 0 to 9 must exist. The two parseInt results are discarded; they are
                    // there only to throw on a non-integer field 1 or 3, which the catch turns
                    // into -1, so the handler's own parseInt calls on those fields succeed.
                    if (parsedItems.size() > 9 && (parsedItems.get(7)) != null) {
                        Integer.parseInt(parsedItems.get(1));
                        Integer.parseInt(parsedItems.get(3));
                        statusFlag = parsedItems.get(7);
                    }
                    if (statusFlag == null) {
                        message.what = -1;
                    } else message.what = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    message.what = -1;
                }

                handler.sendMessage(message);
            }
        }
                .start();
    }

    public void splitConfig(String str, String[] strArry, String regex) {
        // Appends each comma-separated piece to parsedItems. String.split drops trailing empty
        // strings, so "a,b,," yields two items, which can leave the list short of ten.
        strArry = new String[str.split(regex).length];
        strArry = str.split(regex);
        for (int i = 0; i < strArry.length; i++) {
            parsedItems.add(strArry[i]);
            System.out.println(strArry[i]);
        }
    }

}
