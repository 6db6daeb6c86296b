package com.veldezo.zendanix.sdk.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.Collection;

/**
 * 图片内存缓存，按字节数限制大小
 */
public class MemoryCache implements ImageCache {

	private final LruCache<String, Bitmap> cache;

	public MemoryCache(int maxBytes) {
		cache = new LruCache<String, Bitmap>(maxBytes) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	@Override
	public boolean put(String key, Bitmap value) {
		cache.put(key, value);
		return true;
	}

	@Override
	public void clear() {
		cache.evictAll();
	}

	@Override
	public Bitmap get(String key) {
		return cache.get(key);
	}

	@Override
	public Bitmap remove(String key) {
		return cache.remove(key);
	}

	@Override
	public Collection<String> keys() {
		return cache.snapshot().keySet();
	}
}
