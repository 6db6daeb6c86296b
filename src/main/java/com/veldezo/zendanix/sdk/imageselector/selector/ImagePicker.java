/*
 * Drives image picking for a host activity: launch opens the selector screen with the count limit,
 * the current selection and the orientation flag, and the host must forward its onActivityResult
 * here. A returned list replaces the stored paths. When cropping is on, the first path goes to the
 * system crop screen, which writes into the file set by setCrop, and that file's path then
 * replaces the first entry. The callback fires only once a non-empty list is final.
 */
package com.veldezo.zendanix.sdk.imageselector.selector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.veldezo.zendanix.sdk.imageselector.util.DebugLog;
import com.veldezo.zendanix.sdk.imageselector.util.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class ImagePicker {

	/**
	 * Request code for the crop screen, which onActivityResult tells apart from the selector's own
	 * request code.
	 */
	public static final int REQUEST_CROP = 607;

	/**
	 * Sent to the selector as the preselection on each launch and handed to the callback once a
	 * result is final.
	 */
	private ArrayList<String> selectedPaths = new ArrayList<String>();
	private ResultCallback callback;
	private Activity activity;

	private int maxCount = 9;
	private boolean cutEnabled = false;
	private Uri cropUri;
	private boolean landscape;
	private int mSize = 100;

	public ImagePicker(Activity activity, boolean landscape) {
		this.activity = activity;
		this.landscape = landscape;
	}

	/**
	 * Cropping forces single selection. cropImage names the output file, and size is used for both
	 * outputX and outputY, so 200 asks for a 200 by 200 result.
	 */
	public void setCrop(boolean enabled, String cropImage, int size) {
		this.maxCount = 1;
		this.cutEnabled = enabled;
		this.mSize = size;

		File cropFile = new File(cropImage);
		cropUri = Uri.fromFile(cropFile);
	}

	public void launch() {
		// With one allowed image the old choice is dropped, so the selector opens with nothing
		// marked.
		if (maxCount == 1) {
			selectedPaths.clear();
		}
		Intent intent = new Intent(activity, ImageSelectorActivity.class);
		intent.putExtra(ImageSelectorActivity.EXTRA_IMAGE_COUNT, maxCount);
		intent.putExtra(ImageSelectorActivity.EXTRA_IMAGE_LIST, selectedPaths);
		intent.putExtra(ImageSelectorActivity.EXTRA_IS_LANDSCAPE, landscape);
		activity.startActivityForResult(intent, ImageSelectorActivity.REQUEST_IMAGE_SELECTOR);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ImageSelectorActivity.REQUEST_IMAGE_SELECTOR && data != null) {
			if (resultCode == ImageSelectorActivity.RESULT_IMAGE_LIST) {
				// 获取用户选中图片集合
				ArrayList<String> images = data.getStringArrayListExtra(ImageSelectorActivity.EXTRA_IMAGE_LIST);
				selectedPaths.clear();
				selectedPaths.addAll(images);
				DebugLog.verbose("isCut " + cutEnabled);
				if (cutEnabled) {
					cropFirstImage();
				} else {
					notifyCallback();
				}
			}
		} else if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK && cropUri != null && !StringUtils.isEmpty(cropUri.getPath())) {
			DebugLog.verbose("coreUri " + cropUri.getPath());
			// The cropped file replaces the first path once the crop screen reports success.
			selectedPaths.set(0, cropUri.getPath());
			notifyCallback();
		}
	}

	private void notifyCallback() {
		// Skipped when nothing is selected or no callback is set, so returning without a call is a
		// normal outcome.
		if (selectedPaths != null && selectedPaths.size() > 0 && callback != null) {
			callback.onImagesSelected(selectedPaths);
		}
	}

	private void cropFirstImage() {
		if (selectedPaths != null && selectedPaths.size() > 0) {
			startCrop(selectedPaths.get(0));
		}
	}

	private void startCrop(String path) {
		File path1 = new File(path);
		Uri uri = Uri.fromFile(path1);

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		// A 1:1 aspect with equal outputX and outputY asks for a square image of mSize per side.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", mSize);
		intent.putExtra("outputY", mSize);

		intent.putExtra("scale", true);
		// 输出图片的格式
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		// 是否数据透传
		// 如果在Intent中直接传递数据，则设置为true, 否则设置为false
		intent.putExtra("return-data", false);
		// 设置输出文件路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);

		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * Returns the picker's own list rather than a copy, so a caller's edits change what the next
	 * launch preselects.
	 */
	public ArrayList<String> getImageList() {
		return selectedPaths;
	}

	/**
	 * Replaces the list reference itself; later results clear and refill whatever list is set
	 * here.
	 */
	public void setImageList(ArrayList<String> selectedPaths) {
		this.selectedPaths = selectedPaths;
	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	public interface ResultCallback {
		void onImagesSelected(ArrayList<String> list);
	}

}
