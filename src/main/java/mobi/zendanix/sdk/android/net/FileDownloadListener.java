package mobi.zendanix.sdk.android.net;

import java.io.File;

/**
 * 文件下载监听<br/>
 */
public interface FileDownloadListener {

	FileDownloadListener NOOPListener = new FileDownloadListener() {
		@Override
		public void onDownloadFinished(File file) {
		}

		@Override
		public void onDownloadFail(int code, String msg) {
		}
	};

	void onDownloadFinished(File file);

	void onDownloadFail(int code, String msg);
}
