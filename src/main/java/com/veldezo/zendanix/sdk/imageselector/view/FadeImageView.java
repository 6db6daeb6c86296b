/*
 * An ImageView that crops images to fill itself and fades a new bitmap in from transparent over
 * 600 ms when the caller asks for it and the image path has changed. The last animated path is
 * kept in currentPath to make that choice.
 */
package com.veldezo.zendanix.sdk.imageselector.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class FadeImageView extends ImageView {
  private AlphaAnimation fadeAnimation;
  private String currentPath;

  public FadeImageView(Context context) {
    super(context);
    initView();
  }

  public FadeImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public FadeImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  private void initView() {
    setScaleType(ScaleType.CENTER_CROP);
    fadeAnimation = new AlphaAnimation(0, 1);
    fadeAnimation.setDuration(600);
    fadeAnimation.setInterpolator(new DecelerateInterpolator());
    fadeAnimation.setRepeatCount(0);
    fadeAnimation.setStartOffset(0);
  }

  /**
   * 设置图片，路径变化时播放渐显动画
   */
  public void setImageBitmap(Bitmap bm, String path, boolean isNeedAnimation) {
    // Animates when no path has been recorded yet, or when the new path is non-null and differs:
    // current "a" with new "b" animates, while a null or equal path only swaps the bitmap.
    if ((currentPath == null || (path == null || currentPath.equals(path)) == false)
        && isNeedAnimation) {
      currentPath = path;
      fadeAnimation.cancel();
      fadeAnimation.reset();
      clearAnimation();
      setImageBitmap(bm);
      setAnimation(fadeAnimation);
      fadeAnimation.start();
    }else{
      setImageBitmap(bm);
    }
  }

  public void setImageBitmap(Bitmap bm, String path) {
    setImageBitmap(bm, path, true);
  }

  public ImageView getView() {
    return this;
  }

}
