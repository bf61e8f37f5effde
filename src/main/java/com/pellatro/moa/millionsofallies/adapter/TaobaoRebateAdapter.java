/*
 * Binds a list of goods records to the rows of a RecyclerView. onCreateViewHolder inflates one row
 * layout and the holder caches its six views once. onBindViewHolder fills those views from the
 * record at the given position and loads the image with Glide. A click on a row is passed to an
 * optional listener as its index. The list is held by reference, so the caller owns it and must
 * report changes through RecyclerView's notify calls.
 */
package com.pellatro.moa.millionsofallies.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pellatro.moa.millionsofallies.R;
import com.pellatro.moa.millionsofallies.entity.TaobaoData;

import java.util.List;

public class TaobaoRebateAdapter extends RecyclerView.Adapter<TaobaoRebateAdapter.TaobaoViewHolder> {

    /**
     * Used both to inflate rows and as the Glide scope, so it is kept for the adapter's whole
     * life.
     */
    private Context context;
    private List<TaobaoData.DataBean> datas;
    /**
     * Stays null until setOnItemClickListener is called, and clicks are dropped while it is null.
     */
    private OnItemClickListener listener;

    public TaobaoRebateAdapter(List<TaobaoData.DataBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @NonNull
    @Override
    public TaobaoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same item_taobao_rebate layout.
        return new TaobaoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_taobao_rebate,null));
    }

    @Override
    public void onBindViewHolder(@NonNull TaobaoViewHolder holder, int position) {
        // position comes from RecyclerView and must lie in 0..datas.size()-1.
        TaobaoData.DataBean bean = datas.get(position);
        Glide.with(context).load(bean.getImgUrl()).into(holder.ivTaobao);
        holder.tvContent.setText(bean.getGoodsName());
        // Concatenating with "" turns the double into text, so 12.0 shows as "12.0" and values of
        // ten million or more switch to forms like "1.0E7".
        holder.tvPrice.setText(""+bean.getLastPrice());
        holder.tvRebate.setText(bean.getReturnAmount()+"返现");
        holder.tvPriceTaobao.setText("淘宝\u00a5"+bean.getGoodsPrice());
        holder.tvCount.setText("月销"+bean.getSaleCount());
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks, while position is the value captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class TaobaoViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivTaobao;
        private TextView tvContent;
        private TextView tvPrice;
        private TextView tvPriceTaobao;
        private TextView tvCount;
        private TextView tvRebate;

        public TaobaoViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTaobao = itemView.findViewById(R.id.iv_taobao);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPriceTaobao = itemView.findViewById(R.id.tv_price_taobao);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvRebate = itemView.findViewById(R.id.tv_rebate);
        }
    }

    /**
     * Replacing the listener also affects rows that are already bound, because their click
     * handlers read this field.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onClick(int index);
    }
}
