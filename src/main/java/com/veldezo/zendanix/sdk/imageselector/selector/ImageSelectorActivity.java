/*
 * Full-screen grid for choosing images, opened by ImagePicker with a count limit, preselected
 * paths and an orientation flag. A FolderLoader reports back through onFoldersLoaded, which fills
 * the grid with the first folder's images and marks the preselected paths. Tapping the category
 * title slides a folder list in or out, and picking a folder swaps the grid contents. Confirming,
 * a single pick or a camera capture ends the screen through finishWithResult, which returns the
 * adapter's selection under RESULT_IMAGE_LIST only when it is non-empty.
 */
package com.veldezo.zendanix.sdk.imageselector.selector;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.imageselector.app.BaseAppActivity;
import com.veldezo.zendanix.sdk.imageselector.util.DebugLog;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.imageselector.util.FileUtils;
import com.veldezo.zendanix.sdk.imageselector.util.ResourceUtil;
import com.veldezo.zendanix.sdk.imageselector.selector.adapter.FolderAdapter;
import com.veldezo.zendanix.sdk.imageselector.selector.adapter.ImageGridAdapter;
import com.veldezo.zendanix.sdk.imageselector.selector.bean.Folder;
import com.veldezo.zendanix.sdk.imageselector.selector.bean.Image;
import com.veldezo.zendanix.sdk.imageselector.selector.loader.FolderLoader;
import com.veldezo.zendanix.sdk.util.DisplayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends BaseAppActivity implements
		AdapterView.OnItemClickListener, ImageGridAdapter.ImageLoadListener, FolderLoader.FolderLoadListener {

	/**
	 * Request code that callers use to start this screen; ImagePicker matches results against it.
	 */
	public static final int REQUEST_IMAGE_SELECTOR = 401;
	/**
	 * Custom result code instead of RESULT_OK; ImagePicker only accepts a list that comes back
	 * with this code.
	 */
	public static final int RESULT_IMAGE_LIST = 512;

	public static final String EXTRA_IMAGE_LIST = "image_list";
	public static final String EXTRA_IMAGE_COUNT = "image_count";
	public static final String EXTRA_IS_LANDSCAPE = "is_landscape";

	private View backButton;
	private TextView confirmText;
	private TextView categoryText;

	private GridView gridView;

	/**
	 * True from the start of open until the close animation ends, so a toggle while the panel is
	 * closing triggers close again instead of opening.
	 */
	private boolean folderOpen = false;
	private View folderLayout;
	private ListView folderListView;

	private FolderAdapter folderAdapter;
	private ImageGridAdapter imageAdapter;

	private FolderLoader presenter;

	private List<Folder> folderList;
	private List<Image> imageList;

	private boolean landscape;

	/**
	 * Upper bound on selections: 9 unless the intent carries EXTRA_IMAGE_COUNT. It is passed to
	 * the grid adapter and shown in the confirm label.
	 */
	private int maxCount = 9;
	public static final int REQUEST_CAMERA = 409;
	/**
	 * Target file of the last camera launch, read back when the camera result arrives.
	 */
	private File cameraFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation is read first because the requested orientation, the column count and the
		// folder list height all depend on it.
		landscape = getIntent().getBooleanExtra(EXTRA_IS_LANDSCAPE, false);

		if (landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}

		// 设置状态栏
		setStatusBarColor(0xFF333333);

		setContentView(ResourceUtil.getLayoutId(this, "image_selector_main"));

		Intent intent = getIntent();
		// The hasExtra guard keeps the default of 9 when the caller sends no count.
		if (intent.hasExtra(EXTRA_IMAGE_COUNT)) {
			maxCount = intent.getIntExtra(EXTRA_IMAGE_COUNT, maxCount);
		}

		// initViews runs first so that the lists, adapters and views that onFoldersLoaded fills
		// already exist when the loader reports back.
		initViews();
		initData();
	}

	private void initViews() {
		backButton = findItemView(ResourceUtil.getId(this, "back"));
		confirmText = (TextView) findItemView(ResourceUtil.getId(this, "number"));
		categoryText = (TextView) findItemView(ResourceUtil.getId(this,
				"category"));
		gridView = (GridView) findItemView(ResourceUtil.getId(this, "grid_view"));

		// Five columns in landscape and three in portrait; the layout listener below divides by
		// the same counts.
		if (landscape) {
			gridView.setNumColumns(5);
		} else {
			gridView.setNumColumns(3);
		}

		folderLayout = findItemView(ResourceUtil.getId(this, "folder_layout"));
		folderListView = (ListView) findItemView(ResourceUtil.getId(this, "list_view"));

		if (landscape) {
			// Folder list height comes from DisplayUtil.getDip with 240 in landscape or 420 in
			// portrait, and open and close slide by this measured height.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) folderListView.getLayoutParams();
			params.height = DisplayUtil.getDip(this, 240);
			folderListView.setLayoutParams(params);
		} else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) folderListView.getLayoutParams();
			params.height = DisplayUtil.getDip(this, 420);
			folderListView.setLayoutParams(params);
		}

		// INVISIBLE keeps the panel in layout, so folderListView.getHeight() gives a real distance
		// for open to slide from.
		folderLayout.setVisibility(View.INVISIBLE);

		// These lists are shared by reference with the adapters, so later clear, addAll and
		// notifyDataSetChanged calls update the views without creating new adapters.
		imageList = new ArrayList<Image>();
		imageAdapter = new ImageGridAdapter(this, imageList, gridView,
				maxCount, this);
		gridView.setAdapter(imageAdapter);
		folderList = new ArrayList<Folder>();
		folderAdapter = new FolderAdapter(this, folderList);
		folderListView.setAdapter(folderAdapter);
		folderListView.setOnItemClickListener(this);

		folderLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		categoryText.setOnClickListener(this);
		confirmText.setOnClickListener(this);

		// The label starts at zero selected; onFoldersLoaded raises it if preselected paths
		// arrive.
		updateCount(0);

		// Runs on every global layout, so the column width follows size changes. The width loses 2
		// dip twice before dividing: if 2 dip is 6 px, a 1080 px grid gives (1080 - 12) / 3 = 356
		// px per column in portrait, and integer division drops any remainder.
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						DebugLog.verbose("columnWidth " + gridView.getWidth());
						int columnWidth;
						int width = gridView.getWidth() - DensityUtils.dipToPx(ImageSelectorActivity.this, 2) * 2;
						if (landscape) {
							columnWidth = width / 5;
						} else {
							columnWidth = width / 3;
						}
						imageAdapter.setColumnWidth(columnWidth);
						DebugLog.verbose("columnWidth " + columnWidth);
					}
				});
	}

	private void initData() {
		presenter = new FolderLoader(this, this);
	}

	@Override
	public void onFoldersLoaded(List<Folder> folders) {
		folderList.clear();
		folderList.addAll(folders);
		if (folderList.size() > 0) {
			imageList.clear();
			imageList.addAll(folderList.get(0).getImages());
			ArrayList<String> temp = getIntent().getStringArrayListExtra(EXTRA_IMAGE_LIST);
			if (temp != null) {
				imageAdapter.setSelectedPaths(temp);
				updateCount(temp.size());
				DebugLog.verbose(temp.toString());
			}
			imageAdapter.notifyDataSetChanged();
			folderAdapter.notifyDataSetChanged();
			categoryText.setText(folders.get(0).getName());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Covers the category title plus the dim-background, back and confirm clicks registered in
		// initViews; super.onClick runs first for the base class's handling.
		if (v == categoryText) {
			toggleFolder();
			DebugLog.verbose("onClick categoryView");
		} else if (v == folderLayout) {
			close();
			DebugLog.verbose("onClick folderLayout");
		} else if (v == backButton) {
			finish();
		} else if (v == confirmText) {
			ArrayList<String> temp = imageAdapter.getSelectedPaths();
			finishWithResult(temp);
		}
	}

	/**
	 * Does nothing on an empty selection, so confirming with no picks leaves the screen open;
	 * otherwise returns the paths under RESULT_IMAGE_LIST and finishes.
	 */
	private void finishWithResult(ArrayList<String> temp) {
		if (temp.size() > 0) {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_IMAGE_LIST, temp);
			setResult(RESULT_IMAGE_LIST, intent);
			finish();
		}
	}

	@Override
	public void openCamera() {
		// The photo file is named after the current time in milliseconds with a .jpg suffix,
		// inside the package's picture directory. The camera starts only when external storage is
		// mounted; otherwise a toast is shown and nothing else happens.
		String cameraDir = getCameraDir(this);
		String cameraFilePath = cameraDir + "/" + System.currentTimeMillis() + ".jpg";
		cameraFile = new File(cameraFilePath);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Uri uri = Uri.fromFile(cameraFile);
			Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(takeIntent, REQUEST_CAMERA);
		} else {
			Toast.makeText(this, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
		}
	}

	private String getCameraDir(Context context) {
		// The relative path includes the package name; FileUtils.createDir decides the final
		// location, and its return value is used as is.
		String cameraDir = FileUtils.createDir("zendanix/" + context.getPackageName() + "/pic");
		return cameraDir;
	}

	@Override
	public void onImagesLoaded(List<Image> images) {
		if (maxCount == 1) {
			ArrayList<String> temp = imageAdapter.getSelectedPaths();
			DebugLog.verbose("temp.size() " + temp.size());
			finishWithResult(temp);
		} else if (maxCount > 1) {
			updateCount(images.size());
		}
	}

	public void updateCount(int count) {
		// For example, 2 picked out of a limit of 9 shows 完成(2/9).
		confirmText.setText("完成(" + count + "/" + maxCount + ")");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful capture is appended to the adapter's current selection and returned at
		// once; a cancelled capture or a missing file leaves the screen as it was.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
			if (cameraFile != null && cameraFile.exists()) {
				ArrayList<String> temp = imageAdapter.getSelectedPaths();
				temp.add(cameraFile.getAbsolutePath());
				finishWithResult(temp);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// On a folder tap the grid switches to that folder's images and scrolls back to the top,
		// then the folder row is marked and the panel slides away.
		imageAdapter.setSelectable(false);
		imageList.clear();
		imageList.addAll(folderList.get(position).getImages());
		imageAdapter.notifyDataSetChanged();
		gridView.smoothScrollToPosition(0);
		folderAdapter.setSelectedPosition(position);
		close();
	}

	private void open() {
		// Slides the list up from one full list height below into place, and fillAfter keeps it at
		// its end position. The flag is set at once, unlike close, which clears it only when its
		// animation ends.
		int height = folderListView.getHeight();

		DebugLog.verbose("open height " + height);
		TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
		animation.setDuration(300);// 动画时间
		animation.setRepeatCount(0);// 设置循环
		animation.setFillAfter(true);
		animation.setInterpolator(new DecelerateInterpolator());

		folderLayout.setVisibility(View.VISIBLE);
		folderOpen = true;
		folderListView.clearAnimation();
		folderListView.startAnimation(animation);
	}

	private void close() {
		int height = folderListView.getHeight();
		DebugLog.verbose("close height " + height);
		// Reverse slide downward by the list height; the panel is hidden in onAnimationEnd, so it
		// stays visible while it moves.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, height);
		animation.setDuration(300);
		animation.setRepeatCount(0);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				folderLayout.setVisibility(View.INVISIBLE);
				folderOpen = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		// clearAnimation stops any slide still running, so the new one starts from a known state.
		folderListView.clearAnimation();
		folderListView.startAnimation(animation);
	}

	private void toggleFolder() {
		if (folderOpen) {
			close();
		} else {
			open();
		}
	}
}
