/*
 * Hosts the app's main tab screen: a pager of fragments under a tab strip, a button that opens a
 * network-settings dialog, an optional banner ad and a connectivity receiver. onCreate sets the
 * window flags, inflates the layout and calls setupTabs, which picks a two-tab or four-tab set
 * from the numeric status string in SettingsStore. onKeyDown and the banner check read that same
 * status, so all three must agree on which status values mean which layout. The receiver is
 * registered in onCreate and unregistered in onDestroy, and the wake lock is held between onResume
 * and onPause.
 */
package torrilor.xiaoshuo3;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ads.AdLoader;
import torrilor.xiaoshuo3.fragment.WEBMyTabFragment;
import torrilor.xiaoshuo3.fragment.lazyloadfragment.FmPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import e.a.util.SettingsStore;

import java.util.ArrayList;

public class TabActivity extends FragmentActivity {

    /**
     * Created in onCreate, acquired in onResume and released in onPause, so it must exist before
     * the first onResume runs.
     */
    public PowerManager.WakeLock wakeLock;
    public HGHUMyViewPager viewPager;
    public TabLayout tabLayout;
    public Button settingButton;
    public FrameLayout adContainer;
    public AdLoader adHelper;
    /**
     * Filled by setupTabs in tab order. onKeyDown casts entries by index, so index 0 must be a
     * SubFragment and, in the four-tab layout, indices 1 and 2 must be KRQTJFragment and
     * KJDJMFragment.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Titles for the two-tab layout, used when the status is 2, 4 or 5; their count must match the
     * fragments added in that branch.
     */
    public String[] shortTabTitles = {"首页", "我的"};
    /**
     * Titles for the four-tab layout; its length also sets the pager's offscreen page limit in
     * both layouts.
     */
    public String[] tabTitles = {"首页", "有声听书", "热播精品", "我的"};
    public IntentFilter intentFilter;
    public NetworkChange networkChange;
    /**
     * Holds the raw status string read in onCreate; Integer.parseInt throws NumberFormatException
     * if it is not a plain integer.
     */
    public String netType = "";

    public final void setupTabs() {
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tablayout);

        settingButton = findViewById(R.id.btSetting);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNetworkDialog(TabActivity.this); // 调用对话框方法
            }
        });

        Intent intent = getIntent();
        // With a limit of 4, every page stays alive once created, so fragments keep their state
        // when the user switches tabs.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        // Each comparison re-reads and re-parses the status. A value of 2, 4 or 5 gives the
        // two-tab layout and anything else the four-tab one; for example, status 4 gives the tabs
        // 首页 and 我的.
        if (Integer.parseInt(SettingsStore.getCsjStatus())==2
                || Integer.parseInt(SettingsStore.getCsjStatus())==4
                || Integer.parseInt(SettingsStore.getCsjStatus())==5) {
            for (int i = 0; i < shortTabTitles.length; i++) {
                tabLayout.addTab(tabLayout.newTab());
                if (i == 0) {
                    fragments.add(new SubFragment());
                } else {
                    fragments.add(new WEBMyTabFragment());
                }
            }
            FmPagerAdapter pagerAdapter = new FmPagerAdapter(fragments, getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // setupWithViewPager rebuilds the tabs from the adapter, so the titles are applied
            // afterwards in the loop below.
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < shortTabTitles.length; i++) {
                tabLayout.getTabAt(i).setText(shortTabTitles[i]);
            }
        }else {
            for (int i = 0; i < tabTitles.length; i++) {
                tabLayout.addTab(tabLayout.newTab());
                if (i == 0) {
                    fragments.add(new SubFragment());
                } else if(i == 1){
                    fragments.add(new KRQTJFragment());
                }else if(i == 2){
                    fragments.add(new KJDJMFragment());
                }else {
                    fragments.add(new WEBMyTabFragment());
                }
            }
            FmPagerAdapter pagerAdapter = new FmPagerAdapter(fragments, getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);

            for (int i = 0; i < tabTitles.length; i++) {
                tabLayout.getTabAt(i).setText(tabTitles[i]);
            }
        }
        // Starts on the first tab in either layout.
        viewPager.setCurrentItem(0);
    }

    // 按键事件先交给当前页面的 Fragment 处理，未处理时交给系统
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The handler chosen depends on both the current page and the status. With status 2, 4 or
        // 5, pages 1 and 2 send the key to the SubFragment at index 0; otherwise page 1 goes to
        // KRQTJFragment and page 2 to KJDJMFragment. Any other page, such as 0 or 3, goes to index
        // 0. A true result consumes the key, and false falls through to the default handling.
        if (fragments != null && fragments.size() >= 1) {
            if (viewPager.getCurrentItem() == 1) {
                if (Integer.parseInt(SettingsStore.getCsjStatus())==2
                        || Integer.parseInt(SettingsStore.getCsjStatus())==4
                        || Integer.parseInt(SettingsStore.getCsjStatus())==5) {
                    if (((SubFragment) fragments.get(0)).handleBackKey(keyCode, event)) {
                        return true;
                    }
                }else {
                    if (((KRQTJFragment) fragments.get(1)).handleBackKey(keyCode, event)) {
                        return true;
                    }
                }

            } else if (viewPager.getCurrentItem() == 2) {
                if (Integer.parseInt(SettingsStore.getCsjStatus()) == 2
                || Integer.parseInt(SettingsStore.getCsjStatus())==4
                || Integer.parseInt(SettingsStore.getCsjStatus())==5) {
                    if (((SubFragment) fragments.get(0)).handleBackKey(keyCode, event)) {
                        return true;
                    }
                }else {
                    if (((KJDJMFragment) fragments.get(2)).handleBackKey(keyCode, event)) {
                        return true;
                    }
                }
            }else {
                if (((SubFragment) fragments.get(0)).handleBackKey(keyCode, event)) {
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before the content view is set, because requesting a window feature after that
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏
        setContentView(R.layout.tabactivity);
        // setupTabs looks up views from the layout just inflated, so it must follow
        // setContentView.
        setupTabs();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        intentFilter = new IntentFilter();
        // The receiver registered here is unregistered in onDestroy; each onCreate registers a new
        // NetworkChange instance.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChange = new NetworkChange();
        registerReceiver(networkChange, intentFilter);

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK,
                "myapp:mywakelocktag");
        // Acquiring and then releasing right away leaves the lock released until onResume acquires
        // it.
        wakeLock.acquire();
        wakeLock.release();

        // 状态为 1 或 5 时加载横幅广告
        netType = SettingsStore.getCsjStatus();
        // Status 1 or 5 loads a 600 by 75 banner into banner_container. Status 5 is therefore the
        // one value that both gives the two-tab layout and loads a banner.
        if (Integer.parseInt(netType) == 1 || Integer.parseInt(netType) == 5) {
            adContainer = findViewById(R.id.banner_container);
            adHelper = new AdLoader(this, adContainer);
            adHelper.init();
            adHelper.loadBanner("YOUR_AD_SLOT_ID", 600, 75);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkChange);
    }

    public void showNetworkDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so back or an outside tap cannot dismiss it. Both buttons end with
        // finish(), so this activity closes whichever one is chosen.
        builder.setCancelable(false);
        builder.setTitle(R.string.net_dialog_title)
                .setMessage(R.string.net_diaog_message)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = null;
                        // API levels above 10 use the standard wireless-settings action; older
                        // ones target the settings app's component by name.
                        if (Build.VERSION.SDK_INT > 10) {
                            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                            intent.setComponent(component);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        // The intent launches through the passed context, while finish() belongs
                        // to this activity.
                        context.startActivity(intent);
                        finish();
                    }
                }
        ).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish(); // 点击取消按钮时执行finish()
            }
        }).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the acquire in onResume, so the lock is held only while the activity is in
        // the foreground.
        wakeLock.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        wakeLock.acquire();
    }

}
