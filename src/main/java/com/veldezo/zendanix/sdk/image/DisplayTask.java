/*
 * Shows a remote image in an ImageView in two stages. The constructor runs on the caller's thread:
 * it tags the view with the path, measures the view, and either posts a memory-cache hit or posts
 * the placeholder and marks the task pending. run then executes on a worker thread: it decodes the
 * cache file or downloads the image. Every step posts a message carrying the shared TaskHolder to
 * TaskHandler, which updates the view and the listener on the constructor's thread.
 */
package com.veldezo.zendanix.sdk.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.veldezo.zendanix.sdk.game.SdkLog;

public class DisplayTask implements Runnable {

	private int width = 0;
	private int height = 0;
	/**
	 * Set only when the constructor found no memory hit for a non-empty path and a non-null view;
	 * run does nothing unless it is true.
	 */
	private boolean pendingLoad = false;
	/**
	 * The same holder object goes with every message, so the handler reads its fields as they are
	 * when the message is handled, not as they were when it was sent.
	 */
	private TaskHolder holder = new TaskHolder();
	private TaskHandler handler;

	public static final int SOURCE_MEMORY = 1;
	public static final int SOURCE_FILE = 2;
	public static final int SOURCE_NETWORK = 3;

	public static final int STARTED = 0;
	public static final int COMPLETE = 1;
	public static final int FAILED = 2;
	public static final int MSG_PLACEHOLDER = 3;
	public static final int MSG_SET_BITMAP = 4;

	public DisplayTask(String path, ImageView imageView,
			ImageOptions options, ImageLoadingListener loadingListener) {
		holder.imageView = imageView;
		holder.path = path;
		holder.loadingListener = loadingListener;
		holder.options = options;
		if (handler == null)
			handler = new TaskHandler();
		if (!ImageConfig.enabled) {
			notifyHandler(MSG_PLACEHOLDER);
		} else {
			if (TextUtil.isEmpty(holder.path)
					|| holder.imageView == null) {
				notifyHandler(MSG_PLACEHOLDER);
			} else {
				// The tag records which path currently owns the view. A later display call for the
				// same view overwrites it, and both run and COMPLETE compare against it to drop
				// stale results.
				imageView.setTag(path);

				ImageSizeUtil.ImageSize imageSize = ImageSizeUtil
						.getImageSize(holder.imageView);

				// Cache keys include these measured dimensions, so the same path shown at two
				// sizes gives two separate cache entries.
				width = imageSize.width;
				height = imageSize.height;
				holder.bitmap = ImageLoader.getInstance().getCachedBitmap(
						holder.path, width, height);

				if (holder.bitmap != null) {
					SdkLog.debugLog("从内存获取");
					holder.sourceType = SOURCE_MEMORY;
					notifyHandler(MSG_SET_BITMAP);
				} else {
					notifyHandler(MSG_PLACEHOLDER);
					pendingLoad = true;
				}
			}

		}
	}

	@Override
	public void run() {
		if (!pendingLoad)
			return;
		// 只在ImageView仍对应当前路径时加载
		if (!TextUtil.isEmpty(holder.path)
				&& holder.imageView != null
				&& holder.imageView.getTag() != null
				&& holder.imageView.getTag().toString()
						.equals(holder.path)) {
			notifyHandler(STARTED);
			if (holder.bitmap == null) {
				notifyHandler(MSG_PLACEHOLDER);
				holder.bitmap = BitmapLoader.decodeFile(
						ImageConfig.getCachePath(holder.path), width, height);
				if (holder.bitmap != null) {
					SdkLog.debugLog("从文件获取");
					// A file hit is also put into the memory cache, so the next constructor call
					// for this path and size finds it there.
					ImageLoader.getInstance().cacheBitmap(holder.path,
							holder.bitmap, width, height);
					holder.sourceType = SOURCE_FILE;
					notifyHandler(COMPLETE);
				} else {
					SdkLog.debugLog("从网络获取");
					downloadImage();
				}
			}
		}
	}

	/**
	 * Runs on the worker thread. A successful download is cached in memory and saved to the cache
	 * file before COMPLETE is posted.
	 */
	public void downloadImage() {
		try {
			holder.bitmap = ImageDownloader.download(holder.path);
		} catch (Throwable e) {
			e.printStackTrace();
			notifyHandler(FAILED);
		}
		if (holder.bitmap != null) {
			ImageLoader.getInstance().cacheBitmap(holder.path,
					holder.bitmap, width, height);
			BitmapLoader.saveBitmap(ImageConfig.getCachePath(holder.path),
					holder.bitmap);
			holder.sourceType = SOURCE_NETWORK;
			notifyHandler(COMPLETE);
		} else {
			notifyHandler(FAILED);
		}
	}

	private void notifyHandler(int type) {
		// Pooled messages are reused; what carries one of the STARTED to MSG_SET_BITMAP codes,
		// which the handler's switch tells apart.
		Message message = Message.obtain();
		message.what = type;
		message.obj = holder;
		handler.sendMessage(message);
	}

	private void applyPlaceholder(ImageView imageView, ImageOptions options) {
		// A value of -1 means no loading resource was set, so the view is left unchanged.
		if (imageView != null && options != null
				&& options.getLoadingResId() != -1)
			BitmapLoader.setImageResource(imageView, options.getLoadingResId());
	}

	private class TaskHolder {
		Bitmap bitmap;
		String path;
		int sourceType;
		ImageView imageView;
		ImageOptions options;
		ImageLoadingListener loadingListener;
	}

	private class TaskHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			TaskHolder imageHolder = (TaskHolder) msg.obj;
			Bitmap bitmap = imageHolder.bitmap;
			ImageView imageView = imageHolder.imageView;
			String path = imageHolder.path;
			ImageLoadingListener loadingListener = imageHolder.loadingListener;
			ImageOptions options = imageHolder.options;

			SdkLog.debugLog("msg.what " + msg.what);

			switch (msg.what) {
			case MSG_PLACEHOLDER:
				applyPlaceholder(imageView, options);
				break;
			case STARTED:
				if (loadingListener != null)
					loadingListener.onLoadingStarted(path, imageView);
				break;
			case FAILED:
				if (loadingListener != null)
					loadingListener.onLoadingFailed(path, imageView, null);
				break;
			case COMPLETE:
				SdkLog.debugLog("COMPLETE ");
				// The tag is checked again because the view may have been rebound to another path
				// while the load ran; in that case the bitmap is not shown.
				if (imageView.getTag().toString().equals(path)) {
					SdkLog.debugLog("COMPLETE 1 " + bitmap);
					// A FadeImageView2 gets the path so that it fades in only when the path
					// changes.
					if (imageView instanceof FadeImageView2) {
						((FadeImageView2) imageView).setImageBitmap(
								bitmap, path);
					} else {
						imageView.setImageBitmap(bitmap);
					}

					if (loadingListener != null)
						loadingListener.onLoadingComplete(path, imageView,
								bitmap);
				}
				break;
			case MSG_SET_BITMAP:
				imageView.setImageBitmap(bitmap);
				break;
			}
		}
	}
}
