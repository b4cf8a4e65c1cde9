/*
 * Lets the user pick one of the members they follow, or find one by keyword, and returns that
 * member's nickname to the caller as the activity result. It creates a Presenter with itself as
 * the view. The presenter switches one RecyclerView between the followed-members adapter and the
 * search adapter through setAdapter and setSearchAdapter. A tapped row reaches selectComplete,
 * which sets RESULT_OK with the nickname under "nickname" and finishes.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.concern;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseActivity;
import com.tm.zl01xsq_yrpwrmodule.utils.StringUtils;

public class MyConcernActivity extends BaseActivity implements View.OnClickListener, Contract.ViewI, AdapterView.OnItemClickListener {
    private EditText mEditText;
    private Presenter presenter;
    private RecyclerView rvConcern;
    private boolean isSearch;
    private TextView mTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zl01xsq_yrpwr_my_concern_activity);
        // Presenter casts this activity to Context to build its adapters. It must exist before
        // initView runs, because initView uses it in the text listeners and calls start().
        presenter = new Presenter(this);
        dismissTitle();
        initView();
    }

    private void initView() {
        mEditText = findViewById(R.id.zl01xsq_yrpwr_my_concern_activity_et);
        rvConcern = findViewById(R.id.rv_concern);
        mTextView = findViewById(R.id.tv_content_activity);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean doSomething = false;
                // Only the keyboard's search action starts a search. Any other editor action
                // returns false, so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isSearch = true;
                    setSearch(mEditText);
                    doSomething = true;
                }
                return doSomething;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box switches the list back to the followed members without a new
                // request, so it shows whatever was last loaded.
                if (s.length() == 0) {
                    presenter.showAdaper();
                }
            }
        });
        rvConcern.setOnClickListener(this);
        presenter.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.setItemClick(position);
    }

    @Override
    public void setAdapter(ConcernAdapter adapter) {
        rvConcern.setAdapter(adapter);
        rvConcern.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setSearchAdapter(ConcernSearchAdapter adapter) {
        rvConcern.setAdapter(adapter);
        rvConcern.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void selectComplete(String name) {
        Intent intent = new Intent();
        intent.putExtra("nickname", name);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void setSearch(View view) {
        // Blank text shows a toast and sends nothing. Otherwise the header changes to the
        // search-results label before the request goes out.
        if (!StringUtils.isEmpty(mEditText.getText().toString())) {
            mTextView.setText("搜索结果");
            presenter.search(mEditText.getText().toString());
        } else {
            Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED and no nickname.
     */
    public void BackOnClick(View view) {
        finish();
    }
}
