/*
 * Lists coin records in one of two modes, fixed when the adapter is built. The one-argument
 * constructor leaves type null and shows CoinResp.GoldCoin items, while the two-argument one sets
 * type and shows withdrawal list beans. onBindViewHolder and getItemCount both test
 * TextUtils.isEmpty(type), so both pick the same list. Each row gets a title from a numeric type
 * code, a date, and a signed, colored amount.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.CoinResp;
import com.ixnevex.matrixnum.bean.WithDrawResp;

import java.util.ArrayList;
import java.util.List;

public class GoldRecordAdapter extends RecyclerView.Adapter<GoldRecordAdapter.GoldRecordViewHolder> {

    private List<CoinResp.GoldCoin> goldCoinList = new ArrayList<>();
    private List<WithDrawResp.DataBean.ListBean> listBeanList = new ArrayList<>();
    /**
     * Null or empty selects goldCoinList, and any other value selects listBeanList. Beyond that
     * test, its content is never read.
     */
    private String type;

    public GoldRecordAdapter(List<CoinResp.GoldCoin> goldCoinList) {
        this.goldCoinList = goldCoinList;
    }

    /**
     * An empty type string here still gives coin mode, which reads goldCoinList, left empty by
     * this constructor, so no rows appear.
     */
    public GoldRecordAdapter(List<WithDrawResp.DataBean.ListBean> list, String type) {
        this.listBeanList = list;
        this.type = type;
    }

    @NonNull
    @Override
    public GoldRecordViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new GoldRecordViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gold_record, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoldRecordViewHolder goldRecordViewHolder, int i) {
        if (TextUtils.isEmpty(type)){
            //交易金额处理
            if (goldCoinList.get(i).getType() == 1){
                goldRecordViewHolder.tv_title.setText("文章采纳");
            }else if (goldCoinList.get(i).getType() == 2){
                goldRecordViewHolder.tv_title.setText("图集采纳");
            }else if (goldCoinList.get(i).getType() == 4){
                goldRecordViewHolder.tv_title.setText("视频采纳");
            }else if (goldCoinList.get(i).getType() == 10){
                goldRecordViewHolder.tv_title.setText("短视频采纳");
            }else if (goldCoinList.get(i).getType() == 99){
                goldRecordViewHolder.tv_title.setText("金币修改");
            }else {
                goldRecordViewHolder.tv_title.setText("提现");
            }
            goldRecordViewHolder.tv_date.setText(goldCoinList.get(i).getCreate_time());
            // parseFloat throws on a null or non-numeric string, so getNumber must return a
            // parsable number. Float's own formatting then applies, so "5" shows as "5.0".
            float amount =  Float.parseFloat(goldCoinList.get(i).getNumber());
            // The sign picks the style: "12.5" gives "+12.5" in #DA2B2B, while "-3" and "0" show
            // "-3.0" and "0.0" in #369B0A, with no prefix added.
            if(amount >0){
                goldRecordViewHolder.tv_glod_state.setText("+" + amount);
                goldRecordViewHolder.tv_glod_state.setTextColor(Color.parseColor("#DA2B2B"));
            }else{
                goldRecordViewHolder.tv_glod_state.setText(""+ amount);
                goldRecordViewHolder.tv_glod_state.setTextColor(Color.parseColor("#369B0A"));
            }
        }else {
            // In this mode the type code chooses the style, not the sign of the amount. Any
            // positive code is an income row with a "+" prefix, and zero or below is a withdrawal.
            if (listBeanList.get(i).getType() > 0){
                if (listBeanList.get(i).getType() == 1){
                    goldRecordViewHolder.tv_title.setText("文章采纳");
                }else if (listBeanList.get(i).getType() == 2){
                    goldRecordViewHolder.tv_title.setText("图集采纳");
                }else if (listBeanList.get(i).getType() == 4){
                    goldRecordViewHolder.tv_title.setText("视频采纳");
                }else {
                    goldRecordViewHolder.tv_title.setText("短视频采纳");
                }
                goldRecordViewHolder.tv_glod_state.setTextColor(Color.parseColor("#DA2B2B"));
                float amount = Float.parseFloat(listBeanList.get(i).getNumber());
                goldRecordViewHolder.tv_glod_state.setText("+" + amount);
            }else {
                goldRecordViewHolder.tv_title.setText("提现");
                goldRecordViewHolder.tv_glod_state.setTextColor(Color.parseColor("#369B0A"));
                float amount = Float.parseFloat(listBeanList.get(i).getNumber());
                // No sign is added here, so a stored "-8" shows as "-8.0" and a stored "8" as
                // "8.0".
                goldRecordViewHolder.tv_glod_state.setText(""+amount);
            }
            goldRecordViewHolder.tv_date.setText(listBeanList.get(i).getCreate_time());
        }
    }

    @Override
    public int getItemCount() {
        // Must match the list that onBindViewHolder reads, or get(i) would run past the end of the
        // other list.
        return TextUtils.isEmpty(type) ? goldCoinList.size() : listBeanList.size();
    }

    class GoldRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_glod_state;
        private TextView tv_title;

        private TextView tv_date;
        public GoldRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_glod_state = itemView.findViewById(R.id.tv_glod_state);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }
}
