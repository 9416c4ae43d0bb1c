/*
 * Declares player operations: start, pause, stop, next, seek and prepare, plus queries for playing
 * state, position, duration, buffering, source and audio session.
 */
package e.a.player;

import app.core.media.MediaSource;

public interface PlayerControl {

    void start();

    void pause();

    boolean isPlaying();

    void next();

    void stop();

    void seekTo(int position);

    int getBufferPercent();

    int getCurrentPosition();

    int getDuration();

    MediaSource getMediaSource();

    void prepare();

    int getAudioSessionId();

}
