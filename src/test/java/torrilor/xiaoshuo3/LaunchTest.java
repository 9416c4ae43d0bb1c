/*
 * Tests the launch chain end to end under Robolectric. launch() builds the first activity and
 * polls the main looper until it starts another screen, and the online tests check both the screen
 * picked and the ad status the config fetch stored. The splash, consent-dialog and tab tests build
 * their own activities directly rather than going through launch(), and read the next started
 * intent from the shadowed activity after each click.
 */
package torrilor.xiaoshuo3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import e.a.util.SettingsStore;


/**
 * The launch chain: the config fetch, the two splashes and the tab host they end at.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.host();
    }

    /**
     * Returns the first intent the launcher activity starts, polling because the config fetch
     * finishes some time after setup. The one-element array lets the lambda store the intent,
     * since a lambda cannot assign a local variable.
     */
    private Intent launch() throws Exception {
        HGHFirsthActivity activity = Robolectric.buildActivity(HGHFirsthActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = TestSupport.nextStarted(activity)) != null);
        return next[0];
    }

    @Test
    public void onlineLaunchKeepsConfigAndOpensAdSplash() throws Exception {
        Intent next = launch();
        assertEquals(HGHCsjSplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", SettingsStore.getCsjStatus());
        // The request count and the stored "cishuvalue" preference are asserted on the same
        // launch, so both values come from one fetch.
        assertEquals(3, ApplicationController.requestCount);
        assertEquals("3", RuntimeEnvironment.getApplication().getSharedPreferences("SamSarah", 0).getString("cishuvalue", null));
    }

    @Test
    public void adSwitchOffOrBadPageOpensPlainSplash() throws Exception {
        // Turns the official flag in the served config page from 1 to 0 by plain string
        // replacement, so this needs the page to contain ",official,1," exactly.
        TestSupport.backend.configPage = TestSupport.backend.configPage.replace(",official,1,", ",official,0,");
        assertEquals(ShenHeRSplashActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals("0", SettingsStore.getCsjStatus());

        // The status is set back to "1" first, so the "0" read afterwards proves the unparseable
        // page itself wrote it and it is not left over from the first half.
        SettingsStore.setCsjStatus("1");
        TestSupport.backend.configPage = "<html>maintenance</html>";
        assertEquals(ShenHeRSplashActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals("0", SettingsStore.getCsjStatus());
    }

    @Test
    public void offlineLaunchOnlyToasts() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        HGHFirsthActivity activity = Robolectric.buildActivity(HGHFirsthActivity.class).setup().get();
        // The expected outcome is that nothing starts, so there is no condition to poll for. A
        // fixed 300 ms wait is followed by a main-looper run so any posted toast is shown before
        // it is read.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("网络不给力，检查下网络吧", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted(activity));
    }

    @Test
    public void firstAdSplashAsksConsentThenGoesHome() {
        HGHCsjSplashActivity splash = Robolectric.buildActivity(HGHCsjSplashActivity.class).setup().get();
        // The first ad splash must show the consent dialog during setup. Clicking OK stores "0"
        // under "name", opens the tabs and finishes the splash.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof HGHUXYinsiDialog && dialog.isShowing());
        dialog.findViewById(R.id.textview_ok).performClick();
        assertEquals("0", splash.getSharedPreferences("SamSarah", 0).getString("name", null));
        assertEquals(TabActivity.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HGHCsjSplashActivity later = Robolectric.buildActivity(HGHCsjSplashActivity.class).setup().get();
        // A second splash shows no new dialog, so the latest dialog is still the same object as
        // before.
        assertSame("no second consent dialog", dialog, ShadowDialog.getLatestDialog());
        assertEquals(TabActivity.class.getName(), TestSupport.nextStarted(later).getComponent().getClassName());
    }

    @Test
    public void consentCancelEndsTheApp() {
        HGHCsjSplashActivity splash = Robolectric.buildActivity(HGHCsjSplashActivity.class).setup().get();
        // Cancel should end the process with exit status 0, which exitStatusOf captures around the
        // click, and no further screen is started.
        assertEquals(0, TestSupport.exitStatusOf(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textView_canel).performClick()));
        assertTrue(splash.isFinishing());
        assertNull(TestSupport.nextStarted(splash));
    }

    @Test
    public void consentLinksOpenAgreementAndPrivacyTexts() {
        HGHCsjSplashActivity splash = Robolectric.buildActivity(HGHCsjSplashActivity.class).setup().get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.mtextview);
        Spanned text = (Spanned) message.getText();
        // getSpans returns every URLSpan overlapping the given character range. Index 0 is the
        // agreement link over 42–48 and the privacy link over 49–56.
        URLSpan[] agreement = text.getSpans(42, 48, URLSpan.class);
        URLSpan[] privacy = text.getSpans(49, 56, URLSpan.class);
        agreement[0].onClick(message);
        Intent first = TestSupport.nextStarted(splash);
        assertEquals(HGHUXieyiActivity.class.getName(), first.getComponent().getClassName());
        privacy[0].onClick(message);
        Intent second = TestSupport.nextStarted(splash);
        assertEquals(HGHUVaYinshiActivity.class.getName(), second.getComponent().getClassName());

        // The pages are built with the intents the spans started, so they get whatever extras the
        // dialog put on them.
        HGHUXieyiActivity agreementPage = Robolectric.buildActivity(HGHUXieyiActivity.class, first).setup().get();
        assertTrue(((TextView) agreementPage.findViewById(R.id.dtext)).getText().toString().startsWith("用户协议"));
        HGHUVaYinshiActivity privacyPage = Robolectric.buildActivity(HGHUVaYinshiActivity.class, second).setup().get();
        assertTrue(((TextView) privacyPage.findViewById(R.id.dtext)).getText().toString().startsWith("隐私政策"));
    }

    @Test
    public void plainSplashEndsAtTabs() {
        ShenHeRSplashActivity splash = Robolectric.buildActivity(ShenHeRSplashActivity.class).setup().get();
        // Nothing starts during setup. Only after 1500 ms of looper time has passed has the plain
        // splash opened the tabs and finished.
        assertNull(TestSupport.nextStarted(splash));
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(TabActivity.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tabsOpenWithFourPagesForStatusZero() {
        // This test does not set the ad status itself, so the four-tab layout it checks depends on
        // the status in effect after setUp.
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        TabLayout tabLayout = tabs.findViewById(R.id.tablayout);
        assertEquals(4, tabLayout.getTabCount());
        String[] titles = {"首页", "有声听书", "热播精品", "我的"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabLayout.getTabAt(i).getText());
        }
    }
}
