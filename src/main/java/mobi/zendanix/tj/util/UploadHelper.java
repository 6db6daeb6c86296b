package mobi.zendanix.tj.util;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.veldezo.zendanix.sdk.net.HttpFetcher;

public class UploadHelper {

	public interface UploadListener {
		void onSuccess();

		void onFailure();
	}

	/**
	 * Posts the zip as a multipart "file" part. On HTTP 200 the log file is emptied and the
	 * listener's onSuccess runs; the reply is returned. Otherwise onFailure runs and null is returned.
	 */
	public static String upload(File srcFile, File zipFile, String url, UploadListener listener) {
		String boundary = "----tj" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(com.veldezo.zendanix.sdk.net.ServerRoute.rewrite(url)).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.writeBytes("--" + boundary + "\r\n");
			out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + zipFile.getName() + "\"\r\n");
			out.writeBytes("Content-Type: application/zip\r\n\r\n");
			FileInputStream in = new FileInputStream(zipFile);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.writeBytes("\r\n--" + boundary + "--\r\n");
			out.close();
			if (conn.getResponseCode() == 200) {
				String result = HttpFetcher.readContent(conn);
				new FileOutputStream(srcFile).close();
				if (listener != null) {
					listener.onSuccess();
				}
				return result;
			}
		} catch (Exception e) {
			Logger2.logException(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (listener != null) {
			listener.onFailure();
		}
		return null;
	}
}
