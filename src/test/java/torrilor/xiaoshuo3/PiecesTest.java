/*
 * Tests screens and views that the other tests do not reach through the launch or tab flow, each
 * built directly on a MainActivity host. A test either performs clicks and reads the started
 * intent through started(), or drives a view's own methods and checks its visibility, colours or
 * drawables. The consent and quit dialogs are built with a listener that records each clicked
 * view, so tests can check which buttons were forwarded and in what order. ShadowLooper is used
 * only for the connectivity dialog, whose settings intent goes through the main looper.
 */
package torrilor.xiaoshuo3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import e.a.util.SettingsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Parts that nothing opens yet but that are built to work: the older mine page, the consent and
 * quit dialogs, the link spans, the permissions page and the custom views.
 */
@RunWith(RobolectricTestRunner.class)
public class PiecesTest {
    /**
     * A plain activity used as parent for fragments, dialogs and views, and as the source of
     * started intents.
     */
    private MainActivity host;

    @Before
    public void setUp() throws Exception {
        TestSupport.host();
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the class name of the next started screen. It throws if nothing was started, so each
     * call also asserts that a start happened.
     */
    private String started() {
        return TestSupport.nextStarted(host).getComponent().getClassName();
    }

    @Test
    public void olderMinePageTogglesReminderAndOpensPages() {
        WebMyTabFragment mine = new WebMyTabFragment();
        // commitNow attaches the fragment synchronously, so rootView exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.rootView.findViewById(R.id.iv_switch).performClick();
        assertTrue(mine.eyeSwitch.isSelected());
        assertTrue(ApplicationController.getInstance().notificationEnabled);
        assertTrue(ApplicationController.getSharedPrefs().getBoolean("sp_key_eye_xiaoxi_switch", false));
        // A second instance reads the stored preference on creation, so its switch shows selected
        // without any click.
        WebMyTabFragment reopened = new WebMyTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, reopened).commitNow();
        assertTrue(reopened.eyeSwitch.isSelected());
        mine.rootView.findViewById(R.id.layout_network_insight).performClick();
        assertEquals(NetworkyinsiActivity.class.getName(), started());
        mine.rootView.findViewById(R.id.layout_agreement).performClick();
        assertEquals(HGHUXieyiActivity.class.getName(), started());
        mine.rootView.findViewById(R.id.layout_feedback).performClick();
        assertEquals(HGHUVaFeedBack.class.getName(), started());
    }

    @Test
    public void consentDialogForwardsButtonsAndLinksOpenPages() {
        List<View> clicked = new ArrayList<>();
        View layout = LayoutInflater.from(host).inflate(R.layout.agree_dialog, null);
        // Every button click is forwarded to the listener, here clicked::add, so the test can read
        // back which view was clicked.
        XYinsiDialog dialog = new XYinsiDialog(host, 0, 0, layout, R.style.MyUsualDialog, clicked::add);
        dialog.show();
        dialog.findViewById(R.id.jieshou).performClick();
        assertEquals(R.id.jieshou, clicked.get(0).getId());
        TextView content = dialog.findViewById(R.id.content_fir);
        Spanned text = (Spanned) content.getText();
        text.getSpans(42, 48, URLSpan.class)[0].onClick(content);
        assertEquals(HGHUXieyiActivity.class.getName(), started());
        text.getSpans(49, 56, URLSpan.class)[0].onClick(content);
        assertEquals(NetworkyinsiActivity.class.getName(), started());

        // Spans built on their own need their host or owner field set before onClick, because that
        // is the dialog whose context starts the page.
        XYinsiDialog.AgreementLinkSpan agreement = new XYinsiDialog.AgreementLinkSpan();
        agreement.host = dialog;
        agreement.onClick(content);
        assertEquals(HGHUXieyiActivity.class.getName(), started());
        XYinsiDialog.PrivacyLinkSpan privacy = new XYinsiDialog.PrivacyLinkSpan();
        privacy.host = dialog;
        privacy.onClick(content);
        assertEquals(HGHUVaYinshiActivity.class.getName(), started());

        HGHUXYinsiDialog other = new HGHUXYinsiDialog(host, 0, 0,
                LayoutInflater.from(host).inflate(R.layout.yinsidialog_layout, null), R.style.MyUsualDialog, v -> { });
        HGHUXYinsiDialog.AgreementLinkSpan otherAgreement = new HGHUXYinsiDialog.AgreementLinkSpan();
        otherAgreement.owner = other;
        otherAgreement.onClick(content);
        assertEquals(HGHUXieyiActivity.class.getName(), started());
        HGHUXYinsiDialog.PrivacyLinkSpan otherPrivacy = new HGHUXYinsiDialog.PrivacyLinkSpan();
        otherPrivacy.owner = other;
        otherPrivacy.onClick(content);
        assertEquals(NetworkyinsiActivity.class.getName(), started());

        TextPaint paint = new TextPaint();
        // The link style draws blue text without an underline.
        new CirformDialog.BlueLinkSpan().updateDrawState(paint);
        assertEquals(Color.BLUE, paint.getColor());
        assertFalse(paint.isUnderlineText());
    }

    @Test
    public void quitDialogWithAdForwardsItsButtons() {
        // Ad status "1" is stored before the quit dialog is built, and the dialog then exposes its
        // ad container view.
        SettingsStore.setCsjStatus("1");
        List<View> clicked = new ArrayList<>();
        HGHUQuitDialog dialog = new HGHUQuitDialog(host, 0, 0,
                LayoutInflater.from(host).inflate(R.layout.quit_ad_dialog, null), R.style.QuitDialog, clicked::add);
        dialog.show();
        assertSame(dialog.findViewById(R.id.express_2_ad_container), dialog.adContainer);
        dialog.findViewById(R.id.textview_ok).performClick();
        dialog.findViewById(R.id.textView_canel).performClick();
        // Clicks are forwarded in the order they happen: OK first, then cancel.
        assertEquals(R.id.textview_ok, clicked.get(0).getId());
        assertEquals(R.id.textView_canel, clicked.get(1).getId());
    }

    @Test
    public void permissionsPageShowsItsText() {
        HGHUBQuanxianActivity page = Robolectric.buildActivity(HGHUBQuanxianActivity.class).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.dtext)).getText().toString().contains("访问网络"));
    }

    @Test
    public void searchBarTogglesAndReportsItsWords() {
        CeshiView bar = new CeshiView(host);
        List<String> searched = new ArrayList<>();
        bar.setoneditsearchlister(searched::add);
        bar.searchIcon.performClick();
        assertEquals(View.VISIBLE, bar.searchInput.getVisibility());
        bar.searchInput.setText("故事");
        // The search action passes the typed text to the listener. The last entry is checked, so
        // any earlier reports do not matter.
        bar.editorListener.onEditorAction(bar.searchInput, EditorInfo.IME_ACTION_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("故事", searched.get(searched.size() - 1));
        // A second tap on the icon hides the input again.
        bar.searchIcon.performClick();
        assertEquals(View.GONE, bar.searchInput.getVisibility());
    }

    @Test
    public void centeredStripMarksOnlyTheSelectedItem() {
        // Each item carries a marker view with id zidonga2. selectItem shows the marker only on
        // the chosen item and hides it on the rest.
        CenterShowHorizontalScrollView strip = new CenterShowHorizontalScrollView(host, null);
        for (int i = 0; i < 3; i++) {
            android.widget.FrameLayout item = new android.widget.FrameLayout(host);
            View marker = new View(host);
            marker.setId(R.id.zidonga2);
            item.addView(marker);
            strip.addItem(item, i);
        }
        strip.selectItem(strip.getLinear().getChildAt(1));
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, strip.getLinear().getChildAt(i).findViewById(R.id.zidonga2).getVisibility());
        }
    }

    @Test
    public void titleLabelShowsItsSelection() {
        TitleView title = new TitleView(host);
        title.setSelectedState(1);
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        // Index 3 of getCompoundDrawables is the bottom drawable. It is set in the selected state
        // (1) and cleared in the unselected state (0).
        assertNotNull(title.getCompoundDrawables()[3]);
        title.setSelectedState(0);
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertNull(title.getCompoundDrawables()[3]);
    }

    @Test
    public void networkReceiverAsksForSettingsWhenOffline() {
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both Wi-Fi and mobile info set to null, the receiver treats the device as offline
        // and shows the settings dialog.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        new HGHUVaNetworkChange().onReceive(host, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(host.getString(R.string.action_settings), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button opens wireless settings and finishes the host activity.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, TestSupport.nextStarted(host).getAction());
        assertTrue(host.isFinishing());
    }
}
