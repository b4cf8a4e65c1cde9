/*
 * Lists a matrix's live sessions. Each row shows the matrix logo and name given to the
 * constructor, plus a cover image, title, view count, start time and a live-or-replay label.
 * Tapping a row opens the session's h5_url through JumpUtils, and tapping the more icon opens a
 * DialogUtils dialog. The dialog's refresh callback flips the state read from viewCallBack and
 * hands the new value back to it. The holder stores the bound Live, so both click handlers, set
 * once, act on the current row.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.LiveDetailResp;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.config.callBack.ViewMsgCallBack;
import com.ixnevex.matrixnum.utils.DialogUtils;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.JumpUtils;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.LiveViewHolder> {

    private List<LiveDetailResp.Live> liveList = new ArrayList<>();
    /**
     * logo and matrixName are shared by every row, since all the sessions belong to one matrix.
     */
    private String logo;
    private String matrixName;
    private int userSelf;
    private BinderViewCallBack viewCallBack;
    /**
     * matrixId keys both the state lookup in viewCallBack and the dialog call.
     */
    private int matrixId;

    public LiveListAdapter(List<LiveDetailResp.Live> liveList, String logo, String matrixName, int matrixId, int userSelf, BinderViewCallBack viewCallBack) {
        // Keeps the caller's list by reference, so the caller owns its changes and the notify
        // calls.
        this.liveList = liveList;
        this.logo = logo;
        this.matrixName = matrixName;
        this.matrixId = matrixId;
        this.userSelf = userSelf;
        this.viewCallBack = viewCallBack;
    }

    @NonNull
    @Override
    public LiveViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new LiveViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.matrix_media_live_list_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LiveViewHolder liveViewHolder, int position) {
        LiveDetailResp.Live live = liveList.get(position);
        if (live != null) {
            // The holder's live field feeds the click handlers set in the constructor, so each
            // bind must refresh it.
            liveViewHolder.live = live;
        }
        GlideUtils.loadCircleImage(liveViewHolder.itemView.getContext(), logo, liveViewHolder.matrix_logo);
        liveViewHolder.text_from.setText(matrixName);
        // The cover loads only when there is at least one attachment, and only the first is used.
        // With none, image_live is not touched, so a recycled holder keeps its earlier cover.
        if(live.attchments!=null&&!live.attchments.isEmpty()){
            GlideUtils.loadCenCrop(liveViewHolder.itemView.getContext(), live.attchments.get(0).getUrl(),liveViewHolder.image_live);
        }
        liveViewHolder.tv_title.setText(live.title);
        liveViewHolder.play_num.setText(String.valueOf(live.view_count));
        liveViewHolder.tv_time.setText(live.start_time);
        // Only status 1 counts as live. Every other value, including 0, shows the replay label.
        if (live.live_status==1){
            liveViewHolder.live_state.setText("直播中");
        }else{
            liveViewHolder.live_state.setText("回放");
        }
    }

    @Override
    public int getItemCount() {
        return liveList.size();
    }

    class LiveViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_live;
        private TextView tv_title;
        private TextView play_num;
        private TextView live_state;
        private ImageView matrix_logo;
        private ImageView image_more;
        private TextView text_from;
        private LiveDetailResp.Live live;
        private TextView tv_time;

        public LiveViewHolder(View view) {
            super(view);
            image_live = view.findViewById(R.id.image_live);
            tv_title = view.findViewById(R.id.tv_title);
            play_num = view.findViewById(R.id.play_num);
            live_state = view.findViewById(R.id.live_state);
            matrix_logo = view.findViewById(R.id.iv_icon);
            image_more = view.findViewById(R.id.image_more);
            text_from = view.findViewById(R.id.text_from);
            tv_time = view.findViewById(R.id.start_time);
            // The theme color string is read once per holder. Color.parseColor throws
            // IllegalArgumentException if the string is not a parsable color.
            text_from.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(view.getContext())));
            view.setOnClickListener(v -> JumpUtils.Jump2Live(view.getContext(), live.h5_url));
            image_more.setOnClickListener(v -> {
                // Passes the matrix id, the current user id, a fixed 6, the session id, the
                // userSelf flag and the current state from viewCallBack.
                DialogUtils.getInstance().showDialog(view.getContext(), matrixId, ServerConfig.getUserId(view.getContext()), 6, live.live_id, userSelf, viewCallBack.getState(matrixId), new ViewMsgCallBack() {
                    @Override
                    public void onRefresh() {
                        // Toggles the state: 0 becomes 1, and any other value becomes 0, so 1
                        // gives 0.
                        viewCallBack.onRefreshView(viewCallBack.getState(matrixId) == 0 ? 1 : 0);
                    }
                });
            });
        }
    }
}
