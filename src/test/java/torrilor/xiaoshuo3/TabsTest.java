/*
 * Builds TabActivity under a csj status chosen through SettingsStore and checks which tabs and
 * banner helper that status gives. It also covers the network dialog and the lost-network
 * receiver, the back key walking web history and then opening the quit dialog, full-screen page
 * videos, per-host page scripts and error hiding. Further tests cover the daily trial count of the
 * two audio tabs, read straight from the "SamSarah" preferences the app writes.
 */
package torrilor.xiaoshuo3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import e.a.util.SettingsStore;


/**
 * TabActivity and its web tabs: the tab sets, the banner, the network dialog, back handling, the
 * pages and the trials of the two audio tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * The app's trial state lives in this file; tests read and seed its keys directly.
     */
    private SharedPreferences samSarah;

    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        ApplicationController.requestCount = 2;
        // Mode 0 is MODE_PRIVATE, the same file the app opens, so the test sees its writes.
        samSarah = RuntimeEnvironment.getApplication().getSharedPreferences("SamSarah", 0);
    }

    /**
     * The status must be set before the activity is built, since it decides the tabs; the idle
     * runs work posted during setup.
     */
    private TabActivity tabs(String csjStatus) {
        SettingsStore.setCsjStatus(csjStatus);
        TabActivity activity = Robolectric.buildActivity(TabActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void statusPicksTabsAndBanner() {
        // Statuses 2, 4 and 5 each give two tabs whose second is the web "我的" tab; of these, only
        // 5 creates an adHelper.
        for (String status : new String[]{"2", "4", "5"}) {
            TabActivity activity = tabs(status);
            assertEquals(2, activity.tabLayout.getTabCount());
            assertEquals("我的", activity.tabLayout.getTabAt(1).getText());
            assertTrue(activity.fragments.get(1) instanceof torrilor.xiaoshuo3.fragment.WEBMyTabFragment);
            assertEquals("5".equals(status), activity.adHelper != null);
        }
        // Status 1 gives four tabs and a banner helper placed in banner_container; status 0 gives
        // no helper, and its tabs 0 to 2 are the ones the later tests use.
        TabActivity withBanner = tabs("1");
        assertEquals(4, withBanner.tabLayout.getTabCount());
        assertEquals(withBanner.findViewById(R.id.banner_container), withBanner.adHelper.container);
        assertNull(tabs("0").adHelper);
    }

    @Test
    public void settingButtonAndLostNetworkShowTheNetworkDialog() {
        TabActivity activity = tabs("0");
        activity.settingButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button opens the wireless settings and finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, TestSupport.nextStarted(activity).getAction());
        assertTrue(activity.isFinishing());

        TabActivity offline = tabs("0");
        ConnectivityManager cm = (ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The active network and both typed network infos are cleared so the receiver finds no
        // connection at all.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // A device hands a receiver the activity that registered it.
        offline.networkChange.onReceive(offline, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        AlertDialog lost = ShadowAlertDialog.getLatestAlertDialog();
        // The receiver shows a new dialog rather than reusing the settings one; its negative
        // button dismisses it and finishes the activity.
        assertTrue(lost != dialog && lost.isShowing());
        lost.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(lost.isShowing());
        assertTrue(offline.isFinishing());
    }

    @Test
    public void webTabsLoadTheirPagesAndBackWalksHistoryThenAsksToQuit() {
        TabActivity activity = tabs("0");
        SubFragment home = (SubFragment) activity.fragments.get(0);
        // The home tab loads its page as soon as the activity is set up.
        assertEquals("http://m.qingting.fm/", shadowOf(home.webView).getLastLoadedUrl());

        shadowOf(home.webView).setCanGoBack(true);
        // With history, back goes back one page, and onKeyDown returns true so the key is
        // consumed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(home.webView).getGoBackInvocations());

        shadowOf(home.webView).setCanGoBack(false);
        // With no history, back opens a QuitDialog; tv_no only dismisses it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit instanceof QuitDialog && quit.isShowing());
        quit.findViewById(R.id.tv_no).performClick();
        assertFalse(quit.isShowing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // tv_yes asks for System.exit(0); exitStatusOf stops the exit and returns the status.
        assertEquals(0, TestSupport.exitStatusOf(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick()));

        // A load error hides the home WebView.
        home.webView.getWebViewClient().onReceivedError(home.webView, -2, "offline", "http://m.qingting.fm/");
        assertEquals(View.GONE, home.webView.getVisibility());
    }

    @Test
    public void pageVideosGoFullScreenUntilBack() {
        TabActivity activity = tabs("0");
        SubFragment home = (SubFragment) activity.fragments.get(0);
        KRQTJFragment rank = (KRQTJFragment) activity.fragments.get(1);
        KJDJMFragment hot = (KJDJMFragment) activity.fragments.get(2);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        int[] hidden = {0};
        // Each tab's chrome client shows a full-screen view in its own container, and home also
        // hides its WebView; each callback counts one hide.
        home.chromeClient.onShowCustomView(new View(activity), () -> hidden[0]++);
        rank.chromeClient.onShowCustomView(new View(activity), () -> hidden[0]++);
        hot.chromeClient.onShowCustomView(new View(activity), () -> hidden[0]++);
        for (View container : new View[]{home.videoContainer, rank.container, hot.fullscreenContainer}) {
            assertEquals(View.VISIBLE, container.getVisibility());
        }
        assertEquals(View.GONE, home.webView.getVisibility());
        // The activity's back handles the home tab, while the other two tabs are sent back through
        // handleBackKey; all three hide, so the count reaches 3.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(rank.handleBackKey(KeyEvent.KEYCODE_BACK, back) && hot.handleBackKey(KeyEvent.KEYCODE_BACK, back));
        assertEquals(3, hidden[0]);
        // Leaving full screen shows the home WebView again and hides its video container.
        assertEquals(View.VISIBLE, home.webView.getVisibility());
        assertEquals(View.GONE, home.videoContainer.getVisibility());
    }

    @Test
    public void webClientsRunScriptsForTheirHostsAndHideOnError() {
        TabActivity activity = tabs("0");
        KJDJMFragment hot = (KJDJMFragment) activity.fragments.get(2);
        hot.host = "m.ringbox.cn/";
        // With this host and pageState 2, finishing the page loads the hideOtherinit script and
        // hides the tab bar.
        hot.pageState = 2;
        WebView web = hot.webView;
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://m.ringbox.cn/");
        assertEquals("javascript:hideOtherinit();", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, activity.tabLayout.getVisibility());
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "http://m.ringbox.cn/");
        assertEquals(View.GONE, web.getVisibility());
        // Returning false lets the WebView load the link itself.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.ringbox.cn/a"));
    }

    @Test
    public void trialTabAsksForAVideoOnceTheTrialIsOver() throws Exception {
        // The launcher keeps the config page's daily trial count, 4 here, and opens the ad splash.
        TestSupport.backend.configPage = TestSupport.backend.configPage.replace("xiaoshuo3,3,", "xiaoshuo3,4,");
        // The launcher fetches the config on another thread, so idleUntil polls until it starts
        // its next activity.
        HGHFirsthActivity launcher = Robolectric.buildActivity(HGHFirsthActivity.class).setup().get();
        Intent[] next = new Intent[1];
        assertTrue(TestSupport.idleUntil(() -> (next[0] = TestSupport.nextStarted(launcher)) != null));
        HGHCsjSplashActivity splash = Robolectric.buildActivity(HGHCsjSplashActivity.class, next[0]).setup().get();
        // textview_ok dismisses the splash dialog, after which the splash starts TabActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.textview_ok).performClick();
        TabActivity activity = Robolectric.buildActivity(TabActivity.class, TestSupport.nextStarted(splash)).setup().get();
        ShadowLooper.idleMainLooper();
        KRQTJFragment audio = (KRQTJFragment) activity.fragments.get(1);
        // The audio tab loads nothing until it is shown and its trial is checked.
        assertNull(shadowOf(audio.webView).getLastLoadedUrl());
        activity.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // Showing tab 1 stores the day's count, 4 from the edited config, and opens the limit
        // dialog.
        assertEquals("4", samSarah.getString("nicecishuvalue", null));
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit instanceof CirformDialog && limit.isShowing());
        assertTrue(((TextView) limit.findViewById(R.id.hongbaoqingtai)).getText().toString().contains("功能被限制"));

        limit.findViewById(R.id.sure).performClick();
        assertFalse(limit.isShowing());
        // sure dismisses the dialog and stamps starttime1 with the current time in milliseconds.
        assertTrue(System.currentTimeMillis() - samSarah.getLong("starttime1", 0) < 5000);
        ShadowLooper.idleMainLooper();
        assertNull("the stand-in never rewards, so the page stays locked", shadowOf(audio.webView).getLastLoadedUrl());

        // The other audio tab starts the same new day from the same count.
        activity.viewPager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        ((KJDJMFragment) activity.fragments.get(2)).onTrialUsed();
        // The second audio tab starts the day from the same 4 and spends one, leaving 3.
        assertEquals("3", samSarah.getString("tencishuvalue", null));

        // A reward, as the ad would hand it, takes the day's count down to its end.
        audio.consumeTrial();
        // One reward spends one trial, from 4 to 3, marks mCirDialog "1" and loads the page.
        assertEquals("3", samSarah.getString("nicecishuvalue", null));
        assertEquals("1", samSarah.getString("mCirDialog", null));
        assertEquals("http://m.qingting.fm/", shadowOf(audio.webView).getLastLoadedUrl());
        audio.consumeTrial();
        audio.consumeTrial();
        audio.consumeTrial();
        // Three more rewards run the count to its end, and mCirDialog drops to "0".
        assertEquals("0", samSarah.getString("mCirDialog", null));
    }

    @Test
    public void trialCancelReturnsToTheFirstTabAndAnUnlockedDayShowsNoDialog() {
        TabActivity activity = tabs("0");
        activity.viewPager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit instanceof CirformDialog);
        limit.findViewById(R.id.cancel).performClick();
        // Cancel sends the pager back to the first tab.
        assertEquals(0, activity.viewPager.getCurrentItem());

        // The day as the app's clock in the host has it.
        String today = ((KJDJMFragment) activity.fragments.get(2)).today;
        // Seeding today's date with a count of "0" marks the day as unlocked for this tab.
        samSarah.edit().putString("tenriqi", today).putString("tencishuvalue", "0").commit();
        activity.viewPager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals("0", samSarah.getString("mtenCirDialog", null));
        // mtenCirDialog becomes "0" and no new dialog opens, so the latest one is still the first
        // limit dialog.
        assertTrue(ShadowDialog.getLatestDialog() == limit);
    }
}
