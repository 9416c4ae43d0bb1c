/*
 * Tests the local audio store, first directly through StoreDataLoader and then through the screen
 * that pages it. Items the loader writes are visible to the screen built afterwards, so both share
 * the same storage. The screen test walks paging, the end-of-list label, pull-to-refresh and a tap
 * that hands the page's list to the play service.
 */
package torrilor.xiaoshuo3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import common.data.StoreDataLoader;
import e.a.audio.AudioItem;
import e.a.util.AudioStore;
import torrilor.xiaoshuo3.fragment.lazyloadfragment.BendStroeFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    /**
     * A fresh loader is made for each test on the application context.
     */
    private StoreDataLoader store;

    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        store = new StoreDataLoader(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storeAddsOnceUpdatesAndPages() {
        // The generated episodes are numbered from 0 in insertion order. Loading offset 10 with
        // size 10 returns the last two items, the first of which is "第10集".
        List<AudioItem> items = TestSupport.episodes(12);
        for (AudioItem item : items) {
            store.addItem(item);
        }
        // Adding episode 0 a second time adds no row, so the counts stay 10 and 2 out of 12.
        store.addItem(items.get(0));
        assertTrue(store.contains("睡前故事", "第3集"));
        assertFalse(store.contains("睡前故事", "第99集"));
        assertEquals(10, store.loadPage(0, 10).size());
        List<AudioItem> rest = store.loadPage(10, 10);
        assertEquals(2, rest.size());
        assertEquals("第10集", rest.get(0).getContent());

        items.get(11).setPosition("11");
        items.get(11).setTupian("http://backend.example/images/cover.png");
        store.update(items.get(11));
        // Offset 11 is the last row, so the page holds exactly the updated episode. Its position
        // and cover read back as written.
        AudioItem updated = store.loadPage(11, 10).get(0);
        assertEquals("11", updated.getPosition());
        assertEquals("http://backend.example/images/cover.png", updated.getTupian());
        // Unlike the repeated addItem above, insert raises the total to 13.
        store.insert(TestSupport.episodes(1).get(0));
        assertEquals(13, store.loadPage(0, 20).size());
    }

    @Test
    public void storeScreenPagesRefreshesAndPlaysATappedItem() throws Exception {
        for (AudioItem item : TestSupport.episodes(12)) {
            store.addItem(item);
        }
        BendStoreActivity activity = Robolectric.buildActivity(BendStoreActivity.class).setup().get();
        // The first page loads after a delay, so 600 ms of looper time passes before reading it.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        BendStroeFragment page = (BendStroeFragment) activity.fragments.get(0);
        assertEquals(10, page.items.size());

        // Each load-more appends the next page. The first call adds the 2 remaining items, and the
        // second finds none and leaves 12.
        page.onLoadMore();
        assertEquals(12, page.items.size());
        page.onLoadMore();
        assertEquals(12, page.items.size());
        page.recyclerView.scrollToPosition(12);
        ShadowLooper.idleMainLooper();
        assertEquals("加载完成", page.emptyView.getText().toString());

        // A thirteenth episode is stored so the refresh has more rows than one page. The count of
        // 10 afterwards shows the pull replaced the list with the first page instead of appending
        // to it.
        store.addItem(TestSupport.episodes(13).get(12));
        page.recyclerView.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        // Synthesises a downward drag from y 10 to y 400 at the top of the list, which is the
        // gesture the refresh listens for.
        page.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        page.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, 10, 400, 0));
        page.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 400, 0));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("a pull reloads the first page", 10, page.items.size());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView.ViewHolder row = page.recyclerView.findContainingViewHolder(page.recyclerView.getChildAt(2));
        int position = row.getAdapterPosition();
        // The row's label matches its adapter position, so list order equals episode numbering.
        assertEquals("第" + position + "集", ((TextView) row.itemView.findViewById(R.id.content)).getText().toString());
        assertFalse(activity.playService.isPlaying());
        row.itemView.performClick();
        // Playback starts asynchronously, so the test polls until the service reports playing. It
        // then checks that the page's list, the tapped index and the "playpos" preference were all
        // handed on.
        TestSupport.idleUntil(() -> activity.playService.isPlaying());
        assertEquals(page.items, AudioStore.items);
        assertEquals(position, activity.playService.getCurrentIndex());
        assertEquals(position, ApplicationController.getSharedPrefs().getInt("playpos", -1));
    }
}
