/*
 * Lays the FloatMenuItems out in a horizontal row on top of two stacked, same-size backgrounds,
 * one drawn from FloatBoxConfig.iconBackground and one from FloatBoxConfig.iconBorder. The show
 * and hide methods make one background the visible one and animate it by stretching or shrinking
 * its width. Only the constructor that takes the items builds these views, and the show and hide
 * methods need them.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.game.floatview.util.DimenUtil;
import com.veldezo.zendanix.sdk.game.floatview.util.DrawableLoader;

import java.util.List;

public class FloatMenuPanel extends RelativeLayout {

	private LinearLayout itemContainer;
	private LinearLayout expandedBackground;
	private LinearLayout collapsedBackground;

	private int ITEM_SIZE_DP= 45;
	private int ITEM_HEIGHT_DP = 45;
	private int itemWidth;
	private int itemHeight;
	private int panelWidth = 0;
	/**
	 * Field initializers run after super(context), so getContext() already works here; this
	 * padding goes on both ends of the row and is counted twice in panelWidth.
	 */
	private int panelPadding = DimenUtil.getDip(getContext(), 10.0F);
	/**
	 * Out of 255, applied to both background drawables.
	 */
	private int backgroundAlpha = 200;


	public FloatMenuPanel(Context context) {
		super(context);
	}
	
	public FloatMenuPanel(Context context, List<FloatMenuItem> menuItems) {
		super(context);
		itemWidth = DimenUtil.getDip(context, ITEM_SIZE_DP);
		itemHeight = DimenUtil.getDip(context, ITEM_HEIGHT_DP);
		buildPanel(menuItems);
	}

	private void buildPanel(List<FloatMenuItem> menuItems) {
		// create item container
		itemContainer = new LinearLayout(getContext());
		itemContainer.setOrientation(LinearLayout.HORIZONTAL);
		itemContainer.setPadding(panelPadding, 0, panelPadding, 0);
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				itemWidth, itemHeight);
		for (FloatMenuItem menuItem : menuItems) {
			// The same params object is reused; LinearLayout converts it to its own LayoutParams
			// type on each add, so every item is itemWidth by itemHeight.
			itemContainer.addView(menuItem, relativeParams);
		}
		// Items plus padding on both ends: three items at an itemWidth of 90 px with 20 px padding
		// give 3*90 + 2*20 = 310 px.
		panelWidth = menuItems.size() * itemWidth + panelPadding * 2;

		// create background
		LinearLayout.LayoutParams relativeParams2 = new LinearLayout.LayoutParams(
				panelWidth, itemHeight);
		expandedBackground = new LinearLayout(getContext());     
		Drawable backgroundDrawable = DrawableLoader.getNinePatchDrawable(FloatBoxConfig.iconBackground);
		expandedBackground.setBackgroundDrawable(backgroundDrawable);
		expandedBackground.getBackground().setAlpha(backgroundAlpha);
		addView(expandedBackground, relativeParams2);

		LinearLayout.LayoutParams relativeParams3 = new LinearLayout.LayoutParams(
				panelWidth, itemHeight);
		collapsedBackground = new LinearLayout(getContext());      
		Drawable collapsedDrawable = DrawableLoader.getNinePatchDrawable(FloatBoxConfig.iconBorder);   
		collapsedBackground.setBackgroundDrawable(collapsedDrawable);
		collapsedBackground.getBackground().setAlpha(backgroundAlpha);
		addView(collapsedBackground, relativeParams3);

		// hide it before animate
		collapsedBackground.setVisibility(GONE);

		// Added last so RelativeLayout draws the items over both backgrounds.
		addView(itemContainer, relativeParams2);
	}

	/**
	 * Leaves only the expanded background visible, then grows its width from 0 to full over 500
	 * ms; with no pivot given the scale is anchored at its left edge.
	 */
	public void showExpanded() {
		expandedBackground.setVisibility(VISIBLE);
		collapsedBackground.setVisibility(GONE);
		// expandAnimation
		Animation animation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f);
		animation.setDuration(500);
		expandedBackground.startAnimation(animation);
	}

	/**
	 * Shrinks toward the left edge; the end listener sets the background GONE because, without
	 * fill-after, the view would otherwise be drawn at full width again once the animation ends.
	 */
	public void hideExpanded() {
		// shrinkAnimation
		Animation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f);
		animation.setDuration(500);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				expandedBackground.setVisibility(GONE);
			}
		});
		expandedBackground.startAnimation(animation);
	}

	/**
	 * Like showExpanded but for the collapsed background, with the pivot at the right edge (x 1.0)
	 * and vertical middle (y 0.5), so it grows leftward from the right side.
	 */
	public void showCollapsed() {
		collapsedBackground.setVisibility(VISIBLE);
		expandedBackground.setVisibility(GONE);
		// expandAnimation
		ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(500);
		collapsedBackground.startAnimation(animation);
	}

	/**
	 * Shrinks toward the right edge, then hides the collapsed background for the same reason as
	 * hideExpanded.
	 */
	public void hideCollapsed() {
		// shrinkAnimation
		ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(500);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				collapsedBackground.setVisibility(GONE);
			}
		});
		collapsedBackground.startAnimation(animation);
	}

	public int getPanelWidth() {
		return panelWidth;
	}

	public int getItemWidth() {
		return itemWidth;
	}
	
	public int getItemHeight() {
		return itemHeight;
	}
	
	/**
	 * Returns sqrt(radius² - distance²) truncated to int, which is half of the chord lying at that
	 * distance from the centre of a circle of that radius: radius 5 and distance 3 give 4. If
	 * distance exceeds radius the root is NaN and the cast gives 0.
	 */
	public int computeChordLength(int radius, int distance) {
		int halfLength = (int) Math.sqrt(radius * radius - distance * distance);
		return halfLength;
	}
}
