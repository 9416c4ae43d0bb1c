/*
 * Tests the settings ("mine") tab of the tab host and the screens its rows open. setUp stores ad
 * status "0", seeds a 2048-byte entry in the image disk cache, and builds the tab activity,
 * keeping its fourth fragment. The click helper taps a row in that fragment and returns the intent
 * it started, or null, so each test can check both the on-screen state and the navigation. Switch
 * state is read back from shared preferences and from flags on the application controller.
 */
package torrilor.xiaoshuo3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import e.a.util.SettingsStore;
import torrilor.xiaoshuo3.fragment.WEBMyTabFragment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The web app's mine tab and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * The tab host built fresh in each setUp. It is also the activity whose started intents
     * click() reads.
     */
    private TabActivity activity;
    /**
     * The fragment at index 3, the last of the four tabs.
     */
    private WEBMyTabFragment mine;

    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        SettingsStore.setCsjStatus("0");
        // One file of 2048 bytes gives a cache size of 2048 / 1024 = 2.00 KB, which the cache test
        // expects to see.
        File cache = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "entry"))) {
            out.write(new byte[2048]);
        }
        activity = Robolectric.buildActivity(TabActivity.class).setup().get();
        mine = (WEBMyTabFragment) activity.fragments.get(3);
    }

    /**
     * Returns the next intent started after the tap, or null when the tap starts nothing.
     */
    private Intent click(int id) {
        mine.rootView.findViewById(id).performClick();
        return TestSupport.nextStarted(activity);
    }

    @Test
    public void switchesFlipPersistAndSetTheirFlags() {
        ApplicationController app = ApplicationController.getInstance();
        // The two arrays run in parallel: ids[i] is the switch whose state is stored under
        // keys[i].
        int[] ids = {R.id.switch_eye_shield, R.id.switch_content, R.id.switch_xiaosiao, R.id.switch_no_wifi_play_video, R.id.switch_night};
        String[] keys = {"sp_key_eye_shield_switch", "sp_key_eye_neirong_switch", "sp_key_eye_xiaoxi_switch", "sp_key_no_wifi_play_video_switch", "sp_key_eye_night_switch"};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            assertTrue(mine.rootView.findViewById(ids[i]).isSelected());
            assertTrue(ApplicationController.getSharedPrefs().getBoolean(keys[i], false));
        }
        // Only three of the five switches have a flag on the controller checked here. Night mode
        // is covered in its own test.
        assertTrue(app.eyeShieldEnabled && app.contentEnabled && app.notificationEnabled);

        // a relaunch shows each switch as stored, so the next tap turns it off
        mine = (WEBMyTabFragment) Robolectric.buildActivity(TabActivity.class).setup().get().fragments.get(3);
        for (int id : ids) {
            assertTrue(mine.rootView.findViewById(id).isSelected());
        }
        click(R.id.switch_content);
        // One assertion covers both the flag and the stored value. The preference default is true,
        // so a missing key would fail the check as surely as a stored true.
        assertFalse(app.contentEnabled || ApplicationController.getSharedPrefs().getBoolean("sp_key_eye_neirong_switch", true));
    }

    @Test
    public void nightModeDarkensAndRestores() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int children = decor.getChildCount();
        click(R.id.switch_night);
        assertTrue(ApplicationController.getInstance().nightModeEnabled);
        // Night mode adds exactly one view, the controller's nightView, at the end of the decor
        // view. Turning it off removes it and restores the original child count.
        assertEquals(children + 1, decor.getChildCount());
        assertSame(ApplicationController.getInstance().nightView, decor.getChildAt(children));
        click(R.id.switch_night);
        assertFalse(ApplicationController.getInstance().nightModeEnabled);
        assertEquals(children, decor.getChildCount());
    }

    @Test
    public void cacheSizeShowsAndClearEmptiesGlidesMemory() {
        assertEquals("2.00KB", ((TextView) mine.rootView.findViewById(R.id.text_cache_size)).getText().toString());
        assertTrue(((TextView) mine.rootView.findViewById(R.id.text_version)).getText().toString().endsWith("KB"));
        LruBitmapPool pool = (LruBitmapPool) Glide.get(activity).getBitmapPool();
        // A 4×4 ARGB_8888 bitmap is 64 bytes, so the pool is non-empty before each clear.
        pool.put(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertTrue(pool.getCurrentSize() > 0);
        // The cache row clears both the disk cache, whose label drops to "0.0B", and Glide's
        // bitmap pool. The clear-cache row empties the pool too.
        click(R.id.row_cache);
        assertEquals("0.0B", ((TextView) mine.rootView.findViewById(R.id.text_cache_size)).getText().toString());
        assertEquals(0, pool.getCurrentSize());
        pool.put(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        click(R.id.row_clear_cache);
        assertEquals(0, pool.getCurrentSize());
    }

    @Test
    public void reminderShareAndRateRows() {
        // Starting from "0", each reminder tap flips the stored value and the label between
        // "1"/"是" and "0"/"否".
        SettingsStore.putString("isCue", "0");
        click(R.id.row_cue);
        assertEquals("是", ((TextView) mine.rootView.findViewById(R.id.cue)).getText().toString());
        assertEquals("1", SettingsStore.getString("isCue"));
        click(R.id.row_cue);
        assertEquals("否", ((TextView) mine.rootView.findViewById(R.id.cue)).getText().toString());
        assertEquals("0", SettingsStore.getString("isCue"));

        assertEquals(Intent.ACTION_CHOOSER, click(R.id.row_share).getAction());

        // The rate row first checks whether any app resolves a market URI for a fixed probe
        // package. Only after such an app is registered does it start the market details page for
        // this app's own package.
        assertNull("no market app, no start", click(R.id.row_rate));
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "market.app";
        market.activityInfo.name = "market.app.Details";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent().setData(Uri.parse("market://details?id=android.browser")), market);
        assertEquals(Uri.parse("market://details?id=torrilor.xiaoshuo3"), click(R.id.row_rate).getData());
    }

    @Test
    public void rowsOpenTheirScreens() {
        assertEquals(HGHUVaFeedBack.class.getName(), click(R.id.row_feedback).getComponent().getClassName());
        assertEquals(HGHUXieyiActivity.class.getName(), click(R.id.row_agreement).getComponent().getClassName());
        assertEquals(NetworkyinsiActivity.class.getName(), click(R.id.row_store).getComponent().getClassName());
        assertEquals(BendStoreActivity.class.getName(), click(R.id.row_local_store).getComponent().getClassName());
    }

    @Test
    public void feedbackThanksAndCloses() {
        // Submitting any text shows the thanks toast and finishes the screen.
        HGHUVaFeedBack feedback = Robolectric.buildActivity(HGHUVaFeedBack.class).setup().get();
        ((TextView) feedback.findViewById(R.id.UVhelp_feedback)).setText("很好");
        feedback.findViewById(R.id.Vbut_help_feedback).performClick();
        assertEquals("感谢您的反馈。", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void privacyPageGoesBackThenBlanksAndShowsItsWaitViewOnError() {
        NetworkyinsiActivity page = Robolectric.buildActivity(NetworkyinsiActivity.class).setup().get();
        WebView web = page.myWebView;
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowOf(web).setCanGoBack(true);
        // With history, back calls goBack once and is consumed. Without history, the page loads
        // about:blank and then finishes.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertTrue(page.isFinishing());

        NetworkyinsiActivity failing = Robolectric.buildActivity(NetworkyinsiActivity.class).setup().get();
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. On any such error the page hides the web view and
        // shows its wait text instead.
        shadowOf(failing.myWebView).getWebViewClient().onReceivedError(failing.myWebView, -2, "offline", "http://x/");
        assertEquals(View.VISIBLE, failing.mTimeTextView.getVisibility());
        assertEquals(View.GONE, failing.myWebView.getVisibility());
    }
}
