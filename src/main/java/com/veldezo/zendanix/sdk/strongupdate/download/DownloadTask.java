/*
 * Downloads one file into the shared cache folder on the queue's worker thread, resuming where the
 * file left off. run takes the start offset from the existing file length, or zero after creating
 * or force-resetting the file, and requests the rest with a Range header. It appends the body to
 * the file and reports progress through update, throttled by DownloadStorage.updateInterval. The
 * final status comes from comparing downloaded and total bytes and is also saved through
 * UpdateHelper.saveDownloadCode. stop may run on another thread: it clears running, which the read
 * loop checks, and sets finished, which DownloadManager2 reads before accepting a new task.
 */
package com.veldezo.zendanix.sdk.strongupdate.download;

import android.content.Context;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.strongupdate.util.UpdateHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载任务，支持断点续传
 */
public class DownloadTask implements Runnable {

    private String path;
    private Context context;
    private DownloadListener2 listener;
    /**
     * Checked once before starting and again after every read; clearing it makes the loop report
     * STOP and suppresses the final ERROR or FINISH report.
     */
    private boolean running = true;
    /**
     * Set by stop or at the end of run; DownloadManager2.isFinished relies on it to accept the
     * next task.
     */
    private boolean finished = false;
    private long totalSize;
    private long downloadSize;
    private long lastUpdateTime;
    private long lastDownloadSize;
    private float speed;  // 下载速度（字节/秒）

    /**
     * One DownloadInfo is reused for every report to the listener.
     */
    private DownloadInfo info;

    HttpURLConnection connection;

    public DownloadTask(Context context, String path, DownloadListener2 listener) {
        this.context = context;
        this.path = path;
        this.listener = listener;
        running = true;
        finished = false;
        totalSize = 0;
        downloadSize = 0;
        lastUpdateTime = 0;
        lastDownloadSize = 0;
        speed = 0;
        info = new DownloadInfo();
        info.setPath(path);
    }

    protected synchronized void update() {
        long now = System.currentTimeMillis();
        // The first call always passes because lastUpdateTime starts at 0, and its speed comes out
        // near zero. Later, 1,048,576 new bytes over 1000 ms gives 1,048,576 B/s, computed in long
        // arithmetic.
        if (now - lastUpdateTime > DownloadStorage.updateInterval) {  // 每隔一个刷新间隔测一次速度
            speed = (downloadSize - lastDownloadSize) * 1000 / (now - lastUpdateTime);
            lastDownloadSize = downloadSize;
            lastUpdateTime = now;
            info.setCode(DownloadInfo.RUNNING);
            info.setMsg("正在下载");
            info.setSpeed(speed);
            info.setDownloadSize(downloadSize);
            info.setTotalSize(totalSize);
            listener.onDownload2(info);
        }
    }

    @Override
    public void run() {
        SdkLog.debugLog("isRun " + running + " 下载线程id：" + Thread.currentThread().getId());
        if (running) {
            SdkLog.debugLog("开始下载");
            // Any exception is reported with this code, whatever its type.
            int errorCode = DownloadInfo.SOCKET_TIMEOUT_EXCEPTION;
            try {
                // 设置文件存储为绝对路径
                String filePath = DownloadStorage.getFilePath(path);
                File file = new File(filePath);
                long startSize = 0;
                if (!file.exists()) {
                    file.createNewFile();
                    // A new file starts from zero, so a pending force-redownload request is
                    // already satisfied.
                    DownloadStorage.forceRedownload = false;
                    SdkLog.debugLog("不存在文件，则创建，重新下载");
                } else {
                    if (DownloadStorage.forceRedownload) {
                        // Renames the old file to a timestamped name before deleting it, then
                        // recreates an empty file at the original path; clearing the flag lets
                        // later runs resume.
                        File file2 = new File(file.getAbsolutePath() + System.currentTimeMillis());
                        file.renameTo(file2);
                        file2.delete();
                        file.delete();
                        file.createNewFile();
                        DownloadStorage.forceRedownload = false;
                        SdkLog.debugLog("存在文件，但是有新版本或下载地址变动，重新下载");
                    } else {
                        startSize = file.length();
                        SdkLog.debugLog("存在文件，续上进度，继续下载");
                    }
                }


                UpdateHelper.saveDownloadCode(context, DownloadInfo.RUNNING);
                // Append mode keeps the bytes already on disk, so the Range response continues
                // after them.
                FileOutputStream out = new FileOutputStream(file, true); //  在文件末尾写内容

                downloadSize = startSize;

                URL url = new URL(com.veldezo.zendanix.sdk.net.ServerRoute.rewrite(path));
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(1000*30);    //连接超时30秒
				connection.setReadTimeout(1000*30);       //读取超时30秒
				connection.setRequestMethod("GET");
				connection.setRequestProperty("connection", "keep-alive");
				connection.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
				connection.setRequestProperty("Accept-Encoding", "gzip, deflate, sdch");
				connection.setRequestProperty("Accept-Language", "zh-CN,zh;q=0.8");
				connection.setRequestProperty("User-Agent", "Android mobisdk rh");
                // Example: a file of 3,000 bytes asks for "bytes=3000-".
                String rangeStr = "bytes=" + startSize + "-";   //从已下载的位置继续
                connection.setRequestProperty("Range", rangeStr);
                
                SdkLog.debugLog("connection.getResponseCode()=" + connection.getResponseCode()); 
                
                // Covers both 200 (full body) and 206 (partial body).
                if (connection.getResponseCode() >= 200 && connection.getResponseCode() < 300) {
                	String contentType = connection.getHeaderField("Content-Type");                	
                	SdkLog.debugLog("contentType:" + contentType);
                	
                	// A missing Content-Type is accepted; any other type ends the task with
                	// NOT_APK_CONTENT_TYPE, and the finally block still disconnects.
                	if ( contentType != null && !contentType.equals("application/vnd.android.package-archive")) {
	                	UpdateHelper.saveDownloadCode(context, DownloadInfo.NOT_APK_CONTENT_TYPE);
	                	stop();
	                	info.setCode(DownloadInfo.NOT_APK_CONTENT_TYPE);
	                    info.setMsg("该文件不是APK");
	                    listener.onDownload2(info);  

	                    return;
                	}
                	
                    // A 200 reply to a Range request means the server sent the whole file, so the
                    // stream is reopened in truncate mode and counting restarts at zero.
                    if (connection.getResponseCode() == 200 && startSize > 0) {  // 服务器未支持断点续传，从头写入
                        out.close();
                        out = new FileOutputStream(file, false);
                        startSize = 0;
                        downloadSize = 0;
                    }
                    InputStream is = connection.getInputStream();
                    // Content length covers only the bytes sent: 3,000 bytes on disk plus a
                    // 7,000-byte 206 body gives 10,000.
                    totalSize = connection.getContentLength() + startSize;
                    SdkLog.debugLog("全部长度" + totalSize);
                    byte[] buffer = new byte[2048];
                    int len = -1;
                    while ((len = is.read(buffer)) != -1) {
                        // The chunk just read is dropped; the bytes already written stay on disk
                        // for the next resume.
                        if (!running) {
                            UpdateHelper.saveDownloadCode(context, DownloadInfo.STOP);
                            reportStatus(DownloadInfo.STOP, "下载暂停");
                            break;
                        }
                        out.write(buffer, 0, len);
                        downloadSize += len;
                        update();
                    }
                    out.close();
                    is.close();                
                } else if (connection.getResponseCode() > 200
                        && connection.getResponseCode() < 400) {

                } else if (connection.getResponseCode() == 416) {// 请求范围超出文件长度，说明文件已下载完毕
                    // The requested range starts at or past the end, so the existing file is taken
                    // as complete: downloadSize already equals startSize, and the check below
                    // reports FINISH when it is above zero.
                    totalSize = startSize;
                } else {
                    SdkLog.debugLog("网络错误：" + connection.getResponseCode());
                }

                // Example: paused at 5,000 of 10,000 bytes, running is false, so neither ERROR nor
                // FINISH overwrites the STOP report.
                if ((downloadSize == 0) || (totalSize == 0) || (downloadSize < totalSize)) {
                    if (running) {
                        UpdateHelper.saveDownloadCode(context, DownloadInfo.ERROR);
                        reportStatus(DownloadInfo.ERROR, "下载出错，长度不对：" + connection.getResponseCode());
                    }
                } else if (downloadSize >= totalSize) {
                    if (running) {
                        UpdateHelper.saveDownloadCode(context, DownloadInfo.FINISH);
                        reportStatus(DownloadInfo.FINISH, "下载完成");
                    }
                }
                
                
            } catch (Exception e) {
                // Nested so that a failure while saving or reporting cannot escape run.
                try {
                    UpdateHelper.saveDownloadCode(context, errorCode);
                    stop();
                    reportStatus(errorCode, "网络异常：" + e);
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                // Runs on every exit path, including the early return for a non-APK type.
                finished = true;
                SdkLog.debugLog("task结束 finally");
            }
        }
    }

    /**
     * 停止
     */
    public void stop() {
        // Does not interrupt a blocked read; it takes effect when the loop checks running after
        // the next chunk.
        running = false;
        SdkLog.debugLog("called task stop");
        finished = true;
        SdkLog.debugLog("task结束 stop");
    }

    /**
     * 开始
     */
    public void start() {
        running = true;
        SdkLog.debugLog("called task start");
    }

    /**
     * 是否已结束
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * 获取下载的文件路径
     */
    public String getPath() {
        return path;
    }

    /**
     * 通知下载状态
     */
    private synchronized void reportStatus(int status, String msg) {
        // Synchronized like update, so a status report and a progress update never write the
        // shared info at the same time.
        info.setCode(status);
        info.setMsg(msg);
        info.setTotalSize(totalSize);
        info.setDownloadSize(downloadSize);
        listener.onDownload2(info);
        SdkLog.debugLog("send() " + info.toString());
    }
}
