/*
 * Shows a singleton, centered dialog with no title that holds a contact-service view and, when
 * asked for, a device-information view, stacked in the same 300x250 dp container. onCreate sets up
 * the window before it builds the layout. The contact view's click listener adds the device-info
 * view the first time, and after that the two views are swapped by visibility, both from their own
 * buttons and from the back key. Finishing the contact view, or pressing back on it, goes through
 * dismissInstance. That clears the shared static, so the next getInstance builds a new dialog with
 * new views.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.game.login.view.ContactServiceView;
import com.veldezo.zendanix.sdk.game.login.view.DeviceInfoLayout;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

/**
 * 联系客服
 */
public class ContactServiceDialog extends BaseDialog {

	/**
	 * Shared by getInstance and dismissInstance; it is non-null from the first getInstance call
	 * until dismissInstance runs.
	 */
	private static ContactServiceDialog instance;
	private Context mContext;
	private ContactServiceView contactView;
	private DeviceInfoLayout packageInfoView;
	private RelativeLayout container;

	private ContactServiceDialog(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Creates the dialog under the class lock with a double check. Later calls return the existing
	 * dialog and ignore their context argument, so the dialog keeps the context from the first
	 * call.
	 */
	public static ContactServiceDialog getInstance(Context context) {
		if (instance == null) {
			synchronized (ContactServiceDialog.class) {
				if (instance == null) {
					instance = new ContactServiceDialog(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Dismisses and forgets the shared dialog; when there is none, the call does nothing.
	 */
	public static void dismissInstance() {
		if (instance != null) {
			instance.dismiss();
			instance = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which runs in buildLayout, so
		// this order is required.
		configureWindow();
		buildLayout();
	}

	private void buildLayout() {
		LinearLayout backgroudLayout = new LinearLayout(getContext());
		backgroudLayout.setBackgroundColor(0x44EFEFEF);
		LinearLayout.LayoutParams backgroudParams =
				new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 300),
						DensityUtils.getDip(getContext(), 250));
		backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
		backgroudLayout.setGravity(Gravity.CENTER);
		backgroudLayout.setLayoutParams(backgroudParams);
		setContentView(backgroudLayout);

		container = new RelativeLayout(mContext);
		container.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
		ViewGroup.LayoutParams layoutParams =
				new ViewGroup.LayoutParams(DensityUtils.getDip(mContext, 300),
						DensityUtils.getDip(mContext, 250));
		container.setGravity(Gravity.CENTER);
		container.setLayoutParams(layoutParams);
		backgroudLayout.addView(container);

		// The first tap hides the contact view and adds the device-info view on top of it at the
		// same size. Later taps only make the existing device-info view visible again.
		contactView = new ContactServiceView(mContext, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				contactView.setVisibility(View.GONE);

				if (packageInfoView == null) {
					packageInfoView =
							new DeviceInfoLayout(mContext, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									contactView.setVisibility(View.VISIBLE);
									packageInfoView.setVisibility(View.GONE);
								}
							});

					RelativeLayout.LayoutParams packageInformationViewParams =
							new RelativeLayout.LayoutParams(DensityUtils.getDip(mContext, 300),
									DensityUtils.getDip(mContext, 250));
					// Sized like the contact view, so swapping the two keeps the dialog at 300x250
					// dp.
					container.addView(packageInfoView, packageInformationViewParams);
				} else {
					packageInfoView.setVisibility(View.VISIBLE);
				}
			}
		});
		// Finishing the contact view closes the whole dialog and drops the singleton.
		contactView.setFinishListener(new OnFinishListener() {

			@Override
			public void onFinish() {
				dismissInstance();
			}
		});
		RelativeLayout.LayoutParams contactServiceViewParams =
				new RelativeLayout.LayoutParams(DensityUtils.getDip(mContext, 300),
						DensityUtils.getDip(mContext, 250));

		container.addView(contactView, contactServiceViewParams);
	}

	private void configureWindow() {
		Window dialogWindow = getWindow();

		dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		// requestFeature throws once content has been set, which is why configureWindow runs
		// before buildLayout.
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Assigning flags replaces every existing window flag with fullscreen alone, rather than
		// adding fullscreen to them.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		dialogWindow.setAttributes(lp);
		// Touches outside the dialog do not close it; only the back key or the views' own actions
		// do.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onBackPressed() {
		// Back from the device-info view returns to the contact view; in any other state the
		// dialog is closed.
		if (packageInfoView != null && packageInfoView.getVisibility() == View.VISIBLE) {
			packageInfoView.setVisibility(View.GONE);
			contactView.setVisibility(View.VISIBLE);
		} else {
			dismissInstance();
		}
	}
}
