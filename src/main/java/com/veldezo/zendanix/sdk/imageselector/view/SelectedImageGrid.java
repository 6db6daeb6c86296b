/*
 * Shows up to maxCount picked images as a grid of fixed-size slots, with one trailing empty slot
 * that opens the image picker. Every slot is built once, and later changes only toggle visibility.
 * The picker owns the list of paths. Each change to it, from a delete click or a picker result,
 * redraws the slots by index, so slot i shows path i. The host must forward onActivityResult so
 * that picker results reach onImagesSelected.
 */
package com.veldezo.zendanix.sdk.imageselector.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.imageselector.selector.ImagePicker;
import com.veldezo.zendanix.sdk.imageselector.selector.loader.ImageLoader;
import com.veldezo.zendanix.sdk.imageselector.selector.bean.Image;
import com.veldezo.zendanix.sdk.imageselector.util.BitmapUtil;
import com.veldezo.zendanix.sdk.imageselector.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectedImageGrid extends LinearLayout implements View.OnClickListener, ImagePicker.ResultCallback {
  private List<SelectedImageItem> itemViews;
  private List<ImageView> deleteButtons;
  private ImagePicker picker;
  private int maxCount = 9;
  private int row = 4;
  private int width = 72;
  private boolean landscape;
  private Bitmap placeholderBitmap;
  /**
   * Fields are assigned after super() but before init(), so the given row count, slot width in dip
   * and orientation reach the layout and the picker. The XML constructors keep 4, 72 and false.
   */
  public SelectedImageGrid(Context context,int row,int width,boolean landscape) {
    super(context);
    this.row=row;
    this.width = width;
    this.landscape=landscape;
    init();
  }

  public SelectedImageGrid(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();

  }

  public SelectedImageGrid(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    itemViews = new ArrayList<>();
    deleteButtons = new ArrayList<>();
    // The context must be an Activity for this cast. The picker reports back to this view through
    // the callback.
    picker = new ImagePicker((Activity) getContext(),landscape);
    picker.setCallback(this);
    placeholderBitmap = BitmapUtil.loadBitmap(getContext(), ResourceUtil.getResourceId(getContext(), "image_selector_photo"));
    initLayout();
  }

  private void initLayout() {
    setOrientation(VERTICAL);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // Ceiling division: 9 slots in rows of 4 gives 3 rows holding 4, 4 and 1.
    int line = maxCount % row == 0 ? maxCount / row : maxCount / row + 1;
    for (int i = 0; i < line; i++) {
      LinearLayout linearLayout = new LinearLayout(getContext());
      linearLayout.setLayoutParams(params);
      linearLayout.setOrientation(HORIZONTAL);
      addView(linearLayout);
      for (int j = 0; j < row && (row * i + j) < maxCount; j++) {
        SelectedImageItem frameLayout = new SelectedImageItem(getContext(),width);
        frameLayout.setVisibility(View.GONE);
        frameLayout.setHasImage(false);
        frameLayout.setOnClickListener(this);
        linearLayout.addView(frameLayout);
        itemViews.add(frameLayout);
        deleteButtons.add(frameLayout.deleteButton);
        frameLayout.deleteButton.setOnClickListener(this);
      }
    }
    // Only the first slot, an empty add slot, starts visible.
    itemViews.get(0).setVisibility(View.VISIBLE);
  }

  @Override
  public void onClick(View v) {
    // Delete buttons are ImageViews while slots are FrameLayouts, so the type picks the action. A
    // button's list position equals its slot and its image index.
    if(v instanceof ImageView){
      for (int i = 0; i < deleteButtons.size(); i++) {
        ImageView imageView = deleteButtons.get(i);
        if (imageView==v) {
          picker.getImageList().remove(i);
          refreshItems();
          return;
        }
      }
    }else{
      picker.launch();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (picker != null) {
      picker.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Hides every slot, shows one per path, then shows the next slot as the add slot unless the grid
   * is full. The list must not exceed maxCount, since slots are fetched by index.
   */
  private void refreshItems(){
    for (SelectedImageItem item : itemViews) {
      item.setVisibility(View.GONE);
    }
    for (int i = 0; i < picker.getImageList().size(); i++) {
      SelectedImageItem view = itemViews.get(i);
      Image image=new Image(picker.getImageList().get(i),"",0);
      ImageLoader.getInstance().display(image,view.imageView, placeholderBitmap);
      view.setHasImage(true);
      itemViews.get(i).setVisibility(View.VISIBLE);
    }
    if(picker.getImageList().size()<maxCount){
      SelectedImageItem view = itemViews.get(picker.getImageList().size());
      view.setHasImage(false);
      view.setVisibility(View.VISIBLE);
    }
  }

  public ArrayList<String> getImageList(){
    return picker.getImageList();
  }

  /**
   * Displays a fixed list without editing: slots lose their click listener and delete button, and
   * no add slot is shown.
   */
  public void setImageList(ArrayList<String> imageList){
    picker.setImageList(imageList);
    for (SelectedImageItem view:itemViews) {
      view.setVisibility(View.GONE);
    }
    for (int i = 0; i < imageList.size(); i++) {
      SelectedImageItem view = itemViews.get(i);
      view.setOnClickListener(null);
      Image image=new Image(imageList.get(i),"",0);
      ImageLoader.getInstance().display(image,view.imageView, placeholderBitmap);
      view.deleteButton.setVisibility(View.GONE);
      itemViews.get(i).setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onImagesSelected(ArrayList<String> selectedPhotos) {
    refreshItems();
  }
}
