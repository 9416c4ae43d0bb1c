/*
 * Keeps one process-wide static list of AudioItems; replaceItems empties it and copies the given
 * items in, keeping the same list object.
 */
package e.a.util;

import e.a.audio.AudioItem;

import java.util.ArrayList;
import java.util.List;

public class AudioStore {

    public static List<AudioItem> items = new ArrayList<>();

    public static void replaceItems(List<AudioItem> aItems) {
        items.clear();
        items.addAll(aItems);
    }

}
