/*
 * OkHttp interceptor that rewrites any request whose body reads as non-empty text. It splits that
 * body into key=value pairs, builds a JSON object from them, encrypts the result with
 * EncryptionUtils.encrypt, and replaces the body with a form holding param, sign, timestamp and
 * encrypt=1. Requests without a body, or whose body reads as empty, pass on unchanged.
 */
package com.pelnelix.ventures.shop.model.server;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.shop.bean.EncryptionBean;
import com.pelnelix.ventures.shop.constant.EncryptionUtils;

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
        Request build;
        RequestBody body = chain.request().body();
        if (body == null){
            build = chain.request();
        }else{
            Request.Builder newBuilder = chain.request().newBuilder();
            String postBodyString = getRequestBody(body);
            if (TextUtils.isEmpty(postBodyString)){
                build = chain.request();
            }else {  //post请求.有参数
                JsonObject params = new JsonObject();
                // Keys and values stay as they appear in the body, with no URL decoding. For
                // "a=1&b=x=y&c", the limit of 2 keeps "x=y" whole, "c" is dropped for having no
                // '=', and the result is {"a":"1","b":"x=y"}. A repeated key keeps its last value.
                String[] split = postBodyString.split("&");
                for (int i = 0; i < split.length; i++) {
                    String[] item = split[i].split("=", 2);
                    if (item.length == 2){
                        params.addProperty(item[0],item[1]);
                    }
                }
                EncryptionBean encrypt = EncryptionUtils.encrypt(params.toString());
                RequestBody formBody = new FormBody.Builder()
                        .add("param", encrypt.getParam())
                        .add("sign", encrypt.getSign())
                        .add("timestamp", encrypt.getTimestamp())
                        .add("encrypt", "1")
                        .build();
                // The rebuilt request is always sent as POST with the new form, whatever the
                // original method was.
                Request request = newBuilder.post(formBody).build();
                build = request;
            }
        }
        Response proceed = chain.proceed(build);
        return proceed;
    }

    private String getRequestBody(RequestBody requestBody) throws IOException {
        StringBuilder sb = new StringBuilder();
        Buffer buffer = new Buffer();
        // Writes the body into a buffer and decodes it with the charset from its content type,
        // falling back to UTF-8.
        requestBody.writeTo(buffer);
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        //读取出来
        sb.append(buffer.readString(charset));
        return sb.toString();
    }
}
