/*
 * Creates a new shipping address or edits an existing one. With an "address_id" extra, requestData
 * asks ShopAddressEditPresenter for the stored address and refreshAddressData fills the form;
 * without it the form starts empty. The province/city/district picker is built from the
 * AddressMessage singleton and writes its choice into addressInfo. saveInfo validates the form
 * into that same object, sends an add or an update, and shows a loading dialog that
 * sendMessageFinish closes.
 */
package com.pelnelix.ventures.shop.view.shopping.address_edit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.bean.AddressInfo;
import com.pelnelix.ventures.shop.bean.AddressMessage;
import com.pelnelix.ventures.shop.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 地址编辑界面
 */
public class ShopAddressEditActivity extends BaseActivity<ShopAddressEditContract.Presenter> implements ShopAddressEditContract.View {

    /**
     * Empty or null means a new address. getStringExtra gives null when the extra is missing, and
     * TextUtils.isEmpty treats null and empty alike.
     */
    private String addressId = "";
    /**
     * The single object sent on save. refreshAddressData replaces it with the server's copy, and
     * the picker and checkInfo fill it field by field.
     */
    private AddressInfo addressInfo = new AddressInfo();

    private TextView titleTv;
    private EditText nameTv;
    private TextView mobileTv;
    private TextView cardIdTv;
    private TextView districtTv;
    private TextView detailTv;
    private SwitchCompat defaultSwitch;

    private Dialog dialog;

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            addressId = intent.getStringExtra("address_id");
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ShopAddressEditPresenter(this);
    }

    @Override
    protected void initView() {
        dialog = new LoadingDialog(this);
        titleTv = findViewById(R.id.title_tv);
        nameTv = findViewById(R.id.name);
        mobileTv = findViewById(R.id.mobile);
        cardIdTv = findViewById(R.id.card_number);
        districtTv = findViewById(R.id.district);
        detailTv = findViewById(R.id.detail);
        defaultSwitch = findViewById(R.id.default_switch);
        setSwitchColor(defaultSwitch);

        // 所在城市
        districtTv.setOnClickListener(v -> showPicker());
        // 保存按钮
        findViewById(R.id.save_tv).setOnClickListener(v -> saveInfo());
        // 返回按钮
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        // 在此处进行三级联动选择器的初始化
        initPicker();
    }

    /**
     * Three nested lists indexed as [province][city][district], the shape passed to setPicker;
     * initPicker fills them.
     */
    List<AddressMessage.ProvinceBean> options1Items = new ArrayList<>();
    List<ArrayList<AddressMessage.CityBean>> options2Items = new ArrayList<>();
    List<ArrayList<ArrayList<AddressMessage.DistrictBean>>> options3Items = new ArrayList<>();

    private void initPicker() {
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        options1Items = AddressMessage.getInstance().getProvince();
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<AddressMessage.CityBean> options2ChildList = new ArrayList<>();
            ArrayList<ArrayList<AddressMessage.DistrictBean>> options3ChildList = new ArrayList<>();
            for (int j = 0; j < options1Items.get(i).getCityList().size(); j++) {
                options2ChildList.add(options1Items.get(i).getCityList().get(j));
                ArrayList<AddressMessage.DistrictBean> options3List = new ArrayList<>();
                // 没有区县时放一个空项占位
                if (options1Items.get(i).getCityList().get(j).getDistrictList() == null ||
                        options1Items.get(i).getCityList().get(j).getDistrictList().size() == 0) {
                    // Keeps each city's third-column list non-empty, so every city has at least
                    // one district entry for the picker.
                    options3List.add(new AddressMessage.DistrictBean());
                }else {
                    options3List.addAll(options1Items.get(i).getCityList().get(j).getDistrictList());
                }
                options3ChildList.add(options3List);
            }
            options2Items.add(options2ChildList);
            options3Items.add(options3ChildList);
        }
    }

    private void showPicker() {
        // Hides the soft keyboard first, using whichever view has focus, so the keyboard does not
        // cover the picker.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        OptionsPickerView view1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The indices come from the picker and point into the same nested lists given to
                // setPicker. The names are joined with no separator for display.
                String provinceName = options1Items.get(options1).getProvinceMessage().getName();
                String cityName = options2Items.get(options1).get(options2).getCityMessage().getName();
                String districtName = options3Items.get(options1).get(options2).get(options3).getDistrictMessage().getName();
                addressInfo.setProvince(provinceName);
                addressInfo.setCity(cityName);
                addressInfo.setDistrict(districtName);
                districtTv.setText(provinceName + cityName + districtName);
            }
        }).setTitleText("城市选择").setContentTextSize(20).build();
        view1.setPicker(options1Items, options2Items, options3Items);

        AddressMessage addressMessage = AddressMessage.getInstance();
        String province = addressInfo.getProvince();
        String city = addressInfo.getCity();
        String district = addressInfo.getDistrict();

        // 定位到当前已选的省市区
        int selectOption1 = 0, selectOption2 = 0, selectOption3 = 0;
        outside:
        for (int i = 0 ; i < addressMessage.getProvince().size(); i++) {
            AddressMessage.ProvinceBean provinceBean = addressMessage.getProvince().get(i);
            if (provinceBean.getProvinceMessage().getName().equals(province)) {
                selectOption1 = i;
                for (int j = 0; j < provinceBean.getCityList().size(); j++) {
                    AddressMessage.CityBean cityBean = provinceBean.getCityList().get(j);
                    if (cityBean.getCityMessage().getName().equals(city)) {
                        selectOption2 = j;
                        for (int k = 0; k < cityBean.getDistrictList().size(); k++) {
                            AddressMessage.DistrictBean districtBean = cityBean.getDistrictList().get(k);
                            if (districtBean.getDistrictMessage().getName().equals(district)) {
                                selectOption3 = k;
                                break outside;
                            }
                        }
                        // Once the city matches, the search ends whether or not a district
                        // matched, which leaves selectOption3 at 0 in that case.
                        break outside;
                    }
                }
                // The province matched but no city did, so the search stops with only the first
                // column positioned.
                break;
            }
        }
        view1.setSelectOptions(selectOption1, selectOption2, selectOption3);
        view1.show();
    }

    private void saveInfo() {
        if (checkInfo()) {
            // An empty addressId sends an add, otherwise an update of the same addressInfo. The
            // dialog is shown after the call and closed in sendMessageFinish.
            if (TextUtils.isEmpty(addressId)) {
                mPresenter.addAddressInfo(addressInfo);
            }else {
                mPresenter.updateAddressInfo(addressInfo);
            }
            dialog.show();
        }
    }

    /**
     * Checks the fields in the order name, mobile, ID card, area, details, and stops with a toast
     * at the first failure. Each field that passes is written into addressInfo at once, so a later
     * failure leaves the earlier fields already set. Returns true only when every check passes.
     */
    private boolean checkInfo() {
        String title = "";
        String msg = nameTv.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            title = "请输入姓名";
        }else {
            addressInfo.setReal_name(msg);
            msg = mobileTv.getText().toString();
            // Only the length is tested, so any 11 characters are accepted.
            if (TextUtils.isEmpty(msg) || msg.length() != 11) {
                title = "请输入11位手机号";
            }else {
                addressInfo.setMobile(msg);
                msg = cardIdTv.getText().toString();
                // The ID card is optional: an empty field skips the checks and is stored as an
                // empty string.
                if (!TextUtils.isEmpty(msg)) {
                    // The regex runs first, so checkId only sees 17 digits followed by a digit, X
                    // or x, and its parseInt calls cannot fail.
                    if (!msg.matches("\\d{17}[\\dXx]") || !checkId(msg)) {
                        title = "请输入正确的18位身份证号";
                        // Shows its own toast and returns early, unlike the other checks, which
                        // fall through to the shared toast at the end.
                        Toast.makeText(this, title, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                addressInfo.setId_card(msg);
                msg = districtTv.getText().toString();
                // Tests the displayed area text rather than the province/city/district fields; the
                // picker and refreshAddressData set that text together with those fields.
                if (TextUtils.isEmpty(msg)) {
                    title = "请选择地区";
                }else {
                    msg = detailTv.getText().toString();
                    if (TextUtils.isEmpty(msg)) {
                        title = "请输入详细地址";
                    }else {
                        addressInfo.setDetails(msg);
                        // The switch maps to 1 when on and 0 when off, the same values
                        // refreshAddressData reads back.
                        addressInfo.setIs_default(defaultSwitch.isChecked() ? 1 : 0);
                        return true;
                    }
                }
            }
        }
        Toast.makeText(this, title, Toast.LENGTH_SHORT).show();
        return false;
    }

    // 校验18位身份证号的校验位
    private boolean checkId(String idCard) {
        // The first 17 characters (digits, as checkInfo makes sure) are weighted and summed, and
        // the sum mod 11 picks the expected last character from checksums.
        String idCardWi = idCard.substring(0, 17);
        int[] wi = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checksums = new char[]{'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        // Example: if the weighted sum is 57, then 57 % 11 = 2 and the expected last character is
        // checksums[2], which is 'X'.
        for (int i = 0; i < idCardWi.length(); i++ ) {
            int current = Integer.parseInt(String.valueOf(idCardWi.charAt(i)));
            int count = current * wi[i];
            sum += count;
        }
        char idCardLast = idCard.charAt(17);
        int idCardMode = sum % 11;

        // checksums holds only the uppercase 'X', so this branch lets a lowercase 'x' pass for the
        // same remainder of 2.
        if(idCardMode==2 && idCardLast == 'x'){
            return true;
        }else {
            return idCardLast == checksums[idCardMode];
        }
    }

    @Override
    protected void requestData() {
        // Only the edit case loads data. The title is set either way, so the header matches the
        // mode chosen in initIntent.
        if (TextUtils.isEmpty(addressId)) {
            titleTv.setText("新建地址");
        }else {
            mPresenter.requestAddressInfo(addressId);
            titleTv.setText("编辑地址");
        }
    }

    @Override
    public void refreshAddressData(AddressInfo info) {
        // Replaces the working object, so a later save sends the server's record with the user's
        // form values written over it.
        addressInfo = info;
        nameTv.setText(info.getReal_name());
        // Places the cursor after the loaded name.
        nameTv.setSelection(info.getReal_name().length());
        mobileTv.setText(info.getMobile());
        cardIdTv.setText(info.getId_card());
        // The area text is built the same way the picker shows it, with names joined without
        // separators, and this text also satisfies the area check in checkInfo.
        districtTv.setText(info.getProvince() + info.getCity() + info.getDistrict());
        // Only the details are edited here; the town stays as the server keeps it.
        detailTv.setText(info.getDetails());
        defaultSwitch.setChecked(info.getIs_default() == 1);
    }

    private void setSwitchColor(@NonNull SwitchCompat switchCompat) {
        // In each ColorStateList the checked state is listed first, because the first matching
        // state set wins; the empty set after it matches every other state. The thumb and the
        // track get separate color pairs.
        DrawableCompat.setTintList(switchCompat.getThumbDrawable(),
                new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_checked},
                                new int[]{}
                        },
                        new int[]{0xFF4FD262,0xFFF1F1F1}));

        DrawableCompat.setTintList(switchCompat.getTrackDrawable(),
                new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_checked},
                                new int[]{}
                        },
                        new int[]{0xB24FD262,0x4D2F2F2F}));
    }

    @Override
    public void sendMessageFinish(boolean isSuccess) {
        // Closes the dialog opened in saveInfo for either outcome. On success the screen returns
        // RESULT_OK, so the address list reloads; on failure the form stays open for another try.
        dialog.dismiss();
        if (isSuccess) {
            setResult(RESULT_OK);
            finish();
        }else {
            Toast.makeText(this, "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_address_edit;
    }

}
