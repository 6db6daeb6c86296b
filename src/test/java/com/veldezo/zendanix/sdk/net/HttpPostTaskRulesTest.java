package com.veldezo.zendanix.sdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldezo.zendanix.sdk.util.StringUtil2;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;
import testsupport.Stand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HttpPostTask, the SDK's main request class: the form body (StringUtil2's join), the parsed reply and its error codes. */
@RunWith(RobolectricTestRunner.class)
public class HttpPostTaskRulesTest {

    @BeforeClass
    public static void startServer() {
        Stand.server();
    }

    @Test
    public void postsTheJoinedFormParsesA200AndReportsErrors() throws Exception {
        StubServer server = Stand.server();
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("device_code", "中 a&b=c+d");
        params.put("login_account", null);
        params.put("game_id", 1001);
        assertEquals("device_code=%E4%B8%AD+a%26b%3Dc%2Bd&login_account=&game_id=1001", StringUtil2.encodeParams(params));

        List<Object> results = post(context, "https://w.appportal.example/api/guide/install", StringUtil2.encodeParams(params));
        StubServer.Request got = server.requests("/api/guide/install").get(server.requests("/api/guide/install").size() - 1);
        assertEquals("中 a&b=c+d", got.fields.get("device_code"));
        assertEquals("", got.fields.get("login_account"));
        assertEquals("1001", got.fields.get("game_id"));
        assertEquals("parsed:中 a&b=c+d", results.get(0));
        assertEquals(1, results.size());

        // A reply other than 200 (the stand-in answers 404 with a JSON body) is not parsed: the callback gets an error.
        results = post(context, "https://w.appportal.example/api/no_such_path", "a=1");
        assertEquals(1, server.requests("/api/no_such_path").size());
        assertEquals(404, results.get(0));
        assertEquals("服务器繁忙，请稍后再试", results.get(1));

        // No connected network: 302 before anything is sent.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.DISCONNECTED));
        results = post(context, "https://w.appportal.example/api/no_network", "a=1");
        assertEquals(302, results.get(0));
        assertEquals("网络不给力，请检查您的网络设置", results.get(1));
        assertEquals(0, server.requests("/api/no_network").size());
    }

    /** Runs the task; the list holds "parsed:"+data on success, or the error code and message. */
    private static List<Object> post(Context context, String url, String body) {
        final List<Object> results = new ArrayList<Object>();
        new HttpPostTask<String>(context, new ResponseParser<String>() {
            public String parse(String response) {
                try {
                    return "parsed:" + new JSONObject(response).optString("data");
                } catch (Exception e) {
                    return null;
                }
            }
        }, new ResponseCallback<String>() {
            public void onSuccess(String data) {
                results.add(data);
            }

            public void onError(int errCode, String errMsg) {
                results.add(errCode);
                results.add(errMsg);
            }
        }).execute(url, body);
        assertTrue(Stand.until(() -> !results.isEmpty(), 40000));
        return results;
    }
}
