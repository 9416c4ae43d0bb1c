package torrilor.xiaoshuo3.fragment.lazyloadfragment;

import e.a.util.AudioStore;

import torrilor.xiaoshuo3.ApplicationController;
import torrilor.xiaoshuo3.services.PlayService;

/**
 * Hands the list to AudioStore and starts playback of the tapped item, then stores the position
 * and the items. It does nothing if the activity has no bound PlayService.
 */
public class CacheWriteThread extends Thread {
    public final ItemClickListener listener;

    public CacheWriteThread(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PlayService service = listener.adapter.fragment.storeActivity.playService;
        if (service != null) {
            AudioStore.replaceItems(BendStroeFragment.getItems(listener.adapter.fragment));
            service.playTrack(listener.position);
            // The index is persisted under "playpos" so the position can be read back later.
            ApplicationController.getSharedPrefs().edit().putInt("playpos", listener.position).commit();
            listener.adapter.fragment.storeActivity.playService.currentIndex = listener.position;

            // Every item, not only the tapped one, is added through the initial loader.
            for (int i = 0; i < BendStroeFragment.getItems(listener.adapter.fragment).size(); i++) {
                BendStroeFragment.getInitialLoader(listener.adapter.fragment).addItem(BendStroeFragment.getItems(listener.adapter.fragment).get(i));
            }
        }
        }

}
