package torrilor.xiaoshuo3.fragment.lazyloadfragment;

import e.a.audio.AudioItem;
import e.a.util.AudioStore;

import torrilor.xiaoshuo3.ApplicationController;
import torrilor.xiaoshuo3.services.PlayService;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the list to AudioStore and starts playback of the tapped item, then stores the position
 * and the items. It does nothing if the activity has no bound PlayService.
 */
public class CacheWriteThread extends Thread {
    public final ItemClickListener listener;
    /**
     * Copied on the UI thread when the thread is made, so a refresh or a next page that changes
     * the fragment's list meanwhile does not reach this thread.
     */
    public final List<AudioItem> items;

    public CacheWriteThread(ItemClickListener listener) {
        this.listener = listener;
        this.items = new ArrayList<>(BendStroeFragment.getItems(listener.adapter.fragment));
    }

    @Override
    public void run() {
        PlayService service = listener.adapter.fragment.storeActivity.playService;
        if (service != null) {
            AudioStore.replaceItems(items);
            service.playTrack(listener.position);
            // The index is persisted under "playpos" so the position can be read back later.
            ApplicationController.getSharedPrefs().edit().putInt("playpos", listener.position).commit();
            listener.adapter.fragment.storeActivity.playService.currentIndex = listener.position;

            // Every item, not only the tapped one, is added through the initial loader.
            for (int i = 0; i < items.size(); i++) {
                BendStroeFragment.getInitialLoader(listener.adapter.fragment).addItem(items.get(i));
            }
        }
        }

}
