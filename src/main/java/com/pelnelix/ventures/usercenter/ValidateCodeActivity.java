/*
 * Is the base for steps that check an SMS code. A subclass supplies the mobile, the title, the
 * code's purpose and the intent of the following step. onCreate reads mobile() once into the
 * field, which both the tip and the request use afterwards. The next button sends mobile, state
 * and code to checkValidateCode. On code 200, next() starts while this screen stays underneath, so
 * back returns here. The screen closes only through the flow's success event.
 */
package com.pelnelix.ventures.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.TMResponse;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.model.TMModelManager;
import com.pelnelix.ventures.tools.TMThemeManager;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * A step that asks for the SMS code texted to a mobile; once the host accepts the code, the next
 * step opens. The screen closes with the flow's success event (its subclass subscribes).
 */
public abstract class ValidateCodeActivity extends UCBaseActivity {

    private EditText codeEt;
    private Button nextBtn;
    protected String mobile;

    /** The mobile the code was texted to. */
    protected abstract String mobile();

    protected abstract String title();

    /** TMUCConstant.ValidateCodeType of the code. */
    protected abstract int codeType();

    /** The step that follows an accepted code. */
    protected abstract Intent next();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_validate_code);
        // EventBus rejects a registered class that has no @Subscribe method, so each subclass must
        // declare one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // mobile() is called once here. Later code reads the field.
        mobile = mobile();

        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText(title());
        TextView tipTv = findViewById(R.id.tip_tv);
        tipTv.setText(getString(R.string.validate_code_sent_to, shownMobile()));

        codeEt = findViewById(R.id.code_et);
        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
    }

    /**
     * Subclasses may override this to show the mobile differently in the tip. The request still
     * sends the full field.
     */
    protected String shownMobile() {
        return mobile;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn) {
            checkValidateCode();
        } else if (v.getId() == R.id.back_rl) {
            finish();
        }
    }

    private void checkValidateCode() {
        // The code is sent as typed, without trimming.
        String code = codeEt.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, getString(R.string.common_validate_code_is_null), Toast.LENGTH_LONG).show();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        // The purpose decides which code is valid. A code texted for another purpose is refused.
        jsonObject.addProperty("state", codeType());
        jsonObject.addProperty("code", code);
        TMModelManager.getInstance(this).checkValidateCode(jsonObject.toString(), new RxResultCallback<TMResponse>() {
            @Override
            public void onNext(Object tag, int api_result, String message, TMResponse model) {
                if (model == null || model.getCode() != 200) {
                    Toast.makeText(ValidateCodeActivity.this, model != null ? model.getMsg() : message, Toast.LENGTH_LONG).show();
                    return;
                }
                // This screen is not finished here, so back from the next step lands on it again.
                startActivity(next());
            }

            @Override
            public void onError(Object tag, Throwable throwable) {
                // A network failure leaves the typed code in place, so the user can retry.
                Toast.makeText(ValidateCodeActivity.this, getString(R.string.common_check_validate_code_fail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Object tag, Throwable throwable) {
            }
        });
    }

    @Override
    protected void initTheme() {
        super.initTheme();
        findViewById(R.id.basics_ll).setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(this, R.color.basics_bg_color)));
        nextBtn.setBackground(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? createCommonButton() : createNightCommonButton());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
