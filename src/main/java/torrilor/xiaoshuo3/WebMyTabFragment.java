/*
 * The "mine" tab inflates web_fragment_tab_mine and registers itself as the click listener of four
 * views. Its onClick opens the privacy, agreement or feedback screen, or toggles the
 * message-reminder switch. The switch state lives in shared preferences under
 * sp_key_eye_xiaoxi_switch and is mirrored into ApplicationController's notificationEnabled, so
 * the two stay in step through this toggle.
 */
package torrilor.xiaoshuo3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class WebMyTabFragment extends Fragment implements View.OnClickListener {
    public View rootView;
    public ImageView eyeSwitch;
    public RelativeLayout networkInsightLayout;
    public RelativeLayout agreementLayout;
    public RelativeLayout feedbackLayout;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.web_fragment_tab_mine, container, false);
        initViews();
        return rootView;
    }

    public void initViews() {
        eyeSwitch = rootView.findViewById(R.id.iv_switch);
        eyeSwitch.setOnClickListener(this);
        // Restores the switch from the saved preference, defaulting to off when the key has never
        // been written.
        eyeSwitch.setSelected(ApplicationController.getSharedPrefs().getBoolean("sp_key_eye_xiaoxi_switch", false));

        networkInsightLayout = rootView.findViewById(R.id.layout_network_insight);
        networkInsightLayout.setOnClickListener(this);

        agreementLayout = rootView.findViewById(R.id.layout_agreement);
        agreementLayout.setOnClickListener(this);

        feedbackLayout = rootView.findViewById(R.id.layout_feedback);
        feedbackLayout.setOnClickListener(this);

    }

    @Override

    public void onClick(View v) {
        // Routing relies on each view's id; a view with any other id does nothing.
        switch (v.getId()) {
            case R.id.layout_network_insight: // 隐私政策
                startActivity(new Intent(getActivity(), NetworkyinsiActivity.class));
                break;
            case R.id.layout_agreement: // 用户协议
                startActivity(new Intent(getActivity(), HGHUXieyiActivity.class));
                break;
            case R.id.layout_feedback: // 意见反馈
                startActivity(new Intent(getActivity(), HGHUVaFeedBack.class));
                break;
            case R.id.iv_switch: // 消息提醒
                // Each branch flips the view, writes the new value with a synchronous commit and
                // sets the same value on the application object, so the next initViews shows what
                // was saved here.
                if (eyeSwitch.isSelected()) {
                    eyeSwitch.setSelected(false);
                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_eye_xiaoxi_switch", false).commit();
                    ApplicationController.getInstance().notificationEnabled = false;
                } else {
                    eyeSwitch.setSelected(true);
                    ApplicationController.getSharedPrefs().edit().putBoolean("sp_key_eye_xiaoxi_switch", true).commit();
                    ApplicationController.getInstance().notificationEnabled = true;
                }
                break;

        }
    }

}
