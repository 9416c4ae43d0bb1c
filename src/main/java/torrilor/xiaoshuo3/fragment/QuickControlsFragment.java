/*
 * A compact player bar that sends prev, next and play/pause taps to the host activity's
 * playService, shows the play position on a seek bar and as time text, and shows the current
 * item's content text. It shares two pieces of state with the rest of the app: AudioStore.items,
 * the play list, and activity.playService, which may be null until bound. While playing, a
 * progress loop runs: updateProgress cancels any pending message, refreshes the text and bar, and
 * posts a message 300 ms ahead; progressHandler turns that message into the next updateProgress.
 * refreshState starts the loop when the service is playing and cancels it when it is not, and
 * onDestroy cancels it.
 */
package torrilor.xiaoshuo3.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import e.a.util.AudioStore;
import e.a.util.NetworkUtil;
import e.a.util.TimeFormatter;

import torrilor.xiaoshuo3.BaseActivity;
import torrilor.xiaoshuo3.R;
import torrilor.xiaoshuo3.circle.FocusTextView;
import torrilor.xiaoshuo3.circle.rotatecircleimageview;

public class QuickControlsFragment extends Fragment implements View.OnClickListener {
    /**
     * Message code for the self-posting progress update; cancelProgressUpdates removes pending
     * messages by this code.
     */
    private static final int MSG_UPDATE_PROGRESS = 0x1;
    public ImageView prevButton;
    public ImageView nextButton;
    public ImageView playButton;
    public TextView titleText;
    public FocusTextView  lyricView;
    public SeekBar seekBar;
    public rotatecircleimageview coverView;
    /**
     * Host activity set in onAttach; every service call goes through its playService, which stays
     * null until the service is bound.
     */
    public BaseActivity activity;
    public RelativeLayout panel;

    public static QuickControlsFragment newInstance() {
        return new QuickControlsFragment();
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host activity extends BaseActivity.
        this.activity = (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes; onAttach still runs again and
        // reassigns activity, and onCreateView looks up fresh views.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmeng_quick_controls, container, false);
        titleText = view.findViewById(R.id.current_media_description);
        coverView = view.findViewById(R.id.c1);
        nextButton = view.findViewById(R.id.ff);
        playButton = view.findViewById(R.id.play);
        prevButton = view.findViewById(R.id.prev);
        lyricView = view.findViewById(R.id.content_text_content);
        panel = view.findViewById(R.id.player_bar_rl);
        seekBar = view.findViewById(R.id.seekbar);
        // The listener seeks only when the finger is lifted (see seekListener).
        seekBar.setOnSeekBarChangeListener(seekListener);
        nextButton.setOnClickListener(this);

        playButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        panel.setOnClickListener(this);

        // Brings a newly created bar in line with the service at once, e.g. starting the rotation
        // and progress loop if audio is already playing.
        refreshState();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Checked before the button is told apart, so every tap, including the panel, does nothing
        // while offline.
        if(!NetworkUtil.isNetworkAvailable(getActivity())){
            Toast.makeText(getActivity(),"网络不给力，检查下网络吧",Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty play list has nothing to step through or resume, so taps stop here.
        if (AudioStore.items.isEmpty()) {
            Toast.makeText(activity, "请选择节目哦", Toast.LENGTH_SHORT).show();
            return;
        }
        // Panel taps pass both checks but match no case, so they have no effect here.
        switch (v.getId()) {
            case R.id.prev:
                // A null playService means the service is not bound yet, and the tap is dropped.
                if (activity.playService != null)
                    activity.playService.playPrevious();
                break;
            case R.id.ff:
                if (activity.playService != null)
                    activity.playService.playNext();
                break;
            case R.id.play:
                if (activity.playService != null) {
                    // Pausing sets the icon back to play and stops the cover rotation.
                    if(activity.playService.isPlaying()){
                        activity.playService.pause();
                        playButton.setImageResource(android.R.drawable.ic_media_play);
                        coverView.stopRotation();
                    }
                    else {
                        // Resumes the service, then playPosition with the current index resets the
                        // seek bar range, the play/pause icon and the progress updates.
                        activity.playService.play();
                        playPosition(activity.playService.getCurrentIndex());
                        coverView.startRotation();
                    }

                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any queued progress message so none calls updateProgress after the fragment is
        // destroyed.
        cancelProgressUpdates();
    }

    /**
     * Returns early on an empty list or a negative index. Otherwise it sets the seek range to the
     * track duration, shows pause or play to match the service, then calls refreshState to start
     * or stop the progress loop and refresh the content text.
     */
    public void playPosition(int position) {
        if (AudioStore.items.isEmpty() || position < 0) {
            return;
        }
        if (activity.playService != null)
            seekBar.setMax(activity.playService.getDuration());
        onTrackChanged(position);
        if (activity.playService != null) {
            if (activity.playService.isPlaying())
                playButton.setImageResource(android.R.drawable.ic_media_pause);
            else
                playButton.setImageResource(android.R.drawable.ic_media_play);
        }
        refreshState();

    }

    /**
     * Starts rotation, range and progress loop while playing, and cancels the loop otherwise; the
     * content text is refreshed in both cases, and nothing but that happens when playService is
     * null.
     */
    public void refreshState() {
        if (activity.playService != null) {
            if (activity.playService.isPlaying()) {
                coverView.startRotation();
                seekBar.setMax(activity.playService.getDuration());
                updateProgress();
            } else {
               cancelProgressUpdates();
            }
        }
        updateLyric();
    }
    public void updateLyric() {
        // Reads the service's currentIndex field directly, so that index must lie within
        // AudioStore.items or get throws.
        if (AudioStore.items.size() > 0 && activity.playService != null)
            lyricView.setText(AudioStore.items.get(activity.playService.currentIndex).getContent());
    }

    public final void onTrackChanged(int position) {
    }
    /**
     * Cancelling first keeps at most one message queued, so calls from refreshState and from the
     * handler don't stack into faster updates.
     */
    public void updateProgress() {
        cancelProgressUpdates();
        if (activity.playService != null) {
            // The title shows "position/duration", each formatted by TimeFormatter.
            titleText.setText(TimeFormatter.formatDuration(activity.playService.getCurrentPosition()) + "/" + TimeFormatter.formatDuration(activity.playService.getDuration()));
            seekBar.setProgress(activity.playService.getCurrentPosition());
            progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 300);
        }
    }
    public void updateProgressBar(int progress) {
        // Between onPause and onResume paused is true and outside progress values are ignored.
        if (paused)
            return;
        seekBar.setProgress(progress);
    }
    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binds only when the host's class name contains that text; onStop unbinds for any host.
        if (getActivity().getClass().getName().contains("FirstImplementionsActivity"))
            activity.bindPlayService();

    }

    @Override
    public void onStop() {
        super.onStop();
        activity.unbindPlayService();
    }
    public void cancelProgressUpdates() {
        progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
    }
    // Each progress update re-posts itself, so the bar refreshes every 300 ms while playing
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS: {
                    updateProgress();
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * True from onPause until onResume; only updateProgressBar reads it.
     */
    public boolean paused;
    public SeekBar.OnSeekBarChangeListener seekListener =
            new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Reads the final thumb position on release, so dragging issues one seek
                    // rather than one per step.
                    int progress = seekBar.getProgress();
                    if(activity.playService!=null)
                        activity.playService.seekTo(progress);
                }
            };
}
