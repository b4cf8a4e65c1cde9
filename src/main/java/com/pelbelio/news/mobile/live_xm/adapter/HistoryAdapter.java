/*
 * Shows the user's scheduled and past live broadcasts and lets each row's status button start
 * streaming. onBindViewHolder formats the start and end times, loads the cover with rounded top
 * corners, styles the status button by status code and stores the bound History on the holder. The
 * holder's one click listener reads that stored item in toLive. toLive checks the status and, for
 * status 0, whether the start time has passed. It then asks for camera, audio and storage
 * permissions, and only after they are granted opens SWCameraStreamingActivity with the push URL,
 * the id and the end time.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.base.entity.History;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.SWCameraStreamingActivity;
import com.pelbelio.news.mobile.live_xm.util.RoundedCornersTransform2;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {
    /**
     * Kept by reference from the caller, so any change to it must be followed by a notify call
     * before counts and positions agree again.
     */
    private List<History> mList;
    private Activity activity;
   /**
    * Built once from the activity passed in and shared by every holder's button, which requests
    * permissions through it at click time.
    */
   private RxPermissions rxPermissions;


    final private RequestOptions optionsRounded;

    /**
     * Parses the stored time strings, which toDateFormat then renders for display; text in any
     * other pattern leaves the time label null.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private SimpleDateFormat toDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());

    public HistoryAdapter(List<History> mList, AppCompatActivity activity) {
        this.mList = mList;
        this.activity = activity;
        rxPermissions = new RxPermissions(activity);
        // One rounded-top transform is built here and reused through optionsRounded for every
        // cover load.
        RoundedCornersTransform2 transform = new RoundedCornersTransform2(activity, 8, RoundedCornersTransform2.CornerType.TOP);
        optionsRounded = new RequestOptions().transform(transform);
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.videoa01_history_item_layout, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        History item = mList.get(position);
        // The click listener is created once per holder, so refreshing the item on every bind
        // makes a recycled row act on the entry it now shows.
        holder.item = item;
        String timeStr = null;
        // The start is shown in full as yyyy.MM.dd HH:mm, while the end keeps only the characters
        // from index 11 up to 16 of that pattern, i.e. HH:mm after the date and the space. For
        // example, a start at 09:00:00 and an end at 10:30:00 give "yyyy.MM.dd 09:00 - 10:30",
        // with the start's date. A null or badly formatted time is caught, printed, and leaves
        // timeStr null.
        try {
            timeStr = toDateFormat.format(dateFormat.parse(item.getStart_time()))
                    + " - " + toDateFormat.format(dateFormat.parse(item.getEnd_time())).substring(11, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.timeTv.setText(timeStr);
        holder.titleTv.setText(item.getTitle());
        // getAttachment() has to be non-null here, otherwise bind throws for this row.
        Glide.with(holder.coverImg).load(item.getAttachment().getUrl()).apply(optionsRounded).into(holder.coverImg);
        //按钮的状态
        int status = item.getStatus();
        // Codes 0, 1 and 3 share the blue style with white text, and they are exactly the codes
        // toLive acts on. Any other code is labelled completed, gets the grey style, and its
        // button does nothing when tapped.
        if (status == 0) { //待直播
            holder.statusBtn.setText("待直播");
            holder.statusBtn.setBackgroundColor(Color.parseColor("#147ad8"));
            holder.statusBtn.setTextColor(Color.WHITE);
        } else if (status == 1) {//直播中
            holder.statusBtn.setText("直播中");
            holder.statusBtn.setBackgroundColor(Color.parseColor("#147ad8"));
            holder.statusBtn.setTextColor(Color.WHITE);
        } else if (status == 3) {//已断开
            holder.statusBtn.setText("已断开");
            holder.statusBtn.setBackgroundColor(Color.parseColor("#147ad8"));
            holder.statusBtn.setTextColor(Color.WHITE);
        } else {//已完成/已结束
            holder.statusBtn.setText("已完成");
            holder.statusBtn.setBackgroundColor(Color.parseColor("#eaebec"));
            holder.statusBtn.setTextColor(Color.parseColor("#939495"));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class HistoryHolder extends RecyclerView.ViewHolder {
        private ImageView coverImg;
        public TextView titleTv;
        private TextView timeTv;
        private Button statusBtn;
        private History item;

        HistoryHolder(View view) {
            super(view);
            coverImg = view.findViewById(R.id.cover_img);
            titleTv = view.findViewById(R.id.title_tv);
            timeTv = view.findViewById(R.id.time_tv);
            statusBtn = view.findViewById(R.id.status_btn);
            statusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toLive();
                }
            });
        }

        /**
         * Returns early for any status other than 0, 1 or 3. Status 0 (pending) must also pass
         * checkTime; statuses 1 and 3 go straight to the permission request.
         */
        private void toLive() {
            int status = item.getStatus();
            if (status != 0 && status != 1 && status != 3) {
                return;
            }
            if (item.getStatus() == 0 && !checkTime(item.getStart_time())) {
                Toast.makeText(coverImg.getContext(), "时间未到，暂不能开始直播", Toast.LENGTH_SHORT).show();
                return;
            }
            // RxPermissions emits one Boolean for the whole set, true only when all four
            // permissions are granted. A refusal and an error both end with the same rejection
            // toast.
            rxPermissions.request(
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                //跳转到开始直播
                                long startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(item.getEnd_time()).getTime(); //直播结束时间
                                Intent data = new Intent();
                                data.setClass(activity, SWCameraStreamingActivity.class);
                                data.putExtra("stream_publish_url", item.getPush_url());
                                data.putExtra("live_id", item.getId());
                                data.putExtra("end_time", startTime);
                                activity.startActivity(data);


                            } else {
                                Toast.makeText(activity, "直播权限被拒绝，无法开始直播", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            Toast.makeText(activity, "直播权限被拒绝，无法开始直播", Toast.LENGTH_SHORT).show();

                        }
                    });
        }

        /**
         * Returns true only when start_time parses and the current clock has reached it. A null
         * time, a wrong format or a future time all return false, which blocks a pending broadcast
         * in toLive.
         */
        private boolean checkTime(String start_time) {
            Date date = null;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(start_time);
                if (System.currentTimeMillis() >= date.getTime()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
