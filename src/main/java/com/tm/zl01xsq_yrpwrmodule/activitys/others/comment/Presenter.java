/*
 * Drives the screen that lists the replies under one comment. It pages replies from the model into
 * the adapter. It lets the user reply to a row or to the parent comment, and delete their own
 * reply or the parent. The view must also be a Context, because it is cast to one for dialogs,
 * toasts and the adapter. Each model request answers through requestSuccess or requestError with a
 * type code: 1 for a page, 2 for a posted reply, 3 for a delete. The fields ping and deleteGroup
 * record the outcome so sendBus can tell other screens.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed.DetailedCommentBean;
import com.tm.zl01xsq_yrpwrmodule.bases.RequestCallBack;
import com.tm.zl01xsq_yrpwrmodule.bus.CommentChangeBus;
import com.tm.zl01xsq_yrpwrmodule.bus.CommentDeleteBus;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingDialog;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingFirstDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class Presenter implements Contract.PresenterI, RequestCallBack {
    
    private Contract.ViewI viewI;
    
    private Model model;
    
    private RecyAdapter adapter;
    
    /**
     * Net number of replies added minus removed on this screen, starting at 0, sent in
     * CommentChangeBus. Example: two replies posted and one deleted gives 1.
     */
    private int ping;
    
    private SmartRefreshLayout refresh;
    
    /**
     * Page number of the last requested reply page; start() sets it to 1 and each load-more
     * pre-increments it before asking.
     */
    private int load;
    
    /**
     * Adapter position of the reply chosen for deletion, remembered when the confirm dialog opens
     * and read when the type 3 result arrives.
     */
    private int deletePosition;
    
    /**
     * True when the delete in flight is for the parent comment (setClick(String)), false for a
     * single reply; decides whether a type 3 result closes the screen and whether sendBus posts
     * anything.
     */
    private boolean deleteGroup;
    
    Presenter(final Contract.ViewI viewI) {
        this.viewI = viewI;
        // The model gets this presenter as its RequestCallBack, so every result comes back to
        // requestSuccess or requestError.
        model = new Model(this);
        adapter = new RecyAdapter((Context) viewI);
    }
    
    @Override
    public void start() {
        viewI.setAdapter(adapter);
        adapter.setOnClickListener(new RecyAdapter.OnClickListener() {
            @Override
            public void onClick(final DetailedCommentBean.ChildrenBean bean, final int position) {
                // A tap on one's own reply offers deletion; a tap on anyone else's opens a reply
                // addressed to that reply's author.
                if (MainFragment.tmUser.getMember_id() == bean.getCom_comuser_id()) {
                    deletePosition = position;
                    final Dialog myDialog = new Dialog((Context) viewI, R.style.zl01xsq_yrpwr_dialog_load);
                    myDialog.setContentView(R.layout.zl01xsq_yrpwr_coment_delete_dialog);
                    myDialog.findViewById(R.id.tv_comment_delete_dialog).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marks this as a single-reply delete, so the type 3 result removes
                            // only the row at deletePosition.
                            deleteGroup = false;
                            LoadingDialog.showLoading((Context) viewI);
                            model.toDeleteComment(MainFragment.tmUser.getMember_id(), bean.getCom_id());
                            myDialog.dismiss();
                        }
                    });
                    Window window = myDialog.getWindow();
                    WindowManager.LayoutParams wl = window.getAttributes();
                    wl.width = WindowManager.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
                    wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(wl);
                    myDialog.show();
                } else {
                    final Dialog myDialog = new Dialog((Context) viewI, R.style.zl01xsq_yrpwr_dialog_load);
                    myDialog.setContentView(R.layout.zl01xsq_yrpwr_dialog_edit1);
                    final EditText etDialog = (EditText) myDialog.findViewById(R.id.et_dialog_edit1);
                    etDialog.setHint("回复：@" + bean.getCom_comuser_name());
                    myDialog.findViewById(R.id.tv_dialog_edit1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empty input keeps the dialog open and swaps the hint for a prompt
                            // instead of sending.
                            if (TextUtils.isEmpty(etDialog.getText())) {
                                etDialog.setHint("您还没有输入内容呦");
                            } else {
                                LoadingDialog.showLoading((Context) viewI);
                                // The reply is attached to the parent comment id from the view,
                                // with the tapped reply's author as the person answered.
                                model.setDetailedComment(MainFragment.tmUser.getMember_id(),
                                        viewI.getNoteid(),
                                        viewI.getComid(),
                                        bean.getCom_comuser_id(),
                                        etDialog.getText().toString());
                                myDialog.dismiss();
                            }
                        }
                    });
                    // Focus and the soft keyboard are requested in onShow, after the dialog window
                    // exists, so typing can start at once.
                    myDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            etDialog.requestFocus();
                            InputMethodManager inputManager = (InputMethodManager) ((Context) viewI)
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(etDialog, 1);
                        }
                    });
                    Window window = myDialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    WindowManager.LayoutParams wl = window.getAttributes();
                    wl.width = WindowManager.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
                    wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(wl);
                    myDialog.show();
                }
            }
        });
        refresh = viewI.getRefresh();
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pre-increment moves to the next page before asking; requestError rolls it back
                // if that page fails.
                model.getSecondComment(MainFragment.tmUser.getMember_id(),
                        viewI.getNoteid(),
                        viewI.getComid(),
                        ++load);
            }
        });
        // Assigning load = 1 inline restarts paging at the first page each time start() runs.
        model.getSecondComment(MainFragment.tmUser.getMember_id(), viewI.getNoteid(), viewI.getComid(), load = 1);
    }
    
    @Override
    public void setClick(DetailedCommentBean detailedCommentBean, String editString) {
        // Replies to the parent comment itself, using its own id and author, unlike a row reply,
        // which uses the view's comid.
        LoadingDialog.showLoading((Context) viewI);
        model.setDetailedComment(MainFragment.tmUser.getMember_id(),
                viewI.getNoteid(),
                detailedCommentBean.getCom_id(),
                detailedCommentBean.getCom_comuser_id(),
                editString);
    }
    
    @Override
    public void setClick(String comId) {
        // Deletes the parent comment; the type 3 result then posts CommentDeleteBus and finishes
        // this screen.
        deleteGroup = true;
        LoadingDialog.showLoading((Context) viewI);
        model.toDeleteComment(MainFragment.tmUser.getMember_id(), comId);
    }
    
    @Override
    public void sendBus() {
        // After a parent deletion, CommentDeleteBus has already been posted, so no change event is
        // sent.
        if (!deleteGroup) {
            //更新加载的内容
            EventBus.getDefault().post(new CommentChangeBus(viewI.getIndex(), ping, adapter.getList()));
        }
    }
    
    @Override
    public void requestSuccess(int type, Object o) {
        switch (type) {
            case 1:
                List<DetailedCommentBean.ChildrenBean> list = (List<DetailedCommentBean.ChildrenBean>) o;
                // An empty adapter means this is the first page, which replaces the contents;
                // later pages are appended.
                if (adapter.getItemCount() == 0) {
                    adapter.setList(list);
                } else {
                    adapter.addList(list);
                }
                // A page shorter than 20 items is taken as the last. Example: 45 replies arrive as
                // 20, 20 and 5, and the 5-item page turns off load-more.
                if (list.size() < 20) {
                    refresh.setEnableLoadMore(false);
                }
                break;
            case 2:
                // Counts the posted reply for the change event that sendBus reports.
                ++ping;
                DetailedCommentBean.ChildrenBean childrenBean = (DetailedCommentBean.ChildrenBean) o;
                // addItem already notifies the insertion
                adapter.addItem(childrenBean);
                break;
            case 3:
                if (deleteGroup) {
                    //更新加载的内容
                    EventBus.getDefault().post(new CommentDeleteBus(viewI.getIndex()));
                    viewI.toFinish();
                } else {
                    --ping;
                    // getList returns the adapter's own list, so this removal changes its data
                    // directly, and the adapter must be notified by hand.
                    adapter.getList().remove(deletePosition);
                    adapter.notifyItemRemoved(deletePosition);
                    // Rebinding rows from the removed position onward refreshes the position tags
                    // the adapter stores on each row, so later taps hit the right reply. Example:
                    // removing index 2 of 6 leaves 5 rows and rebinds indexes 2 to 4.
                    adapter.notifyItemRangeChanged(deletePosition, adapter.getList().size() - deletePosition);
                }
                break;
        }
        // Every result ends the load-more animation and both loading dialogs, whatever its type.
        refresh.finishLoadMore();
        LoadingDialog.stopLoading();
        LoadingFirstDialog.stopLoading();
    }
    
    @Override
    public void requestError(int type, int status, String error) {
        refresh.finishLoadMore();
        LoadingDialog.stopLoading();
        LoadingFirstDialog.stopLoading();
        if (type == 1) {
            // The requested page was not received, so the next load-more asks for it again.
            --load;
        }
        // Only statuses 0, 200 and 500 show the error text; any other status ends quietly once the
        // spinners stop.
        switch (status) {
            case 0:
            case 200:
            case 500:
                Toast.makeText((Context) viewI, error, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
