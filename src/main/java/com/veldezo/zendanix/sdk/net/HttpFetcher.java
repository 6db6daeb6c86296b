package com.veldezo.zendanix.sdk.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * HttpURLConnection 请求工具
 */
public class HttpFetcher {

    private static HttpURLConnection open(String urlstr) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(ServerRoute.rewrite(urlstr)).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestProperty("Accept", "*/*");
        conn.setRequestProperty("Accept-Charset", "UTF-8,*;q=0.5");
        conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
        conn.setRequestProperty("Accept-Language", "zh-CN");
        conn.setRequestProperty("User-Agent", "Android ZendanixSDK");
        return conn;
    }

    /**
     * Reads the reply body as UTF-8, unzipping a gzip reply.
     */
    public static String readContent(HttpURLConnection conn) throws IOException {
        InputStream in = conn.getInputStream();
        String encoding = conn.getContentEncoding();
        if (encoding != null && encoding.toLowerCase().contains("gzip")) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /** GET; null when the status is not 200. */
    public static String fetchString(String urlstr) throws IOException {
        HttpURLConnection conn = open(urlstr);
        try {
            return conn.getResponseCode() == 200 ? readContent(conn) : null;
        } finally {
            conn.disconnect();
        }
    }

    /** GET an image; null when the status is not 200 or the body is not an image. */
    public static Bitmap fetchBitmap(String urlstr) throws IOException {
        HttpURLConnection conn = open(urlstr);
        conn.setRequestProperty("Accept-Encoding", "identity");
        try {
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * multipart/form-data POST: each param as a text part, each bitmap as a JPEG file part.
     * Returns the reply body, or null when the status is not 200.
     */
    public static String request(String urlstr, Map<String, String> params, Map<String, Bitmap> bitmaps)
            throws IOException {
        String boundary = "----ZendanixSDK" + System.currentTimeMillis();
        HttpURLConnection conn = open(urlstr);
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    out.writeBytes("--" + boundary + "\r\n");
                    out.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                    out.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
                    out.writeBytes("\r\n");
                }
            }
            if (bitmaps != null) {
                int index = 0;
                for (Map.Entry<String, Bitmap> entry : bitmaps.entrySet()) {
                    out.writeBytes("--" + boundary + "\r\n");
                    out.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"image" + (index++) + ".jpg\"\r\n");
                    out.writeBytes("Content-Type: image/jpeg\r\n\r\n");
                    entry.getValue().compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.writeBytes("\r\n");
                }
            }
            out.writeBytes("--" + boundary + "--\r\n");
            out.close();
            return conn.getResponseCode() == 200 ? readContent(conn) : null;
        } finally {
            conn.disconnect();
        }
    }
}
