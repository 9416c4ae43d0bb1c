/*
 * Covers the essay screens under Robolectric. Autolistactivity picks its source from the
 * "cur_search" setting and intent extras. Zwcontentactivity shows one Composition and toggles it
 * in FavoriteStore, and SubFragment leads to the grade list by writing SettingsStore. Settings are
 * written before an activity is built because the activity reads them during setup.
 */
package torrilor.xiaoshuo3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import core.shared.FavoriteStore;
import e.a.util.JsonPrefs;
import e.a.util.SettingsStore;
import e.a.writing.Composition;
import torrilor.xiaoshuo3.fragment.SubFLFragment;
import torrilor.xiaoshuo3.fragment.SubFragment;

import java.util.List;

/**
 * Essays: the lists from the backend stand-in or the local store, the content screen and its
 * favourite button, and the section list that leads to them.
 */
@RunWith(RobolectricTestRunner.class)
public class EssaysTest {
    private FavoriteStore favorites;

    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        favorites = new FavoriteStore(RuntimeEnvironment.getApplication());
    }

    /**
     * Every essay built here has category "童话"; the content text checked later names both that
     * category and the grade.
     */
    private static Composition essay(String title, String grade) {
        Composition composition = new Composition();
        composition.setBiaoti(title);
        composition.setNianji(grade);
        composition.setFenlei("童话");
        return composition;
    }

    private static void scrollToEnd(Autolistactivity activity) {
        // Selecting the last row and then reporting an idle scroll state triggers the list's
        // load-more; the looper is idled in between so the selection is applied.
        activity.listView.setSelection(activity.items.size() - 1);
        ShadowLooper.idleMainLooper();
        activity.listView.onScrollStateChanged(activity.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void gradeListPagesAtItsEndAndOpensAnEssay() throws Exception {
        // "cur_search" "0" with "cur_nianji" set makes the list load essays of that grade: 10 at
        // first and 15 after reaching the end.
        SettingsStore.putString("cur_search", "0");
        SettingsStore.putString("cur_nianji", "三年级");
        Autolistactivity activity = Robolectric.buildActivity(Autolistactivity.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> activity.items.size() == 10));
        assertEquals(View.VISIBLE, activity.listView.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        scrollToEnd(activity);
        assertTrue(TestSupport.idleUntil(() -> activity.items.size() == 15));

        activity.listView.performItemClick(null, 0, 0);
        // The essay travels as the Serializable extra "zuowen".
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Zwcontentactivity.class.getName(), open.getComponent().getClassName());
        assertEquals("我的童话作文1", ((Composition) open.getSerializableExtra("zuowen")).getBiaoti());
    }

    @Test
    public void categoryAndSearchListsAskForTheirWords() throws Exception {
        // Mode "3" lists by the intent's words. A "fenlei" extra lists that category (five "历史"
        // essays here), and a "neirong" extra searches (two hits here).
        SettingsStore.putString("cur_search", "3");
        Intent byCategory = new Intent().putExtra("fenlei", "历史");
        Autolistactivity history = Robolectric.buildActivity(Autolistactivity.class, byCategory).setup().get();
        assertTrue(TestSupport.idleUntil(() -> history.items.size() == 5));
        for (Composition item : history.items) {
            assertEquals("历史", item.getFenlei());
        }
        Intent search = new Intent().putExtra("neirong", "成语作文1");
        Autolistactivity found = Robolectric.buildActivity(Autolistactivity.class, search).setup().get();
        assertTrue(TestSupport.idleUntil(() -> found.items.size() == 2));
    }

    @Test
    public void savedListComesFromTheStoreAndReloadsOnReturn() {
        // Twelve favourites are stored first. Mode "2" reads them in pages of ten, and the counts
        // are asserted without idling because the store is read on the main thread.
        for (int i = 0; i < 12; i++) {
            favorites.addFavorite(essay("收藏" + i, "三年级"));
        }
        SettingsStore.putString("cur_search", "2");
        ActivityController<Autolistactivity> controller = Robolectric.buildActivity(Autolistactivity.class).setup();
        Autolistactivity activity = controller.get();
        assertEquals(10, activity.items.size());
        scrollToEnd(activity);
        assertEquals(12, activity.items.size());

        activity.listView.performItemClick(null, 1, 1);
        // The saved list opens essays for a result, so the intent comes from the for-result queue.
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("收藏1", ((Composition) open.getSerializableExtra("zuowen")).getBiaoti());
        favorites.removeFavorite("收藏0");
        // Returning RESULT_OK after "收藏0" was removed reloads the list from the store: ten items
        // again, now starting at "收藏1".
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals(10, activity.items.size());
        assertEquals("收藏1", activity.items.get(0).getBiaoti());
    }

    @Test
    public void contentScreenShowsTheEssayAndTogglesItsFavourite() throws Exception {
        Intent intent = new Intent().putExtra("zuowen", essay("我的童话作文1", "三年级"));
        Zwcontentactivity page = Robolectric.buildActivity(Zwcontentactivity.class, intent).setup().get();
        // The button starts with dianzan1 while the essay is not a favourite and switches to
        // dianzan2 once it is saved.
        assertEquals(R.drawable.dianzan1, shadowOf(page.favoriteButton.getBackground()).getCreatedFromResId());
        // The content arrives asynchronously, so the test waits for the view to become visible.
        assertTrue(TestSupport.idleUntil(() -> page.contentView.getVisibility() == View.VISIBLE));
        assertTrue(page.contentView.getText().toString().contains("这是一篇关于童话的三年级作文"));
        assertEquals("我的童话作文1", page.titleView.getText().toString());

        page.favoriteButton.performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(favorites.isFavorite("我的童话作文1"));
        assertEquals(R.drawable.dianzan2, shadowOf(page.favoriteButton.getBackground()).getCreatedFromResId());
        // A second click removes the favourite again, so the button toggles the FavoriteStore
        // entry.
        page.favoriteButton.performClick();
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(favorites.isFavorite("我的童话作文1"));
    }

    @Test
    public void contentScreenEndsItsLoadingWithNoEssay() throws Exception {
        Intent unknown = new Intent().putExtra("zuowen", essay("没有这篇", "三年级"));
        Zwcontentactivity page = Robolectric.buildActivity(Zwcontentactivity.class, unknown).setup().get();
        // An unknown title still ends with the progress bar GONE and empty text.
        assertTrue(TestSupport.idleUntil(() -> page.progressBar.getVisibility() == View.GONE));
        assertEquals("", page.contentView.getText().toString());

        // With the backend stopped and cleared, loading must also end by hiding the progress bar.
        TestSupport.backend.stop();
        TestSupport.backend = null;
        Zwcontentactivity offline = Robolectric.buildActivity(Zwcontentactivity.class, unknown).setup().get();
        assertTrue(TestSupport.idleUntil(() -> offline.progressBar.getVisibility() == View.GONE));
    }

    @Test
    public void sectionsOpenTheGradeList() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity host = controller.get();
        // Three entries, two at level 1 and one at level 2, give two list rows, so only level 1
        // entries are listed; row 1 is "三年级".
        SubFragment sections = new SubFragment("[{\"name\":\"一年级\",\"level\":1},{\"name\":\"作文大全\",\"level\":2},"
                + "{\"name\":\"三年级\",\"level\":1}]");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sections).commitNow();
        assertEquals(2, sections.listView.getAdapter().getCount());
        sections.listView.performItemClick(null, 1, 1);
        // A tap stores the grade as "cur_nianji", sets "cur_search" to "0" and starts
        // Autolistactivity. These are the same settings that gradeListPagesAtItsEndAndOpensAnEssay
        // writes by hand.
        assertEquals("三年级", SettingsStore.getString("cur_nianji"));
        assertEquals("0", SettingsStore.getString("cur_search"));
        assertEquals(Autolistactivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // After recreate, the fragment is found again in android.R.id.content with its two rows.
        host = controller.recreate().get();
        SubFragment recreated = (SubFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(2, recreated.listView.getAdapter().getCount());

        // A SubFLFragment built with no data shows an empty list.
        SubFLFragment empty = new SubFLFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, empty).commitNow();
        assertEquals(0, empty.listView.getAdapter().getCount());
    }

    @Test
    public void jsonPrefsKeepEachListInItsFile() {
        // Two JsonPrefs with different names share no keys, and after removeKey, loadList returns
        // an empty list.
        JsonPrefs prefs = new JsonPrefs(RuntimeEnvironment.getApplication(), "lists");
        JsonPrefs others = new JsonPrefs(RuntimeEnvironment.getApplication(), "others");
        prefs.saveList("grades", List.of("一年级", "二年级"));
        prefs.saveList("other", List.of("x"));
        assertEquals(List.of("一年级", "二年级"), prefs.loadList("grades"));
        assertEquals(List.of("x"), prefs.loadList("other"));
        assertTrue(others.loadList("grades").isEmpty());
        prefs.removeKey("other");
        assertTrue(prefs.loadList("other").isEmpty());
    }
}
