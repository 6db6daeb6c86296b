/*
 * Shows a prompt offering to bind a given phone number to the logged-in account without
 * verification, with part of the number masked, plus a button that sends the bind request. Three
 * builders lay it out: a title row (id 51) with a close icon, an empty bottom row (id 52), and a
 * body stretched between them with the prompt above the bind button. Tapping the button sends the
 * user's core_user, session_id and the unmasked number, and the returned code picks the outcome.
 * Closing the panel and a successful bind both call the finish listener and then
 * GameSdkCore.checkRealName.
 */
package com.veldezo.zendanix.sdk.game.login.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.net.ApiRequestTask;
import com.veldezo.zendanix.sdk.net.RequestCallback;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeDrawables;
import com.veldezo.zendanix.sdk.game.core.ApiResponse2;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.PhoneLoginDialog;
import com.veldezo.zendanix.sdk.game.parser.PhoneKeyParser;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;

public class BindPhoneLayout extends BaseLayoutView implements OnClickListener {

	/**
	 * 输入的上下文环境
	 */
	private Context mContext;

	/**
	 * Kept as fields so onClick can tell which of the two views was tapped.
	 */
	private ImageView closeView;
	private Button bindButton;

	/**
	 * 待绑定的手机号
	 */
	private String phoneNumber;

	/**
	 * Called on close, on success and on "U_023" without a null check, so it must be set before
	 * the user can tap.
	 */
	private OnFinishListener finishListener;

	public void setFinishListener(OnFinishListener onFinishActivity) {
		this.finishListener = onFinishActivity;
	}

	/**
	 * Leaves phoneNumber and mContext null and builds no views. initContent and onClick need both
	 * fields, so only the two-argument constructor yields a usable panel.
	 */
	public BindPhoneLayout(Context context) {
		super(context);
	}

	public BindPhoneLayout(Context context, String phoneNumber) {
		super(context);
		this.phoneNumber = phoneNumber;
		this.mContext = context;
		// phoneNumber must be set before init because initContent reads it to build the masked
		// prompt. A null number makes new StringBuilder throw.
		init(context);
	}

	@Override
	protected void init(Context context) {
		initStyle(context);
		initEvents(context);
		initContent(context);
	}

	@Override
	protected void initStyle(Context context) {
		RelativeLayout tittleLayout = new RelativeLayout(context);
		// Id 51 is the row that the body places itself BELOW.
		tittleLayout.setId(51);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(-1, DensityUtils.getDip(context, 48));
		tittleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(tittleLayout, tittleLayoutParams);

		TextView titleTxtView = new TextView(context);
		RelativeLayout.LayoutParams titleTxtViewParams = new RelativeLayout.LayoutParams(-1, -2);
		titleTxtViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleTxtView.setGravity(Gravity.CENTER);
		titleTxtView.setText("免验证绑定");
		titleTxtView.setTextSize(18);
		titleTxtView.setTextColor(0xff353535);
		tittleLayout.addView(titleTxtView, titleTxtViewParams);

		closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceLoader.getBitmapDrawable("close_3.png"));
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 30),DensityUtils.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
		closeView.setPadding(DensityUtils.getDip(context, 8),DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),DensityUtils.getDip(context, 8));
		closeView.setOnClickListener(this);
		tittleLayout.addView(closeView, closeViewParams);
	}

	@Override
	protected void initContent(Context context) {
		RelativeLayout bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
		// The body fills the height between the title row (51) and the bottom row (52), inset 30
		// units at the sides and 10 at the top.
		bodyLayoutParams.addRule(RelativeLayout.BELOW, 51);
		bodyLayoutParams.addRule(RelativeLayout.ABOVE, 52);
		bodyLayoutParams.setMargins(DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 10), DensityUtils.getDip(context, 30), 0);
		addView(bodyLayout, bodyLayoutParams);

		bindButton = new Button(context);
		bindButton.setId(53);
		RelativeLayout.LayoutParams bindingButtonParams = new RelativeLayout.LayoutParams(-1, DensityUtils.getDip(context, 26));
		bindingButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		bindButton.setText("完成绑定");
		bindButton.setTextColor(Color.WHITE);
		// Themes 1 and 2 get a rounded shape in the theme's view background color with radius 4
		// and no padding. Every other theme uses the orange nine-patch.
		if(1 == SdkThemeColors.themeStyle || 2 == SdkThemeColors.themeStyle){
			bindButton.setPadding(0, 0, 0, 0);
			bindButton.setBackgroundDrawable(ShapeDrawables.createRoundedShape(getContext(),
					SdkThemeColors.getExistingInstance().getViewBgColor(), 4));
		}else {
			bindButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png"));
		}
		bindButton.setTextSize(12);
		bindButton.setOnClickListener(this);
		bodyLayout.addView(bindButton, bindingButtonParams);

		RelativeLayout midLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams midLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
		// Sits above the bind button (53) with a 10-unit gap. Inside it, the icon (54), the first
		// tip (55) and the second tip stack top to bottom through BELOW rules.
		midLayoutParams.addRule(RelativeLayout.ABOVE, 53);
		midLayout.setGravity(Gravity.CENTER);
		midLayoutParams.setMargins(0, 0, 0, DensityUtils.getDip(context, 10));
		bodyLayout.addView(midLayout, midLayoutParams);

		ImageView centerView = new ImageView(context);
		centerView.setId(54);
		centerView.setImageDrawable(ResourceLoader.getBitmapDrawable("attention.png"));
		RelativeLayout.LayoutParams centerViewParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 50), DensityUtils.getDip(context, 50));
		centerViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		midLayout.addView(centerView, centerViewParams);

		TextView tipView1 = new TextView(context);
		tipView1.setId(55);
		RelativeLayout.LayoutParams tipView1Params = new RelativeLayout.LayoutParams(-1, -2);
		tipView1Params.setMargins(0, DensityUtils.getDip(context, 8), 0, 0);
		tipView1Params.addRule(RelativeLayout.BELOW, 54);
		tipView1.setGravity(Gravity.CENTER_HORIZONTAL);
		tipView1.setText("普通账号容易丢失，绑定手机更安全");
		tipView1.setTextSize(12);
		tipView1.setTextColor(0xff696969);
		midLayout.addView(tipView1, tipView1Params);

		TextView tipView2 = new TextView(context);
		RelativeLayout.LayoutParams tipView2Params = new RelativeLayout.LayoutParams(-1, -2);
		tipView2Params.addRule(RelativeLayout.BELOW, 55);
		tipView2Params.setMargins(0, 0, 0, DensityUtils.getDip(context, 8));
		tipView2.setGravity(Gravity.CENTER_HORIZONTAL);
		StringBuilder sb = new StringBuilder(phoneNumber);

		String strusername = "";
		if(1 == SdkThemeColors.themeStyle){
			// replace(3, 8, "*****") swaps characters 3 to 7 for five asterisks, so "13812345678"
			// shows as "138*****678". A number shorter than 3 characters makes replace throw, and
			// "12345" becomes "123*****". The theme only chooses the highlight color.
			strusername = "是否绑定手机号<font color=\"#5AA6E4\"> " + sb.replace(3, 8, "*****").toString() + "</font>";
		}else if(2 == SdkThemeColors.themeStyle){
			strusername = "是否绑定手机号<font color=\"#66CDCC\"> " + sb.replace(3, 8, "*****").toString() + "</font>";
		}else{
			strusername = "是否绑定手机号<font color=\"#ED741E\"> " + sb.replace(3, 8, "*****").toString() + "</font>";
		}

		// Html.fromHtml renders the font tag, so only the masked number takes the theme color and
		// the rest uses the gray set below.
		tipView2.setText(Html.fromHtml(strusername));
		tipView2.setTextSize(12);
		tipView2.setTextColor(0xff696969);
		midLayout.addView(tipView2, tipView2Params);
	}

	@Override
	protected void initEvents(Context context) {
		RelativeLayout tabLayout = new RelativeLayout(context);
		// Id 52 anchors the bottom of the body. This row gets no children, so it only reserves 40
		// units of space.
		tabLayout.setId(52);
		RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(-1, DensityUtils.getDip(context, 40));
		tabLayout.setPadding(0, DensityUtils.getDip(context, 8), 0, DensityUtils.getDip(context, 8));
		tabLayoutParams.setMargins(DensityUtils.getDip(context, 30), 0, DensityUtils.getDip(context, 30), 0);
		tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		addView(tabLayout, tabLayoutParams);
	}

	@Override
	public void onClick(View view) {
		// Closing also triggers checkRealName after the finish listener, the same follow-up as a
		// successful bind.
		if (view == closeView) {
			finishListener.onFinish();
			GameSdkCore.getInstance(mContext).checkRealName();
		} else if (view == bindButton) {
			ApiRequestTask<ApiResponse2> request = new ApiRequestTask<ApiResponse2>(this.mContext,
					new PhoneKeyParser(), new RequestCallback<ApiResponse2>() {

				@Override
				public void onSuccess(ApiResponse2 object) {
					// The code is compared as a string, and "0" means success.
					if ("0".equals(object.getCode())) {
						Toast.makeText(mContext, "手机号绑定成功",
								Toast.LENGTH_SHORT).show();
						// Stores the masked form on the shared user info, with the same masking as
						// the prompt.
						StringBuilder sb = new StringBuilder(
								phoneNumber);
						GameSdkCore
								.getInstance(mContext)
								.getUserInfo()
								.setPhone(
										sb.replace(3, 8, "*****")
												.toString());
						finishListener.onFinish();
						GameSdkCore.getInstance(mContext).checkRealName();

					} else if ("U_023".equals(object.getCode())) {
						// Code "U_023", which the toast reports as the number already bound to
						// another account, closes this panel and then opens PhoneLoginDialog.
						Toast.makeText(mContext, "绑定失败，该号码已被其他账号绑定", Toast.LENGTH_SHORT).show();
						finishListener.onFinish();
						PhoneLoginDialog safeBindDlalog = PhoneLoginDialog.getInstance(mContext);
						safeBindDlalog.show();
					} else {
						// Any other code leaves the panel open and shows the server's message, so
						// the button can be tapped again.
						Toast.makeText(mContext, object.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onError(int errorCode, String errorMessage) {
					// 请求出错时执行,并在页面上显示提示信息
					GameSdkCore.showToast(mContext, errorMessage);
				}
			});


			// The dialog and the request are linked both ways before execute, and
			// setShowCancel(false) turns off the dialog's cancel option.
			LoadingDialog dialog = LoadingDialog.getInstance(mContext);
			dialog.setContent("加载中...");
			dialog.setRequest(request);
			dialog.setShowCancel(false);
			request.setProgressView(dialog);

			// Starts from the common parameter map, then adds the account identifiers from the
			// current user info and the unmasked phone number.
			HashMap<String, String> map = GameSdkCore.buildCommonParams();
			map.put("core_user", GameSdkCore.getInstance(mContext).getUserInfo().getCoreUser());
			map.put("session_id", GameSdkCore.getInstance(mContext).getUserInfo().getSessionId());
			map.put("phone", phoneNumber);

			// Parameters go through StringUtil2.encodeParams before sending, and PhoneKeyParser
			// turns the response into the ApiResponse2 handled above.
			request.execute("https://passport.gameportal.example/user_api/mobile_gateway_binding",
					StringUtil2.encodeParams(map));

		}
	}
}
