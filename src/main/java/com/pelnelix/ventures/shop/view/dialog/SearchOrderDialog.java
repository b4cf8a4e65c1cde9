/*
 * A full-width search sheet docked at the bottom of the screen, where the user picks one of six
 * search types by tapping a row and types a query. initView binds the six check images and the row
 * listeners, and setSelectType keeps searchType and the checked image in step. The confirm button
 * passes the query and the current type to the SearchContent callback, then dismisses. Empty input
 * shows a toast and leaves the dialog open.
 */
package com.pelnelix.ventures.shop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelnelix.ventures.shop.R;

public class SearchOrderDialog extends Dialog {

    private Context context;
    private EditText contentTv;
    /**
     * Starts at 1, so a search made without tapping any row uses the first type. The first image's
     * starting look comes from the layout, not from setSelectType.
     */
    private int searchType = 1;
    private SearchContent searchContent;
    public SearchOrderDialog(Context context,SearchContent searchContent) {
        super(context,R.style.ShopDialogSoftInput);
        this.context = context;
        this.searchContent = searchContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_search_order);
        setCancelable(true);
        initView();
        findViewById(R.id.certain_tv).setOnClickListener(v->{
            String contentTvString = contentTv.getText().toString();
            // Only fully empty text is rejected. A query made only of spaces is passed on as it
            // is.
            if(TextUtils.isEmpty(contentTvString)){
                Toast.makeText(context,"请输入您要搜索的内容",Toast.LENGTH_LONG).show();
                return;
            }
            // With no callback, a valid query still dismisses the dialog and the query is
            // discarded.
            if(searchContent!=null){
                searchContent.onSearchContent(contentTvString,searchType);
            }
            dismiss();
        });
        setCanceledOnTouchOutside(true);
    }

    private ImageView searchIv1;
    private ImageView searchIv2;
    private ImageView searchIv3;
    private ImageView searchIv4;
    private ImageView searchIv5;
    private ImageView searchIv6;

    /**
     * Must run after setContentView, because every lookup here reads the inflated layout. Row
     * search_type_ll_N maps to type N.
     */
    private void initView() {
        searchIv1 = findViewById(R.id.search_type_iv_1);
        searchIv2 = findViewById(R.id.search_type_iv_2);
        searchIv3 = findViewById(R.id.search_type_iv_3);
        searchIv4 = findViewById(R.id.search_type_iv_4);
        searchIv5 = findViewById(R.id.search_type_iv_5);
        searchIv6 = findViewById(R.id.search_type_iv_6);
        findViewById(R.id.search_type_ll_1).setOnClickListener(v->setSelectType(1));
        findViewById(R.id.search_type_ll_2).setOnClickListener(v->setSelectType(2));
        findViewById(R.id.search_type_ll_3).setOnClickListener(v->setSelectType(3));
        findViewById(R.id.search_type_ll_4).setOnClickListener(v->setSelectType(4));
        findViewById(R.id.search_type_ll_5).setOnClickListener(v->setSelectType(5));
        findViewById(R.id.search_type_ll_6).setOnClickListener(v->setSelectType(6));
        contentTv = findViewById(R.id.content_et);
        findViewById(R.id.close_iv).setOnClickListener(v -> dismiss());
    }

    /**
     * First resets all six images to the grey circle, then checks the one matching type, so one
     * image is checked after a call with 1 to 6. For example, setSelectType(4) stores 4 and marks
     * searchIv4.
     */
    private void setSelectType(int type){
        searchType = type;
        searchIv1.setImageResource(R.drawable.shop_grey_stroke_circle);
        searchIv2.setImageResource(R.drawable.shop_grey_stroke_circle);
        searchIv3.setImageResource(R.drawable.shop_grey_stroke_circle);
        searchIv4.setImageResource(R.drawable.shop_grey_stroke_circle);
        searchIv5.setImageResource(R.drawable.shop_grey_stroke_circle);
        searchIv6.setImageResource(R.drawable.shop_grey_stroke_circle);
        ImageView imageView = null;
        switch (type){
            case 1:
                imageView = searchIv1;
                break;
            case 2:
                imageView = searchIv2;
                break;
            case 3:
                imageView = searchIv3;
                break;
            case 4:
                imageView = searchIv4;
                break;
            case 5:
                imageView = searchIv5;
                break;
            case 6:
                imageView = searchIv6;
                break;
            // For a type outside 1 to 6, searchType is still stored and every image stays
            // unchecked. Returning here keeps the null imageView from being used.
            default:
                return;
        }
        imageView.setImageResource(R.mipmap.icon_red_check);
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        // Gravity and size are applied after super.show(). MATCH_PARENT width with bottom gravity
        // docks the window along the lower edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
    }

    public interface SearchContent{
        void onSearchContent(String content,int type);
    }

}
