/*
 * Calls OkhttpUtil's GET and POST directly against the server at the pinkedu.server property and
 * checks the JSON answers. It covers query parameters added beside those already in the URL, a
 * posted login form, a token header, a logged-out token, and a null callback. Answer stores the
 * parsed reply or the error from its callbacks, and await waits until one of them is set.
 */
package com.lorlenor.pinkedu.okhttp;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlenor.pinkedu.AppTest;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The requests every screen makes: the stand-in's answers show what reached it.
 */
public class OkhttpUtilTest extends AppTest {

    /** Collects the answer of one request on the main thread. */
    static class Answer extends CallBackUtil.CallBackString {
        /**
         * Callbacks set either json or error; await stops as soon as one is non-null.
         */
        JsonObject json;
        Exception error;

        @Override
        public void onFailure(Call call, Exception e) {
            error = e;
        }

        @Override
        public void onResponse(String response) {
            // Parses the whole body as a JSON object; a non-object body makes this throw.
            json = JsonParser.parseString(response).getAsJsonObject();
        }
    }

    private static JsonObject await(Answer answer) {
        waitFor(() -> answer.json != null || answer.error != null);
        // Returns null when the call failed, so the caller's next dereference throws.
        return answer.json;
    }

    /**
     * Arguments come in key, value pairs, as in api; an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    public void getSendsParamsInTheQueryBesideTheOnesOfTheUrl() {
        Answer member = new Answer();
        OkhttpUtil.okHttpGet(Api.GETMEMBERBYID, map("memberId", "2"), member);
        assertEquals(2, await(member).getAsJsonObject("data").get("memberId").getAsInt());

        Answer videos = new Answer();
        // The URL already carries categoryId=2 and the map adds limit=1. One row of category 2
        // shows both parameters reached the server.
        OkhttpUtil.okHttpGet(Api.RECOMMENDVIDEOS + "?categoryId=2", map("limit", "1"), videos);
        assertEquals(1, await(videos).getAsJsonObject("data").getAsJsonArray("data").size());
        assertEquals(2, videos.json.getAsJsonObject("data").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("categoryId").getAsInt());
    }

    @Test
    public void postSendsAFormAndHeadersGoAsGiven() throws Exception {
        Answer login = new Answer();
        // Login is a form POST, and the token is read from the "data" object of the answer.
        OkhttpUtil.okHttpPost(Api.MEMBERLOGIN, map("phone", "13800000001", "password", "123456"), login);
        String token = await(login).getAsJsonObject("data").get("token").getAsString();

        Answer member = new Answer();
        // The params map is null; only the token header is passed.
        OkhttpUtil.okHttpGet(Api.GETMEMBER, null, map("token", token), member);
        assertEquals(200, await(member).get("code").getAsInt());
        assertEquals(1, member.json.getAsJsonObject("data").get("memberId").getAsInt());
    }

    @Test
    public void aLoggedOutTokenIsLeftOutAndANullCallbackStillSends() throws Exception {
        Answer visitor = new Answer();
        // Before login, the header map holds getToken()'s logged-out value, and the server answers
        // 401.
        OkhttpUtil.okHttpGet(Api.GETMEMBER, null, map("token", GlobalConfigUtils.getToken()), visitor);
        assertEquals(401, await(visitor).get("code").getAsInt());

        login();
        Map<String, String> headers = map("token", GlobalConfigUtils.getToken());
        // No callback is given, yet the request must still be sent; its effect is checked through
        // the comment count.
        OkhttpUtil.okHttpGet(Api.CHANGEALLMYRESOURCECOMMETSTATUS, null, headers, null);
        // Each poll makes a fresh request until the server reports commentCount 0.
        waitFor(() -> {
            Answer count = new Answer();
            OkhttpUtil.okHttpGet(Api.MSGNUMBER, null, headers, count);
            return await(count).getAsJsonObject("data").get("commentCount").getAsInt() == 0;
        });
    }
}
