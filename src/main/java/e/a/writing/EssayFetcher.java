/*
 * Posts a form request to the URL in the tuiguang string resource and hands the raw body to an
 * EssayCallback. The isContent flag picks the form. True sends NIANJI and BIAOTI. False sends
 * NIANJI, FENLEI, the saved search text and a starting count. The constructor sends the request at
 * once, and getInstance decides whether a new one is made.
 */
package e.a.writing;

import android.content.Context;
import android.util.Log;

import e.a.util.SettingsStore;

import torrilor.xiaoshuo3.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

@SuppressWarnings("ALL")
public class EssayFetcher {

    public static EssayFetcher instance;
    public static boolean loaded;

    /**
     * Builds a new fetcher, and so sends a new request, while instance is null or loaded is false.
     * Otherwise it returns the stored one and the new arguments are unused.
     */
    public static EssayFetcher getInstance(Context context,EssayCallback callback,String biaoti,String NIANJI,String fenlei, int initCount,Boolean isContent) {
        if (instance==null||!loaded){
            instance=new EssayFetcher(context,callback,biaoti,NIANJI,fenlei,initCount,isContent);
        }
        return instance;
    }

    public EssayFetcher(Context context, EssayCallback callback,String bt,String NIANJI,String fenlei, int initCount,Boolean isContent) {
        String url=context.getString(R.string.tuiguang);
        OkHttpClient okHttpClient=new OkHttpClient();
        final FormBody formBody;
        // isContent is a Boolean unboxed here, so it must not be null.
        if (isContent){
            formBody=new FormBody.Builder()
                    .add("NIANJI",NIANJI)
                    .add("BIAOTI",bt)
                    .add("ISCONTENT",String.valueOf(isContent))
                    .build();
        }else {
            // SEARCH comes from the saved cur_search setting, which reads "0" when nothing was
            // stored.
            formBody=new FormBody.Builder()
                    .add("NIANJI",NIANJI)
                    .add("SEARCH", SettingsStore.getString("cur_search"))//当前的搜索内容
                    .add("FENLEI",fenlei)
                    .add("INITCOUNT", Integer.toString(initCount))
                    .add("ISCONTENT",String.valueOf(isContent))
                    .build();
        }

        Request request=new Request.Builder().url(url).post(formBody).build();
        Call call=okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is answered with an empty result, so a caller waiting on it ends
                // its loading with nothing new.
                Log.d("Constraints","onFailure: "+e.getMessage());
                callback.onResult("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response with any HTTP status reaches here, and its body text is passed on as
                // the result. string() reads the body fully and closes the response.
                String s=response.body().string();
                Log.d("sublistActivity","onResponse: "+s);
                callback.onResult(s);
            }
        });

    }

    /**
     * onResult runs on OkHttp's background thread and receives either the body text or, on
     * failure, an empty string.
     */
    public interface EssayCallback{
        void onResult(String result);
    }
}
