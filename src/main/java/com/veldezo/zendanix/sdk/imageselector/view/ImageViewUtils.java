package com.veldezo.zendanix.sdk.imageselector.view;

import android.widget.ImageView;

import com.veldezo.zendanix.sdk.image.ImageSizeUtil;

public class ImageViewUtils extends ImageSizeUtil {

	public static ImageSize getImageViewSize(ImageView imageView) {
		return getImageSize(imageView);
	}
}
