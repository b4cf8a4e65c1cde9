/*
 * Plain stand-in for ShareSDK (share; not served, no service behind it): a platform has no client app
 * on this device, so a share reports an error to its listener.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
