/*
 * Fetches audio lists through AudioListLoader and delivers parsed AudioItem lists to a
 * RepositoryCallback. fetchAudioList and fetchMoreAudio each start a thread that asks
 * AudioListLoader for a loader. The loader's callback posts message 0 on error, 1 for a first load
 * or 2 for a further page. handleMessage then parses the JSON through ContentParser and calls
 * onError, onLoaded or onLoadedMore on the handler's thread.
 */
package e.a.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import e.a.audio.AudioItem;
import e.a.audio.AudioListLoader;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class AudioRepository {
    public Context context;
    /**
     * Reused by every parse. parseResults empties and refills this same list and returns it, so a
     * list already handed to onLoaded is emptied and replaced by the next onLoaded or
     * onLoadedMore.
     */
    public List<AudioItem> results =new ArrayList<>();
    /**
     * Must be set through setCallback before any response arrives, because handleMessage calls it
     * without a null check.
     */
    public RepositoryCallback callback;

    public AudioRepository(Context context) {
        this.context=context;
    }

    public interface RepositoryCallback {
        void onLoaded(List<AudioItem> results);

        void onError();

        void onLoadedMore(List<AudioItem> results);
    }

    public void setCallback(RepositoryCallback callback) {
        this.callback = callback;
    }

    /**
     * The spawned thread only builds the loader, which enqueues its request and returns at once.
     * The answer comes back later through the handler as message 1 or 0.
     */
    public void fetchAudioList(String firstfenlei, String secondfenlei, String threefenlei, String zhuangtai, String initCount){
        new Thread(){
            @Override
            public void run() {
                AudioListLoader.getInstance(context, new AudioListLoader.AudioListCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        Log.d("GetNetworkData", "onResponse: "+jsonString);
                        Message msg=Message.obtain();
                        msg.what=1;
                        msg.obj=jsonString;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError() {
                        Message msg=Message.obtain();
                        msg.what=0;
                        handler.sendMessage(msg);
                    }
                },firstfenlei,secondfenlei,threefenlei,zhuangtai,initCount);
            }
        }.start();
    }

    /**
     * Works like fetchAudioList, except that a success is posted as message 2, which leads to
     * onLoadedMore instead of onLoaded.
     */
    public void fetchMoreAudio(String firstfenlei, String secondfenlei, String threefenlei, String zhuangtai, String initCount){
        new Thread(){
            @Override
            public void run() {
                AudioListLoader.getInstance(context, new AudioListLoader.AudioListCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        Log.d("GetNetworkData", "onResponse: "+jsonString);
                        Message msg=Message.obtain();
                        msg.what=2;
                        msg.obj=jsonString;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError() {
                        Message msg=Message.obtain();
                        msg.what=0;
                        handler.sendMessage(msg);
                    }
                },firstfenlei,secondfenlei,threefenlei,zhuangtai,initCount);
            }
        }.start();
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates this
     * repository. That thread must have a looper, and all three callback methods run on it.
     */
    public Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // obj is set only for what 1 and 2. For 0 it stays null and is not read, and any other
            // what value is ignored.
            Object obj = msg.obj;
            switch (msg.what) {
                case 0:
                    callback.onError();
                    break;
                case 1:
                    callback.onLoaded(parseResults(obj.toString()));
                    break;
                case 2:
                    callback.onLoadedMore(parseResults(obj.toString()));
                    break;

            }
        }
    };

    /**
     * The list from ContentParser.parse is copied element by element into results, so its order is
     * kept.
     */
    public List<AudioItem> parseResults(String Json){
        List<AudioItem> lists = new ArrayList<>();
        lists.clear();
        results.clear();
        lists=ContentParser.parse(Json);
        for (int i=0;i<lists.size();i++){
            results.add(lists.get(i));
        }
        return results;
    }
}
