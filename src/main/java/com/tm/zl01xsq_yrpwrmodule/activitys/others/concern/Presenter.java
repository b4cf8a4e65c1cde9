/*
 * Connects the concern screen to Model: it owns both adapters and their backing lists, starts the
 * followed-members request, and receives every Model result through RequestCallBack. start must
 * run once after construction. It shows the followed list, sends the request for
 * MainFragment.tmUser, and registers row listeners on both adapters that end the screen through
 * selectComplete. Successful results go by type to the matching adapter, and some errors become
 * toasts.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.concern;

import android.content.Context;
import android.widget.Toast;

import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.personalFocus.PersonalFocusBean;
import com.tm.zl01xsq_yrpwrmodule.bases.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

class Presenter implements Contract.PresenterI, RequestCallBack {
    private Contract.ViewI viewI;
    private Model model;
    private ConcernAdapter concernAdapter;
    private ConcernSearchAdapter concernSearchAdapter;
    private List<PersonalFocusBean> personalFocusBeanList;
    private List<ConcernSearchBean> concernSearchBeanList;
    private int position;

    Presenter(Contract.ViewI viewI) {
        this.viewI = viewI;
        model = new Model(this);
        // viewI must also be a Context, such as the activity, or these casts throw
        // ClassCastException.
        concernAdapter = new ConcernAdapter((Context) viewI);
        concernSearchAdapter = new ConcernSearchAdapter((Context) viewI);
        personalFocusBeanList = new ArrayList<>();
        concernSearchBeanList = new ArrayList<>();
    }

    @Override
    public void setItemClick(int position) {

    }

    @Override
    public void search(String keyword) {
        model.concernSearch(keyword);
    }

    @Override
    public void showAdaper() {
        viewI.setAdapter(concernAdapter);
        concernAdapter.notifyDataSetChanged();
    }

    @Override
    public void start() {
        viewI.setAdapter(concernAdapter);
        // 网络数据请求
        model.concern(MainFragment.tmUser.getMember_id());
        concernSearchAdapter.setOnClickListener(new ConcernSearchAdapter.OnClickListener() {
            @Override
            public void onClick(final int pos, final int id, String name) {
                position = pos;
                viewI.selectComplete(name);
            }
        });
        concernAdapter.setOnClickListener(new ConcernAdapter.OnClickListener() {
            @Override
            public void onClick(final int pos, final int id, String name) {
                position = pos;
                viewI.selectComplete(name);
            }
        });
    }

    @Override
    public void requestSuccess(int type, Object data) {
        // Type 1 comes from concernSearch and type 2 from concern. The adapter is installed before
        // its data changes. Each list is copied twice, first into the presenter's list and then
        // into the adapter's own, so later changes to the data list do not reach the adapter.
        switch (type) {
            case 1:
                // 搜索结果列表
                viewI.setSearchAdapter(concernSearchAdapter);
                concernSearchBeanList.clear();
                concernSearchBeanList.addAll((List<ConcernSearchBean>) data);
                concernSearchAdapter.setList(concernSearchBeanList);
                concernSearchAdapter.notifyDataSetChanged();
                break;
            case 2:
                // 我的关注列表
                viewI.setAdapter(concernAdapter);
                personalFocusBeanList.clear();
                personalFocusBeanList.addAll((List<PersonalFocusBean>) data);
                concernAdapter.setList(personalFocusBeanList);
                concernAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void requestError(int type, int errCode, String errMsg) {
        // Only code 0, which Model uses for local failures, and code 500 produce a toast. Any
        // other server code is ignored, as is the type, so such a failure leaves the current list
        // unchanged and shows no message.
        switch (errCode) {
            case 500:
            case 0:
                Toast.makeText(((Context) viewI), errMsg, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
