/*
 * Shows the outcome of a product exchange entirely from data handed over by the caller. Intent
 * extras supply the name, end time, image path, points, order number and time, link and code, and
 * Constant.currentProductDescriptionStr supplies the description HTML. initUI binds the toolbar
 * and main views, then initData fills them and wires the two buttons. onClick either opens the
 * link in WebActivity or copies the code to the clipboard.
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
import com.tm.g01jfsc_zk65m.Constant;
import com.tm.g01jfsc_zk65m.R;
import com.tm.g01jfsc_zk65m.utils.ClipUtils;
import com.tm.g01jfsc_zk65m.utils.DebugLog;
import com.tm.g01jfsc_zk65m.utils.TimeUtils;
import com.tm.g01jfsc_zk65m.utils.TitleBarUtils;

public class ExchangeResultActivity extends BaseActivity  {

    private Toolbar toolbar;
    private TextView productName,productContent,orderNumber,orderTime,btnCopy,payPoints,exchangeCode;
    private ImageView productImage;
    private Button btnUse;
    private WebView productDescription;
    /**
     * initData copies both from the extras and onClick reads them. An empty link makes the use
     * button show a toast instead of navigating.
     */
    private String link,code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g01jfsc_zk65m_activity_exchange_result);
        initUI();
        initData();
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
        productName=findViewById(R.id.product_name);
        productContent=findViewById(R.id.product_content);
        productImage=findViewById(R.id.product_image);
        exchangeCode=findViewById(R.id.exchange_code);
        btnCopy=findViewById(R.id.btn_copy);
        productDescription=findViewById(R.id.product_description);
    }

    private void initData() {
        // Every step sits in one try block, so an exception at any point skips the steps after it,
        // including the button listeners.
        try{
            Intent intent=getIntent();
            //兑换页面描述
            String htmlData=Constant.currentProductDescriptionStr;
            if(!TextUtils.isEmpty(htmlData)){
                // The description is loaded with a null base URL, so the HTML is rendered as given
                // with no base for relative links.
                productDescription.loadDataWithBaseURL(null,htmlData,"text/html","utf-8",null);
            }
            productName.setText(intent.getStringExtra("productName"));
            String endTime=intent.getStringExtra("productEndTime");
            productContent.setText(String.format(getString(R.string.end_tip_1),endTime,TimeUtils.getValidTime(endTime)));
            // The extra holds a path, and Constant.HTTP_IP is prefixed to it to form the image
            // address.
            Glide.with(this).load(Constant.HTTP_IP+intent.getStringExtra("imageUrl"))
                    .into(productImage);
            btnUse=findViewById(R.id.btn_use);
            btnUse.setOnClickListener(this);
            payPoints=findViewById(R.id.pay_points);
            orderNumber=findViewById(R.id.order_number);
            orderTime=findViewById(R.id.order_time);
            // The formatted resource is parsed as HTML so that markup in the pay_points string is
            // rendered.
            payPoints.setText(Html.fromHtml(String.format(getString(R.string.pay_points),intent.getStringExtra("points"))));
            orderNumber.setText(String.format(getString(R.string.order_number),intent.getStringExtra("orderNumber")+""));
            orderTime.setText(String.format(getString(R.string.order_time),intent.getStringExtra("orderTime")));
            link=intent.getStringExtra("exchangeLink");
            //兑换码
            code=intent.getStringExtra("exchangeCode");
            // The row holding the code, which is the parent LinearLayout of the code view, is
            // hidden when there is no code and shown otherwise.
            if(TextUtils.isEmpty(code)){
                ((LinearLayout)exchangeCode.getParent()).setVisibility(View.GONE);
            }else{
                exchangeCode.setText(code);
                ((LinearLayout)exchangeCode.getParent()).setVisibility(View.VISIBLE);
            }
            btnCopy.setOnClickListener(this);
        }catch ( Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        //立即使用
        if(id==R.id.btn_use){
            // A missing link falls back to the connect_service toast instead of opening
            // WebActivity.
            if(TextUtils.isEmpty(link)){
                showToast(getString(R.string.connect_service));
                return;
            }
            DebugLog.e(link);
            startActivity(new Intent(this,WebActivity.class)
                                .putExtra("url",link));
        //复制兑换码
        }else if(id==R.id.btn_copy){
            // Copies whatever code came in the extras, using the application context for the
            // clipboard.
            ClipUtils.putTextIntoClip(getApplicationContext(),code);
            showToast(getString(R.string.copy_success));
            DebugLog.e(code);
        }
    }
}
