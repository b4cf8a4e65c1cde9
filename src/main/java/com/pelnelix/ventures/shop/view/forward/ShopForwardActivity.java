/*
 * Lets the user pick goods from a list and choose one of two forward types and an optional added
 * amount. It then hands each selected good to a ShopForwardThread, whose messages carry file
 * paths, and opens the system share sheet with all resulting images. The presenter loads the goods
 * list and the activity text, and the adapter reports selection counts back. forwardGoods checks
 * storage permission and queues the tasks on a single-thread executor. ForwardHandler collects
 * each path on the main thread and counts forwardNum down to zero before sharing.
 */
package com.pelnelix.ventures.shop.view.forward;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelix.ventures.server.event.ShareEvent;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.adapter.ShopForwardAdapter;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.bean.GoodsInfo;
import com.pelnelix.ventures.shop.constant.ClipUtils;
import com.pelnelix.ventures.shop.constant.PicSaveUtils;
import com.pelnelix.ventures.shop.model.sp.ShopSpUtils;
import com.pelnelix.ventures.shop.view.dialog.AddMoneyDialog;
import com.pelnelix.ventures.shop.view.dialog.CustomAddMoney;
import com.pelnelix.ventures.shop.view.dialog.ForwardMessageDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class ShopForwardActivity extends BaseActivity<ShopForwardContract.Presenter> implements ShopForwardContract.View {

    private ShopForwardAdapter adapter;
    private String id;
    private TextView sizeTv;//选中N款商品
    private ImageView checkIv;
    private ImageView forwardTypeIv1;
    private ImageView forwardTypeIv2;
    private TextView forwardTv;
    /**
     * Either 1 or 2, matching the two forward-type rows. It is passed to every ShopForwardThread.
     */
    private int forwardType = 1;
    /**
     * Mirrors the adapter's selection count from its listener. forwardGoods uses it to stop a
     * forward when nothing is selected.
     */
    private int selectSize = 0;//已选
    /**
     * The amount added to every forwarded good. A value of 0 means none, and the value is
     * reflected in the forward button label.
     */
    private float addMoney = 0;//批量加的佣金
    private String activityInfo = "";
    @Override
    protected void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        if (intent != null) {
            // This id is used for both presenter requests. Without an intent or the extra, it
            // stays null and is passed on as it is.
            id = intent.getStringExtra("id");
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ShopForwardPresenter(this);
    }

    @Override
    protected void initView() {
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        sizeTv = findViewById(R.id.size_tv);
        checkIv = findViewById(R.id.check_iv);
        forwardTypeIv1 = findViewById(R.id.forward_type_iv_1);
        forwardTypeIv2 = findViewById(R.id.forward_type_iv_2);
        forwardTv = findViewById(R.id.forward);
        forwardTv.setOnClickListener(v-> forwardGoods());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        adapter = new ShopForwardAdapter(this);
        // The adapter calls this with the new selection count. A count of 0 shows the grey
        // unchecked state and any other count the black checked state; for example, 3 puts 3 into
        // the label.
        adapter.setListener(size -> {
            sizeTv.setText(String.format("当前已选中%d款商品", size));
            selectSize = size;
            if(size==0){
                checkIv.setImageResource(R.drawable.shop_grey_stroke_circle);
                sizeTv.setTextColor(getResources().getColor(R.color.shop_forward_grey));
            }else {
                checkIv.setImageResource(R.mipmap.icon_red_check);
                sizeTv.setTextColor(getResources().getColor(R.color.shop_black));
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.forward_type_ll_1).setOnClickListener(v->setForwardType(1));
        findViewById(R.id.forward_type_ll_2).setOnClickListener(v->setForwardType(2));
        findViewById(R.id.add_money).setOnClickListener(v->showAddDialog());
    }

    /**
     * Same pattern as the search dialog: both images are reset, then only the one for type 1 or 2
     * is checked. Any other type is stored but leaves both unchecked.
     */
    private void setForwardType(int type){
        forwardType = type;
        forwardTypeIv1.setImageResource(R.drawable.shop_grey_stroke_circle);
        forwardTypeIv2.setImageResource(R.drawable.shop_grey_stroke_circle);
        ImageView imageView = null;
        switch (type){
            case 1:
                imageView = forwardTypeIv1;
                break;
            case 2:
                imageView = forwardTypeIv2;
                break;
            default:
                return;
        }
        imageView.setImageResource(R.mipmap.icon_red_check);
    }

    private void showAddDialog() {
        new AddMoneyDialog(this,money -> {
            // A value of -1 from AddMoneyDialog opens CustomAddMoney, seeded with the current
            // addMoney. Any other value is applied directly.
            if(money==-1){
                showCustomAddDialog();
            }else{
                setAddMoney(money);
            }
        }).show();
    }

    private void showCustomAddDialog() {
        CustomAddMoney customAddMoney = new CustomAddMoney(this);
        customAddMoney.setListener(this::setAddMoney);
        customAddMoney.setAddMoney(addMoney);
        customAddMoney.show();
    }

    private void setAddMoney(float money) {
        addMoney = money;
        // This is an exact float comparison, so only 0 restores the plain label. For example, 5.0f
        // shows as +5.0 through String.valueOf.
        if(money==0){
            forwardTv.setText("批量转发");
        }else{
            forwardTv.setText(String.format("批量转发（+%s元）", String.valueOf(money)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 1 is the one forwardGoods uses. Only the first result,
            // WRITE_EXTERNAL_STORAGE, is checked. On a grant the forward starts over and now
            // passes the permission check.
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    forwardGoods();
                } else {
                    Toast.makeText(this,R.string.shop_no_permission,Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("InlinedApi")
    private void forwardGoods() {
        //检查权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Without write permission nothing is forwarded yet. The user first confirms a
            // message, then the system request runs, and onRequestPermissionsResult resumes the
            // forward.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.shop_request_permission)
                    .setPositiveButton("我知道了", (dialog, id1) -> ActivityCompat.requestPermissions(ShopForwardActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, 1));
            builder.show();
        } else {//已有读写权限
            if(selectSize==0){//未选择商品
                // With no selection, a message dialog is shown and a Handler dismisses it 1500 ms
                // later. Nothing is queued.
                dialog = new ForwardMessageDialog(this,4);
                dialog.show();
                new Handler().postDelayed(dialog::dismiss, 1500);
                return;
            }
            dialog = new ForwardMessageDialog(this,2);
            dialog.show();
            // Cleared before queuing so that URIs from an earlier forward do not join this share.
            imageUris.clear();
            List<GoodsInfo> goodsInfoList = adapter.getSelectList();
            // Must be set before any task is queued, because ForwardHandler decrements it once per
            // message and shares when it reaches 0.
            forwardNum = goodsInfoList.size();
            // A new executor is made for each forward and runs the goods one after another.
            // onDestroy shuts down only the latest one.
            singleThreadExecutor = Executors.newSingleThreadExecutor();
            for (GoodsInfo goodsInfo:goodsInfoList
                 ) {
                // Each selected good is recorded through ShopSpUtils before its task is queued.
                ShopSpUtils.addForward(this,goodsInfo.getGoodId());
                singleThreadExecutor.execute(new ShopForwardThread( this, goodsInfo, forwardType, addMoney,handler));
            }
            // Refreshes the adapter at once, while the queued tasks may still be running.
            adapter.refreshForward();
        }
    }

    @Override
    public void refreshActivityInfo(String content) {
        activityInfo = content;
        ClipUtils.ClipText(this,activityInfo);
        Toast.makeText(this, "活动描述已复制，可长按“粘贴”", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void requestData() {
        super.requestData();
        mPresenter.requestGoodsList(id,false);
    }

    @Override
    public void refreshGoodsList(List<GoodsInfo> list, boolean isAdd) {
        adapter.setData(list);
    }

    ForwardMessageDialog dialog;
    private volatile int forwardNum = 0;
    /**
     * Built in a field initializer, so it binds to the looper of the thread constructing the
     * activity, which is the main thread.
     */
    private ForwardHandler handler = new ForwardHandler(this);
    private ExecutorService singleThreadExecutor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_forward;
    }

    ArrayList<Uri> imageUris = new ArrayList<>();

    /**
     * Static and holding only a WeakReference, so queued messages do not keep a destroyed activity
     * alive. Each message's obj must be a file path String.
     */
    static class ForwardHandler extends Handler{

        private WeakReference<ShopForwardActivity> mActivity;

        ForwardHandler(ShopForwardActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            File file = new File((String) msg.obj);
            if(mActivity.get()==null){
                return;
            }
            Uri uri;
            //兼容Android 7.0,使用共享文件的形式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = PicSaveUtils.getImageContentUri(mActivity.get(), file);
            } else {
                uri = Uri.fromFile(file);
            }
            mActivity.get().imageUris.add(uri);
            mActivity.get().forwardNum--;
            // When the last expected message arrives (for example the third of three), the
            // progress dialog closes and sharing begins. If no URIs were collected, it stops after
            // closing the dialog.
            if (mActivity.get().forwardNum == 0) {
                if(mActivity.get().dialog!=null){
                    mActivity.get().dialog.dismiss();
                }
                Intent intent = new Intent();
                if(mActivity.get().imageUris.size()==0){
                    return;
                }
                // EXTRA_STREAM carries the whole list of collected URIs. A ShareEvent is posted on
                // the default EventBus once the chooser has been started.
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);/*该方法使用多图分享*/
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, mActivity.get().imageUris);
                Intent chooser = Intent.createChooser(intent, "分享");
                mActivity.get().startActivity(chooser);
                EventBus.getDefault().post(new ShareEvent());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so that no share starts after destroy. shutdownNow interrupts the
        // running task and discards any queued ones.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        if(singleThreadExecutor!=null){
            singleThreadExecutor.shutdownNow();
        }
    }
}
