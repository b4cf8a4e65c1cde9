/*
 * Shows a bottom sheet for one piece of content, with follow/unfollow, report, delete and cancel
 * actions. One layout holds three panels: the button row, a checklist of report reasons and a
 * free-text box. The report button swaps the row for the checklist, the checklist's last item
 * swaps it for the text box, and the back button returns to the checklist. The reason list lives
 * in the shared singleton, so checks made in one dialog stay until a report sent from the list
 * clears them. Follow, complaint and delete requests go through FollowUtils with the ids passed to
 * showDialog.
 */
package com.ixnevex.matrixnum.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.binder.adapter.ListViewAdapter;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.ViewMsgCallBack;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {
    /**
     * The last entry is the free-text option; the item click handler relies on its position rather
     * than its title.
     */
    private String[] MsgItem = {"淫秽色情", "违法信息", "营销广告", "恶意攻击谩骂", "我有话要说",};
    private List<CheckBean> checkBeanList =new ArrayList<>();
    private ListViewAdapter listViewAdapter = new ListViewAdapter();
    public static DialogUtils instance;
    /**
     * The instance is created with a check inside the class lock, giving one shared instance and
     * with it one reason list and one adapter.
     */
    public static DialogUtils getInstance(){
        //避免多线程出现异常。
        if (instance==null){
            synchronized (DialogUtils.class){
                if (instance==null){
                    instance = new DialogUtils();
                }

            }
        }
        return instance;
    }

    /**初始化数据**/
    public DialogUtils(){
        getCheckBeanList();
    }

    /**
     * Adds the reasons only when the list is empty, so a repeated call does not duplicate them.
     * The list is already allocated here because field initialisers run before the constructor
     * body.
     */
    private void getCheckBeanList(){
        if (checkBeanList==null ||checkBeanList.size()<1){
            for (String msgItem : MsgItem) {
                CheckBean checkBean = new CheckBean(msgItem,false);
                checkBeanList.add(checkBean);
            }
        }
    }

    /**
     * flag 1 shows the delete action, and isSubscribe 0 labels the first action as follow. userId,
     * kind, micId and id are passed unchanged to the FollowUtils calls. The dialog is shown before
     * this method returns.
     */
    @SuppressLint({"NewApi", "CutPasteId"})
    public void showDialog(Context mContext,int userId,int kind,int micId,int id , int flag,int isSubscribe, ViewMsgCallBack msgCallBack) {
        Dialog dialog = new Dialog(mContext);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.matrix_layout_dialog, null);
        TextView tv_unsubscribe = (TextView) inflate.findViewById(R.id.tv_unsubscribe);
        TextView tv_report = (TextView) inflate.findViewById(R.id.tv_report);
        TextView tv_cancle = (TextView) inflate.findViewById(R.id.tv_cancle);
        TextView tv_delete = (TextView) inflate.findViewById(R.id.tv_delete);
        LinearLayout linear_listView =inflate.findViewById(R.id.linear_listView);
        ListView listView =inflate.findViewById(R.id.listView);
        TextView tv_finish =inflate.findViewById(R.id.tv_finish);
        //适配器
        listView.setAdapter(listViewAdapter);
        // The singleton's adapter is attached to each new dialog's ListView along with the shared
        // reason list, so check states left from earlier dialogs appear again.
        listViewAdapter.addList(checkBeanList);
        LinearLayout lineat_btn = (LinearLayout) inflate.findViewById(R.id.lineat_btn);
        LinearLayout linear_write = (LinearLayout) inflate.findViewById(R.id.linear_write);
        TextView text_back = (TextView) inflate.findViewById(R.id.text_back);
        EditText edit_msg =  (EditText) inflate.findViewById(R.id.edit_msg);
        TextView text_finish =  (TextView) inflate.findViewById(R.id.text_finish);

        //如果删除标志=1
        tv_delete.setVisibility((flag == 1) ? View.VISIBLE : View.GONE);
        //订阅状态 0 --,1 +++
        tv_unsubscribe.setText((isSubscribe==0)?"关注":"取消关注");

        tv_unsubscribe.setOnClickListener((View v) -> {
            //添加登录验证
            TMUser user = UITools.toLogin(mContext);
            if (user==null){
                dialog.dismiss();
                return;
            }
            // isSubscribe is the state at the moment the dialog opened. The dialog closes right
            // away, and the toast and onRefresh come later, when FollowUtils reports back.
            FollowUtils.matrixFollowState(userId,ServerConfig.getUserId(mContext),isSubscribe, new FollowUtils.FollowMatrixCallBack() {
                @Override
                public void onSucc(String msg) {
                    Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                    msgCallBack.onRefresh();
                }
                @Override
                public void onFail(String msg) {
                    Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                }
            });
            dialog.dismiss();
        });
        tv_report.setOnClickListener(v -> {
            TMUser user = UITools.toLogin(mContext);
            if (user==null){
                dialog.dismiss();
                return;
            }
            // Reporting first requires a logged-in user; only then is the button row swapped for
            // the reason list.
            linear_listView.setVisibility(View.VISIBLE);
            lineat_btn.setVisibility(View.GONE);
        });
        tv_cancle.setOnClickListener(v -> {
            dialog.dismiss();
        });

        text_back.setOnClickListener(v -> {
            linear_write.setVisibility(View.GONE);
            linear_listView.setVisibility(View.VISIBLE);
        });
        tv_finish.setOnClickListener(v -> {
            List<CheckBean> checkBeans = listViewAdapter.getCheckBeans();
            String content = "";
            // Checked titles are joined with a trailing comma: checking the first and third
            // reasons gives "淫秽色情,营销广告,". Each checked entry is unchecked as it is read, so the
            // next report starts clean. With nothing checked, no complaint is sent, but the dialog
            // still closes.
            for (int i = 0; i < checkBeans.size(); ++i) {
                if (checkBeans.get(i).isChecked) {
                    content += checkBeans.get(i).getTitle()+",";
                    checkBeanList.get(i).setChecked(false);
                }
            }
            if (!TextUtils.isEmpty(content)){
                FollowUtils.addComplaint(mContext,userId,kind,micId,id,content);
            }
            dialog.dismiss();
        });

        text_finish.setOnClickListener(v -> {
            String content = edit_msg.getText().toString().trim();
            // Empty or whitespace-only text is ignored and the dialog stays open. After sending,
            // the field is cleared.
            if (!TextUtils.isEmpty(content)){
                FollowUtils.addComplaint(mContext,userId,kind,micId,id,content);
                edit_msg.setText("");
                dialog.dismiss();
            }

        });
        edit_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any text enables the send button and repaints it in the theme colour. mutate()
                // keeps the colour change from reaching other views that share the same background
                // drawable.
                if (!TextUtils.isEmpty(charSequence.toString())){
                    //改变按钮的背景
                    GradientDrawable background = (GradientDrawable) text_finish.getBackground().mutate();
                    background.setShape(GradientDrawable.RECTANGLE);
                    background.setCornerRadius(18);
                    background.setColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(mContext)));
                    text_finish.setBackground(background);
                    text_finish.setEnabled(true);
                }else{
                    //改变按钮的背景
                    text_finish.setBackground(mContext.getResources().getDrawable(R.drawable.matrix_text_tucao_bg));
                    text_finish.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //listview ItemClick事件
        listView.setOnItemClickListener((parent, view, position, id1) -> {

            // The last position opens the free-text panel instead of toggling a check. Any other
            // row flips its flag, and the list is pushed to the adapter again so it redraws.
            if (position==checkBeanList.size()-1){
                linear_listView.setVisibility(View.GONE);
                linear_write.setVisibility(View.VISIBLE);
            }else{
                boolean checked = checkBeanList.get(position).isChecked;
                checkBeanList.get(position).setChecked(!checked?true:false);
                listViewAdapter.addList(checkBeanList);
            }
        });

        //判断推广内容状态修改-删除
        tv_delete.setOnClickListener((View v) -> {
            // flag is checked again, so the delete request is sent only for content the caller
            // marked as deletable.
            if (flag == 1) {
                FollowUtils.deletContent(mContext,userId,micId,id);
            }
            dialog.dismiss();
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // requestFeature has to run before setContentView, because Android rejects window features
        // requested after content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * One report reason together with whether the user has ticked it.
     */
    public static class CheckBean {
        private boolean isChecked;
        private String title;

        public CheckBean(String title,boolean isChecked){
            this.title = title;
            this.isChecked = isChecked;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
