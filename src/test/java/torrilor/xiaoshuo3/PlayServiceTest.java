/*
 * Drives PlayService under Robolectric over a three-episode list whose every track lasts one
 * minute and is ready 10 ms after it is asked for, as TestSupport.host sets it up. Each test
 * starts a track, then advances the main looper so the asynchronous prepare finishes before it
 * checks the index, playing state, duration or saved preferences. The tests cover index clamping,
 * the three play modes, the answers of pause and play, a track running to its end, shake skipping,
 * sensor registration across binds, and a source that fails to open.
 */
package torrilor.xiaoshuo3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSensor;

import e.a.util.AudioStore;
import torrilor.xiaoshuo3.services.PlayService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayServiceTest {
    private PlayService service;
    /**
     * Indices passed to onTrackSelected, in call order; JUnit builds a new test instance per test,
     * so each test starts with it empty.
     */
    private final List<Integer> selected = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // host() builds a new PlayService and empties the shared list, so no test sees the state
        // another test left behind.
        TestSupport.host();
        service = TestSupport.playService;
        // Three episodes give indices 0 to 2, so those are the bounds any index is clamped to.
        AudioStore.replaceItems(TestSupport.episodes(3));
        // Only onTrackSelected records anything; the other two callbacks are left empty because no
        // test checks them.
        service.setListener(new PlayService.PlaybackListener() {
            public void onPlayerReady() {
            }

            public void onProgressUpdate(int progress) {
            }

            public void onTrackSelected(int item) {
                selected.add(item);
            }
        });
    }

    private void play(int index) {
        service.playTrack(index);
        // 20 ms is past the 10 ms preparation delay, so the track is prepared and playing when
        // control returns.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    @Test
    public void playsAClampedIndexAndSavesIt() {
        // 7 is past the last index, 2, so it is clamped to 2; 60000 is the duration the media info
        // provider reports, and "playpos" keeps the index last played.
        play(7);
        assertEquals(2, service.getCurrentIndex());
        assertTrue(service.isPlaying());
        assertEquals(60000, service.getDuration());
        assertEquals(2, ApplicationController.getSharedPrefs().getInt("playpos", -1));
        // -3 is below the first index, so it is clamped to 0.
        play(-3);
        assertEquals(0, service.getCurrentIndex());
        // Each playTrack reports exactly one selection, so two calls give two entries in order.
        assertEquals(List.of(2, 0), selected);
    }

    /** Runs a skip and returns the index it left playing. */
    private int indexAfter(Runnable skip) {
        skip.run();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return service.getCurrentIndex();
    }

    @Test
    public void nextAndPreviousFollowThePlayMode() {
        // The default mode, 0, loops over the list: next from the last index wraps to 0, and
        // previous from 0 wraps back to 2.
        play(2);
        assertEquals("list loop wraps to the first", 0, indexAfter(service::playNext));
        assertEquals("and back to the last", 2, indexAfter(service::playPrevious));

        // cyclePlayMode returns the new mode and saves it under "current_mode"; modes run 0, 1, 2
        // and back to 0.
        assertEquals(1, service.cyclePlayMode());
        assertEquals(1, ApplicationController.getSharedPrefs().getInt("current_mode", -1));
        assertEquals("single keeps the track", 2, indexAfter(service::playNext));

        assertEquals(2, service.cyclePlayMode());
        // Trace: next from 2 draws 1, which differs from the current track, so 1 plays; next from
        // 1 draws 1 again and redraws 2; previous from 2 draws 2 and redraws 0. That uses all five
        // values, and an extra draw would unbox a null and throw.
        java.util.Deque<Integer> draws = new java.util.ArrayDeque<>(List.of(1, 1, 2, 2, 0));
        service.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return draws.poll();
            }
        };
        assertEquals("random takes the drawn track", 1, indexAfter(service::playNext));
        assertEquals("a draw of the current track is drawn again", 2, indexAfter(service::playNext));
        assertEquals(0, indexAfter(service::playPrevious));
        assertEquals(0, service.cyclePlayMode());
    }

    @Test
    public void pauseResumeAndSeekAnswerByState() {
        play(1);
        // Seeking takes effect while the player is playing.
        service.seekTo(30000);
        ShadowLooper.idleMainLooper();
        assertEquals(30000, service.getCurrentPosition());
        // pause answers 1 when it changes the state and -1 when the player is already paused; play
        // answers the same way below.
        assertEquals(1, service.pause());
        assertEquals(-1, service.pause());
        assertFalse(service.isPlaying());
        service.seekTo(5000);
        ShadowLooper.idleMainLooper();
        assertEquals("no seek while paused", 30000, service.getCurrentPosition());
        assertEquals(1, service.play());
        assertEquals(-1, service.play());
        assertTrue(service.isPlaying());
    }

    @Test
    public void aFinishedTrackPlaysTheNext() {
        play(0);
        // 61 s runs past the 60000 ms track, so completion moves to index 1, and the 10 ms
        // preparation of that track also falls inside the window.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(1, service.getCurrentIndex());
        assertTrue(service.isPlaying());
    }

    @Test
    public void aShakeSkipsOneTrack() {
        play(0);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        android.hardware.SensorEvent shake = SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{12f, 11f, 10f}).build();
        service.shakeListener.onSensorChanged(shake);
        // A second shake right after the first skips nothing more, so the index only moves from 0
        // to 1.
        service.shakeListener.onSensorChanged(shake);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertEquals(1, service.getCurrentIndex());
        // After 300 ms a new shake skips again, moving the index from 1 to 2.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        service.shakeListener.onSensorChanged(shake);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertEquals(2, service.getCurrentIndex());
    }

    @Test
    public void aRebindListensForShakesAgain() {
        // The manager needs an accelerometer before the shake listener can be registered; the test
        // then shows that unbind removes the listener and rebind adds it back.
        shadowOf(service.mgr).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        service.onBind(null);
        service.onUnbind(null);
        assertFalse(shadowOf(service.mgr).hasListener(service.shakeListener));
        service.onRebind(null);
        assertTrue(shadowOf(service.mgr).hasListener(service.shakeListener));
    }

    @Test
    public void aTrackThatCannotBeOpenedIsNotPrepared() {
        // The address is episode 1's, as TestSupport.episodes builds it, so preparing that track
        // throws and nothing plays.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://backend.example/audio/1.mp3"), new IOException("unreadable"));
        play(1);
        assertFalse(service.isPlaying());
    }
}
