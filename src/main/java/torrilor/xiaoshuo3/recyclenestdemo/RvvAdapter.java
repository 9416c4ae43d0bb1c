/*
 * Adapter for a RecyclerView that shows AudioItem rows: each row gets the item's threefenlei text
 * as its title and its tupian URL as a network image, loaded through the shared ImageLoader from
 * ApplicationController. Tapping a row opens threelistActivity with both values as extras. Rows
 * are inflated from recy_list, and their view fields are filled by ButterKnife in the holder's
 * constructor.
 */
package torrilor.xiaoshuo3.recyclenestdemo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import e.a.audio.AudioItem;

import torrilor.xiaoshuo3.ApplicationController;
import torrilor.xiaoshuo3.R;
import torrilor.xiaoshuo3.threelistActivity;

import java.util.List;

public class RvvAdapter extends RecyclerView.Adapter<RvvAdapter.ViewHolder> {
    public Context context;
    public List<AudioItem> items;
    public ImageLoader imageLoader;
    /**
     * The row of the outer list that this adapter fills.
     */
    public int position;

    public RvvAdapter(Context context, List<AudioItem> items, int actionBarSize) {
        this.context = context;
        this.items = items;
        if (imageLoader == null)
            imageLoader = ApplicationController.getInstance().getImageLoader();

    }

    //item的个数
    @Override
    public int getItemCount() {

        // A null list counts as empty, so the view shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        //标题
        holder.mitemtitle.setText(items.get(position).getThreefenlei());
        //小图
        NetworkImageView networkImageView=holder.itemView.findViewById(R.id.recy_item_image_network);
        // NetworkImageView fetches the URL through the one shared ImageLoader, so every row uses
        // the same request queue and cache.
        networkImageView.setImageUrl(items.get(position).getTupian(),imageLoader);
        holder.mllItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//点击跳到指定标签图片列表  传标签名、图片地址
                Intent intent = new Intent(context, threelistActivity.class);
                // The extras "data" and "tupian" carry the title and image URL, read again from
                // items at click time with the position this row was bound with.
                intent.putExtra("data", items.get(position).getThreefenlei());
                intent.putExtra("tupian", items.get(position).getTupian());
                context.startActivity(intent);
            }
        });

    }

    /**
     * Inflating with the parent but without attaching gives the row layout params from the
     * RecyclerView, while the RecyclerView adds the row itself.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
//      第一个参数请求资源文件、第二个参数是父布局容器本身（没有就给null），第三个参数false不让系统判断添加到容器的要求
        //获取item布局文件
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_list, parent, false);
        // 将布局文件加载到自定义的ViewHolder里面-->类似ListView
//        返回的是含有item里所有布局视图的配置类成员变量
        return new ViewHolder(v);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void onItemSelected(int i) {

    }


    //含有item里所有布局视图的配置类---》类似ListView
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recy_item_image_network)
        public NetworkImageView mitemImageNetworkGrid;
        @BindView(R.id.recy_item_title)
        public TextView mitemtitle;
        @BindView(R.id.item_miaosu)
        public TextView mitemmiaosu;
        @BindView(R.id.item_renshu)
        public TextView mitemrenshu;
        @BindView(R.id.item_riqi)
        public TextView mitemriqi;
        @BindView(R.id.ll_item)
        public LinearLayout mllItem;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding here, once per inflated row, sets every @BindView field before
            // onBindViewHolder reads mitemtitle or mllItem.
            ButterKnife.bind(this, itemView);
        }
    }
}
