/*
 * Draws a progress strip for one task with task_num plus one markers, numbered from 0. Markers up
 * to the finished count use the reached circles, and the last marker swaps its number for an
 * image. setData takes the OCTask, copies its finished count into current and redraws. Before
 * setData runs, a default task with task_num 1 gives two markers.
 */
package com.pelnelix.ventures.tm_operation_complex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.tm_operation_complex.R;
import com.pelnelix.ventures.tm_operation_complex.bean.OCTask;

public class WelfareBonusGiftAdapter extends RecyclerView.Adapter<WelfareBonusGiftAdapter.SignInViewHolder> {

    /**
     * Finished count from the last setData; positions at or below it count as reached.
     */
    private int current = 0;
    OCTask ocTask = new OCTask();
    public WelfareBonusGiftAdapter(Context context) {
        ocTask.setTask_num(1);
    }


    @NonNull
    @Override
    public SignInViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.oc_view_extra_gift_item, parent, false);
        return new SignInViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SignInViewHolder holder, int position) {


        // Example: task_num 3 and finishNum 1 give four markers, 0 to 3. Markers 0 and 1 show
        // circles 1 and 3, and markers 2 and 3 show circle 2. Marker 3 also shows the circle4
        // image in place of its number.
        holder.point.setText(""+ position);

        if(position <= current){
            holder.viewCicle1.setVisibility(View.VISIBLE);
            holder.viewCicle2.setVisibility(View.GONE);
            holder.viewCicle3.setVisibility(View.VISIBLE);
        }else{
            holder.viewCicle1.setVisibility(View.GONE);
            holder.viewCicle2.setVisibility(View.VISIBLE);
            holder.viewCicle3.setVisibility(View.GONE);
        }

        // Only the last position takes this branch, and it gives the right connector a separate
        // color so the strip ends there. Among the other positions, only position 0 gives its left
        // connector that color, so no line shows before the first marker.
        if(position == ocTask.getTask_num()){
            holder.lineRight.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.viewCicle4.setVisibility(View.VISIBLE);
            holder.point.setVisibility(View.GONE);
        }else{
            if(position == 0){
                holder.lineLeft.setBackgroundColor(Color.parseColor("#ffffff"));
            }else{
                holder.lineLeft.setBackgroundColor(Color.parseColor("#FFC0C0"));
            }
            holder.lineRight.setBackgroundColor(Color.parseColor("#FFC0C0"));
            holder.viewCicle4.setVisibility(View.GONE);
            holder.point.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // One extra item, so positions run from 0 through task_num inclusive.
        return ocTask.getTask_num() + 1;
    }

    /**
     * The task must be non-null, because its finished count is read right away.
     */
    public void setData(OCTask ocTask){
        this.ocTask = ocTask;
        this.current = ocTask.getFinishNum();
        notifyDataSetChanged();
    }

    class SignInViewHolder extends RecyclerView.ViewHolder {

        View viewCicle1,viewCicle2,viewCicle3,lineLeft,lineRight;
        ImageView viewCicle4;
        TextView point;

        SignInViewHolder(@NonNull View itemView) {
            super(itemView);
            point = itemView.findViewById(R.id.oc_text_point);
            lineLeft = itemView.findViewById(R.id.oc_view_left);
            lineRight = itemView.findViewById(R.id.oc_view_right);

            viewCicle1 = itemView.findViewById(R.id.oc_view_circle1);
            viewCicle2 = itemView.findViewById(R.id.oc_view_circle2);
            viewCicle3 = itemView.findViewById(R.id.oc_view_circle3);
            viewCicle4 = itemView.findViewById(R.id.oc_view_circle4);
        }
    }

}
