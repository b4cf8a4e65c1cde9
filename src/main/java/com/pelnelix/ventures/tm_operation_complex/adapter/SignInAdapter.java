/*
 * Draws a row of sign-in day markers, one per entry of an integer list, each showing its entry as
 * "+N" and a day label built from its position. A single index, current, splits the markers into
 * three looks: before it, at it and after it. Callers can set the list and index together with
 * refreshData, or separately with setData and setCurrent. Each of these calls redraws every item.
 */
package com.pelnelix.ventures.tm_operation_complex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.tm_operation_complex.R;

import java.util.ArrayList;
import java.util.List;

public class SignInAdapter extends RecyclerView.Adapter<SignInAdapter.SignInViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before any data arrives.
     */
    private List<Integer> numList = new ArrayList<>();
    /**
     * -1 puts every position in the after-current branch, so all markers start disabled.
     */
    private int current = -1;
    /**
     * The Context parameter is not kept.
     */
    public SignInAdapter(Context context) {

    }

    /**
     * Sets both values with a single redraw, instead of the two passes that setData followed by
     * setCurrent would cause.
     */
    public void refreshData(List<Integer> numList, int currentNum){
        this.numList = numList;
        this.current = currentNum;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SignInViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.oc_view_sign_in_item, parent, false);

        return new SignInViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SignInViewHolder holder, int position) {


        holder.point.setText("+" + String.valueOf(numList.get(position)));
        holder.day.setText(getDayString(position));

        // Example with current 2: positions 0 and 1 enable both connecting lines, and position 2
        // enables only its left line, so the trail stops there. Positions 3 and up are all
        // disabled and use the muted text colors.
        if (position < current){
            holder.lineLeft.setEnabled(true);
            holder.lineRight.setEnabled(true);
            holder.circle.setEnabled(true);
            holder.point.setEnabled(true);

            holder.point.setTextColor(Color.parseColor("#ff0000"));
            holder.day.setTextColor(Color.parseColor("#666666"));
        }

        else if (position == current){
            holder.lineLeft.setEnabled(true);
            holder.lineRight.setEnabled(false);
            holder.circle.setEnabled(true);
            holder.point.setEnabled(true);

            holder.point.setTextColor(Color.parseColor("#ff0000"));
            holder.day.setTextColor(Color.parseColor("#666666"));
        }
        else {
            holder.lineLeft.setEnabled(false);
            holder.lineRight.setEnabled(false);
            holder.circle.setEnabled(false);
            holder.point.setEnabled(false);

            holder.point.setTextColor(Color.parseColor("#666666"));
            holder.day.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public int getItemCount() {
        return numList.size();
    }

    public void setCurrent(int current){
        this.current = current;
        notifyDataSetChanged();
    }

    public void setData(List<Integer> numList){
        this.numList = numList;
        notifyDataSetChanged();
    }

    class SignInViewHolder extends RecyclerView.ViewHolder {

        View circle,lineLeft,lineRight;
        TextView point,day;
        public SignInViewHolder(@NonNull View itemView) {
            super(itemView);
            point = itemView.findViewById(R.id.oc_text_point);
            day = itemView.findViewById(R.id.text_day);
            circle = itemView.findViewById(R.id.oc_view_circle);
            lineLeft = itemView.findViewById(R.id.oc_view_left);
            lineRight = itemView.findViewById(R.id.oc_view_right);
        }
    }

    /**
     * Maps positions 0 to 6 to the Chinese numerals one to seven and appends the day suffix. Any
     * other position, 7 or higher or negative, keeps the default numeral for one, so an eighth
     * item reads the same as the first.
     */
    public String getDayString(int position){
        String day = "一";
        switch (position){
            case 0:
                day = "一";
                break;
            case 1:
                day = "二";
                break;
            case 2:
                day="三";
                break;
            case 3:
                day = "四";
                break;
            case 4:
                day = "五";
                break;
            case 5:
                day = "六";
                break;
            case 6:
                day = "七";
                break;

        }

        return String.format("%s天", day);
    }

}
