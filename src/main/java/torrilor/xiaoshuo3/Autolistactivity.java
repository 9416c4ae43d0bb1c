/*
 * Shows a growing list of Composition entries and loads them a page at a time from one of two
 * sources, chosen by the "cur_search" setting each time a page is needed. In mode 2, getp reads
 * the next 10 entries from FavoriteStore on the spot. In other modes, getdata asks EssayFetcher,
 * whose callback posts the raw response to handler as message 1, and appendSearchResults parses it
 * and appends it. Both paths use the current item count as the offset, so items must only grow
 * between loads. In mode 2 a tap opens Zwcontentactivity for a result, and coming back reloads the
 * list from the start.
 */
package torrilor.xiaoshuo3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import common.essay.CompositionViewer;
import core.shared.FavoriteStore;
import e.a.writing.Composition;
import e.a.writing.EssayFetcher;
import e.a.util.ContentParser;
import e.a.util.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public class Autolistactivity extends Activity implements AdapterView.OnItemClickListener {
    public Handler handler;
    public AutoRefreshListView listView;
    /**
     * Backing list for ArticleAdapter. Its size is the offset for the next page, so clearing it
     * restarts paging at 0.
     */
    public List<Composition> items;
    public ArticleAdapter adapter;
    /**
     * Holds only the latest page. Each load replaces it rather than adding to it, and its entries
     * are copied into items.
     */
    public List<Composition> result = new ArrayList();
    public String fenlei;
    public ProgressBar progressBar;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Clearing first makes getp compute offset 0, so the list is rebuilt from the first page.
        // This reload goes through getp whatever the current mode is.
        items.clear();
        getp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.autosublist);


        listView = (AutoRefreshListView) findViewById(R.id.article_list);
        progressBar = (ProgressBar) findViewById(R.id.progressBar2);

        items = new ArrayList<Composition>();


        adapter = new ArticleAdapter();
        listView.setAdapter(adapter);

        // Integer.parseInt throws NumberFormatException if the stored setting is missing or not
        // numeric, so it must hold a number before this screen opens.
        int cur_search = Integer.parseInt(SettingsStore.getString("cur_search"));

        // Created on the main thread without a Looper argument, so it binds to the main looper and
        // handleMessage runs where adapter and view updates are allowed.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what)
                {
                    // Only what == 1 is handled. getdata's three callbacks all send that value;
                    // any other message is ignored.
                    case 1:
                        String res_data = msg.obj.toString();
                        appendSearchResults(res_data);
                        break;
                }
            }
        };

        if (cur_search == 2)
        {
            getp();//获取文章
        }
        else
        {
            getdata();
        }

        //设置条目选择监听器
        listView.setOnItemClickListener(this);

        //设置监听器
        listView.setCallBack(new AutoRefreshListView.OnRefreshListener() {


            @Override
            public void onLoadMore() {
                Log.e("HHHHHHH","加载数据啦");
                // The setting is reread on every load-more, so a mode change made elsewhere
                // applies from the next page.
                int cur_search = Integer.parseInt(SettingsStore.getString("cur_search"));

                if (cur_search == 2)
                {
                    getp();//获取文章
                }
                else
                {
                    getdata();
                }
            }
        });
    }


    public final void getp() {
        // Example: with 20 entries shown, offset is 20, and query(20, 10) asks the store for up to
        // 10 entries after those.
        int offset = items==null?0:items.size();//文章条目时显示添加的文章

        FavoriteStore songAPI = new FavoriteStore(getApplicationContext());

        result.clear();
       // A short or empty page simply adds fewer rows; nothing here stops further load-more calls.
       result=songAPI.query(offset,10);//每次加载10条文章

        for (int i =0;i<result.size();i++)
        {
            items.add(result.get(i));
        }

        //表示数据有变化
        adapter.notifyDataSetChanged();

        // 这个是关闭刷新时加载的进度条，和数据无关，必须加的，否则不会消失
        listView.onLoadComplete();

        // The first load shows the list and hides the spinner; later loads repeat this with no
        // visible change.
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

    }

    /**
     * Called from handler, so it runs on the main thread. It appends the parsed page after the
     * entries already shown.
     */
    public final void appendSearchResults(String responseText) {
        result.clear();
        result = ContentParser.parseCompositions(responseText);
        for (int i =0;i<result.size();i++)
        {
            items.add(result.get(i));
        }
        //表示数据有变化
        adapter.notifyDataSetChanged();

        // 这个是关闭刷新时加载的进度条，和数据无关，必须加的，否则不会消失
        listView.onLoadComplete();

        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

    }

    public final void getdata() {

        int offset = items==null?0:items.size();//文章条目时显示添加的文章

        //获取传递过来的值
        Intent intent = getIntent();

        // Choice of request: a "neirong" extra goes as the second argument. Without it, mode 3
        // sends the "fenlei" extra as the third argument; otherwise the stored "cur_nianji" goes
        // as the second.
        String key = intent.getStringExtra("neirong");

        fenlei = intent.getStringExtra("fenlei");

        if (key != null)
        {
            EssayFetcher.getInstance(this, new EssayFetcher.EssayCallback() {
                @Override
                public void onResult(String responseData) {
                    Log.d("sublistActivity", "onResponse: " + responseData);

                    //将要传递的参数
                    Message message = Message.obtain();
                    // Must match the case in handler; the response is passed as the message object
                    // and handled on the main looper.
                    message.what = 1;
                    message.obj = responseData;
                    //发送到接收到响应消息
                    handler.sendMessage(message);
                }
            }, "", key, "", offset, false);
        } else if (Integer.parseInt(SettingsStore.getString("cur_search")) == 3) {
            EssayFetcher.getInstance(this, new EssayFetcher.EssayCallback() {
                @Override
                public void onResult(String responseData) {
                    Log.d("sublistActivity", "onResponse: " + responseData);

                    //将要传递的参数
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = responseData;
                    //发送到接收到响应消息
                    handler.sendMessage(message);
                }
            }, "", "", fenlei, offset, false);
        } else {
            EssayFetcher.getInstance(this, new EssayFetcher.EssayCallback() {
                @Override
                public void onResult(String responseData) {
                    Log.d("sublistActivity", "onResponse: " + responseData);

                    //将要传递的参数
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = responseData;
                    //发送到接收到响应消息
                    handler.sendMessage(message);
                }
            }, "", SettingsStore.getString("cur_nianji"), "", offset, false);
        }
    }

    //显示在列表上
    public class ArticleAdapter extends BaseAdapter {
        @Override
        public int getCount() {

            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id.
            return position;
        }



        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            //获取文章信息子界面
            View v= LayoutInflater.from(Autolistactivity.this).inflate(R.layout.article_list, null);

            TextView textView1 = (TextView) v.findViewById(R.id.biaoti);

            TextView textView2 = (TextView) v.findViewById(R.id.fenlei);

            TextView textView3 = (TextView) v.findViewById(R.id.zishu);

            TextView textView4 = (TextView) v.findViewById(R.id.zuowen);

            TextView textView5 = (TextView) v.findViewById(R.id.nianji);





            textView1.setText(items.get(position).getBiaoti());

            textView2.setText(items.get(position).getFenlei());

            textView3.setText(items.get(position).getZishu());

            textView4.setText(items.get(position).getZuowen());

            textView5.setText(items.get(position).getNianji());

            return v;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (items != null) {
            int cur_search = Integer.parseInt(SettingsStore.getString("cur_search"));

            if (cur_search == 2) {
                Intent intent = new Intent(Autolistactivity.this, Zwcontentactivity.class);
                // putExtra accepts this object only as Serializable or Parcelable, so Composition
                // must be one of them. Request code 1 leads back to onActivityResult, which
                // reloads the list.
                intent.putExtra("zuowen", items.get(position));
                startActivityForResult(intent, 1);
            } else {
                // Outside mode 2, the entry opens through CompositionViewer and no result is
                // expected.
                CompositionViewer.show(this, items.get(position));
            }

        }
    }

}
