package mobi.zendanix.tj.http;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.veldezo.zendanix.sdk.net.HttpFetcher;

/**
 * Blocking HTTP calls; both return the reply body, or null when the status is not 200.
 */
public class HttpClient {

    public static String get(String url) throws Exception {
        return HttpFetcher.fetchString(url);
    }

    /**
     * Posts body (JSON) as UTF-8.
     */
    public static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(com.veldezo.zendanix.sdk.net.ServerRoute.rewrite(url)).openConnection();
        try {
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept-Encoding", "gzip");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            if (body != null) {
                out.write(body.getBytes("UTF-8"));
            }
            out.close();
            return conn.getResponseCode() == 200 ? HttpFetcher.readContent(conn) : null;
        } finally {
            conn.disconnect();
        }
    }
}
