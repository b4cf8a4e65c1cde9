/*
 * Loads one exchange record by the id passed in the intent and shows its product, points, order
 * and code. onCreate binds the views, then getRecordDetails checks for a stored member code,
 * fetches the record with the user's token and hands the parsed RecordDetailsBean to showData.
 * showData fills the views, stores the link and code that onClick uses, and attaches the copy
 * listener, so copying works only after a record has loaded. With no member code, or with a 1002
 * response, the login prompt is shown instead of any data.
 */
package com.tm.g01jfsc_zk65m.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.tm.g01jfsc_zk65m.Constant;
import com.tm.g01jfsc_zk65m.R;
import com.tm.g01jfsc_zk65m.bean.BaseBean;
import com.tm.g01jfsc_zk65m.bean.RecordDetailsBean;
import com.tm.g01jfsc_zk65m.retrofit.GetDataModel;
import com.tm.g01jfsc_zk65m.utils.ClipUtils;
import com.tm.g01jfsc_zk65m.utils.DebugLog;
import com.tm.g01jfsc_zk65m.utils.DialogUtils;
import com.tm.g01jfsc_zk65m.utils.TimeUtils;
import com.tm.g01jfsc_zk65m.utils.TitleBarUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OrderDetailsActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageView productImage;
    private TextView productName,productContent,payPoint,orderNumber,orderTime,exchangeCode,btnCopy;
    private WebView productDescription;
    private Button btnUse;
    /**
     * Set once in onCreate from the id extra. It is 0 when the extra is absent, and that 0 is
     * still sent in the request.
     */
    private int recordId;
    /**
     * showData fills both. Until it runs they are null, so the use button only shows the toast.
     */
    private String link,code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g01jfsc_zk65m_activity_order_details);
        initUI();
        //兑换记录id
        recordId=getIntent().getIntExtra("id",0);
        getRecordDetails(recordId);
    }

    private void initUI() {
        toolbar=findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View view=findViewById(R.id.status_bar_view);
        TitleBarUtils.setTitleBarTop(this,view);
        TitleBarUtils.setTitleBarColor(this,view);
        productImage=findViewById(R.id.product_image);
        productName=findViewById(R.id.product_name);
        productContent=findViewById(R.id.product_content);
        productDescription=findViewById(R.id.product_description);
        payPoint=findViewById(R.id.pay_points);
        orderNumber=findViewById(R.id.order_number);
        orderTime=findViewById(R.id.order_time);
        exchangeCode=findViewById(R.id.exchange_code);
        btnCopy=findViewById(R.id.btn_copy);
        btnUse=findViewById(R.id.btn_use);
        // The use button is active from the start, while the copy button gets its listener only in
        // showData.
        btnUse.setOnClickListener(this);
    }

    private void showData(RecordDetailsBean recordDetailsBean){
        try{
            // Fields drawn from product_info are set only when it exists; the order number, time
            // and code below are set either way.
            if(recordDetailsBean.getProduct_info()!=null){
            productName.setText(recordDetailsBean.getProduct_info().getProduct_name());
            productContent.setText(String.format(getString(R.string.end_tip_1),
                    recordDetailsBean.getProduct_info().getEnd_time(),
                    TimeUtils.getValidTime(recordDetailsBean.getProduct_info().getEnd_time())));
            if(!TextUtils.isEmpty(recordDetailsBean.getProduct_info().getDescription())){
                productDescription.loadDataWithBaseURL(null,recordDetailsBean.getProduct_info().getDescription(),
                    "text/html",
                    "utf-8", null);
            }
            // Only the first picture is shown, with Constant.HTTP_IP prefixed to its url. An empty
            // list leaves the image unset.
            if(!recordDetailsBean.getProduct_info().getPicture().isEmpty()){
                Glide.with(this)
                        .load(Constant.HTTP_IP+recordDetailsBean.getProduct_info().getPicture().get(0).getUrl())
                        .into(productImage);
            }
            // Appending an empty string turns the point value into text for the format, and the
            // result is parsed as HTML.
            payPoint.setText(Html.fromHtml(String.format(getString(R.string.pay_points),recordDetailsBean.getProduct_info().getPoint_needed()+"")));
            }
            orderNumber.setText(String.format(getString(R.string.order_number),recordDetailsBean.getOrder_code()+""));
            orderTime.setText(String.format(getString(R.string.order_time),recordDetailsBean.getCreate_time()));
            btnCopy.setOnClickListener(this);
            // Without product_info the link is null, which sends the use button to the
            // connect_service toast.
            link=recordDetailsBean.getProduct_info()==null?null:recordDetailsBean.getProduct_info().getLink();
            code=recordDetailsBean.getTicket_code();
            // Hides the row holding the code, the parent LinearLayout of the code view, when the
            // record has no ticket code.
            if(TextUtils.isEmpty(code)){
                ((LinearLayout)exchangeCode.getParent()).setVisibility(View.GONE);
            }else{
                exchangeCode.setText(code);
                ((LinearLayout)exchangeCode.getParent()).setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            // Any exception while filling views stops the rest of showData, and views already set
            // keep their new values.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        //立即使用
        if(id==R.id.btn_use){
            if(TextUtils.isEmpty(link)){
                showToast(getString(R.string.connect_service));
                return;
            }
            DebugLog.e(link);
            startActivity(new Intent(this,WebActivity.class)
                    .putExtra("url",link));
        //复制兑换码
        }else if(id==R.id.btn_copy){
            ClipUtils.putTextIntoClip(getApplicationContext(),code);
            showToast(getString(R.string.copy_success));
            DebugLog.e(code);
        }
    }

    //获取兑换详情
    private void getRecordDetails(int recordId) {

        //判断用户是否登录
        final TMUser tmUser= TMSharedPUtil.getTMUser(this);
        // Without a member code no request is made at all, and the user only gets the login
        // prompt.
        if(TextUtils.isEmpty(tmUser.getMember_code())){
            DialogUtils.showLoginDialog(this, new DialogUtils.OnBtnListener() {
                @Override
                public void click(boolean bln) {
                    if(bln){
                        try{
                            // Implicit login action built from the package name; the catch covers
                            // the case where no activity handles it.
                            Intent intent = new Intent(getPackageName()+".usercenter.login");
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });
            return;
        }
        String token=tmUser.getToken();
        // The token read above authorises the request for the given record id.
        GetDataModel.getInstance().getExchangeRecordsInfo(token,recordId)
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loadingDialog.show();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // As on the list screen, a 1002 code shows the login prompt and leaves the
                        // views untouched.
                        if(baseBean.getCode()==1002){
                            DialogUtils.showLoginDialog(OrderDetailsActivity.this, new DialogUtils.OnBtnListener() {
                                @Override
                                public void click(boolean bln) {
                                    if(bln){
                                        try{
                                            Intent intent = new Intent(getPackageName()+".usercenter.login");
                                            startActivity(intent);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                            return;
                        }
                        // A String payload has no record, so nothing is shown.
                        if(baseBean.getData() instanceof String){
                            return;
                        }
                        Gson gson=new Gson();
                        // The untyped payload is serialised back to JSON and parsed into the typed
                        // bean before display.
                        RecordDetailsBean recordDetailsBean= gson.fromJson(gson.toJson(baseBean.getData()),RecordDetailsBean.class);
                        showData(recordDetailsBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog shown in onSubscribe is closed on failure as well as
                        // on completion.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        loadingDialog.dismiss();
                    }
                });
    }
}
