/*
 * Plain stand-in for ShareSDK (share; not served, no service behind it): a platform has no client app
 * on this device, so a share reports an error to its listener.
 */
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
