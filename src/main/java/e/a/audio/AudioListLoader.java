/*
 * Sends one form-encoded POST to the URL held in the tuiguang string resource and hands the raw
 * response text to an AudioListCallback. The form carries three category strings, a zhuangtai
 * value and an initial count. OkHttp runs the request on its own background thread, so the
 * callback is invoked off the calling thread. The constructor itself fires the request, and
 * getInstance decides whether a new loader, and so a new request, is made.
 */
package e.a.audio;

import android.content.Context;
import android.util.Log;

import torrilor.xiaoshuo3.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

@SuppressWarnings("ALL")
public class AudioListLoader {


    public static boolean loaded;
    public static AudioListLoader instance;

    /**
     * While instance is null or loaded is false, each call builds a new loader and so sends a new
     * request. Once loaded is true and a loader exists, the stored one is returned, and the new
     * callback and arguments are not used.
     */
    public static AudioListLoader getInstance(Context context,AudioListCallback callback,String firstfenlei,String secondfenlei, String threefenlei, String zhuangtai, String initCount){
        if (instance==null||!loaded){
            instance=new AudioListLoader(context,callback,firstfenlei,secondfenlei,threefenlei,zhuangtai,initCount);
        }
        return instance;
    }

    public AudioListLoader(Context context, AudioListCallback callback, String firstfenlei, String secondfenlei, String threefenlei, String zhuangtai, String initCount) {
        String url=context.getString(R.string.tuiguang);
        OkHttpClient okHttpClient=new OkHttpClient();
        FormBody formBody=new FormBody.Builder()
                .add("firstfenlei",firstfenlei)
                .add("secondfenlei", secondfenlei)
                .add("threefenlei",threefenlei)
                .add("zhuangtai",zhuangtai)
                .add("initcount",initCount)
                .build();
        Request request=new Request.Builder().url(url).post(formBody).build();
        Call call=okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("Constraints","onFailure: "+e.getMessage());
                callback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error status is reported as an error; otherwise the body is read whole.
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError();
                    return;
                }
                // string() reads the whole body into memory and closes the response, so the body
                // cannot be read a second time.
                String s=response.body().string();

                Log.d("TingshuLab", "onResponse: " + s);
                callback.onSuccess(s);
            }
        });
    }


    /**
     * onSuccess receives the body of a response with a 2xx status. onError is called on a network
     * failure or any other status and gets no details.
     */
    public interface AudioListCallback {

        void onSuccess(String jsonString);

        void onError();

    }
}
