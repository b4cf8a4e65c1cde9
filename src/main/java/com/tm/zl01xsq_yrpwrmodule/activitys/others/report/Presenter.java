/*
 * Connects the report screen to Model. It builds the Model with itself as the callback, forwards a
 * submit with the current member id and the view's note id, and shows the results as toasts. The
 * view must also be an Android Context, because it is cast to one for each toast.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.report;

import android.content.Context;
import android.widget.Toast;

import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.bases.RequestCallBack;

class Presenter implements Contract.PresenterI, RequestCallBack {
    private Contract.ViewI viewI;
    private Model model;
    static final int REQUEST_TYPE = 1;

    Presenter(Contract.ViewI view) {
        viewI = view;
        model = new Model(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void setClick(int reportType, String reportReason) {
        // The member id comes from the static MainFragment.tmUser; ReportActivity calls this only
        // when that id is not 0.
        model.setReportNote(MainFragment.tmUser.getMember_id(), viewI.getNoteid(), reportType, reportReason);
    }

    @Override
    public void requestSuccess(int type, Object data) {
        switch (type) {
            case REQUEST_TYPE:
                // On success the screen is closed through toFinish; the returned data is not used.
                Toast.makeText((Context) viewI, "举报成功", Toast.LENGTH_SHORT).show();
                viewI.toFinish();
                break;
            default:
                break;
        }
    }

    @Override
    public void requestError(int type, int errCode, String errMsg) {
        // Only codes 0, 200 and 500 show the message; any other code is ignored. Model uses 0 for
        // its local network and parse errors.
        switch (errCode) {
            case 0:
            case 200:
            case 500:
                Toast.makeText((Context) viewI, errMsg, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
