/*
 * Launch screen that gates the ad SDK behind a privacy dialog, then shows a splash ad before
 * moving on to TabActivity. The "name" key in the SamSarah prefs picks the path. "1", the default
 * on first launch, dims the window and shows the dialog; any other value initialises the SDK
 * straight away. Accepting the dialog initialises the SDK, stores "0" so later launches skip the
 * dialog, then calls initSplash; declining ends the process. initSplash leads to loadSplashAd,
 * whose listeners call goToHome on load error, timeout, skip, countdown end, or when the ad view
 * cannot be shown.
 */
package torrilor.xiaoshuo3;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import common.util.AdManagerHolder;
import common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HGHCsjSplashActivity extends Activity {

    /**
     * Ad slot id used unless the starting intent supplies a non-empty "splash_rit" extra.
     */
    public String codeId = "887946737";
    public boolean isExpress = false;
    /**
     * Null until the SDK is initialised, so loadSplashAd may run only after onCreate's else branch
     * or the dialog's OK handler.
     */
    public TTAdNative adNative;
    public FrameLayout splashContainer;
    /**
     * Mirrors the "name" pref. Only 1 is tested; any other value counts as already accepted.
     */
    public int mode = 1;
    public HGHUXYinsiDialog privacyDialog;
    List<String> permissions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.splash_container);
        SharedPreferences mSharedPreferences0 = getSharedPreferences("SamSarah", MODE_PRIVATE);
        // parseInt throws if the stored string is not an integer. This class only ever writes "0",
        // and the default is "1".
        mode = Integer.parseInt(mSharedPreferences0.getString("name", "1"));
        if (mode == 1) {
            dimWindow();
            showPrivacyDialog();
        } else {
            // The SDK is initialised before an ad loader is created from it; the dialog's OK path
            // keeps the same order.
            AdManagerHolder.init(this);
            adNative = AdManagerHolder.get().createAdNative(this);
            readIntentExtras();
            initSplash();
        }
    }

    /**
     * 读取从Intent传递过来的参数
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent or no extras, codeId keeps its current value and isExpress becomes false.
        if (intent == null) {
            return;
        }
        String showSplashRitId = intent.getStringExtra("splash_rit");
        if (!TextUtils.isEmpty(showSplashRitId)) {
            codeId = showSplashRitId;
        }
        isExpress = intent.getBooleanExtra("is_express", false);
    }

    /**
     * 进入到主页面
     */
    public final void goToHome() {
        // Every exit from the splash flow ends here. finish() removes this screen from the back
        // stack, so Back from TabActivity does not return to it.
        Intent intent = new Intent(this, TabActivity.class);
        startActivity(intent);
        splashContainer.removeAllViews();
        finish();
    }

    /**
     * 加载开屏广告
     */
    public final void loadSplashAd() {
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot;
        // Template ads get the screen size in dp so the rendered view fills the screen. Both slot
        // kinds accept 1080x1920 images.
        if (isExpress) {//个性化模板广告
            //个性化模板广告需要传入期望广告view的宽、高
            float expressViewWidth = ScreenUtils.getScreenWidthDp(this);
            float expressViewHeight = ScreenUtils.getScreenHeightDp(this);
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();
        } else {//原生模板广告，不需要传宽高
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }

        //请求广告，对请求回调的广告作渲染处理
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("SplashActivity", String.valueOf(message));
                goToHome();
            }

            @Override
            public void onTimeout() {
                goToHome();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("SplashActivity", "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View splashView = ad.getSplashView();
                // isFinishing() stops the ad view being added to an activity that a previous
                // goToHome already finished. If any check fails, the user goes home instead of
                // staying on an empty container.
                if (splashView != null && splashContainer != null && !HGHCsjSplashActivity.this.isFinishing()) {//添加splashView前，移除之前添加的view
                    splashContainer.removeAllViews();
                    //把SplashView添加到容器中
                    splashContainer.addView(splashView);
                } else {
                    goToHome();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("SplashActivity", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("SplashActivity", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("SplashActivity", "onAdSkip");
                        goToHome();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("SplashActivity", "onAdTimeOver");
                        goToHome();
                    }
                });
                //下载类广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        public boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, 3000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void markFirstLaunchDone() {
        // commit() writes synchronously, so initSplash, which rereads this key right afterwards,
        // already sees "0".
        SharedPreferences mSharedPreferences2 = getSharedPreferences("SamSarah", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences2.edit();
        mEditor.putString("name", "0");
        mEditor.commit();
    }

    public final void showPrivacyDialog() {
        View dialog = getLayoutInflater().inflate(R.layout.yinsidialog_layout, null);
        privacyDialog = new HGHUXYinsiDialog(HGHCsjSplashActivity.this, 0, 0, dialog, R.style.MyUsualDialog,
                new HGHUXYinsiDialog.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        // Both buttons report here, told apart by the clicked view's id.
                        switch (view.getId()) {
                            case R.id.textView_canel:
                                privacyDialog.cancel();
                                // The window alpha is restored before leaving. System.exit(0) then
                                // ends the whole process, not just this activity.
                                restoreWindowAlpha();
                                //退出
                                HGHCsjSplashActivity.this.finish();
                                System.exit(0);
                                break;
                            case R.id.textview_ok:
                                //同意隐私政策后初始化SDK
                                AdManagerHolder.init(HGHCsjSplashActivity.this);
                                adNative = AdManagerHolder.get().createAdNative(HGHCsjSplashActivity.this);
                                readIntentExtras();
                                privacyDialog.cancel();
                                //恢复窗口透明度
                                restoreWindowAlpha();

                                markFirstLaunchDone();
                                initSplash();
                                break;

                        }
                    }

                });
        // Not cancelable, so Back and outside taps cannot close it; the user has to pick one of
        // the two buttons.
        privacyDialog.setCancelable(false);
        privacyDialog.show();
    }

    public final void restoreWindowAlpha() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }

    public void dimWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 0.6 makes this window partly see-through. FLAG_DIM_BEHIND darkens what lies behind
        // it while the privacy dialog waits for an answer.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        //背景变暗
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void initSplash() {
        // The logo is hidden before loading. mode is reread because the dialog may have just
        // changed the pref.
        findViewById(R.id.app_logo).setVisibility(View.GONE);
        SharedPreferences mSharedPreferences = getSharedPreferences("SamSarah", MODE_PRIVATE);
        mode = Integer.parseInt(mSharedPreferences.getString("name", "1"));
        //设备>=23,先判断与申请权限，再去获取广告数据并展示
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermissions();
        } else {//设备<23,直接去获取广告数据并展示
            loadSplashAd();
        }
    }

    @TargetApi(23)
    public final void checkPermissions() {
        List<String> permissionList = new ArrayList<>();
        if (permissionList.size() == 0) {//无需申请权限，直接获取开屏广告
            loadSplashAd();
        } else {//需要请求权限
            String[] temp = new String[permissionList.size()];
            permissionList.toArray(temp);
            requestPermissions(temp, 1024);
        }
    }

    public final boolean allPermissionsGranted(int[] grantResults) {
        // Returns true for an empty array, which is also what a cancelled permission request
        // delivers.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024 && allPermissionsGranted(grantResults)) {
            loadSplashAd();
        } else {
            loadSplashAd();
        }
    }

}
