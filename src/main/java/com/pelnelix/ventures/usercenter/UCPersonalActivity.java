/*
 * Edits the stored member's nickname, sex and birthday. onCreate redirects to login when there is
 * no member code, and otherwise fills the fields from the stored member. save sends what the
 * fields hold to updateMemberInfo. On code 200 the host's member is stored, a
 * ModifyMemberSuccessEvent is posted and the screen closes with RESULT_OK. A refused or failed
 * request only shows a toast and leaves the fields as typed, so the user can retry.
 */
package com.pelnelix.ventures.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.TMResponse;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.model.TMModelManager;
import com.pelnelix.ventures.tools.TMSharedP;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;


import org.greenrobot.eventbus.EventBus;

/**
 * 个人资料 (the "<package>.usercenter.UCPersonal" action): the member's nickname, sex and birthday
 * (their age), saved at the member system; the stored member follows and the screen closes with
 * RESULT_OK. Without a logged-in member it opens the login screen instead.
 */
public class UCPersonalActivity extends UCBaseActivity {

    private EditText nicknameEt;
    private RadioGroup sexRg;
    private EditText birthdayEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TMUser user = TMSharedPUtil.getTMUser(this);
        if (TextUtils.isEmpty(user.getMember_code())) {
            startActivity(new android.content.Intent(getPackageName() + ".usercenter.login"));
            finish();
            return;
        }
        setContentView(R.layout.activity_uc_personal);
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText("个人资料");
        nicknameEt = findViewById(R.id.nickname_et);
        sexRg = findViewById(R.id.sex_rg);
        birthdayEt = findViewById(R.id.birthday_et);
        nicknameEt.setText(user.getMember_nickname());
        // Sex is stored as "1" for male and "2" for female. Any other value leaves both buttons
        // unchecked, and then save sends no sex at all.
        if ("1".equals(user.getSex())) {
            sexRg.check(R.id.sex_male_rb);
        } else if ("2".equals(user.getSex())) {
            sexRg.check(R.id.sex_female_rb);
        }
        birthdayEt.setText(user.getBirthday());
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_btn) {
            save();
        } else if (v.getId() == R.id.back_rl) {
            finish();
        }
    }

    private void save() {
        JsonObject json = new JsonObject();
        // The nickname is always sent, even when it is empty after trimming.
        json.addProperty("member_nickname", nicknameEt.getText().toString().trim());
        // a sex or birthday not given is not sent: the member system keeps it as it was
        int sex = sexRg.getCheckedRadioButtonId();
        if (sex != View.NO_ID) {
            // Any checked button other than male maps to "2".
            json.addProperty("sex", sex == R.id.sex_male_rb ? "1" : "2");
        }
        if (!TextUtils.isEmpty(birthdayEt.getText().toString().trim())) {
            json.addProperty("birthday", birthdayEt.getText().toString().trim());
        }
        TMModelManager.getInstance(this).updateMemberInfo(json.toString(), new RxResultCallback<TMResponse>() {
            @Override
            public void onNext(Object tag, int code, String message, TMResponse model) {
                if (model == null || model.getCode() != 200) {
                    // A refusal shows the host's message. Without a model, the callback's message
                    // is shown instead.
                    Toast.makeText(UCPersonalActivity.this, model != null ? model.getMsg() : message, Toast.LENGTH_LONG).show();
                    return;
                }
                // the same member with a new profile: stored as saveTMUser stores it, but no login is
                // announced (that would renew the member's server sessions)
                Gson gson = new Gson();
                // The member is stored before the event is posted, so subscribers that reread the
                // stored member, such as UCMainActivity, see the new profile.
                TMSharedP.putString(UCPersonalActivity.this, "tm_sp", "tm_user", gson.toJson(model.getData()));
                EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                Toast.makeText(UCPersonalActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // The screen stays open after a network error, keeping the edits.
                Toast.makeText(UCPersonalActivity.this, "网络连接错误！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
            }
        });
    }
}
