/*
 * Shows image thumbnails in ImageViews, serving them from a memory cache when possible and
 * otherwise decoding them on a background executor. display tags the view with the image path,
 * then either sets the cached bitmap or sets the placeholder and queues a LoadTask. The task
 * decodes the image, caches it and posts the bitmap to MainHandler, which sets it on the view.
 * Both stages first compare the view's tag with the path, so a view reused for another image
 * before the load finishes does not get the stale bitmap.
 */
package com.veldezo.zendanix.sdk.imageselector.selector.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.veldezo.zendanix.sdk.imageselector.util.HandlerExecutor;
import com.veldezo.zendanix.sdk.imageselector.util.BitmapUtil;
import com.veldezo.zendanix.sdk.imageselector.util.DebugLog;
import com.veldezo.zendanix.sdk.imageselector.utils.BitmapCache;
import com.veldezo.zendanix.sdk.imageselector.util.StringUtils;
import com.veldezo.zendanix.sdk.imageselector.selector.bean.Image;
import com.veldezo.zendanix.sdk.imageselector.view.FadeImageView;
import com.veldezo.zendanix.sdk.imageselector.view.ImageViewUtils;

/**
 * 图片加载
 */
public class ImageLoader {

    private static ImageLoader instance;

    public static ImageLoader getInstance() {
        // Created lazily on first call; the handler field uses the no-argument Handler
        // constructor, which binds to the looper of the creating thread, so the first call should
        // come from the main thread for results to be applied there.
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    private BitmapCache cache;
    private HandlerExecutor threadPool = new HandlerExecutor(2);
    private MainHandler handler = new MainHandler();

    public ImageLoader() {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // One eighth of the maximum heap in bytes, e.g. a 256 MB heap gives a 32 MB budget to
        // BitmapCache.
        int cacheSize = maxMemory / 8;
        cache = new BitmapCache(cacheSize);
    }

    public void display(Image image, ImageView imageView, Bitmap placeholder) {
        imageView.setTag(image.getPath());
        // Images that once failed to decode skip the background load and keep the placeholder.
        if (!image.isLoadable()) {
            imageView.setImageBitmap(placeholder);
        } else {
            Bitmap bitmap = getCachedBitmap(image.getPath()); // 缓存
            if (bitmap != null) {
                DebugLog.verbose("内存获取");
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageBitmap(placeholder);
                ImageHelper helper = new ImageHelper(image, imageView);
                LoadTask task = new LoadTask(helper);
                threadPool.execute(task);
            }
        }
    }

    private class ImageHelper {
        Image image;
        ImageView imageView;
        Bitmap bitmap;

        public ImageHelper(Image image, ImageView imageView) {
            this.image = image;
            this.imageView = imageView;
        }
    }

    private class LoadTask implements Runnable {

        private ImageHelper helper;

        public LoadTask(ImageHelper helper) {
            this.helper = helper;
        }

        @Override
        public void run() {
            String tag = (String) helper.imageView.getTag();
            if (tag.equals(helper.image.getPath())) {
                ImageViewUtils.ImageSize size = ImageViewUtils.getImageViewSize(helper.imageView); //目标大小
                
                // 按目标大小的2/3解码图片
                Bitmap bitmap = BitmapUtil.decodeBitmap(helper.image.getPath(), size.width*2/3, size.height*2/3);
                DebugLog.verbose("ImageTack 文件获取");
                if (bitmap == null) {
                    // Marking the image unloadable makes later display calls show the placeholder
                    // without retrying.
                    helper.image.setLoadable(false);
                } else {
                    putCachedBitmap(helper.image.getPath(), bitmap);
                    helper.bitmap = bitmap;
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = helper;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ImageHelper helper = (ImageHelper) msg.obj;
                String tag = (String) helper.imageView.getTag();
                // Checked again on the handler's thread because the view may have been rebound
                // while the bitmap was decoding.
                if (tag.equals(helper.image.getPath())) {
                    if (helper.imageView instanceof FadeImageView) {
                        ((FadeImageView) helper.imageView).setImageBitmap(helper.bitmap, helper.image.getPath());
                    } else {
                        helper.imageView.setImageBitmap(helper.bitmap);
                    }
                }
            }
        }
    }

    private Bitmap getCachedBitmap(String key) {
        Bitmap bitmap = null;
        try {
            // Empty keys and any cache error count as a miss and return null.
            if (!StringUtils.isEmpty(key)) {
                bitmap = cache.get(key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void putCachedBitmap(String key, Bitmap value) {
        try {
            // An existing entry for the key is kept, and the new bitmap is not stored.
            if (getCachedBitmap(key) == null && value != null) {
                cache.put(key, value);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
