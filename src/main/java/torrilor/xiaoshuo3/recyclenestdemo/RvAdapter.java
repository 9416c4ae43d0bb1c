/*
 * Outer adapter for the category screen. It shows one row per entry in titles, and each row holds
 * a title, a "more" text and an inner list. Binding a row creates a fresh AudioRepository whose
 * CategoryCallback fills that holder whenever the fetch for titles[position] reports back.
 */
package torrilor.xiaoshuo3.recyclenestdemo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import e.a.audio.AudioItem;
import e.a.util.AudioRepository;

import torrilor.xiaoshuo3.R;

import java.util.ArrayList;
import java.util.List;

public class RvAdapter extends RecyclerView.Adapter<RvAdapter.ViewHolder> {

    public Context context;
    public List<AudioItem> items;
    /**
     * Default single empty title; the constructor replaces it with the given array.
     */
    public String[] titles = {""};




    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Per-holder list handed to the inner RvvAdapter. CategoryCallback refills it on each
         * load.
         */
        public List<AudioItem> items = new ArrayList<>();
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.mmore_title)
        public TextView mmore_title;
        @BindView(R.id.rvItemItem)
        public RecyclerView rvItemItem;

        /**
         * Created by CategoryCallback on the first load into this holder and reused after that.
         */
        public RvvAdapter innerAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public RvAdapter(Context context, List<AudioItem> items,String[] titles) {
        this.context = context;
        this.items = items;
        this.titles = titles;
    }

    @Override
    public int getItemCount() {
        // items only gates the count. Null gives 0 rows; anything else, even an empty list, gives
        // one row per title, so 9 categories give 9 rows.
        int count = items == null ? 0 : titles.length;

        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Each bind creates its own repository and callback, tying the result to this holder and
        // position.
        AudioRepository audioRepository = new AudioRepository(context);
        audioRepository.setCallback(new CategoryCallback(this, viewHolder, position));
        audioRepository.fetchAudioList("", titles[position], "", "2","0");




    }




    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.two_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single constant view type, so every holder is a two_item row.
        return 100;
    }



}
