/*
 * A mutable holder, filled by setters or by Gson, that tells each platform how to reopen an item:
 * whether to open it natively, the screen, its parameter string and a web folder. The iOS part has
 * the same fields, because IosInfoBean only extends AndroidInfoBean.
 */
package hlhj.fhp.newslib.javabean;

/**
 * What a collect or a footprint carries to reopen the item natively: on Android the screen (src)
 * with its parameters (paramStr), and the same for iOS.
 */
public class ExtendBean {
    private AndroidInfoBean androidInfo;
    private IosInfoBean iosInfo;

    public AndroidInfoBean getAndroidInfo() {
        return androidInfo;
    }

    public void setAndroidInfo(AndroidInfoBean androidInfo) {
        this.androidInfo = androidInfo;
    }

    public IosInfoBean getIosInfo() {
        return iosInfo;
    }

    public void setIosInfo(IosInfoBean iosInfo) {
        this.iosInfo = iosInfo;
    }

    public static class AndroidInfoBean {
        /**
         * Because the field is named isNativeX, Gson without a naming rule maps it to the JSON key
         * isNativeX. The getter isNativeX and the setter setNativeX follow the bean convention for
         * booleans.
         */
        private boolean isNativeX;
        private String src;
        private String paramStr;
        private String wwwFolder;

        public boolean isNativeX() {
            return isNativeX;
        }

        public void setNativeX(boolean nativeX) {
            isNativeX = nativeX;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getParamStr() {
            return paramStr;
        }

        public void setParamStr(String paramStr) {
            this.paramStr = paramStr;
        }

        public String getWwwFolder() {
            return wwwFolder;
        }

        public void setWwwFolder(String wwwFolder) {
            this.wwwFolder = wwwFolder;
        }
    }

    public static class IosInfoBean extends AndroidInfoBean {
    }
}
