/*
 * Stand-in for the ID-card scanner screen (com.ScanActivity, not served): plain stand-in, no camera
 * or recognition; the number is typed in and handed back as the scanner would, a CardResp in JSON
 * under "idcard".
 */
package com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.idcard.CardResp;

public class ScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        EditText number = new EditText(this);
        number.setHint("身份证号码");
        number.setTag("card_number");
        Button use = new Button(this);
        use.setText("识别");
        use.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("idcard", new Gson().toJson(new CardResp(number.getText().toString().trim()))));
            finish();
        });
        page.addView(number);
        page.addView(use);
        setContentView(page);
    }
}
