/*
 * Main tabbed screen that builds a ViewPager of fragments bound to a TabLayout; the tab set
 * depends on the status code from AppConfig. Status 2 or 4 gives two tabs (books and personal),
 * and any other value gives four. onCreate loads the layout before setupViews looks up views in
 * it, registers a connectivity receiver, handles a dim wake lock across pause and resume, and
 * loads a banner ad when the status is 1. onKeyDown relies on the fragments list that setupViews
 * fills to forward keys to the visible page.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ad.AdHelper;
import app.ui.BooksFragment;
import app.ui.ClassifyFragment;
import app.ui.FindFragment;
import app.ui.FragmentAdapter;
import app.ui.PersonalFragment;
import app.ui.ScreenUtil;
import app.ui.config.AppConfig;

import java.util.ArrayList;

public class HGHUVaTabActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Created in onCreate; afterwards onResume acquires it and onPause releases it.
     */
    public PowerManager.WakeLock wakeLock;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public HGHUVaNetworkChange networkChange;
    public IntentFilter intentFilter;
    public Button centerButton;
    public String status = "";
    public FrameLayout adContainer;
    public AdHelper adHelper;

    /**
     * Filled by setupViews in tab order; onKeyDown indexes it by page position and casts each
     * entry to the fragment type expected there.
     */
    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    public DraggingButton draggingButton = null;
    /**
     * Titles used when the status is 2 or 4, with tabTitles used otherwise; the chosen array's
     * length decides how many tabs and fragments are built.
     */
    public String[] shortTabTitles = {"首页", "我的"};
    public String[] tabTitles = {"发现", "畅听小说", "人气推荐", "我的"};


    public final void setupViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        centerButton = (Button) findViewById(R.id.center_bar);

        centerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showNetworkDialog(HGHUVaTabActivity.this);
            }
        });



        Intent intent = this.getIntent();


        // Keeps every page alive instead of recreating it on swipe; the longer title array is used
        // so both layouts are covered.
        viewPager.setOffscreenPageLimit(tabTitles.length);

        // AppConfig.getStatus() must return an integer string, otherwise parseInt throws
        // NumberFormatException and setup stops here.
        if (Integer.parseInt(AppConfig.getStatus()) == 2 || Integer.parseInt(AppConfig.getStatus()) == 4) {
            for (int i = 0; i < shortTabTitles.length; i++) {
                tabLayout.addTab(tabLayout.newTab());
                if (i == 0) {
                    BooksFragment booksFragment = new BooksFragment();
                    fragments.add(booksFragment);
                } else {
                    PersonalFragment personalFragment = new PersonalFragment();
                    fragments.add(personalFragment);
                }
            }

            FragmentAdapter adapter = new FragmentAdapter(fragments, getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            // setupWithViewPager rebuilds the tabs from the adapter, which holds one fragment per
            // title, so titles are assigned afterwards and getTabAt finds one tab per index.
            tabLayout.setupWithViewPager(viewPager);


            for (int i = 0; i < shortTabTitles.length; i++) {

                tabLayout.getTabAt(i).setText(shortTabTitles[i]);
            }
        } else {

            // Four-tab layout: position 0 books, 1 find, 2 classify, 3 personal. onKeyDown casts
            // by these same positions, so reordering them here must be mirrored there.
            for (int i = 0; i < tabTitles.length; i++) {
                tabLayout.addTab(tabLayout.newTab());
                if (i == 0) {
                    BooksFragment booksFragment = new BooksFragment();
                    fragments.add(booksFragment);
                } else if (i == 1) {
                    FindFragment fgindFragment = new FindFragment();
                    fragments.add(fgindFragment);
                } else if (i == 2) {
                    ClassifyFragment classifyFragment = new ClassifyFragment();
                    fragments.add(classifyFragment);
                } else {
                    PersonalFragment personalFragment = new PersonalFragment();
                    fragments.add(personalFragment);
                }
            }

            FragmentAdapter adapter = new FragmentAdapter(fragments, getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);

            for (int i = 0; i < tabTitles.length; i++) {
                tabLayout.getTabAt(i).setText(tabTitles[i]);
            }
        }


        viewPager.setCurrentItem(0);//设置viewpager默认显示的页面
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the dragging button is wired to this listener; with status 1 it builds a fresh
            // AdHelper with no container and requests an interstitial ad.
            case R.id.tv_dragging:
                status = AppConfig.getStatus();
                if (Integer.parseInt(status) == 1) {
                    AdHelper adHelper = new AdHelper(HGHUVaTabActivity.this, null);
                    adHelper.init();
                    adHelper.loadInterstitialAd("YOUR_INTERSTITIAL_AD_SLOT_ID", 1);
                }

                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        draggingButton = (DraggingButton) findViewById(R.id.tv_dragging);
        draggingButton.setOnClickListener(this);
        setupViews();
        status = AppConfig.getStatus();
        // Both branches set GONE, so the dragging button is hidden for every status value.
        if (Integer.parseInt(status) == 4) {
            draggingButton.setVisibility(View.GONE);
        } else {
            draggingButton.setVisibility(View.GONE);
        }
        // 获取电源管理器对象
        PowerManager powerManager = (PowerManager) getSystemService(this.POWER_SERVICE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        //注册广播
        intentFilter = new IntentFilter();
        // The receiver gets this activity as its context, which it casts to an Activity; onDestroy
        // unregisters it.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChange = new HGHUVaNetworkChange();
        registerReceiver(networkChange, intentFilter); //注册广播接收者


        // 屏幕变暗但保持亮着的唤醒锁
        this.wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "myapp:mywakelocktag");
        // The lock is released again right away, and onResume, which runs after onCreate, acquires
        // it.
        this.wakeLock.acquire(); // 是否保持唤醒
        //不保持唤醒
        this.wakeLock.release();

        status = AppConfig.getStatus();
        if (Integer.parseInt(status) == 1) {
            adContainer = (FrameLayout) this.findViewById(R.id.kbannerContainer);
            adHelper = new AdHelper(HGHUVaTabActivity.this, adContainer);
            adHelper.init();
            // Requests a banner 600 wide and 150 dp tall, converted to pixels for this display.
            adHelper.loadBannerAd("YOUR_BANNER_AD_SLOT_ID", 600, ScreenUtil.dpToPx(HGHUVaTabActivity.this, 150));
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(networkChange);//取消注册
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes the key to a fragment chosen by the current page, and falls back to default
        // handling when that fragment returns false. In the two-tab layout every page goes to the
        // books fragment at index 0. In the four-tab layout page 1 goes to find and page 2 to
        // classify, while pages 0 and 3 go to books.
        if (fragments != null && fragments.size() >= 1) {
            boolean handled;
            if (viewPager.getCurrentItem() == 1) {
                if (Integer.parseInt(AppConfig.getStatus()) == 2 || Integer.parseInt(AppConfig.getStatus()) == 4) {
                    handled = ((BooksFragment) fragments.get(0)).onKeyDown(keyCode, event);
                } else {
                    handled = ((FindFragment) fragments.get(1)).onKeyDown(keyCode, event);
                }
            } else if (viewPager.getCurrentItem() == 2) {
                if (Integer.parseInt(AppConfig.getStatus()) == 2 || Integer.parseInt(AppConfig.getStatus()) == 4) {
                    handled = ((BooksFragment) fragments.get(0)).onKeyDown(keyCode, event);
                } else {
                    handled = ((ClassifyFragment) fragments.get(2)).onKeyDown(keyCode, event);
                }
            } else {
                handled = ((BooksFragment) fragments.get(0)).onKeyDown(keyCode, event);
            }
            // 当前页面已处理按键
            if (handled) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the acquire in onResume, so the lock is requested only while the activity is
        // in the foreground.
        wakeLock.release();  // 如果不想保持唤醒，就释放锁;
    }

    @Override
    public void onResume() {
        super.onResume();
        wakeLock.acquire();  // 如果想保持唤醒
    }


    /**
     * Same dialog as the receiver's, but its buttons finish this activity directly; the center
     * button shows it whatever the current network state is.
     */
    public void showNetworkDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(R.string.title).setMessage(R.string.action_settings)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        // Same API-level split as in the receiver: the settings action above level
                        // 10, the explicit wireless settings component otherwise.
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
                        finish();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();

                    }
                }).show();

    }


}
