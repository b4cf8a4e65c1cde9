package com.pelnelix.ventures.tm_operation_complex;

import android.view.MotionEvent;
import android.view.View;

import com.pelnelix.ventures.server.common.ServerMessage;

import java.util.List;
import java.util.Map;

import backend.StubServer;
import phone.Device;

/** Test helper: the points home, a login through the screen, the servers' state. */
final class Operations {

    /**
     * The points home, opened in the fragment host as a type 1 class name with its title.
     */
    static final String HOME = "start com.pelnelix.ventures.tm_operation_complex.view.third.FindThreeFragmentActivity type:int=1"
            + " url=com.pelnelix.ventures.tm_operation_complex.view.index.OperationComplexMainFragment model_name=积分";

    private Operations() {
    }

    /** The servers start from their data, and this phone has no operation-server login left over. */
    static void reset() {
        StubServer.start();
        StubServer.reset();
        // Clearing the shop token makes every test start logged out at the operation server.
        ServerMessage.clearShopToken();
    }

    /** Closes every screen, so that none stays registered for events. */
    static void closeAll(Device device) throws Exception {
        // At most 10 backs, so a screen that ignores back cannot loop forever; the loop stops as
        // soon as nothing is shown.
        for (int i = 0; i < 10 && device.top() != null; i++) {
            device.run("back");
        }
    }

    /** The login screen shows: the member logs in and it closes. */
    static String logIn(Device device) throws Exception {
        // The tests read the member logged in here as member(1).
        device.run("type mobile_et 13800000000");
        device.run("type password_et 123456");
        return device.run("tap login_btn");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> member(int id) {
        List<Map<String, Object>> members = (List<Map<String, Object>>) ((Map<String, Object>) StubServer.state().get("members")).get("members");
        // Ids start at 1 and follow list order; id 0 or an id past the end throws
        // IndexOutOfBoundsException.
        return members.get(id - 1);
    }

    static int points(int id) {
        // Read through Number so whatever numeric type the state holds for the points works.
        return ((Number) member(id).get("point")).intValue();
    }

    /** The member's account at the operation server (sign-in streak, synchronised points, task states). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> account(int id) {
        // Accounts are keyed by the id as a string; null when the member has no account.
        return (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) StubServer.state().get("operation")).get("accounts")).get(String.valueOf(id));
    }

    /** A finger drags up (dy < 0) or down from the middle of the view. */
    static void drag(View view, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, each a tenth of dy, 10 ms apart: for dy = -300 the finger rises 30 px a step,
        // reaching 300 px above the centre at 100 ms before lifting at 120 ms.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
