/*
 * Connects a Cordova web page to native screens, stored user and config data, sharing, payment and
 * a points sync. execute dispatches on the action name. Some actions answer at once from stored
 * data, and some start an activity without ever calling back. sendMessage and interceptTouchEvent
 * are posted on EventBus and answered later in receiveMessage, which uses the action and callback
 * saved by the latest execute call. Sharing and payment capture their own callback in listeners.
 * The plugin registers with EventBus in initialize and unregisters in onDestroy.
 */
package com.pelnelix.ventures.tm_operation_complex.controller;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMWebActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMPayUtil;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.event.TMCallBackMessageEvent;
import com.pelnelix.ventures.event.TMInterceptTouchEvent;
import com.pelnelix.ventures.event.TMSendMessageEvent;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.bean.TMTextShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tm_operation_complex.event.SynchPointEvent;
import com.pelnelix.ventures.tm_operation_complex.model.OperationComplexModelImpl;
import com.pelnelix.ventures.tm_operation_complex.model.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.tools.TMSharedP;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class TMController extends CordovaPlugin {

    /**
     * Action name of the latest execute call; receiveMessage only answers events whose action
     * equals it, so each new call replaces the one that was pending.
     */
    private String action;
    /**
     * Callback of the latest execute call, used by receiveMessage; every execute overwrites it, so
     * an earlier call still waiting on an event can no longer be answered from here.
     */
    private CallbackContext callbackContext;
    /**
     * Key of the stored operation user JSON that getTMOperationUser reads from the "tm_sp" store.
     */
    private static String SPF_USER_KEY = "tm_operation_user";
    private static String SPF_TOKEN_KEY = "tm_operation_user_token";

    /**
     * Registers the plugin with the default EventBus so receiveMessage gets TMCallBackMessageEvent
     * posts; the isRegistered check is needed because EventBus throws if the same subscriber
     * registers twice.
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Saving action and callbackContext before dispatch is what lets receiveMessage answer later.
     * Every known action returns true, even when nothing is started or the callback is never
     * called; only an unknown action returns false, which Cordova reports to the page as an
     * invalid action.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        this.action = action;
        // Args are the event action and then the message; the page gets its answer asynchronously
        // through receiveMessage, not here.
        if (action.equals("sendMessage")) {
            sendMessage(args.getString(0), args.getString(1));
            return true;
        }
        if (action.equals("interceptTouchEvent")) {
            interceptTouchEvent(args.getString(0));
            return true;
        }
        if (action.equals("openNativeInterface")) {
            String interfaceName = args.getString(0);
            String arguments = args.getString(1);
            if (!TextUtils.isEmpty(interfaceName)) {
                try {
                    // interfaceName must be a fully qualified class name; if no such class exists
                    // the stack trace is printed and the code falls through to return true without
                    // calling back.
                    Intent intent = new Intent(cordova.getActivity(), Class.forName(interfaceName));
                    if (!TextUtils.isEmpty(arguments)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("multi_window_arguments", arguments);
                        intent.putExtras(bundle);
                    }
                    // Starting only when resolveActivity finds a handler avoids
                    // ActivityNotFoundException for an activity that is not declared; when none is
                    // found nothing happens.
                    if (cordova.getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                        cordova.getActivity().startActivity(intent);
                        return true;
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        // Args are load URL, config XML and optional window arguments; config_xml is put into the
        // bundle even when empty, while the arguments are only put when non-empty.
        if (action.equals("openHtmlInterface")) {
            String loadUrl = args.getString(0);
            String configXml = args.getString(1);
            String arguments = args.getString(2);
            if (!TextUtils.isEmpty(loadUrl)) {
                Intent intent = new Intent(cordova.getActivity(), TMWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("load_url", loadUrl);
                bundle.putString("config_xml", configXml);
                if (!TextUtils.isEmpty(arguments)) {
                    bundle.putString("multi_window_arguments", arguments);
                }
                intent.putExtras(bundle);
                if (cordova.getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                    cordova.getActivity().startActivity(intent);
                    return true;
                }
            }
            return true;
        }
        // getTMUser returns an empty string when no user is stored, and that empty string is what
        // the error callback receives.
        if (action.equals("getUser")) {
            String userJson = getTMUser();
            if (!TextUtils.isEmpty(userJson)) {
                callbackContext.success(userJson);
                return true;
            } else {
                callbackContext.error(userJson);
                return true;
            }
        }
        if (action.equals("getBaseConfig")) {
            String configJson = getTMBaseConfig();
            if (!TextUtils.isEmpty(configJson)) {
                callbackContext.success(configJson);
                return true;
            } else {
                callbackContext.error(configJson);
                return true;
            }
        }
        if (action.equals("openLoginInterface")) {
            // The implicit action is the package name plus a suffix; for example, package
            // com.example gives "com.example.usercenter.login".
            Intent intent = new Intent(cordova.getActivity().getPackageName() + ".usercenter.login");
            if (cordova.getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                cordova.getActivity().startActivity(intent);
                return true;
            }
            return true;
        }

        if (action.equals("openUCMainInterface")) {
            Intent intent = new Intent(cordova.getActivity().getPackageName() + ".usercenter.UCMain");
            if (cordova.getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                cordova.getActivity().startActivity(intent);
                return true;
            }
            return true;
        }


        if (action.equals("openBindingMobileInterface")) {
            Intent intent = new Intent(cordova.getActivity().getPackageName() + ".usercenter.bindingMobile");
            if (cordova.getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                cordova.getActivity().startActivity(intent);
                return true;
            }
            return true;
        }

        // Arg 0 must be JSON object text with a string field "message". UcCenter, UcLogin and
        // UcBindingMobile open the same screens as the three dedicated actions above; any other
        // value does nothing.
        if (action.equals("openCommonInterface")) {
            String message = args.getString(0);
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(message, JsonObject.class);
            String msg = jsonObject.get("message").getAsString();
            if (msg.equals("UcCenter")) {
                Intent intent = new Intent(cordova.getActivity().getPackageName() + ".usercenter.UCMain");
                if (cordova.getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                    cordova.getActivity().startActivity(intent);
                    return true;
                }
            } else if (msg.equals("UcLogin")) {
                Intent intent = new Intent(cordova.getActivity().getPackageName() + ".usercenter.login");
                if (cordova.getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                    cordova.getActivity().startActivity(intent);
                    return true;
                }
            } else if (msg.equals("UcBindingMobile")) {
                Intent intent = new Intent(cordova.getActivity().getPackageName() + ".usercenter.bindingMobile");
                if (cordova.getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                    cordova.getActivity().startActivity(intent);
                    return true;
                }
            }
            return true;
        }
        if (action.equals("shareUrl")) {
            shareUrl(args, callbackContext);
            return true;
        }
        if (action.equals("shareOnlyWechat")) {
            shareOnlyWechat(args, callbackContext);
            return true;
        }
        if (action.equals("shareText")) {
            shareText(args, callbackContext);
            return true;
        }
        if (action.equals("showPayDialog")) {
            // The cost arrives as a string and is parsed, for example "9.9" becomes 9.9f.
            showPayDialog(callbackContext, Float.valueOf(args.getString(0)));
            return true;
        }
        if (action.equals("gotoPay")) {
            // Arg 0 is the pay type number and arg 1 the pay parameter string, both handed
            // unchanged to TMPayUtil.gotoPay.
            gotoPay(callbackContext, args.getInt(0), args.getString(1));
            return true;
        }

        if (action.equals("openOperationLoginInterface")) {
            Log.i("QWER", "openOperationLoginInterface1");
            // A non-empty server token counts as logged in, so the user sees ServerMessage's login
            // message in a toast instead of the login screen.
            if (!TextUtils.isEmpty(ServerMessage.getServerToken())) {
                Toast.makeText(cordova.getActivity(), ServerMessage.getLoginMessage(), Toast.LENGTH_LONG).show();
                return  true;
            }
            Intent intent = new Intent(cordova.getActivity().getPackageName() + ".usercenter.login");
            if (cordova.getActivity().getPackageManager().resolveActivity(intent, 0) == null) {
                return true;
            }
            cordova.getActivity().startActivity(intent);
            return true;
        }
        if (action.equals("getOperationUser")) {
            // The same user JSON goes to both branches; only whether a server token exists decides
            // between success and error.
            String userJson = ServerMessage.getUserJson().replace("=", "=");
            Log.i("QWER", "userJson " + userJson + "  |||");
            if (!TextUtils.isEmpty(ServerMessage.getServerToken())) {
                callbackContext.success(userJson);
                return true;
            } else {
                callbackContext.error(userJson);
                return true;
            }
        }
        // Starts the asynchronous points fetch and sync; this action never calls the page back.
        if (action.equals("openOperationAccountInfo")) {
            Log.i("QWER", "去同步积分");
            initPoint();
            return true;
        }

        return false;
    }

    /**
     * Chains two requests: it fetches member info by the stored user's member code, then passes
     * the point to synchronizeAccount. The stored TMUser must exist because its member code is
     * read directly. The request is sent with an encrypted header.
     */
    private void initPoint() {
        TMEncryptBean encryptBean = new TMEncryptBean();
        TMUser user = TMSharedPUtil.getTMUser(Objects.requireNonNull(cordova.getActivity()));
        TMLoginedUserAjaxModelImpl.getInstance(cordova.getActivity(), encryptBean.getEncryptHeader()).getMemberInfoNew(user.getMember_code(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                Log.d(TAG, "onNext: " + response);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                // Only a response that has "code" and an object "data" counts; anything else,
                // including an unparseable null result, shows the network toast.
                if (jsonObject != null && jsonObject.has("code") && jsonObject.has("data") && jsonObject.get("data").isJsonObject()) {
                    // String.valueOf on a JsonElement yields JSON text: number 120 becomes "120",
                    // the string "120" keeps its quotes, and a missing point becomes "null".
                    String point = String.valueOf(jsonObject.get("data").getAsJsonObject().get("point"));
                    SynchPointEvent synchPointEvent = new SynchPointEvent();
                    synchPointEvent.setPoint(point);
                    // The event is posted before the server sync, so subscribers receive the point
                    // even when that sync later fails.
                    EventBus.getDefault().post(synchPointEvent);
                    synchronizeAccount(point);
                } else {
                    Toast.makeText(cordova.getActivity(), "网络错误", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                Toast.makeText(cordova.getActivity(), "网络错误", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }




    /**
     * Sends the server token and point. A parsed response counts as success only when error_code
     * is 22000; any other code or a null parse shows the network toast.
     */
    private void synchronizeAccount(String point) {
        OperationComplexModelImpl.getInstance(cordova.getActivity()).synchroUserAccountInfo(ServerMessage.getServerToken(), point, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                Log.d(TAG, "onNext: " + response);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                if (jsonObject != null) {
                    int point = jsonObject.get("error_code").getAsInt();
                    if (point != 22000) {
                        Toast.makeText(cordova.getActivity(), "网络错误", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(cordova.getActivity(), "网络错误", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                Toast.makeText(cordova.getActivity(), "网络错误", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        },cordova.getActivity());
    }

    /**
     * Posts the event and returns; the JS callback completes only when a TMCallBackMessageEvent
     * with the same action reaches receiveMessage.
     */
    private void sendMessage(String action, String message) {
        TMSendMessageEvent sendMessageEvent = new TMSendMessageEvent();
        sendMessageEvent.action = action;
        sendMessageEvent.message = message;
        EventBus.getDefault().post(sendMessageEvent);
    }

    /**
     * Hands the raw data string to EventBus subscribers; like sendMessage, any reply arrives
     * through receiveMessage.
     */
    private void interceptTouchEvent(String data) {
        TMInterceptTouchEvent interceptTouchEvent = new TMInterceptTouchEvent();
        interceptTouchEvent.data = data;
        EventBus.getDefault().post(interceptTouchEvent);
    }

    /**
     * Runs on the main thread. For example, if the last call was sendMessage and an event arrives
     * with action "sendMessage", result 0 and message "ok", the result is success("ok"). An empty
     * message gives success with no payload, a non-zero result gives an error with the message,
     * and events with other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(TMCallBackMessageEvent event) {
        if (event.action.equals(action)) {
            if (event.result == 0) {
                if (TextUtils.isEmpty(event.message)) {
                    callbackContext.success();
                } else {
                    callbackContext.success(event.message);
                }
            } else {
                callbackContext.error(event.message);
            }
        }


    }

    /**
     * Serializes the stored TMUser with Gson, or returns an empty string when none is stored.
     */
    public String getTMUser() {
        TMUser user = TMSharedPUtil.getTMUser(cordova.getContext());
        if (user != null) {
            Gson gson = new Gson();
            return gson.toJson(user);
        }
        return "";
    }

    /**
     * When nothing is stored it returns the JSON of a fresh TMUser, so callers still get an
     * object; an empty string only results when parsing the stored text yields null.
     */
    public String getTMOperationUser() {
        Gson gson = new Gson();
        String userJson = TMSharedP.getString(cordova.getContext(), "tm_sp", SPF_USER_KEY);
        if (TextUtils.isEmpty(userJson)) {
            return gson.toJson(new TMUser());
        }
        TMUser user = gson.fromJson(userJson, TMUser.class);
        if (user != null) {
            return gson.toJson(user);
        }
        return "";
    }


    /**
     * Returns an empty string when no base config is stored. Otherwise it builds JSON with domain,
     * siteCode, theme and title colors, a fixed backgroundType of 0, a backgroundValue equal to
     * the theme color, and the device uuid.
     */
    public String getTMBaseConfig() {
        JsonObject jsonObject = new JsonObject();
        if (TMSharedPUtil.getTMBaseConfig(cordova.getContext()) == null) {
            return "";
        }
        jsonObject.addProperty("domain", TMSharedPUtil.getTMBaseConfig(cordova.getContext()).getDomain());
        jsonObject.addProperty("siteCode", TMSharedPUtil.getTMBaseConfig(cordova.getContext()).getSiteCode());
        jsonObject.addProperty("themeColor", TMSharedPUtil.getTMThemeColor(cordova.getContext()));
        jsonObject.addProperty("titleColor", TMSharedPUtil.getTMTitleTextColor(cordova.getContext()));
        jsonObject.addProperty("backgroundType", 0);
        jsonObject.addProperty("backgroundValue", TMSharedPUtil.getTMThemeColor(cordova.getContext()));
        jsonObject.addProperty("uuid", getUuid());
        return jsonObject.toString();
    }

    /**
     * Args are description, thumb, title and url in that order; completion reports the chosen
     * platform's name, while failure and cancel give the errors "error" and "cancel".
     */
    public void shareUrl(JSONArray args, CallbackContext callbackContext) throws JSONException {
        TMLinkShare linkShare = new TMLinkShare();
        linkShare.setDescription(args.getString(0));
        linkShare.setThumb(args.getString(1));
        linkShare.setTitle(args.getString(2));
        linkShare.setUrl(args.getString(3));

        TMShareUtil.getInstance(cordova.getContext()).shareLink(linkShare, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                callbackContext.success(platform.getName());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                callbackContext.error("error");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callbackContext.error("cancel");
            }
        });
    }

    public void shareOnlyWechat(JSONArray args, CallbackContext callbackContext) throws JSONException {
        TMLinkShare linkShare = new TMLinkShare();
        linkShare.setDescription(args.getString(0));
        linkShare.setThumb(args.getString(1));
        linkShare.setTitle(args.getString(2));
        linkShare.setUrl(args.getString(3));
        // The list is passed empty to shareWechatOnlyLink.
        ArrayList<String> types = new ArrayList<>();

        TMShareUtil.getInstance(cordova.getContext()).shareWechatOnlyLink(linkShare, types, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                callbackContext.success(platform.getName());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                callbackContext.error("error");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callbackContext.error("cancel");
            }
        });
    }


    /**
     * Failure and cancel both report an empty error string, so the page cannot tell them apart.
     */
    public void shareText(JSONArray args, CallbackContext callbackContext) throws JSONException {
        TMTextShare textShare = new TMTextShare();
        textShare.setContent(args.getString(0));
        TMShareUtil.getInstance(cordova.getContext()).shareText(textShare, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                callbackContext.success(platform.getName());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                callbackContext.error("");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callbackContext.error("");
            }
        });
    }

    /**
     * The dialog is shown on the UI thread because Cordova calls execute off the main thread. A
     * negative selected type reports "cancel"; any other type is returned as an integer.
     */
    public void showPayDialog(CallbackContext callbackContext, float cost) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TMPayUtil.showPayDialog(cordova.getActivity(), cost, new TMPayUtil.PayTypeSelect() {
                    @Override
                    public void selectPayType(int type) {
                        if (type < 0) {
                            callbackContext.error("cancel");
                        } else {
                            callbackContext.success(type);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the UI thread; success carries no payload, while failure and cancel give the errors
     * "failed" and "cancel".
     */
    public void gotoPay(CallbackContext callbackContext, int type, String payParams) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TMPayUtil.gotoPay(cordova.getActivity(), type, payParams, new TMPayUtil.PayResult() {
                    @Override
                    public void paySuccess() {
                        callbackContext.success();
                    }

                    @Override
                    public void payFailed() {
                        callbackContext.error("failed");
                    }

                    @Override
                    public void payCancel() {
                        callbackContext.error("cancel");
                    }
                });
            }
        });
    }

    /**
     * Builds a UUID from hashes. The high 64 bits come from the ANDROID_ID hash; the low 64 bits
     * put the device ID hash in the upper half and the SIM serial hash in the lower half. Phone
     * values are read only when READ_PHONE_STATE is granted, and a null value concatenated with ""
     * becomes "null".
     */
    private String getUuid() {
        try {
            //得到imel号
            String imei = "";
            String id = "";
            TelephonyManager tm = null;
            if (ActivityCompat.checkSelfPermission(cordova.getActivity().getBaseContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                tm = (TelephonyManager) cordova.getActivity().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (null != tm) {
                    imei = tm.getDeviceId() + "";
                    id = tm.getSimSerialNumber() + "";
                }
            }

            //得到设备的唯一id
            String androidId = Settings.Secure.getString(cordova.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID) + "";
            //拼装所有内容
            long longId = ((long) imei.hashCode() << 32)
                    | id.hashCode();
            //返回
            return new UUID(androidId.hashCode(), longId).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the try block throws; a random UUID is stored under "uuid" in "tm_sp",
        // so later fallbacks return the same value.
        String s = TMSharedP.getString(cordova.getContext(), "tm_sp", "uuid");
        if (TextUtils.isEmpty(s)) {
            s = UUID.randomUUID().toString();
            TMSharedP.putString(cordova.getContext(), "tm_sp", "uuid", s);
        }
        return s;
    }


    /**
     * Unregisters from EventBus, pairing with initialize, so a destroyed plugin no longer receives
     * callback events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
