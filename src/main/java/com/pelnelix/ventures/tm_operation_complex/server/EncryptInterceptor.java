/*
 * OkHttp interceptor that rewrites a form-style request body into an encrypted form before the
 * request proceeds. The body text is split into key=value pairs, collected into a JSON object and
 * passed to EncryptionUtils.encrypt. Its param, sign and timestamp, plus encrypt=1, replace the
 * original body. Requests with no body, or whose body reads as empty text, pass through unchanged.
 */
package com.pelnelix.ventures.tm_operation_complex.server;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_operation_complex.bean.EncryptionBean;
import com.pelnelix.ventures.tm_operation_complex.util.EncryptionUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class EncryptInterceptor implements Interceptor {
    public static final String TAG = "EncryptInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        RequestBody requestBody = chain.request().body();
        Request request = null;
        if (requestBody == null) {
            request = chain.request();
        } else {
            // The builder keeps the original URL and headers; post() then swaps in the new body
            // and sets the method to POST.
            Request.Builder builder = chain.request().newBuilder();
            String body = getRequestBody(requestBody);
            if (TextUtils.isEmpty(body)) {
                request = chain.request();
            } else {
                JsonObject paramsObj = new JsonObject();
                String[] keyValues = body.split("&");
                for (int i = 0; i < keyValues.length; i++) {
                    String keyValue = keyValues[i];
                    // Limit 2 keeps any further '=' inside the value, so "a=b=c" gives key a and
                    // value b=c; pieces without '=' are dropped. Values are copied as written,
                    // with no URL-decoding.
                    String[] split = keyValue.split("=", 2);
                    if (split.length == 2) {
                        paramsObj.addProperty(split[0], split[1]);
                    }
                }
                //处理参数并添加到请求数据中
                EncryptionBean encryptionBean = EncryptionUtils.encrypt(paramsObj.toString());
                FormBody formBody = new FormBody.Builder().add("param", encryptionBean.getParam()).add("sign", encryptionBean.getSign()).add("timestamp", encryptionBean.getTimestamp()).add("encrypt", "1").build();
                request = builder.post(formBody).build();
            }
        }

        Response response = chain.proceed(request);
        return response;
    }

    /**
     * Copies the body into an okio Buffer and reads it back as text, using the content type's
     * charset, or UTF-8 when the content type names none.
     */
    private String getRequestBody(RequestBody body) throws IOException {
        StringBuilder result = new StringBuilder();
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = body.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        result.append(buffer.readString( charset));
        return result.toString();
    }
}
