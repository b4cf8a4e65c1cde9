package com.pelnelix.ventures;

import java.util.List;
import java.util.Map;

import backend.StubServer;
import phone.Device;

/** Test helper: the member system's state on the stub server, and a login through the screen. */
final class UserCenter {

    static final String LOGIN = "com.tm.g01jfsc_zk65m.usercenter.login";
    static final String UC_MAIN = "com.tm.g01jfsc_zk65m.usercenter.UCMain";

    private UserCenter() {
    }

    /** Logs in through the login screen; answers what the last tap said. */
    static String logIn(Device device, String mobile, String password) throws Exception {
        device.run("start " + LOGIN);
        device.run("type mobile_et " + mobile);
        device.run("type password_et " + password);
        // Only the last tap's output is returned: the toast or the screen the login led to.
        return device.run("tap login_btn");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> member(int id) {
        List<Map<String, Object>> members = (List<Map<String, Object>>) ((Map<String, Object>) StubServer.state().get("members")).get("members");
        // Ids are 1-based: member 1 is index 0 of the seed list.
        return members.get(id - 1);
    }

    /** The code the stub server texted to the mobile for that purpose (state). */
    @SuppressWarnings("unchecked")
    static String sms(String mobile, int state) {
        Map<String, Object> sms = (Map<String, Object>) ((Map<String, Object>) StubServer.state().get("platform")).get("sms");
        // Codes are keyed "mobile/state", e.g. "13800000000/2"; nothing sent under that key throws
        // NullPointerException.
        return (String) ((Map<String, Object>) sms.get(mobile + "/" + state)).get("code");
    }
}
