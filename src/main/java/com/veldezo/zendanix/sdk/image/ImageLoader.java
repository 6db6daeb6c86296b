/*
 * A lazily created singleton that owns one memory cache and one TaskScheduler. Every display
 * method builds a DisplayTask, whose constructor does the memory lookup and placeholder on the
 * caller's thread, and then queues it so file and network loading run on the pool. loadBitmap does
 * the same with a BitmapLoadTask. Both kinds of task come back to getCachedBitmap and cacheBitmap,
 * which share one key format.
 */
package com.veldezo.zendanix.sdk.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载器
 */
public class ImageLoader {

	private static ImageLoader instance;

	private MemoryCache memoryCache; // 内存缓存
	private TaskScheduler taskScheduler; // 任务调度器，支持多线程并发

	public static ImageLoader getInstance() {
		if (instance == null) {
			// The second null check inside the lock stops two first callers from each building an
			// instance.
			synchronized (ImageLoader.class) {
				if (instance == null)
					instance = new ImageLoader();
			}
		}
		return instance;
	}

	private ImageLoader() {
		init();
	}

	/**
	 * 初始化
	 * */
	private void init() {
		int cacheSize = ImageConfig.memoryCacheSize;
		// Zero means unset, so an eighth of the JVM's maximum heap is used; for example, a 256 MB
		// maximum gives 32 MB.
		if (cacheSize == 0) {
			int maxMemory = (int) Runtime.getRuntime().maxMemory();
			cacheSize = maxMemory / 4;
			cacheSize /= 2; // 取最大内存的1/8
		}
		memoryCache = new MemoryCache(cacheSize);
		taskScheduler = new TaskScheduler(ImageConfig.threadCount);
	}

	public Bitmap getCachedBitmap(String path, int width, int height) {
		try {
			if (!TextUtil.isEmpty(path)) {
				// The key joins path, width, a star and height; for example, a.png at 100 by 50
				// becomes a.png100*50. An empty path returns null without a lookup.
				String key = path + width + "*" + height;
				return memoryCache.get(key);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	public void cacheBitmap(String path, Bitmap bitmap, int width, int height) {
		try {
			// An existing entry for the same key is kept, so a second put for the same path and
			// size is ignored.
			if (getCachedBitmap(path, width, height) == null && bitmap != null) {
				String key = path + width + "*" + height;
				memoryCache.put(key, bitmap);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示图片，加载时使用指定资源占位
	 * */
	public void displayResource(String path, ImageView imageView, int resId) {
		displayImage(path, imageView, new ImageOptions()
				.setLoadingResId(resId), null);
	}

	/**
	 * 以默认方式显示图片
	 * */
	public void displayWithListener(String path, ImageView imageView,
			ImageLoadingListener loadingListener) {
		displayImage(path, imageView, null, loadingListener);
	}

	/**
	 * 以指定配置显示
	 * */
	public void displayWithOptions(String path, ImageView imageView,
			ImageOptions options) {
		displayImage(path, imageView, options, null);
	}

	/**
	 * 以默认方式显示图片
	 * */
	public void display(String path, ImageView imageView) {
		displayImage(path, imageView, null, null);
	}

	/**
	 * 显示网络图片
	 * */
	public void displayImage(String path, ImageView imageView,
			ImageOptions options, ImageLoadingListener loadingListener) {
		DisplayTask imageViewTask = new DisplayTask(path, imageView, options,
				loadingListener);
		taskScheduler.enqueue(imageViewTask);
	}

	/**
	 * 获取指定尺寸图片
	 * */
	public void loadBitmap(String path, int width, int height,
			ImageCallback imageCallback) {
		BitmapLoadTask imageTask = new BitmapLoadTask(path, width, height,
				imageCallback);
		taskScheduler.enqueue(imageTask);
	}

}
