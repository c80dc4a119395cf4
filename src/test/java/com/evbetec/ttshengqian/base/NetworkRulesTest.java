/*
 * Checks two network rules. ParametersManager fills a request's parameter map with shared client
 * fields and a 40-digit lowercase hex sign. CommonCallback turns Retrofit responses and failures
 * into onSuccess or onError calls on a wrapped NetworkCallback. The first test edits one map
 * several times, so its later assertions depend on the sign recorded right after initParameters.
 * The second test feeds Call objects built by a dynamic proxy and Gson-parsed ResponseBean bodies,
 * and checks the order of results through a recording callback.
 */
package com.evbetec.ttshengqian.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evbetec.ttshengqian.AppTestCase;
import com.evbetec.ttshengqian.base.network.ParametersManager;
import com.evbetec.ttshengqian.base.network.ResponseBean;
import com.evbetec.ttshengqian.base.network.callback.CommonCallback;
import com.evbetec.ttshengqian.base.network.callback.NetworkCallback;
import com.evbetec.ttshengqian.base.utils.Installation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

public class NetworkRulesTest extends AppTestCase {
    @Test
    public void initParametersAddsTheSharedFieldsAndSignsThemLast() {
        // The manager comes from getInstance on the application, so every call below goes through
        // the same instance.
        ParametersManager manager = ParametersManager.getInstance(RuntimeEnvironment.getApplication());
        Map<String, Object> params = new HashMap<>();
        // A field set by the caller before init; the later edit of sex shows that the sign depends
        // on caller fields too.
        params.put("sex", 1);
        manager.initParameters(params);
        assertEquals("ttsq-a", params.get("app"));
        assertEquals("1.3.3", params.get("appv"));
        assertEquals("yingyongbao", params.get("utm_source"));
        assertEquals("android", params.get("osn"));
        assertEquals(Installation.id(RuntimeEnvironment.getApplication()), params.get("guid"));
        // dt may have any format as long as it holds no whitespace character anywhere.
        assertFalse(((String) params.get("dt")).matches(".*\\s.*"));
        String sign = (String) params.get("sign");
        assertTrue(sign.matches("[0-9a-f]{40}"));

        // An edit with empty key and value arrays must give back the same sign, so the previous
        // sign cannot be part of the input to the new one.
        manager.editParameters(params, new String[0], new Object[0]);
        assertEquals("the old sign is not part of the new one", sign, params.get("sign"));
        // Changing sex from 1 to 0 must both store the new value and produce a different sign.
        manager.editParameters(params, new String[]{"sex"}, new Object[]{0});
        assertEquals(0, params.get("sex"));
        assertNotEquals(sign, params.get("sign"));

        // A null map gives null back rather than a new map.
        assertNull(manager.initParameters(null));
        Map<String, Object> empty = new HashMap<>();
        // Editing an empty map adds nothing: neither the page key nor a sign is written.
        manager.editParameters(empty, new String[]{"page"}, new Object[]{1});
        assertTrue(empty.isEmpty());
    }

    /**
     * Logs each callback as text in arrival order, so one list comparison checks both which
     * callbacks ran and in what sequence.
     */
    private static class Recorder implements NetworkCallback<String> {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onError(String message) {
            calls.add("error " + message);
        }

        @Override
        public void onSuccess(String data) {
            calls.add("success " + data);
        }
    }

    @SuppressWarnings("unchecked")
    private static Call<ResponseBean<String>> call(boolean canceled) {
        return (Call<ResponseBean<String>>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class[]{Call.class},
                (proxy, method, args) -> method.getName().equals("isCanceled") ? canceled : null);
    }

    private static Response<ResponseBean<String>> answer(String json) {
        // The TypeToken keeps the generic argument, so Gson reads data as a String instead of an
        // untyped value.
        ResponseBean<String> bean = new Gson().fromJson(json, new TypeToken<ResponseBean<String>>() {
        }.getType());
        return Response.success(bean);
    }

    @Test
    public void commonCallbackHandsOnDataOnlyForCodeZero() {
        Recorder recorder = new Recorder();
        CommonCallback<String> callback = new CommonCallback<>(recorder);
        callback.onResponse(call(false), answer("{\"code\":0,\"data\":\"tags\"}"));
        // A non-zero code still reaches onSuccess, but with null data rather than the body's data,
        // as the expected list shows.
        callback.onResponse(call(false), answer("{\"code\":2,\"msg\":\"bad\",\"data\":\"tags\"}"));
        // An HTTP 500 with an empty body likewise ends in onSuccess with null, not in onError.
        callback.onResponse(call(false), Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), "")));
        // A failure on a call that is still live reports the exception's message through onError.
        callback.onFailure(call(false), new java.io.IOException("down"));
        // A failure on a canceled call produces no callback at all, so the list stops at four
        // entries.
        callback.onFailure(call(true), new java.io.IOException("canceled"));
        assertEquals(List.of("success tags", "success null", "success null", "error down"), recorder.calls);
    }
}
