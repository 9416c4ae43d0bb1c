package torrilor.xiaoshuo3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubs.BackendServer;
import torrilor.xiaoshuo3.services.PlayService;

import java.io.File;
import java.io.IOException;

/**
 * Shared by the tests: the backend stand-in on this machine (where stubs/hosts points the app's
 * host) and waiting for work the app hands to other threads.
 */
public class TestSupport {
    /**
     * Relative to the working directory unless the stubs.dir system property names another folder.
     */
    public static final File DATA = new File(System.getProperty("stubs.dir", "stubs"), "data");
    public static BackendServer backend;
    public static PlayService playService;

    /**
     * Readies the host as a device would be: the backend on this machine, started once for the
     * whole run with its data put back as the files have it, and PlayService answering binds
     * (Robolectric hands bound clients a null binder unless told the service's).
     */
    public static BackendServer host() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // A new process starts with an empty play list; the tests share one.
        e.a.util.AudioStore.items.clear();
        // A new service on each call, so every test binds to one that has just been created.
        playService = Robolectric.buildService(PlayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class), playService.onBind(null));
        // Every audio address plays a one-minute track, ready 10 ms after it is asked for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 10));
        // The server keeps port 80 bound for the whole run, and a second BackendServer on it would
        // fail to bind.
        if (backend == null) {
            backend = new BackendServer(DATA, 80);
        }
        // This puts back the config page, which a test may have replaced.
        backend.configPage = new String(java.nio.file.Files.readAllBytes(new File(DATA, "config.html").toPath()), "UTF-8");
        return backend;
    }

    /**
     * Runs the main looper, its clock 10 ms on each turn, until the condition holds, for at most
     * ten seconds.
     */
    public static boolean idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 200 turns: the looper clock moves 200 × 10 ms = 2 s, while the 50 ms sleeps give other
        // threads 200 × 50 ms = 10 s of real time.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            // This is checked only after idling, so a condition that is already true still costs
            // one turn.
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    public static Intent nextStarted(Activity activity) {
        // Removes the intent from Robolectric's queue, so each started activity is returned once;
        // null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Runs the action and returns the status it asked System.exit for, or -1 when it did not.
     */
    @SuppressWarnings("removal")
    public static int exitStatusOf(Runnable action) {
        // Needs a JVM that still lets setSecurityManager run (from Java 18 only with
        // java.security.manager=allow), or this throws UnsupportedOperationException.
        SecurityManager previous = System.getSecurityManager();
        final int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing is what stops the exit; the status is recorded first, so it holds even
                // if the action catches this itself.
                throw new SecurityException("exit " + code);
            }

            // Every other permission is allowed so that the action, and putting the previous
            // manager back, are not blocked.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the exit was stopped here
        } finally {
            // This also runs when the action throws something other than SecurityException, which
            // then goes on to the caller.
            System.setSecurityManager(previous);
        }
        return status[0];
    }

    /**
     * Episodes of one programme, as the backend lists them.
     */
    public static java.util.List<e.a.audio.AudioItem> episodes(int count) {
        java.util.List<e.a.audio.AudioItem> items = new java.util.ArrayList<>();
        for (int i = 0; i < count; i++) {
            e.a.audio.AudioItem item = new e.a.audio.AudioItem();
            // Numbers start at 0: episodes(3) gives 第0集 to 第2集, each with its own audio and image
            // address.
            item.tingshulist("", "故事", "睡前故事", "第" + i + "集", "", "", "http://backend.example/audio/" + i + ".mp3",
                    "", "", "", "http://backend.example/images/" + i + ".png");
            items.add(item);
        }
        return items;
    }
}
