package mobi.zendanix.sdk.android.net;

import android.net.http.AndroidHttpClient;

import java.io.File;
import java.io.FileOutputStream;

import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.android.server.InflatingEntity;
import mobi.zendanix.sdk.util.StringUtil;
import mobi.zendanix.sdk.util.ThreadedTask;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 文件下载器<br/>
 */
public class FileDownloader {

	private String url;
	private File file;
	
	private FileDownloadListener listener;

	/**
	 * create a FileDownloader<br/>
	 * 
	 * @param url
	 * @param file
	 * @param listener
	 */
	public FileDownloader(String url, File file,FileDownloadListener listener) {
		this.url = url;
		this.file = file;
		this.listener = listener;
	}

	/**
	 * create a FileDownloader<br/>
	 * 
	 * @param url
	 * @param file
	 */
	public FileDownloader(String url, File file) {
		this.url = url;
		this.file = file;
		this.listener = FileDownloadListener.NOOPListener;
	}

	/**
	 * 文件下载结果<br/>
	 */
	public class FileDownloadResult {

		/**
		 * http code
		 */
		public int code;
		/**
		 * http error message
		 */
		public String message;
		/**
		 * file
		 */
		public File file;

		/**
		 * create a file download result
		 * 
		 * @param code
		 * @param message
		 */
		public FileDownloadResult(int code, String message) {
			this.code = code;
			this.message = message;
		}
	}

	/**
	 * 下载文件<br/>
	 * 
	 * @return 下载结果
	 */
	public FileDownloadResult download() {
		FileDownloadResult result = null;
		if (StringUtil.isEmpty(url) || file == null) {
			result = new FileDownloadResult(-1, "param error");
		} else {
			AndroidHttpClient httpClient = null;
			try {
				httpClient = AndroidHttpClient.newInstance("SDK");
				HttpParams httpParams = httpClient.getParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
				HttpConnectionParams.setSoTimeout(httpParams, 10000);
				HttpClientParams.setRedirecting(httpParams, false);

				HttpGet httpGet = new HttpGet(com.veldezo.zendanix.sdk.net.ServerRoute.rewrite(url));
				httpGet.setHeader("Accept", "*/*");
				httpGet.setHeader("Accept-Charset", "UTF-8,*;q=0.5");
				httpGet.setHeader("Accept-Encoding", "gzip,deflate");
				httpGet.setHeader("Accept-Language", "zh-CN");
				HttpResponse httpResponse = httpClient.execute(httpGet);

				int code = httpResponse.getStatusLine().getStatusCode();
				if (code == HttpStatus.SC_OK) {
					HttpEntity entity = httpResponse.getEntity();

					Header contentEncoding = entity.getContentEncoding();
					if (contentEncoding != null) {
						HeaderElement[] elements = contentEncoding
								.getElements();
						for (HeaderElement element : elements) {
							if (element.getName()
									.equalsIgnoreCase("gzip")) {
								entity = new InflatingEntity(
										httpResponse.getEntity());
								break;
							}
						}
					}

					entity.writeTo(new FileOutputStream(file));

					result = new FileDownloadResult(httpResponse
							.getStatusLine().getStatusCode(), httpResponse
							.getStatusLine().getReasonPhrase());
					result.file = file;
				} else {
					result = new FileDownloadResult(httpResponse
							.getStatusLine().getStatusCode(), httpResponse
							.getStatusLine().getReasonPhrase());
				}
			} catch (Exception e) {
				Logger.e(e);
				e.printStackTrace();
				result = new FileDownloadResult(-3, e.toString());
			} finally {
				if (httpClient != null) {
					httpClient.close();
				}
			}
			
		}
		return result;
	}
	
	/**
	 * async download
	 */
	public void asyncDownload(){
		FileDownloadTask task = new FileDownloadTask();
		task.execute(new Void[0]);
	}
	
	private class FileDownloadTask extends ThreadedTask {

		@Override
		protected Object doInBackground(Object[] params) {
			return runDownload((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			deliverResult((FileDownloadResult) result);
		}

		protected FileDownloadResult runDownload(Void... params) {
			return download();
		}

		protected void deliverResult(FileDownloadResult result) {
			if(result.code == HttpStatus.SC_OK){
				listener.onDownloadFinished(result.file);
			}else{
				listener.onDownloadFail(result.code,result.message);
			}
		}

	}

}
