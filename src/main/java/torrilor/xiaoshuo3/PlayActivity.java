/*
 * Player screen for the audio list in AudioStore.items, driving the playService field that
 * bindPlayService sets up in onResume and unbindPlayService tears down in onPause. Button clicks
 * go to the service for previous, next, play/pause and mode cycling, and playIndex and updateUi
 * then refresh the title, the play button, the mode icon and the seek bar. While audio plays,
 * updateProgress reposts itself on progressHandler every 300 ms to refresh the time text and the
 * seek bar. When a drag on the seek bar ends, the service seeks to the bar's position.
 */
package torrilor.xiaoshuo3;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import e.a.audio.AudioItem;
import e.a.util.AudioStore;
import e.a.util.TimeFormatter;

import torrilor.xiaoshuo3.circle.rotatecircleimageview;
import torrilor.xiaoshuo3.services.PlayService;

import java.util.ArrayList;

public class PlayActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleView;
    public Button playButton, modeButton, nextButton, prevButton;
    public SeekBar progressBar3;
    public ArrayList<View> pageViews = new ArrayList<>(2);
    public rotatecircleimageview albumImage;
    public TextView timeView;

    public PlayActivity() {
        new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
    }

    @Override
    public void updateQuickPlayState(int playing) {
        // The incoming value goes straight to the seek bar as its position.
        progressBar3.setProgress(playing);
    }

    @Override
    public void updateQuickProgress(int progress) {
        // A negative index means nothing is selected yet. The method shows a toast and returns
        // before any list lookup.
        if (progress < 0) {
            Toast.makeText(this.getApplicationContext(), "还没有选择播放的音频哦", Toast.LENGTH_SHORT).show();
            return;
        }
        playIndex(progress);
    }

    /**
     * Refreshes the controls rather than starting playback. An empty list returns at once.
     * Otherwise the seek bar's maximum is set to the player's duration, the play button image
     * follows isPlaying, and updateUi refreshes the title, progress and mode icon.
     */
    public final void playIndex(int progress) {
        if (AudioStore.items.size() == 0) {
            return;
        }
        AudioItem currentItem = AudioStore.items.get(progress);
        if (playService.mediaPlayer != null) {
            progressBar3.setMax(playService.mediaPlayer.getDuration());
        }
        if (playService.isPlaying()) {
            // play11 is shown while playing and play22 while paused, which matches what togglePlay
            // sets when it pauses.
            playButton.setBackgroundResource(R.drawable.play11);
        } else {
            playButton.setBackgroundResource(R.drawable.play22);
        }
        updateUi();
    }

    @Override
    public void setupQuickControls() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_player3);
        // Must come after setContentView, because bindViews looks every control up in that layout.
        bindViews();
    }

    public void removeProgressMessages() {
        // Removing the pending UPDATE_PROGRESS message ends the self-reposting refresh loop.
        progressHandler.removeMessages(UPDATE_PROGRESS);
    }

    public final void bindViews() {
        titleView = findViewById(R.id.titleView);
        nextButton = findViewById(R.id.next_button);
        playButton = findViewById(R.id.play_button);
        prevButton = findViewById(R.id.prev_button);
        modeButton = findViewById(R.id.play_mode_button);
        progressBar3 = findViewById(R.id.progressBar3);
        timeView = findViewById(R.id.timeTextView);
        SharedPreferences sharedPreferences = ApplicationController.getSharedPrefs();
        // The saved position under "playpos" defaults to 0. The title is set only when the list
        // has items.
        int playindex = sharedPreferences.getInt("playpos", 0);
        if (AudioStore.items.size() > 0) {
            titleView.setText(AudioStore.items.get(playindex).getContent());
        }

        albumImage = findViewById(R.id.imageView);

        prevButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        progressBar3.setOnSeekBarChangeListener(seekListener);
    }

    public void playPrevious() {
        if (playService != null) {
            playService.playPrevious();
        }
    }

    public void playNext() {
        if (playService != null) {
            playService.playNext();
        }
    }

    public void togglePlay() {
        if (playService != null) {
            if (playService.isPlaying()) {
                playService.pause();
                playButton.setBackgroundResource(R.drawable.play22);
                albumImage.stopRotation();
            } else {
                // play() returns the index now playing, and playIndex uses it to refresh the
                // controls.
                int index = playService.play();
                playIndex(index);
                albumImage.startRotation();
            }
        }
    }


    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeking happens only when the touch ends, not on every step of the drag. The bar's
            // units are player positions because updateUi and playIndex set its maximum from the
            // duration.
            int progress = seekBar.getProgress();
            if (playService != null) {
                playService.seekTo(progress);
            }
        }
    };

    private static final int UPDATE_PROGRESS = 1;
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == UPDATE_PROGRESS) {
                updateProgress();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Any pending tick is removed first, so at most one is ever queued. With a service, the method
     * writes "position/duration" as formatted by TimeFormatter, moves the bar and schedules the
     * next tick 300 ms later. Without a service it posts nothing, which ends the loop.
     */
    public void updateProgress() {
        removeProgressMessages();
        int progress = 0;
        if (playService != null) {
            String timeStamp = TimeFormatter.formatDuration(playService.getCurrentPosition()) +
                    "/" + TimeFormatter.formatDuration(playService.getDuration());
            timeView.setText(timeStamp);
            progress = playService.getCurrentPosition();
            progressBar3.setProgress(progress);
            progressHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 300L);

        }
    }

    public void updateUi() {
        int progress = playService.getCurrentPosition();
        int playindex = playService.getCurrentIndex();
        // The title comes from the list entry at the service's current index.
        AudioItem currentItem = AudioStore.items.get(playindex);
        titleView.setText(currentItem.getContent());
        if (playService != null) {
            if (playService.isPlaying()) {
                // The maximum is set before updateProgress so that the position it writes falls
                // inside the bar's range.
                progressBar3.setMax(playService.getDuration());
                updateProgress();
            } else {
                // When not playing, the pending tick is dropped, so the time text and the bar stay
                // frozen.
                removeProgressMessages();
            }
            int playMode = playService.getPlayMode();
            setModeIcon(playMode);
        }
    }

    public final void setModeIcon(int playMode) {
        int background = R.drawable.seq;
        // Mode codes, as PlayService has them: 0 is sequential, 1 is single, 2 is random. Unknown
        // values keep the sequential icon.
        switch (playMode) {
            case 0:
                background = R.drawable.seq;
                break;
            case 1:
                background = R.drawable.once;
                break;
            case 2:
                background = R.drawable.random;
                break;
        }
        // For example, cyclePlayMode returning 2 shows the random icon, and 7 keeps seq.
        modeButton.setBackgroundResource(background);

    }

    @Override
    public void onPause() {
        // The service is unbound before super.onPause runs.
        unbindPlayService();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        bindPlayService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Every button, the mode button included, is blocked with a toast while the list is empty.
        if (AudioStore.items.size() <= 0) {
            Toast.makeText(this.getApplicationContext(), "请选择节目哦", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.prev_button://上一首
                playPrevious();
                // After a track change, the album image is replaced with a transparent bitmap. Its
                // rotation is left as it was.
                resetAlbumImage();
                break;
            case R.id.play_button:
                togglePlay();
                break;
            case R.id.next_button:
                playNext();
                resetAlbumImage();
                break;
            case R.id.play_mode_button: {
                if (playService != null) {
                    // cyclePlayMode returns the new mode, which goes straight to the icon.
                    int mode = playService.cyclePlayMode();
                    setModeIcon(mode);
                }
                break;
            }
        }
    }

    public final void resetAlbumImage() {
        // invalidate makes the view redraw with the new bitmap.
        albumImage.setrotebitmap(BitmapFactory.decodeResource(getResources(), R.drawable.transparent));
        albumImage.invalidate();
    }
}
