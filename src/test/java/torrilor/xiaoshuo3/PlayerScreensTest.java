/*
 * Checks the two player views over the PlayService that TestSupport.host binds for them: the mini
 * player in BendStoreActivity and the full PlayActivity. setUp starts episode 0 playing, so both
 * views open on a prepared one-minute track. The tests read titles, time text and button icons,
 * press the controls and check their effect on the service, and cover the toasts for no network
 * and for an empty list. They also check the mode button while no bind has been answered.
 */
package torrilor.xiaoshuo3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import e.a.util.AudioStore;
import torrilor.xiaoshuo3.fragment.QuickControlsFragment;
import torrilor.xiaoshuo3.services.PlayService;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The mini player on the list screens and the full player screen, both over the bound PlayService.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {
    private PlayService service;

    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        service = TestSupport.playService;
        AudioStore.replaceItems(TestSupport.episodes(3));
        service.playTrack(0);
        // The 20 ms idle lets the 10 ms preparation finish, so the service is playing before any
        // activity is built.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /**
     * Gives the resource id the background drawable was inflated from, so icons can be compared by
     * drawable resource rather than by object.
     */
    private static int background(android.view.View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void miniPlayerBindsShowsAndDrivesTheService() {
        ActivityController<BendStoreActivity> controller = Robolectric.buildActivity(BendStoreActivity.class).setup();
        // The bind answer reaches the activity through the looper, so it is idled before bindState
        // and the controls are read.
        ShadowLooper.idleMainLooper();
        BendStoreActivity activity = controller.get();
        QuickControlsFragment controls = activity.quickControls;
        assertEquals(1, activity.bindState);
        // The title comes from episode 0 as TestSupport.episodes names it; the marquee needs focus
        // to scroll.
        assertEquals("第0集", controls.lyricView.getText().toString());
        assertTrue(controls.lyricView.isFocused() && controls.lyricView.getEllipsize() == TextUtils.TruncateAt.MARQUEE);
        // Elapsed time, then the total; 01:00 comes from the 60000 ms duration.
        assertTrue(controls.titleText.getText().toString().matches("\\d\\d:\\d\\d/01:00"));

        int before = service.getCurrentPosition();
        controls.seekBar.setProgress(1000);
        controls.seekListener.onStopTrackingTouch(controls.seekBar);
        ShadowLooper.idleMainLooper();
        // Playback has run past 1 s by now, so a seek to 1000 ms lands earlier than before; the
        // lower bound allows the clock to advance after the seek.
        assertTrue("seeks back to 1 s", service.getCurrentPosition() < before && service.getCurrentPosition() >= 1000);
        controls.nextButton.performClick();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertEquals(1, service.getCurrentIndex());
        controls.prevButton.performClick();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertEquals(0, service.getCurrentIndex());
        // The first click pauses and the second resumes, which also starts the cover animation.
        controls.playButton.performClick();
        assertFalse(service.isPlaying());
        controls.playButton.performClick();
        assertTrue(service.isPlaying() && controls.coverView.animator.isStarted());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, next shows a toast and leaves the service on index 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        controls.nextButton.performClick();
        assertEquals("网络不给力，检查下网络吧", ShadowToast.getTextOfLatestToast());
        assertEquals(0, service.getCurrentIndex());

        // Stopping the activity unbinds it, which sets bindState back to 0.
        controller.pause().stop();
        assertEquals(0, activity.bindState);
        controller.destroy();
        // Progress ticks are messages with what 0x1 on progressHandler; destroy must leave none
        // queued.
        assertFalse("no progress ticks after destroy", controls.progressHandler.hasMessages(0x1));
    }

    @Test
    public void miniPlayerWithNoListSaysSo() {
        // An empty list makes next show a toast, and the service keeps index 0 from setUp.
        AudioStore.replaceItems(new ArrayList<>());
        BendStoreActivity activity = Robolectric.buildActivity(BendStoreActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.quickControls.nextButton.performClick();
        assertEquals("请选择节目哦", ShadowToast.getTextOfLatestToast());
        assertEquals(0, service.getCurrentIndex());
    }

    @Test
    public void playerScreenShowsAndControlsTheTrack() {
        PlayActivity player = Robolectric.buildActivity(PlayActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("第0集", player.titleView.getText().toString());
        assertTrue(player.timeView.getText().toString().matches("\\d\\d:\\d\\d/01:00"));
        // play11 is the icon while playing and play22 the icon while paused; seq is the icon for
        // mode 0.
        assertEquals(R.drawable.play11, background(player.playButton));
        assertEquals(R.drawable.seq, background(player.modeButton));

        player.playButton.performClick();
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.play22, background(player.playButton));
        player.playButton.performClick();
        assertTrue(service.isPlaying() && player.albumImage.animator.isRunning());

        // Next and previous each idle 20 ms so the new track is prepared before the title or index
        // is read.
        player.nextButton.performClick();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertEquals("第1集", player.titleView.getText().toString());
        player.prevButton.performClick();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertEquals(0, service.getCurrentIndex());

        // Modes cycle 0, 1, 2; the icon goes from seq to once, then random.
        player.modeButton.performClick();
        assertEquals(R.drawable.once, background(player.modeButton));
        player.modeButton.performClick();
        assertEquals(R.drawable.random, background(player.modeButton));

        // The bar works in milliseconds, so 45000 is 00:45; the 300 ms idle lets the time text
        // refresh after the seek.
        player.progressBar3.setProgress(45000);
        player.seekListener.onStopTrackingTouch(player.progressBar3);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(player.timeView.getText().toString().startsWith("00:45/"));
    }

    @Test
    public void modeButtonBeforeTheServiceIsBoundKeepsItsMode() {
        // A service that has not answered the bind yet.
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Robolectric then refuses the bind, so onServiceConnected never runs and playService
        // stays null.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, PlayService.class));
        PlayActivity player = Robolectric.buildActivity(PlayActivity.class).setup().get();
        assertNull(player.playService);
        android.graphics.drawable.Drawable icon = player.modeButton.getBackground();
        player.modeButton.performClick();
        // With no service, the click leaves the very same drawable on the button.
        assertSame(icon, player.modeButton.getBackground());
    }

    @Test
    public void playerScreenWithNoListSaysSo() {
        AudioStore.replaceItems(new ArrayList<>());
        PlayActivity player = Robolectric.buildActivity(PlayActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        player.nextButton.performClick();
        assertEquals("请选择节目哦", ShadowToast.getTextOfLatestToast());
        // With no list, the title stays empty.
        assertEquals("", player.titleView.getText().toString());
    }
}
