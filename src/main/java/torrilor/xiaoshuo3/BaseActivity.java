/*
 * Base screen that adds a QuickControlsFragment panel during onCreate. Once bindPlayService is
 * called, it connects to PlayService so playback events update that panel. The connection
 * registers playCallback, which forwards progress and track events to the fragment, and sets
 * bindState so unbindPlayService unbinds only after a connection has arrived. Visibility helpers
 * look up their views by id on each call, so the subclass layout must contain them.
 */
package torrilor.xiaoshuo3;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import torrilor.xiaoshuo3.fragment.QuickControlsFragment;
import torrilor.xiaoshuo3.services.PlayService;

public class BaseActivity extends FragmentActivity {

    public Intent serviceIntent;
    public PlayService playService;
    /**
     * Progress values go to the panel's progress bar and track indices go to its position display.
     */
    public  PlayService.PlaybackListener playCallback = new PlayService.PlaybackListener() {
        @Override
        public void onProgressUpdate(int progress) {
            updateQuickPlayState(progress);
        }

        @Override
        public void onTrackSelected(int index) {

            updateQuickProgress(index);
        }

        @Override
        public void onPlayerReady() {
            // The null check keeps a ready event from reaching a panel that has not been created.
            if (quickControls != null) {
                quickControls.updateLyric();
            }
        }
    }; //播放监听
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            playService = ((PlayService.PlayBinder)service).getService();
            playService.setListener(playCallback);
            // Set only here, when the connection actually arrives, not when bindService is called.
            bindState = 1;

            // A negative index from the service is ignored by updateQuickProgress.
            updateQuickProgress(playService.getCurrentIndex());//更新进度

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playService = null;
        }
    }; //音频播放服务
    public int bindState = 0; //是否绑定成功
    public QuickControlsFragment quickControls;//控制面板
    public LinearLayout controlLayout;

    public ProgressBar progressBar;

    /**
     * The layout must contain progressBar2, or setVisibility throws on a null view.
     */
    public void setProgressVisible(boolean flag) {//是否显示进度条
        progressBar = findViewById(R.id.progressBar2);
        if (flag) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setLayoutVisible(boolean flag) {//是否显示控制面板
        controlLayout = findViewById(R.id.controls_frame);
        if (flag) {
            controlLayout.setVisibility(View.VISIBLE);
        } else {
            controlLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupQuickControls();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

    }



    public void addQuickControls(boolean flag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction quickTransaction = manager.beginTransaction();
        // Each call creates a new fragment and points quickControls at it.
        quickControls = QuickControlsFragment.newInstance();
        quickTransaction.add(R.id.quickPlayPanel, quickControls);
        quickTransaction.commit();

        //立即执行
        manager.executePendingTransactions();

    }

    public void unbindPlayService() {
        // With bindState at 0, for example before the connection callback, this does nothing.
        if (serviceConnection != null && bindState == 1) {
            unbindService(serviceConnection);
            bindState = 0;

        }
    }




    public void setupQuickControls() {//初始化播放控制界面

        addQuickControls(false);
    }


    public void updateQuickProgress(int start) {//更新播放控制界面

        // Example: -1 returns without touching the panel.
        if (start < 0)
            return;
        quickControls.playPosition(start);
    }

    public void updateQuickPlayState(int state) {//更新播放控制进度
        quickControls.updateProgressBar(state);
    }

    public void bindPlayService() {//绑定播放服务
        serviceIntent = new Intent(this, PlayService.class);
        // BIND_AUTO_CREATE starts the service if needed; playService is set later in
        // onServiceConnected, not on return from this call.
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
    }
}
