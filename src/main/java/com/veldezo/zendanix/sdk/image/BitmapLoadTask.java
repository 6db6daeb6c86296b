/*
 * Loads a bitmap for one path and size and reports it through an ImageCallback. run tries the
 * memory cache first, then decodes the file at ImageConfig.getCachePath, then downloads. A file
 * hit is put into memory. A download is put into memory and also written to the cache file. Each
 * result is wrapped with its path in an ImageHolder and posted to ResultHandler. That handler
 * calls onImageLoaded or onImageFailed on the thread whose Looper it was bound to when the task
 * was built.
 */
package com.veldezo.zendanix.sdk.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.veldezo.zendanix.sdk.game.SdkLog;

/**
 * 获取bitmap的任务
 */
public class BitmapLoadTask implements Runnable {

	private String path;
	private int width = 0;
	private int height = 0;
	private ImageCallback imageCallback;
	/**
	 * Created in the constructor with the no-argument Handler constructor, so it binds to the
	 * constructing thread's Looper, and that thread must have one.
	 */
	private ResultHandler handler;

	public BitmapLoadTask(String path, int width, int height,
			ImageCallback imageCallback) {
		this.path = path;
		this.width = width;
		this.height = height;
		this.imageCallback = imageCallback;
		if (handler == null)
			handler = new ResultHandler();
	}
	
	@Override
	public void run() {
		Bitmap bitmap = ImageLoader.getInstance().getCachedBitmap(path, width,
				height);
		if (bitmap != null) {
			SdkLog.debugLog("1从内存获取");
			dispatchResult(bitmap);
		} else {
			bitmap = BitmapLoader.decodeFile(ImageConfig.getCachePath(path),
					width, height);
			if (bitmap != null) {
				SdkLog.debugLog("1从文件获取");
				ImageLoader.getInstance()
						.cacheBitmap(path, bitmap, width, height);
				dispatchResult(bitmap);
			} else {
				SdkLog.debugLog("1从网络获取");
				// Any Throwable from the download or from saving the file ends in a failure
				// callback with a null bitmap.
				try {
					bitmap = ImageDownloader.download(path);
					if (bitmap != null) {
						ImageLoader.getInstance().cacheBitmap(path, bitmap,
								width, height);
						BitmapLoader.saveBitmap(ImageConfig.getCachePath(path), bitmap);
						dispatchResult(bitmap);
					} else {
						dispatchResult(null);
					}
				} catch (Throwable e) {
					e.printStackTrace();
					dispatchResult(null);
				}
			}
		}
	}

	public class ResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ImageHolder imageHolder = (ImageHolder) msg.obj;
			if (imageHolder.bitmap != null) {
				imageCallback.onImageLoaded(imageHolder.path, imageHolder.bitmap);
			} else {
				imageCallback.onImageFailed(imageHolder.path);
			}
		}
	}
	
	private class ImageHolder {
		Bitmap bitmap;
		String path;
	}
	
	private void dispatchResult(Bitmap bitmap) {
		Message message = new Message();
		ImageHolder imageHolder = new ImageHolder();
		imageHolder.bitmap = bitmap;
		imageHolder.path = path;
		message.obj = imageHolder;
		handler.sendMessage(message);
	}

}
