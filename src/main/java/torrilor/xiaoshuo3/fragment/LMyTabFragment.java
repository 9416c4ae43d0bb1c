/*
 * Runs the settings tab: every row and switch in one inflated layout uses this fragment as its
 * click listener, and onClick dispatches on the view id. Switch state lives in three places that
 * each tap keeps in step: the view's selected flag, a boolean in the shared preferences, and, for
 * four of the switches, a field on the ApplicationController instance. initViews restores the
 * selected flags from those preferences and fills in the size labels. The other rows open
 * activities, the market page or a share chooser, flip the stored isCue value, or clear the cache.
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

import e.a.util.SettingsStore;
import e.a.util.CacheManager;
import e.a.util.DataSizeHelper;

import torrilor.xiaoshuo3.ApplicationController;
import torrilor.xiaoshuo3.BendStoreActivity;
import torrilor.xiaoshuo3.HGHUVaFeedBack;
import torrilor.xiaoshuo3.FirstImplementionsActivity;
import torrilor.xiaoshuo3.NetworkyinsiActivity;
import torrilor.xiaoshuo3.HGHUXieyiActivity;
import torrilor.xiaoshuo3.R;

import java.util.List;

public class LMyTabFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and used as the Context for the size lookups, for clearing the cache and for
     * enabling night mode.
     */
    public FirstImplementionsActivity activity;
    public View rootView;
    /**
     * The switches are ImageViews whose selected flag is the on/off state; it is restored in
     * initViews and flipped in onClick.
     */
    public ImageView wifiVideoSwitch, eyeShieldSwitch,notificationSwitch,contentSwitch,nightSwitch;
    /**
     * privacyLayout is bound to row_store and opens NetworkyinsiActivity; each row has its own
     * case in onClick.
     */
    public RelativeLayout rateLayout, feedbackLayout, agreementLayout, privacyLayout, shareLayout, cueLayout,cacheLayout,clearCacheLayout,localStoreLayout;
    /**
     * Written only by the isCue row's tap, so until then it shows whatever text the layout gives
     * it.
     */
    public TextView cueText;
    /**
     * Found by the text_version id, it shows the string from DataSizeHelper.getTotalSize.
     */
    public TextView sizeText;
    /**
     * Shows the cache size when the view is built and the literal 0.0B right after a clear.
     */
    public TextView cacheSizeText;

    @Override
    public void onAttach(Activity activity){

        super.onAttach(activity);
        // Because getActivity() is cast, attaching to any other activity type throws
        // ClassCastException.
        this.activity =(FirstImplementionsActivity) getActivity();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated anew on every call, so switch states and sizes are re-read from
        // storage each time the tab's view is created.
        rootView = inflater.inflate(R.layout.fragment_tab_mine, container, false);

        initViews();

        return rootView;
    }

    public void initViews() {
        // Every view must exist in fragment_tab_mine; a missing id gives null, and the
        // setOnClickListener calls below then throw NullPointerException.
        eyeShieldSwitch=  rootView.findViewById(R.id.switch_eye_shield);
        notificationSwitch=  rootView.findViewById(R.id.switch_xiaosiao);
        contentSwitch= rootView.findViewById(R.id.switch_content);
        nightSwitch = rootView.findViewById(R.id.switch_night);
        rateLayout = (RelativeLayout) rootView.findViewById(R.id.row_rate);
        wifiVideoSwitch = (ImageView) rootView.findViewById(R.id.switch_no_wifi_play_video);
        feedbackLayout = (RelativeLayout) rootView.findViewById(R.id.row_feedback);
        agreementLayout = (RelativeLayout) rootView.findViewById(R.id.row_agreement);
        privacyLayout = (RelativeLayout) rootView.findViewById(R.id.row_store);
        shareLayout = (RelativeLayout) rootView.findViewById(R.id.row_share);
        localStoreLayout = (RelativeLayout) rootView.findViewById(R.id.row_local_store);
        cueLayout = (RelativeLayout) rootView.findViewById(R.id.row_cue);
        cacheLayout = (RelativeLayout) rootView.findViewById(R.id.row_cache);
        clearCacheLayout = (RelativeLayout) rootView.findViewById(R.id.row_clear_cache);
        cueText = (TextView) rootView.findViewById(R.id.cue);
        sizeText = (TextView) rootView.findViewById(R.id.text_version);
        cacheSizeText  = rootView.findViewById(R.id.text_cache_size);
        // search_bar is androidx.appcompat's id. search, sousuo and filter are looked up but not
        // used afterwards.
        ImageView search = rootView.findViewById(androidx.appcompat.R.id.search_bar);
        EditText sousuo = rootView.findViewById(R.id.edit_title);
        TextView filter = rootView.findViewById(R.id.text_name);

        eyeShieldSwitch.setOnClickListener(this);
        notificationSwitch.setOnClickListener(this);
        contentSwitch.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        wifiVideoSwitch.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        localStoreLayout.setOnClickListener(this);
        nightSwitch.setOnClickListener(this);
        cueLayout.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        // Every switch gets its selected state restored from the key its tap stores.
        wifiVideoSwitch.setSelected(ApplicationController.getSharedPrefs().getBoolean("sp_key_no_wifi_play_video_switch", false));
        eyeShieldSwitch.setSelected(ApplicationController.getSharedPrefs().getBoolean("sp_key_eye_shield_switch",false));
        notificationSwitch.setSelected(ApplicationController.getSharedPrefs().getBoolean("sp_key_eye_xiaoxi_switch",false));
        contentSwitch.setSelected(ApplicationController.getSharedPrefs().getBoolean("sp_key_eye_neirong_switch",false));
        nightSwitch.setSelected(ApplicationController.getSharedPrefs().getBoolean("sp_key_eye_night_switch",false));
        // activity is already set here because onAttach runs before onCreateView.
        String maxCacheSize = DataSizeHelper.getTotalSize(activity);
        sizeText.setText(maxCacheSize);
        // CacheManager is used as a singleton; the same instance clears the cache in onClick.
        String cacheSize = CacheManager.getInstance().getCacheSize(activity);
        cacheSizeText.setText(cacheSize);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.switch_xiaosiao:
                // Each switch case follows one pattern. The current selected flag decides the new
                // value, which is written to the view first. It is then written to preferences
                // with commit(), which writes synchronously and whose boolean result is ignored,
                // and finally to the controller field.
                if(notificationSwitch.isSelected()){
                    notificationSwitch.setSelected(false);
                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_eye_xiaoxi_switch",false).commit();
                    ApplicationController.getInstance().notificationEnabled=false;
                }else{
                    notificationSwitch.setSelected(true);
                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_eye_xiaoxi_switch",true).commit();
                    ApplicationController.getInstance().notificationEnabled=true;
                }
                break;
            case R.id.switch_content:
                // Same toggle as above, stored under sp_key_eye_neirong_switch and mirrored in
                // contentEnabled.
                if(contentSwitch.isSelected()){
                    contentSwitch.setSelected(false);
                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_eye_neirong_switch",false).commit();
                    ApplicationController.getInstance().contentEnabled=false;
                }else{
                    contentSwitch.setSelected(true);

                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_eye_neirong_switch",true).commit();
                    ApplicationController.getInstance().contentEnabled=true;
                }

                break;
            case R.id.switch_night:
                if(nightSwitch.isSelected()){
                    nightSwitch.setSelected(false);

                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_eye_night_switch",false).commit();
                    ApplicationController.getInstance().nightModeEnabled=false;
                    // Night mode also applies the change: disableNightMode takes no argument,
                    // while enableNightMode is given the host activity.
                    ApplicationController.getInstance().disableNightMode();
                }else{
                    nightSwitch.setSelected(true);

                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_eye_night_switch",true).commit();
                    ApplicationController.getInstance().nightModeEnabled=true;
                    ApplicationController.getInstance().enableNightMode(activity);
                }
                break;
            case R.id.switch_eye_shield:
                // Stored under sp_key_eye_shield_switch and mirrored in eyeShieldEnabled; no view
                // or theme change happens here.
                if(eyeShieldSwitch.isSelected()){
                    eyeShieldSwitch.setSelected(false);

                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_eye_shield_switch",false).commit();
                    ApplicationController.getInstance().eyeShieldEnabled=false;
                }else{
                    eyeShieldSwitch.setSelected(true);

                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_eye_shield_switch",true).commit();
                    ApplicationController.getInstance().eyeShieldEnabled=true;

                }
                break;
            case R.id.row_rate:
                if (isMarketAvailable(getActivity())) {
                    // The URI carries this app's own package name, so the store opens on this
                    // app's page.
                    Intent intents = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getActivity().getPackageName()));//项目包名
                    intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intents);
                }
                break;
            case R.id.switch_no_wifi_play_video:
                // This switch only stores its preference; unlike the other four it sets no field
                // on ApplicationController.
                if(wifiVideoSwitch.isSelected()){
                    wifiVideoSwitch.setSelected(false);

                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_no_wifi_play_video_switch",false).commit();
                }else{
                    wifiVideoSwitch.setSelected(true);

                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_no_wifi_play_video_switch",true).commit();
                }

                break;
            case R.id.row_feedback:
                // These four rows start their screens with no extras.
                startActivity(new Intent(getActivity(), HGHUVaFeedBack.class));
                break;
            case R.id.row_agreement:
                startActivity(new Intent(getActivity(), HGHUXieyiActivity.class));
                break;
            case R.id.row_store:
                startActivity(new Intent(getActivity(), NetworkyinsiActivity.class));
                break;
            case R.id.row_local_store:
                startActivity(new Intent(getActivity(), BendStoreActivity.class));
                break;
            case R.id.row_share:
                // Sends plain text through the system chooser, which lists the apps that accept
                // ACTION_SEND with text/plain.
                Intent intent=new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT, "http://app.example//index.php");
                startActivity(Intent.createChooser(intent, "分享"));
                break;
            case R.id.row_cue:
                // The stored value must parse as an integer, otherwise NumberFormatException is
                // thrown. Every value other than 1 counts as off, and a tap flips it between "1"
                // and "0"; the label shows the new value.
                int push = Integer.parseInt(SettingsStore.getString("isCue"));
                if (push == 1) {
                    cueText.setText("否");
                    SettingsStore.putString("isCue", "0");
                } else {
                    cueText.setText("是");
                    SettingsStore.putString("isCue", "1");
                }
                break;
            case R.id.row_clear_cache:
                // The label is set to a fixed 0.0B instead of asking CacheManager for the new
                // size.
                CacheManager.getInstance().clearCache(activity);
                cacheSizeText.setText("0.0B");
                break;
        }
    }

    @Override
    public void onStart() {

        super.onStart();

    }

    public static boolean isMarketAvailable(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (infos.size() == 0) {
            return false;
        }
        return true;
    }

}
