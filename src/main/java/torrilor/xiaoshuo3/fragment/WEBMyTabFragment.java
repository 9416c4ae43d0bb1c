/*
 * Builds the settings tab. onCreateView inflates fragment_tab_mine, and initViews finds the rows
 * and switch images and routes every tap to this fragment's onClick. initViews also restores each
 * switch from SharedPreferences and fills in the size texts. onClick branches on the view id. It
 * can open another screen, clear the cache, open the store page, share a link, toggle a switch or
 * toggle the cue setting in SettingsStore. Toggled switches are written to prefs and, all but one,
 * copied into fields on ApplicationController. onAttach has to run before the view is built,
 * because initViews and onClick read tabActivity.
 */
package torrilor.xiaoshuo3.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import e.a.util.CacheManager;
import e.a.util.DataSizeHelper;
import e.a.util.SettingsStore;

import torrilor.xiaoshuo3.ApplicationController;
import torrilor.xiaoshuo3.BendStoreActivity;
import torrilor.xiaoshuo3.HGHUVaFeedBack;
import torrilor.xiaoshuo3.NetworkyinsiActivity;
import torrilor.xiaoshuo3.R;
import torrilor.xiaoshuo3.TabActivity;
import torrilor.xiaoshuo3.HGHUXieyiActivity;

import java.util.List;

public class WEBMyTabFragment extends Fragment implements View.OnClickListener{

    /**
     * Set in onAttach from the host activity. It is passed to DataSizeHelper, to CacheManager and
     * to enableNightMode, so the host has to be a TabActivity.
     */
    public TabActivity tabActivity;
    public View rootView;
    /**
     * The switches are plain images whose on/off value is the view's selected state. onClick reads
     * isSelected to decide which way to flip each one.
     */
    public ImageView eyeShieldSwitch;

    public ImageView messageSwitch;
    public RelativeLayout rateRow;
    public ImageView contentSwitch;
    public RelativeLayout feedbackRow;
    public RelativeLayout clearCacheRow;
    public TextView versionText;
    public RelativeLayout agreementRow;
    public TextView cacheSizeText;
    public RelativeLayout storeRow;
    public RelativeLayout shareRow;
    public ImageView noWifiVideoSwitch;
    public ImageView nightSwitch;
    public RelativeLayout localStoreRow;
    public RelativeLayout cueRow;
    public TextView cueText;
    public RelativeLayout pushRow;
    public RelativeLayout cacheRow;
    /**
     * Runs from onCreateView just after rootView is inflated. Each lookup needs its id to exist in
     * fragment_tab_mine, and the later calls need tabActivity to be set already.
     */
    public void initViews() {
        eyeShieldSwitch = (ImageView) rootView.findViewById(R.id.switch_eye_shield);
        messageSwitch = (ImageView) rootView.findViewById(R.id.switch_xiaosiao);
        contentSwitch = (ImageView) rootView.findViewById(R.id.switch_content);
        nightSwitch = (ImageView) rootView.findViewById(R.id.switch_night);
        rateRow = (RelativeLayout) rootView.findViewById(R.id.row_rate);
        clearCacheRow = (RelativeLayout) rootView.findViewById(R.id.row_clear_cache);
        noWifiVideoSwitch = (ImageView) rootView.findViewById(R.id.switch_no_wifi_play_video);
        feedbackRow = (RelativeLayout) rootView.findViewById(R.id.row_feedback);
        agreementRow = (RelativeLayout) rootView.findViewById(R.id.row_agreement);
        storeRow = (RelativeLayout) rootView.findViewById(R.id.row_store);
        shareRow = (RelativeLayout) rootView.findViewById(R.id.row_share);
        localStoreRow = (RelativeLayout) rootView.findViewById(R.id.row_local_store);
        // row_push gets a click listener, but onClick has no case for it, so tapping it does nothing.
        cueRow = rootView.findViewById(R.id.row_cue);
        pushRow = rootView.findViewById(R.id.row_push);
        cacheRow = rootView.findViewById(R.id.row_cache);
        cueText = rootView.findViewById(R.id.cue);
        versionText = (TextView) rootView.findViewById(R.id.text_version);
        cacheSizeText = (TextView) rootView.findViewById(R.id.text_cache_size);


        ImageView imageView2 = rootView.findViewById(R.id.search_bar);
        EditText editText = rootView.findViewById(R.id.edit_title);


        TextView textView = rootView.findViewById(R.id.text_name);


        // Every row and switch shares this fragment as its listener, so onClick tells them apart
        // only by view id.
        eyeShieldSwitch.setOnClickListener(this);
        messageSwitch.setOnClickListener(this);
        contentSwitch.setOnClickListener(this);
        rateRow.setOnClickListener(this);
        noWifiVideoSwitch.setOnClickListener(this);
        feedbackRow.setOnClickListener(this);
        agreementRow.setOnClickListener(this);
        storeRow.setOnClickListener(this);
        clearCacheRow.setOnClickListener(this);
        shareRow.setOnClickListener(this);
        localStoreRow.setOnClickListener(this);
        nightSwitch.setOnClickListener(this);

        cueRow.setOnClickListener(this);
        pushRow.setOnClickListener(this);
        cacheRow.setOnClickListener(this);

        // Every switch is restored from the key its tap stores.
        noWifiVideoSwitch.setSelected(ApplicationController.getSharedPrefs().getBoolean("sp_key_no_wifi_play_video_switch", false));
        eyeShieldSwitch.setSelected(ApplicationController.getSharedPrefs().getBoolean("sp_key_eye_shield_switch", false));
        messageSwitch.setSelected(ApplicationController.getSharedPrefs().getBoolean("sp_key_eye_xiaoxi_switch", false));
        contentSwitch.setSelected(ApplicationController.getSharedPrefs().getBoolean("sp_key_eye_neirong_switch", false));
        nightSwitch.setSelected(ApplicationController.getSharedPrefs().getBoolean("sp_key_eye_night_switch", false));
        // Both texts are read once, each time the view is created. versionText gets what
        // DataSizeHelper.getTotalSize returns for the activity, and cacheSizeText gets the size
        // string from CacheManager.
        String versionName = DataSizeHelper.getTotalSize(tabActivity);
        versionText.setText(versionName);
        String cacheSize = CacheManager.getInstance().getCacheSize(tabActivity);
        cacheSizeText.setText(cacheSize);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so the field is set when initViews needs it. The cast
        // throws ClassCastException if the host is not a TabActivity.
        tabActivity = (TabActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        // Each id maps to one action, and any id without a case falls through and changes nothing.
        switch (v.getId()) {
            // Both cache rows do the same thing. After clearing, the label is set to the fixed
            // text "0.0B" rather than asking CacheManager for the size again.
            case R.id.row_cache:
            case R.id.row_clear_cache:
                CacheManager.getInstance().clearCache(tabActivity);
                cacheSizeText.setText("0.0B");
                break;
            case R.id.row_agreement:
                startActivity(new Intent(getActivity(), HGHUXieyiActivity.class));
                break;
            case R.id.row_feedback:
                startActivity(new Intent(getActivity(), HGHUVaFeedBack.class));
                break;
            case R.id.row_store:
                startActivity(new Intent(getActivity(), NetworkyinsiActivity.class));
                break;
            case R.id.row_local_store:
                startActivity(new Intent(getActivity(), BendStoreActivity.class));
                break;
            case R.id.row_rate:
                // The store page opens only when some installed activity handles market: links;
                // otherwise the tap is ignored and startActivity is never called without a
                // handler. The link names this app's own package.
                if (isMarketAvailable(getActivity())) {
                    Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName()));
                    // FLAG_ACTIVITY_NEW_TASK starts the store activity in its own task.
                    rate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rate);
                }
                break;
            case R.id.row_share:
                // Sends a fixed link as plain text through ACTION_SEND. The chooser titled 分享 lets
                // the user pick any app that accepts it.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "http://novel-share.example//index.php");
                startActivity(Intent.createChooser(shareIntent, "分享"));
                break;
            // All five switch cases follow the same steps. They flip the selected state, then
            // write the new value under the same key initViews reads, using commit(), which writes
            // before returning. The other four cases also store the value in an
            // ApplicationController field; this no-Wi-Fi video switch has no such field.
            case R.id.switch_no_wifi_play_video:
                if (noWifiVideoSwitch.isSelected()) {
                    noWifiVideoSwitch.setSelected(false);
                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_no_wifi_play_video_switch", false).commit();
                } else {
                    noWifiVideoSwitch.setSelected(true);
                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_no_wifi_play_video_switch", true).commit();
                }
                break;
            case R.id.switch_eye_shield:
                if (eyeShieldSwitch.isSelected()) {
                    eyeShieldSwitch.setSelected(false);
                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_eye_shield_switch", false).commit();
                    ApplicationController.getInstance().eyeShieldEnabled=false;
                } else {
                    eyeShieldSwitch.setSelected(true);
                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_eye_shield_switch", true).commit();
                    ApplicationController.getInstance().eyeShieldEnabled=true;
                }
                break;
                case R.id.switch_content:
                if (contentSwitch.isSelected()) {
                    contentSwitch.setSelected(false);
                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_eye_neirong_switch", false).commit();
                    ApplicationController.getInstance().contentEnabled=false;
                } else {
                    contentSwitch.setSelected(true);
                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_eye_neirong_switch", true).commit();
                    ApplicationController.getInstance().contentEnabled=true;
                }
                break;
                case R.id.switch_xiaosiao:
                if (messageSwitch.isSelected()) {
                    messageSwitch.setSelected(false);
                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_eye_xiaoxi_switch", false).commit();
                    ApplicationController.getInstance().notificationEnabled=false;
                } else {
                    messageSwitch.setSelected(true);
                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_eye_xiaoxi_switch", true).commit();
                    ApplicationController.getInstance().notificationEnabled=true;
                }
                break;
            // Night mode is applied or removed immediately as well as stored. enableNightMode
            // receives tabActivity, while disableNightMode takes no argument.
            case R.id.switch_night:
                if (nightSwitch.isSelected()) {
                    nightSwitch.setSelected(false);
                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_eye_night_switch", false).commit();
                    ApplicationController.getInstance().nightModeEnabled=false;
                    ApplicationController.getInstance().disableNightMode();
                } else {
                    nightSwitch.setSelected(true);
                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_eye_night_switch", true).commit();
                    ApplicationController.getInstance().nightModeEnabled=true;
                    ApplicationController.getInstance().enableNightMode(tabActivity);
                }
                break;
            // "isCue" is stored as a string. Integer.parseInt throws NumberFormatException if it
            // is not numeric. Stored "1" stores "0" and shows "否"; anything else stores "1" and
            // shows "是".
            case R.id.row_cue:
                if (Integer.parseInt(SettingsStore.getString("isCue")) == 1) {
                    cueText.setText("否");
                    SettingsStore.putString("isCue","0");
                } else {
                    cueText.setText("是");
                    SettingsStore.putString("isCue","1");
                }
                break;
        }
    }
    /**
     * Builds an intent with only a market: details URI and no action. It then asks PackageManager
     * for activities that match it with MATCH_DEFAULT_ONLY. The package id in the URI is fixed, so
     * the answer only says whether something handles market: links, not whether this app is listed
     * there.
     */
    public static boolean isMarketAvailable(Context context) {
        boolean marketAvailable = false;
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        // An empty result means no activity matched, and false is returned.
        if (list.size() != 0) {
            marketAvailable = true;
        }
        return marketAvailable;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_tab_mine, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
