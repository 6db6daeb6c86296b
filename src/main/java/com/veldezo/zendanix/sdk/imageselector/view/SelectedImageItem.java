/*
 * One square grid slot: a cropped image filling the frame, with a delete icon a third of the
 * slot's size pinned to the top-right corner. It shows the add icon until setHasImage(true) is
 * called, and it starts hidden.
 */
package com.veldezo.zendanix.sdk.imageselector.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.imageselector.util.ResourceUtil;

public class SelectedImageItem extends FrameLayout {
  public FadeImageView imageView;
  public ImageView deleteButton;
  private int padding = 2; // dip
  private int width = 40;  // dip
  public SelectedImageItem(Context context) {
    super(context);
  }

  /**
   * Converts the 2 dip margin and the given width from dip to pixels before building the children.
   * The one-argument constructor builds none, leaving imageView and deleteButton null.
   */
  public SelectedImageItem(Context context, int width) {
    super(context);
    this.padding = DensityUtils.getDip(getContext(), this.padding);
    this.width = DensityUtils.getDip(getContext(), width);
    initView();
  }

  private void initView(){
    // Uses LinearLayout params because the slot is placed in a horizontal LinearLayout row.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
    layoutParams.setMargins(padding, padding, padding, padding);
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    LayoutParams params2 = new LayoutParams(width / 3, width / 3);
    params2.gravity=Gravity.TOP | Gravity.RIGHT;
    setLayoutParams(layoutParams);
    setVisibility(View.GONE);
    imageView=new FadeImageView(getContext());
    imageView.setLayoutParams(params);
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    imageView.setImageResource(ResourceUtil.getResourceId(getContext(),"image_selector_add_normal"));
    addView(imageView);
    deleteButton=new ImageView(getContext());
    deleteButton.setLayoutParams(params2);
    deleteButton.setImageResource(ResourceUtil.getResourceId(getContext(),"image_selector_red_delete"));
    setVisibility(View.GONE);
    addView(deleteButton);
  }

  /**
   * Only the false case resets the image. The true case leaves the image to the caller and just
   * shows the delete icon.
   */
  public void setHasImage(boolean isHasImage){
    if(isHasImage){
      deleteButton.setVisibility(View.VISIBLE);
    }else {
      deleteButton.setVisibility(View.GONE);
      imageView.setImageResource(ResourceUtil.getResourceId(getContext(),"image_selector_add_normal"));
    }
  }
}
