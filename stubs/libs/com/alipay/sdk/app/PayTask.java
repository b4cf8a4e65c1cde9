/*
 * Plain stand-in for the Alipay SDK (pay; not served, no service behind it): every payment answers
 * unpaid (resultStatus 6001, the user left the cashier) unless a test's own call sets another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String answer = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next payments answer ("9000" paid). */
    public static void answerForTest(String resultStatus) {
        answer = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer);
        result.put("result", "");
        result.put("memo", "9000".equals(answer) ? "" : "未支付");
        return result;
    }
}
