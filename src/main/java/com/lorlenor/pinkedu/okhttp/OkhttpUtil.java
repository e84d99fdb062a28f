/*
 * Builds and sends HTTP requests asynchronously on one shared OkHttpClient. The shorter overloads
 * pass nulls into the full ones, which put the params into the query or a form body and hand the
 * builder to send. send adds the headers, enqueues the call, and forwards the failure or the
 * response to the CallBackUtil.
 */
package com.lorlenor.pinkedu.okhttp;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET with the params in the query (the url may hold one already), POST with them as a form;
 * headers as given. Params, headers and callback may be null; null values are left out.
 */
public class OkhttpUtil {

    /**
     * One client shares its connection pool and thread pool across every request made here.
     */
    private static final OkHttpClient mClient = new OkHttpClient();

    public static void okHttpGet(String url, CallBackUtil callBack) {
        okHttpGet(url, null, null, callBack);
    }

    public static void okHttpGet(String url, Map<String, String> paramsMap, CallBackUtil callBack) {
        okHttpGet(url, paramsMap, null, callBack);
    }

    public static void okHttpGet(String url, Map<String, String> paramsMap, Map<String, String> headerMap, CallBackUtil callBack) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, on the caller's thread
        // and before any callback.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                if (entry.getValue() != null) {
                    // addQueryParameter appends, so a key already in the url's query is sent
                    // twice. For example, ?page=1 plus a page param of 2 gives page=1&page=2.
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        send(new Request.Builder().url(builder.build()), headerMap, callBack);
    }

    public static void okHttpPost(String url, Map<String, String> paramsMap, CallBackUtil callBack) {
        okHttpPost(url, paramsMap, null, callBack);
    }

    public static void okHttpPost(String url, Map<String, String> paramsMap, Map<String, String> headerMap, CallBackUtil callBack) {
        FormBody.Builder form = new FormBody.Builder();
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        send(new Request.Builder().url(url).post(form.build()), headerMap, callBack);
    }

    private static void send(Request.Builder request, Map<String, String> headerMap, CallBackUtil callBack) {
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                if (entry.getValue() != null) {
                    // header replaces any earlier value with the same name, so each key is sent
                    // once.
                    request.header(entry.getKey(), entry.getValue());
                }
            }
        }
        mClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack != null) {
                    callBack.onError(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any HTTP status, 404 or 500 included, arrives here rather than in onFailure.
                // Closing the response after onSuccess is safe because onParseResponse reads the
                // whole body before anything is posted.
                try (Response body = response) {
                    if (callBack != null) {
                        callBack.onSuccess(call, body);
                    }
                }
            }
        });
    }
}
