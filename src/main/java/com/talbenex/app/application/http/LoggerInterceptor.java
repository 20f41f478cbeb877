/*
 * Logs each OkHttp request and its response under the HjHttp tag: headers with accessToken masked,
 * the request line and protocol, text-like bodies, the status code and the elapsed milliseconds.
 * intercept builds one StringBuilder, fills it in logForRequest, proceeds down the chain, then
 * appends the response details. Because a response body can be read only once, a text-like body is
 * read into a String and a new Response carrying that string is returned in place of the original.
 */
package com.talbenex.app.application.http;

import com.talbenex.app.application.util.LogUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * http请求的拦截器，打印网络请求参数和结果
 */
public class LoggerInterceptor implements Interceptor {

    private static final String TAG = "HjHttp";

    private static final Charset UTF8 = Charset.forName("UTF-8");


    /**
     * Writes the request body into an okio Buffer and decodes it with the content type's charset,
     * falling back to UTF-8 when none is given; callers invoke it only when the body is non-null.
     */
    private void bodyToString(final Request request, StringBuilder stringBuilder) throws IOException {
        final Request copy = request.newBuilder().build();
        final Buffer buffer = new Buffer();
        copy.body().writeTo(buffer);
        Charset charset = UTF8;
        MediaType contentType = copy.body().contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }
        stringBuilder.append("\n").append("RequestBody  : ").append(
                buffer.readString(charset));
    }

    /**
     * Treats a type as text when its main type is text or its lowercased subtype contains
     * x-www-form-urlencoded, json, xml or html; e.g. application/json; charset=utf-8 passes,
     * image/png and multipart/form-data do not, and null gives false.
     */
    private static boolean isPlaintext(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        String subtype = mediaType.subtype();
        if (subtype != null) {
            subtype = subtype.toLowerCase();
            if (subtype.contains("x-www-form-urlencoded") ||
                    subtype.contains("json") ||
                    subtype.contains("xml") ||
                    subtype.contains("html"))
                return true;
        }
        return false;
    }

    private void logForRequest(Request request, Connection connection,
            StringBuilder stringBuilder) throws IOException {
        RequestBody requestBody = request.body();
        boolean isRequestBody = requestBody != null;
        // Without a connection, as in an application interceptor, the protocol is reported as
        // HTTP/1.1.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        Headers headers = request.headers();
        int headersLen = headers.size();
        for (int i = 0; i < headersLen; i++) {
            String headName = headers.name(i);
            String headValue = headers.value(i);
            // 不打印用户token
            if ("accessToken".equalsIgnoreCase(headName)) {
                // The name match ignores case, so a header sent as AccessToken is masked as well.
                headValue = "***";
            }
            stringBuilder.append("\n\t" + headName + ": " + headValue);
        }
        stringBuilder.append("\n").append("Request      : ").append(request.toString())
                .append(" ").append(protocol);
        if (isRequestBody) {
            // Non-text bodies such as file uploads are skipped so that binary or large payloads
            // are not decoded into the log.
            if (isPlaintext(requestBody.contentType())) {
                bodyToString(request, stringBuilder);
            } else {
                stringBuilder.append("body: maybe [file part] , too large too print , ignored!");
            }
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder stringBuilder = new StringBuilder();
        // nanoTime is used only for elapsed time; e.g. a 250,000,000 ns round trip divided by 1e6
        // is logged as 250ms.
        long startTime = System.nanoTime();
        logForRequest(request, chain.connection(), stringBuilder);
        Response response = chain.proceed(request);
        long endTime = System.nanoTime();
        stringBuilder.append("\n").append("Response     : ").append("Code : ").append(
                response.code()).append("; 耗时: ").append((int) ((endTime - startTime) / 1e6))
                .append("ms; \n");

        if (isPlaintext(response.body().contentType())) {

            // string() reads the whole body into memory and consumes it, which is why a
            // replacement body is built below.
            String body = response.body().string();

            LogUtils.logVerboseTagged(TAG, stringBuilder.append("ResponseBody : ").append(body)
                    .toString());

            // 新建一个相同的Response并返回
            MediaType contentType = response.body().contentType();
            // ResponseBody.create with the same content type gives downstream code a fresh,
            // readable body with identical text, while newBuilder keeps the status and headers.
            return response.newBuilder().body(ResponseBody.create(contentType, body)).build();
        } else {
            LogUtils.logVerboseTagged(TAG, stringBuilder.toString());
            // Non-text responses are returned untouched, with their bodies still unread.
            return response;
        }
    }

}
