package mobi.zendanix.sdk.update.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.android.net.FileDownloader;
import mobi.zendanix.sdk.update.check.CheckUpdateResponse.DownloadInfo;

/**
 * 下载更新包并打开安装界面<br/>
 */
public class ApkDownloadTask implements Runnable {
    private final Context context;
    private final DownloadInfo downloadInfo;

    public ApkDownloadTask(Context context, DownloadInfo downloadInfo) {
        this.context = context;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void run() {
        File dir = context.getExternalFilesDir(null);
        File apk = new File(dir != null ? dir : context.getFilesDir(), "update_" + downloadInfo.getVersionCode() + ".apk");
        FileDownloader.FileDownloadResult result = new FileDownloader(downloadInfo.getUrl(), apk).download();
        if (result.file == null) {
            Logger.e("apk download failed: " + result.code + " " + result.message);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(result.file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
