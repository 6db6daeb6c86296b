/*
 * Singleton loading dialog: callers obtain it through getInstance, set the message, the cancelable
 * task and whether cancel is allowed, then call show, and call close to end it. show displays the
 * dialog only when its base context is an Activity that is not finishing. It then starts a
 * spinning icon through animHandler and, if cancel is allowed, a once-a-second tick on handler
 * that eventually reveals the cancel button. The cancel button calls cancel(true) on the stored
 * AsyncTask while it is running. close stops the spin, hides the button and calls dismissInstance,
 * which clears the static instance so the next getInstance builds a fresh dialog.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StateImageUtil;
import com.veldezo.zendanix.sdk.widget.Overlay;

/**
 * Process-wide loading dialog; once created it keeps its context until dismissInstance clears it
 * or its owning activity is finishing or destroyed.
 */
public class LoadingDialog extends BaseDialog implements Overlay {
	private static LoadingDialog instance;
	private String content;
	private TextView messageView;
	private ImageView iconView;
	private Button cancelButton;

	/**
	 * The task the cancel button stops; when null, pressing cancel does nothing.
	 */
	private AsyncTask request;
	private boolean showCancel;

	private final int MSG_SHOW_CANCEL = 20180419;
	private final int MSG_START_ANIM = 20180420;
	private final int MSG_STOP_ANIM = 20180421;
	/**
	 * Counts ticks since show; it returns to 0 only when a tick arrives after close has run.
	 */
	private int elapsedSeconds = 0;
	/**
	 * Starts true, so close before any show does nothing; show sets it false and close sets it
	 * back.
	 */
	private boolean isClosed = true;
	private Context mContext;

	private LoadingDialog(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * The context is used only when the instance is first created; later calls return the existing
	 * dialog even if a different context is passed, unless its owning activity is finishing or destroyed.
	 */
	public static LoadingDialog getInstance(Context context) {
		if (instance == null || isOwnerGone(instance)) {
			synchronized (LoadingDialog.class) {
				// The second check inside the lock keeps a thread that waited on the lock from
				// replacing a dialog another thread just created.
				if (instance == null || isOwnerGone(instance)) {
					instance = new LoadingDialog(context);
				}
			}
		}

		return instance;
	}

	@SuppressLint("NewApi")
	private static boolean isOwnerGone(LoadingDialog dialog) {
		// Contexts that are not an Activity never count as gone, so such an instance is reused
		// until dismissInstance clears it.
		if (!(dialog.mContext instanceof Activity)) {
			return false;
		}
		Activity activity = (Activity) dialog.mContext;
		// isDestroyed needs API level 17, and the NewApi suppression lets lint accept that call.
		return activity.isFinishing() || activity.isDestroyed();
	}

	@SuppressLint("NewApi")
	public void dismissInstance() {
		if (instance != null) {
			if (instance.isShowing()) {
				// The dialog's getContext returns a wrapper around the context it was given, so
				// the base context must be unwrapped to reach the Activity.
				Context context = ((ContextWrapper)instance.getContext()).getBaseContext();
				if (context instanceof Activity) {
					// Skips dismissing when the owning activity is finishing or destroyed, but the
					// static reference is still cleared below.
					if (!((Activity)context).isFinishing() && !((Activity)context).isDestroyed()) {
						instance.dismiss();
					}
				} else {
					instance.dismiss();
				}
			}
			// Cleared whether or not the dialog was showing, so even a hidden instance is not
			// reused by getInstance afterward.
			instance = null;
		}
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setRequest(AsyncTask request) {
		this.request = request;
	}

	public void setShowCancel(boolean showCancel) {
		this.showCancel = showCancel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features are requested before buildLayout calls setContentView, the order the
		// framework requires.
		setupWindow();
		buildLayout();
	}

	private void buildLayout() {
		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout.setGravity(Gravity.CENTER);

		// The card is at least getDip(200) square even when the message is short.
		linearLayout.setMinimumWidth(DensityUtils.getDip(mContext, 200));
		linearLayout.setMinimumHeight(DensityUtils.getDip(mContext, 200));
		linearLayout.setBackgroundDrawable(ResourceLoader
				.getNinePatchDrawable("zendanix_login_progress_bg_new.9.png"));
		setContentView(linearLayout);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.getDip(
                mContext, 80), DensityUtils.getDip(mContext, 80));
		layoutParams.bottomMargin = DensityUtils.getDip(mContext, 10);
		iconView = new ImageView(mContext);
		iconView.setLayoutParams(layoutParams);
		linearLayout.addView(iconView);

		messageView = new TextView(mContext);
		LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
		messageView.setTextColor(0xfff5f5f5);
		messageView.setTextSize(14);
		// Shows whatever content held at creation; show sets the text again so later setContent
		// calls appear too.
		messageView.setText(content);
		linearLayout.addView(messageView, textViewLayoutParams);

		cancelButton = new Button(mContext);

		cancelButton
				.setBackgroundDrawable(ResourceLoader
						.getNinePatchDrawable("zendanix_orange_press.9.png"));
		LinearLayout.LayoutParams cancelBtnParams = new LinearLayout.LayoutParams(DensityUtils.getDip(
                mContext, 80), DensityUtils.getDip(mContext, 26));
		cancelBtnParams.setMargins(0,
				DensityUtils.getDip(getContext(), 10), 0,
				0);
		cancelButton.setText("取消");
		cancelButton.setTextSize(12.0f);
		cancelButton.setTextColor(Color.WHITE);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (request != null && request.getStatus() == AsyncTask.Status.RUNNING)
					request.cancel(true);
			}
		});
		// INVISIBLE keeps the button's space in the layout, so revealing it later does not shift
		// the icon and message.
		cancelButton.setVisibility(View.INVISIBLE);
		linearLayout.addView(cancelButton, cancelBtnParams);
	}

	private void setupWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		// With outside touches and back presses both ignored, the dialog ends through close or
		// dismissInstance.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void show() {
		if (!isShowing()) {
			// Reads the static instance's context rather than this dialog's own.
			Context context = ((ContextWrapper)instance.getContext()).getBaseContext();
			if (!(context instanceof Activity) || ((Activity)context).isFinishing()) {
				return;
			}

			super.show();
			isClosed = false;
			// The message is handled on a later pass of the handler's looper, so the spin starts
			// after show returns.
			animHandler.sendEmptyMessage(MSG_START_ANIM);

			messageView.setText(content);

			if(showCancel) {
				// The first tick is immediate: counts 1 through 5 arrive at 0, 1, 2, 3 and 4
				// seconds, so the button appears about four seconds after show.
				handler.sendEmptyMessage(MSG_SHOW_CANCEL);
			}
		}
	}

	@Override
	public void close() {
		if(!isClosed) {
			animHandler.sendEmptyMessage(MSG_STOP_ANIM);
			// Hidden here directly, while the tick loop stops on its own when its next message
			// sees isClosed.
			cancelButton.setVisibility(View.INVISIBLE);
			isClosed = true;
			dismissInstance();
		}
	}

	@Override
	public void onBackPressed() {
	}

	// Ticks once a second while loading and reveals the cancel button after five ticks
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == MSG_SHOW_CANCEL) {
				if (isClosed) {
					// A tick arriving after close resets the count and schedules no further tick,
					// ending the loop.
					elapsedSeconds = 0;
				} else {
					elapsedSeconds++;

					if (elapsedSeconds >= 5)
						cancelButton.setVisibility(View.VISIBLE);
					else
						handler.sendEmptyMessageDelayed(MSG_SHOW_CANCEL, 1000);
				}
			}
		}
	};

	private Handler animHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == MSG_START_ANIM) {
				startAnimation();
			} else if (msg.what == MSG_STOP_ANIM) {
				stopAnimation();
			}
		}
	};

	private void startAnimation() {
		StateImageUtil.setImage(iconView,
				ResourceLoader.getBitmapDrawable("zendanix_login_loading_new.png"));

		RotateAnimation localRotateAnimation = new RotateAnimation(0.0F, 360.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);

		// A repeat count of -1 repeats without end; with 1000 ms and a linear interpolator the
		// icon turns once per second at a steady speed around its center.
		localRotateAnimation.setRepeatCount(-1);
		localRotateAnimation.setDuration(1000L);
		localRotateAnimation.setInterpolator(new LinearInterpolator());
		iconView.setAnimation(localRotateAnimation);
	}

	private void stopAnimation() {
		// Removing the animation leaves the icon showing at its normal rotation.
		iconView.clearAnimation();
	}
}
