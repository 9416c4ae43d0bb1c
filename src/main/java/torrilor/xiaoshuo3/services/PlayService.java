/*
 * A bound Android service that plays the tracks in AudioStore.items with one MediaPlayer, created
 * in onCreate and released in onDestroy. Clients bind, take the service from PlayBinder, set a
 * PlaybackListener and call play, pause, playNext, playPrevious, seekTo or cyclePlayMode. Every
 * track change runs through playTrack, which resets the player, prepares the new source
 * asynchronously and, once prepared, starts playback, saves the index under "playpos" and tells
 * the listener. currentIndex and playMode are the shared state: playMode picks how the next or
 * previous index is chosen, and a finished track or a strong shake of the device advances as
 * playNext does.
 */
package torrilor.xiaoshuo3.services;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import e.a.util.AudioStore;
import e.a.util.LogUtil;

import torrilor.xiaoshuo3.ApplicationController;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//实现服务接口  服务我们需要一个中间人
public class PlayService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
//    当一个播放列表单元完成了播放时被调用
//     当错误发生时，被调用以提醒应用程序。

//播放状态变化，界面及时显示状态（监听）

    //所有状态回调都在这里
    public interface PlaybackListener {
        //        准备好的状态
        void onPlayerReady();

        //        更新进度
        void onProgressUpdate(int progress);

        //        选中了哪一首
        void onTrackSelected(int item);
    }

    //  单线程
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    //    最终播放类
    public MediaPlayer mediaPlayer;
    //  播放状态回调
    public PlaybackListener listener;
    //  当前下标和播放模式
    public int currentIndex, playMode;
    //  随机播放用
    public Random random;


    public PlayService() {
    }


    //当prepare执行完成的时候，继续执行这个回调
    private
    MediaPlayer.OnPreparedListener prepareListener =
            new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                }
            };

    //    缓冲事件的回调
    private
    MediaPlayer.OnBufferingUpdateListener updateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Buffering reports a percentage through onProgressUpdate, the same callback
            // progressUpdater uses for playback position in milliseconds, so a listener receives
            // both kinds of value there.
            if (listener != null)
                listener.onProgressUpdate(percent);
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        //当绑定的时候，我们开启shake
        mgr.registerListener(shakeListener,
                mgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
        // Each call returns a new PlayBinder; its getService hands the client this same service
        // instance.
        return new PlayService.PlayBinder();
    }


    //传感器
    public SensorManager mgr;
    /**
     * Set while a shake is being handled and cleared 200 ms later, so one shake gesture cannot
     * skip several tracks.
     */
    public boolean shaking;

    public
    SensorEventListener shakeListener =
            new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    if (shaking) return;
                    if (Sensor.TYPE_ACCELEROMETER == event.sensor.getType()) {
//                        获取浮点数组值
                        float[] v = event.values;
                        float x = v[0], y = v[1], z = v[2];
                        // Readings are in m/s², and gravity alone puts about 9.8 on one axis, so
                        // all three axes above 8 at once needs a sharp shake; a phone lying flat
                        // reads about (0, 0, 9.8) and does not trigger.
                        if (Math.abs(x) > 8 && Math.abs(y) > 8 && Math.abs(z) > 8) {
                            shaking = true;
                            playNext();
                            //                            两百毫秒之后再允许摇一摇切歌
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    shaking = false;
                                }
                            }, 200);

                        }
                    }

                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };

    //    每200毫秒回报一次播放进度
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // The loop has no exit, so whichever thread runs this runnable is occupied by it from
            // then on; it reports only while playing and while a listener is set.
            while (true) {
                if (mediaPlayer != null && mediaPlayer.isPlaying() && listener != null)
                    listener.onProgressUpdate(mediaPlayer.getCurrentPosition());
                SystemClock.sleep(200);
            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        // The sensor manager is fetched here, before any bind, because onBind, onRebind and
        // onDestroy all use mgr to register or unregister the shake listener.
        mgr = (SensorManager) getSystemService(SENSOR_SERVICE);


        random = new Random();
//        新建一个播放器类的实例
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public boolean onUnbind(Intent intent) {

        // Dropping the listener stops callbacks into a client that has gone away; playback itself
        // goes on.
        listener = null;
        mgr.unregisterListener(shakeListener);
        // Returning true makes the system call onRebind, not onBind, when a client binds again;
        // onRebind registers the shake listener again.
        return true;
    }


    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        mgr.registerListener(shakeListener,
                mgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
        // Only a listener set since the last unbind receives this, since onUnbind cleared the
        // field.
        if (listener != null)
            listener.onTrackSelected(currentIndex);

    }


    @Override
    public void onDestroy() {
        // Releasing first stops the executor and frees the player; mediaPlayer is null afterwards,
        // so isPlaying, getDuration and getCurrentPosition fall back to false or 0.
        releasePlayer();
//        注销传感器
        mgr.unregisterListener(shakeListener);
        super.onDestroy();
    }


    public class PlayBinder extends Binder {

        public PlayService getService() {

            return PlayService.this;
        }
    }


    public final void resetPlayer() {
        // 重置MP实例到初始未初始化状态
        if (mediaPlayer != null) {

            // reset returns the player to its idle state, which setDataSource requires before a
            // new track can be loaded into the same instance.
            mediaPlayer.reset();
        }
    }

    public final void releasePlayer() {
//        把线程停了
        if (!executor.isShutdown())
            executor.shutdownNow();
        executor = null;

//      释放播放器占用的所有资源
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;

    }


    public void playNext() {
        // playMode 0 steps through the list and wraps, for example index 4 of 5 tracks goes to 0;
        // mode 1 keeps the index so the same track restarts; mode 2 picks a random index. The
        // result goes to playTrack in each case.
        switch (playMode) {
            case 0:
//                结束了，重新开始
                if (currentIndex >= AudioStore.items.size() - 1) {
                    currentIndex = 0;
                } else {
                    currentIndex++;
                }

                break;
            case 1:
//                不变

                break;

            case 2:
//                随机了
                int r = random.nextInt(AudioStore.items.size());
                LogUtil.logInfo("qd", "position random...pre..postion.." + currentIndex + " r===" + r);
//              如果当前位置是下一曲
                // A pick equal to the current track is drawn again, so another track plays.
                while (currentIndex == r && AudioStore.items.size() > 1) {
                    r = random.nextInt(AudioStore.items.size());
                }
                // With one track the redraw loop is skipped, so random mode replays that track
                // instead of looping without end.
                currentIndex = r;

                break;
        }
        //        播放
        playTrack(currentIndex);

    }

    //不固定第一首重新开始，而是从最后播放的位置重新开始
    public int play() {

        // Returns -1 when already playing so callers can tell nothing changed; otherwise it
        // resumes from where playback stopped and returns the track's index.
        if (isPlaying()) return -1;
        if (mediaPlayer != null)
            mediaPlayer.start();
        return currentIndex;
    }

    public void playPrevious() {
//        如果是第一首，就跳到最后一首
        switch (playMode) {
            case 0:
                // From index 0 the previous track is the last, e.g. index 0 of 5 tracks goes to 4.
                if (currentIndex == 0) {
                    currentIndex = AudioStore.items.size() - 1;
                } else {
                    currentIndex--;
                }
                break;
            case 1:
                break;

            //        随机播放  上一首
            case 2:
                int r = random.nextInt(AudioStore.items.size());
                LogUtil.logInfo("qd", "position random...pre..postion.." + currentIndex + " r===" + r);
//                如果当前位置是下一曲
                while (currentIndex == r && AudioStore.items.size() > 1) {
                    r = random.nextInt(AudioStore.items.size());
                }
                currentIndex = r;

                break;
        }

        playTrack(currentIndex);
    }


    public int pause() {

        // Mirror of play: -1 when nothing is playing, otherwise the index of the track just
        // paused.
        if (!isPlaying()) return -1;
        if (mediaPlayer != null)
//                  暂停音乐
            mediaPlayer.pause();

        return currentIndex;
    }


    public void startPlayback() {
//          开始播放
        mediaPlayer.start();

    }


    public int getDuration() {
        //如果不为空
        if (mediaPlayer != null)
//        从播放器中获取毫秒数
            return mediaPlayer.getDuration();
        return 0;
    }


    public boolean isPlaying() {
        if (mediaPlayer != null) return mediaPlayer.isPlaying();
        return false;
    }


    //    获取当前的位置
    public int getCurrentPosition() {

        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }


    public int getCurrentIndex() {
//      返回索引
        return currentIndex;
    }

    //    切换播放模式并保存
    public int cyclePlayMode() {
        // Cycles 0 to 1 to 2 and back to 0; the new mode is saved under "current_mode" with a
        // blocking commit before it is returned.
        switch (playMode) {

//            列表循环——》单曲
            case 0:
                playMode = 1;
                break;

            //            单曲循环——》随机
            case 1:
                playMode = 2;
                break;

            //            随机播放模式——》列表循环
            case 2:
                playMode = 0;
                break;
        }
//        保存播放模式
        ApplicationController.getSharedPrefs().edit().putInt("current_mode", playMode).commit();

        return playMode;
    }

    public int getPlayMode() {
        return playMode;
    }


    public void setListener(PlaybackListener pl) {
        this.listener = pl;
    }


    //进度改变（改变进度）
    public void seekTo(int size) {
//        如果没处于播放状态
        if (!isPlaying()) return;

//        如果播放器不为空
        if (mediaPlayer != null)
            mediaPlayer.seekTo(size);
    }


    //    自己封装的一个用于播放音乐的方法
    public void playTrack(int position) {
        //        把下标限制在列表范围内
        if (position < 0) {
            // With 3 tracks, -2 becomes 0 and 5 becomes 2, so an out-of-range index still maps to
            // a real track.
            position = 0;
        }
        if (position >= AudioStore.items.size()) {
            position = AudioStore.items.size() - 1;
        }
        resetPlayer();
        mediaPlayer.setOnErrorListener(this);
        final int p = position;
//        当准备完成之后有一个回调
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Runs once preparation finishes: playback starts, and only then do currentIndex and
            // the saved "playpos" change, so a direct playTrack call leaves currentIndex as it was
            // until the new track is ready.
            @Override
            public void onPrepared(MediaPlayer mp) {
//            启动播放器
                startPlayback();
//                状态通知回调
                if (listener != null)
                    listener.onTrackSelected(p);
//               跟新当前位置
                currentIndex = p;
//                配置保存当前位置
                ApplicationController.getSharedPrefs().edit().putInt("playpos", currentIndex).commit();
                if (listener != null)
//                    准备充分的时候
                    listener.onPlayerReady();
            }
        });
        // Completion calls playNext, so the play mode decides what follows a finished track.
        mediaPlayer.setOnCompletionListener(this);
//            设置播放来源
        try {
            // On an IOException the track is not prepared, since the player has no data source.
            mediaPlayer.setDataSource(AudioStore.items.get(position).getYinpin());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

//加载音频
        mediaPlayer.prepareAsync();
    }


    @Override
    //    播放完成后自动下一首
    public void onCompletion(MediaPlayer mp) {
        playNext();
    }


    /**
     * Returning true also keeps MediaPlayer from calling onCompletion after the error, so a failed
     * track does not advance to the next one.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
//        返回true表示错误已处理
        return true;
    }


}
