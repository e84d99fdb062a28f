package com.lorlenor.pinkedu.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Answer of one request, handed to the main thread: onResponse with the parsed body, or
 * onFailure when the request could not be made.
 */
public abstract class CallBackUtil<T> {

    /**
     * Shared by all callbacks, so onResponse and onFailure always run on the main thread.
     */
    static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);

    /**
     * Runs on OkHttp's thread while the response is still open.
     */
    abstract T onParseResponse(Response response) throws IOException;

    void onError(Call call, Exception e) {
        mMainHandler.post(() -> onFailure(call, e));
    }

    /**
     * Parses off the main thread, and a read error becomes onFailure. A body that reads fine goes
     * to onResponse whatever the HTTP status.
     */
    void onSuccess(Call call, Response response) {
        try {
            T result = onParseResponse(response);
            mMainHandler.post(() -> onResponse(result));
        } catch (IOException e) {
            onError(call, e);
        }
    }

    /** Hands the body on as text. */
    public abstract static class CallBackString extends CallBackUtil<String> {
        @Override
        String onParseResponse(Response response) throws IOException {
            // Reads the whole body into memory. A body can be read only once.
            return response.body().string();
        }
    }
}
