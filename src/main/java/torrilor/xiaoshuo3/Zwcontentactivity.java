/*
 * Shows one composition, which arrives in the "zuowen" extra. Its title is checked against
 * FavoriteStore to pick the dianzan1 or dianzan2 button background, and EssayFetcher is asked for
 * the content. The fetch callback wraps the result string in a what=1 message, and the handler
 * parses it with ContentParser, reveals the title and content and hides the progress bar. The
 * favourite button toggles the stored state, keyed by the title.
 */
package torrilor.xiaoshuo3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import core.shared.FavoriteStore;
import e.a.util.ContentParser;
import e.a.writing.Composition;
import e.a.writing.EssayFetcher;

import java.util.ArrayList;

public class Zwcontentactivity extends Activity {
    public ProgressBar progressBar;
    public Composition article = new Composition();
    public TextView contentView;
    public TextView titleView;
    public FavoriteStore favoriteStore;
    public Button favoriteButton;
    /**
     * Created with no Looper argument while the activity is constructed on the main thread, so
     * handleMessage runs there and can update views.
     */
    public Handler handler = new Handler() {
        @Override

        public void handleMessage(Message msg) {
            Object ob = msg.obj;
            if (msg.what == 1) {
                ArrayList<Composition> parsed = new ArrayList<Composition>();

                parsed = ContentParser.parseCompositions(ob.toString());
                // Only the first parsed item is shown; an empty parse result leaves the content
                // empty.
                if (!parsed.isEmpty()) {
                    contentView.setText(Html.fromHtml(parsed.get(0).getContent()));
                }
                // The title comes from the intent's article, not from the parsed result.
                titleView.setText(Html.fromHtml(article.getBiaoti()));
                titleView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    };
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitycontent_zuowen);
        contentView = findViewById(R.id.yth_content);
        progressBar = findViewById(R.id.loadstatus);
        titleView = findViewById(R.id.title);
        favoriteButton = findViewById(R.id.favorite);

        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        Intent intent = getIntent();
        // Replaces the field's initial empty Composition; without the "zuowen" extra this is null
        // and the next call throws.
        article = (Composition) getIntent().getSerializableExtra("zuowen");

        favoriteStore = new FavoriteStore(getApplicationContext());

        //检测收藏状态
        if (favoriteStore.isFavorite(article.getBiaoti())) {
            favoriteButton.setBackgroundResource(R.drawable.dianzan2);
        } else {
            favoriteButton.setBackgroundResource(R.drawable.dianzan1);
        }
        // The callback only posts a message, which leaves all view updates to the handler on the
        // main thread.
        EssayFetcher.getInstance(this, new EssayFetcher.EssayCallback() {
            @Override
            public void onResult(String result) {
                Log.d("sublistActivity", "onResponse: " + result);
                String re = result;
                Message mess = Message.obtain();
                mess.what = 1;
                mess.obj = re;
                handler.sendMessage(mess);
            }
        }, article.getBiaoti(), article.getNianji(), "", 0, true);

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rechecks the store on each tap rather than caching the state. Removal is by
                // title, while adding stores the whole article.
                if (favoriteStore.isFavorite(article.getBiaoti())) {
                    favoriteStore.removeFavorite(article.getBiaoti());
                    Toast.makeText(getApplicationContext(), "取消收藏", Toast.LENGTH_LONG).show();
                    favoriteButton.setBackgroundResource(R.drawable.dianzan1);
                } else {
                    Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_LONG).show();
                    favoriteStore.addFavorite(article);
                    favoriteButton.setBackgroundResource(R.drawable.dianzan2);
                }
            }
        });

    }
}
