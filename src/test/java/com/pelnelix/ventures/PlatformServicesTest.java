/*
 * Checks the shared services the modules lean on, each against the stub server reset before every
 * test. These are the stored base config, theme colour, user and token; the night flag behind the
 * theme mode; a one-shot location that carries the server's default city; the devkit's hold on the
 * application; its HTTP client adding the stored token; and the web view client. Storage is read
 * back through the same TMSharedPUtil calls the app uses, so a save followed by a get is the whole
 * round trip. The location test changes the static test location and restores it in a finally
 * block.
 */
package com.pelnelix.ventures;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.app.TMApplication;
import com.pelnelix.ventures.bean.TMLocationInfo;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMLocationUtils;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.network.TmOkClient;
import com.pelnelix.ventures.devkit.web.TmHttpsWebViewClient;
import com.pelnelix.ventures.tools.TMThemeManager;
import com.pelnelix.ventures.usercenter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import backend.StubServer;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User, token, theme and config storage; one-shot location; app context, token client, web client. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PlatformServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void storesUserTokenThemeAndConfig() {
        // TMApplication stored assets/config.json and its theme
        assertEquals("http://api.host.example:39888", TMSharedPUtil.getTMBaseConfig(app).getDomain());
        assertEquals("#D32F2F", TMSharedPUtil.getTMThemeColor(app));

        // The user is built from JSON, the way member data arrives, so the token is stored as part
        // of the user.
        TMUser user = new Gson().fromJson("{\"member_id\":7,\"member_code\":\"M0007\",\"mobile\":\"13600000000\",\"token\":\"t-7\"}", TMUser.class);
        TMSharedPUtil.saveTMUser(app, user);
        assertEquals("M0007", TMSharedPUtil.getTMUser(app).getMember_code());
        // Saving the user also makes its token readable on its own through getTMToken.
        assertEquals("t-7", TMSharedPUtil.getTMToken(app));
        TMSharedPUtil.clearTMUser(app);
        // Clearing leaves an empty user whose member code is null, and an empty-string token.
        assertNull(TMSharedPUtil.getTMUser(app).getMember_code());
        assertEquals("", TMSharedPUtil.getTMToken(app));

        // the theme follows the night flag of the app the devkit holds
        Context devkit = TmDevkit.getInstance().getApplicationContext();
        // The flag is written through the devkit's context, yet the theme manager reads it with no
        // context at all, so both must share one store.
        TMSharedPUtil.saveTMNight(devkit, true);
        assertEquals(TMThemeManager.ThemeMode.NIGHT, TMThemeManager.getThemeMode());
        // In night mode a day resource id maps to its night variant, here basics_bg_color to
        // basics_bg_color_night.
        assertEquals(R.color.basics_bg_color_night, TMThemeManager.getCurrentThemeRes(app, R.color.basics_bg_color));
        TMSharedPUtil.saveTMNight(devkit, false);
        assertEquals(TMThemeManager.ThemeMode.DAY, TMThemeManager.getThemeMode());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void locatesOnceWithTheServersDefaultCity() {
        // Locating needs both the fine-location permission and an enabled GPS provider before the
        // client reports a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AMapLocationClient.setTestLocation("浙江省", "杭州市", "西湖区", "文三路", "90号");
        try {
            TMLocationInfo info = TMLocationUtils.getLocation(app);
            assertEquals(0, info.getErrorCode());
            assertEquals("杭州市", info.getAddressComponent().getCity());
            assertEquals("文三路", info.getAddressComponent().getStreet());
            // The default city comes from the server's location config rather than from the fix,
            // so it differs from the located city.
            assertEquals("深圳市", info.getDefaultCity().getCity());

            AMapLocationClient.setTestLocation(null, null, null, null, null);
            // With every part null there is no fix, and the error code is 1 where a fix gives 0.
            assertEquals("no fix", 1, TMLocationUtils.getLocation(app).getErrorCode());

            ((Map<String, Object>) ((Map<String, Object>) StubServer.state().get("platform")).get("location_config")).put("auto_location", "0");
            // With auto_location set to "0" in the stub server's platform state, the next call
            // skips locating: there is no address component, but the default city is still filled
            // in.
            info = TMLocationUtils.getLocation(app);
            assertFalse(info.isAutoLocation());
            assertNull("the server turned locating off", info.getAddressComponent());
            assertEquals("南山区", info.getDefaultCity().getDistrict());
        } finally {
            // Restored so that later tests see no test location.
            AMapLocationClient.setTestLocation(null, null, null, null, null);
        }
    }

    @Test
    public void devkitHoldsTheAppAndItsClientSendsTheToken() throws Exception {
        Context devkit = TmDevkit.getInstance().getApplicationContext();
        assertTrue(devkit instanceof TMApplication);
        // init on an already initialised devkit hands back the same instance.
        assertSame(TmDevkit.getInstance(), TmDevkit.init(app));

        TMSharedPUtil.saveTMToken(devkit, "t-1");
        // Gives member 1 the same token the client will send, so the server can find the member by
        // it.
        UserCenter.member(1).put("token", "t-1");
        // The request sets no token itself, so a 200 with member M0001 shows the devkit's client
        // added the stored one.
        try (Response response = TmOkClient.getInstance().internalEngine().newCall(new Request.Builder()
                .url(TMServerConfig.BASE_URL + "/member/member/getMemberInfo").build()).execute()) {
            JsonObject answer = new Gson().fromJson(response.body().string(), JsonObject.class);
            assertEquals(200, answer.get("code").getAsInt());
            assertEquals("M0001", answer.getAsJsonObject("data").get("member_code").getAsString());
        }

        // without SSL the web view loads pages itself
        assertNull(new TmHttpsWebViewClient().shouldInterceptRequest(new WebView(app), page("http://api.host.example:39888/page.html")));
    }

    /**
     * A minimal main-frame GET request with no headers, enough for shouldInterceptRequest to read
     * its URL.
     */
    private static WebResourceRequest page(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return java.util.Collections.emptyMap();
            }
        };
    }
}
