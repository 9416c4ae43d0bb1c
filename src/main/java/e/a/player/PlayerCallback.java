/*
 * Declares a two-method listener: onSourceChanged takes a MediaSource, and onRelease takes
 * nothing.
 */
package e.a.player;

import app.core.media.MediaSource;

public interface PlayerCallback {

    void onSourceChanged(MediaSource mediaSource);

    void onRelease();

}
