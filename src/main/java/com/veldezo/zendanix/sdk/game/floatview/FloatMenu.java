/*
 * Builds one clickable FloatMenuItem per entry of the given text list and slides all of them in or
 * out horizontally as a group. Each item's label and icon come from the entry at the same index in
 * FloatBoxConfig.menuItems, whose inner list holds the label at position 0, the normal icon at 1
 * and the highlighted icon at 2. The four show and hide methods each start one translate-plus-fade
 * animation per item and attach a listener only to the last item's animation, which fires the show
 * or hide finish listener; hiding also sets every item GONE. A click passes that item's own text
 * to the TextCallback given to setItemSelectListener.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.veldezo.zendanix.sdk.game.floatview.listener.TextCallback;

import java.util.ArrayList;
import java.util.List;

public class FloatMenu {

	// === properties of animation ====
	private static final int ANIMATION_DURATION = 500;
	/**
	 * Added per item to the duration in every show and hide method; at 0 each item runs exactly
	 * ANIMATION_DURATION, 500 ms, so all items end together and the listener on the last one marks
	 * the end of the whole group.
	 */
	private static final int ANIMATION_DELAY = 0;
	/**
	 * Alpha, out of 1.0, that items fade up to when shown and fade down from when hidden.
	 */
	private static final float ALPHA_VISIBLE = 0.75f;

	private static FloatMenu instance = null;

	private AnimationFinishListener hideFinishListener = null;

	private AnimationFinishListener showFinishListener = null;

	private List<FloatMenuItem> menuItems = null;
	
	/**
	 * The list passed to the constructor; highlightItem and unhighlightItem search it with indexOf
	 * to find an item's position.
	 */
	private List<String> itemTexts;

	/**
	 * Read at click time, so it may be set after the items are built; while it is null, clicks do
	 * nothing.
	 */
	private TextCallback itemSelectListener;

	/**
	 * One flag shared by all items: highlightItem sets it, and unhighlightItem restores an icon
	 * only while it is set, then clears it.
	 */
	private boolean itemHighlighted;

	private boolean menuShowing;
	
	public FloatMenu(Context context, List<String> items) {
		super();
		buildMenuItems(context, items);
		itemTexts = items;
	}

	// === methods ===
	private void buildMenuItems(Context context, List<String> items) {
		menuItems = new ArrayList<FloatMenuItem>();
		for (int i = 0; i < items.size(); i++) {
			// Captured per iteration so each click listener reports its own entry's text.
			final String item = items.get(i);
			FloatMenuItem menuItem = new FloatMenuItem(context);
			menuItem.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					if(itemSelectListener != null) {
						itemSelectListener.onText(item);
					}
				}
			});
			// Requires FloatBoxConfig.menuItems to have an entry at index i whose inner list holds
			// the label at position 0 and the normal icon at 1; a shorter list throws here and the
			// constructor fails.
			menuItem.setText((String) FloatBoxConfig.menuItems.get(i).getItems().get(0));
			menuItem.setIcon((String) FloatBoxConfig.menuItems.get(i).getItems().get(1));
			menuItems.add(menuItem);
		}

		
	}

	public List<FloatMenuItem> getMenuItems() {
		return menuItems;
	}

	// === private methods ===
	private Animation createShowAnimation(View view, int fromXDelta,
			long duration) {
		// Made visible first because onHideFinished leaves hidden items GONE, and a GONE view does
		// not draw its animation.
		view.setVisibility(View.VISIBLE);
		AnimationSet showAnimationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				fromXDelta, 0, 0, 0);
		translateAnimation.setInterpolator(new DecelerateInterpolator(5));
		showAnimationSet.addAnimation(translateAnimation);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0, ALPHA_VISIBLE);
		alphaAnimation.setInterpolator(new DecelerateInterpolator(5));
		showAnimationSet.addAnimation(alphaAnimation);

		// Fill-after keeps the end state (offset 0, alpha 0.75) once the animation finishes
		// instead of redrawing the view untransformed.
		showAnimationSet.setFillEnabled(true);
		showAnimationSet.setFillAfter(true);
		// A duration set on the set is applied to both child animations.
		showAnimationSet.setDuration(duration);
		return showAnimationSet;
	}

	private Animation createHideAnimation(View view, int toXDelta, long duration) {
		AnimationSet hideAnimationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(0,
				toXDelta, 0, 0);
		translateAnimation.setInterpolator(new DecelerateInterpolator(5));
		hideAnimationSet.addAnimation(translateAnimation);

		AlphaAnimation alphaAnimation = new AlphaAnimation(ALPHA_VISIBLE, 0);
		alphaAnimation.setInterpolator(new DecelerateInterpolator(5));
		hideAnimationSet.addAnimation(alphaAnimation);

		// Fill-after holds the items at their shifted, fully transparent end state until
		// onHideFinished sets them GONE.
		hideAnimationSet.setFillEnabled(true);
		hideAnimationSet.setFillAfter(true);
		hideAnimationSet.setDuration(duration);
		return hideAnimationSet;
	}

	private void onShowFinished() {
		if (menuItems != null) {
			if (showFinishListener != null) {
				showFinishListener.onFinish();
			}
		}
	}

	private void onHideFinished() {
		// Runs only from the last item's hide animation. An animation's end state only changes how
		// items are drawn, so they would still take layout space and receive touches at their
		// original bounds; GONE removes them from both before the hide listener is told.
		if (menuItems != null) {
			for (FloatMenuItem menuItem : menuItems) {
				menuItem.setVisibility(View.GONE);
			}
			if (hideFinishListener != null)
				hideFinishListener.onFinish();
		}
	}

	// === public methods ===

	public void showMenuFromRight(int item_width) {
		if (menuItems != null) {
			for (int i = 0; i < menuItems.size(); i++) {
				FloatMenuItem button = menuItems.get(i);
				// Item i starts item_width*(i+1) to the left of its place and slides right into it
				// while fading in; with item_width 100 and three items the start offsets are -100,
				// -200 and -300.
				Animation showAnimation = createShowAnimation(button, -item_width
						* (i + 1), ANIMATION_DELAY
						* (menuItems.size() - i)
						+ ANIMATION_DURATION);
				button.startAnimation(showAnimation);

				// Only the last item gets a listener; since every item has the same duration, its
				// end stands for the end of the group. Attaching it just after startAnimation
				// still works because the animation begins on the next drawn frame.
				if (i == menuItems.size() - 1) {
					showAnimation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							onShowFinished();
						}
					});
				}
			}
		}
	}

	public void showMenuFromLeft(int item_width) {
		if (menuItems != null) {
			for (int i = 0; i < menuItems.size(); i++) {
				FloatMenuItem button = menuItems.get(i);
				// Item i starts (size - i)*item_width to the right and slides left into place;
				// with item_width 100 and three items the offsets are 300, 200 and 100.
				Animation showAnimation = createShowAnimation(button, (menuItems
						.size() - i)
						* item_width, i * ANIMATION_DELAY
						+ ANIMATION_DURATION);
				button.startAnimation(showAnimation);

				if (i == menuItems.size() - 1) {
					showAnimation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							onShowFinished();
						}
					});
				}
			}
		}
	}

	public void hideMenuToRight(int item_width) {
		if (menuItems != null) {
			for (int i = 0; i < menuItems.size(); i++) {
				FloatMenuItem button = menuItems.get(i);

				// Item i moves (size - i)*item_width to the right while fading out; with
				// item_width 100 and three items that is 300, 200 and 100.
				Animation hideAnimation = createHideAnimation(button, (menuItems
						.size() - i)
						* item_width, ANIMATION_DURATION
						+ ANIMATION_DELAY * (menuItems.size() - i));
				button.startAnimation(hideAnimation);

				if (i == menuItems.size() - 1) {
					hideAnimation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							onHideFinished();
						}
					});
				}
			}
		}
	}

	public void hideMenuToLeft(int item_width) {
		if (menuItems != null) {
			for (int i = 0; i < menuItems.size(); i++) {
				FloatMenuItem button = menuItems.get(i);

				// Item i moves item_width*(i+1) to the left while fading out; with item_width 100
				// and three items that is -100, -200 and -300.
				Animation hideAnimation = createHideAnimation(button, -item_width
						* (i + 1), ANIMATION_DURATION + ANIMATION_DELAY
						* (menuItems.size() - i));
				button.startAnimation(hideAnimation);

				if (i == menuItems.size() - 1) {
					hideAnimation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							onHideFinished();
						}
					});
				}
			}
		}
	}

	public void setItemSelectListener(TextCallback listener) {
		this.itemSelectListener = listener;
	}

	// === listener ===
	public static interface AnimationFinishListener {
		public void onFinish();
	}

	/**
	 * 设置隐藏时结束动画事件的监听器
	 */
	public void setHideFinishListener(
			AnimationFinishListener hideAinimationFinishListener) {
		this.hideFinishListener = hideAinimationFinishListener;
	}

	/**
	 * 设置显示时结束动画事件的监听器
	 */
	public void setShowFinishListener(
			AnimationFinishListener showMenuItemAinimationFinishListener) {
		this.showFinishListener = showMenuItemAinimationFinishListener;
	}

	/**
	 * 打开某一个menuItem
	 */
	public void highlightItem(String itemTemp){
		try{
			// indexOf returns -1 for text not in the list, so menuItems.get(-1) throws; the catch
			// prints the stack trace and no icon changes.
			int index = itemTexts.indexOf(itemTemp);
			
			itemHighlighted = true;
			FloatMenuItem menuItem = menuItems.get(index);
			// Swaps in the highlighted icon held at position 2 of the matching FloatBoxConfig
			// entry.
			menuItem.setIcon((String) FloatBoxConfig.menuItems.get(index).getItems().get(2));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 闭合某一个menuItem
	 */
	public void unhighlightItem(String itemTemp){
		try{
			int index = itemTexts.indexOf(itemTemp);
			// Does nothing unless highlightItem ran since the last unhighlight, and clears the
			// flag afterwards, so a second call is ignored.
			if (itemHighlighted) {
				itemHighlighted = false;
				FloatMenuItem menuItem = menuItems.get(index);
				// Restores the normal icon from position 1, the same one buildMenuItems set.
				menuItem.setIcon((String) FloatBoxConfig.menuItems.get(index).getItems().get(1));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
