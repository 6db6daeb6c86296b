/*
 * Runs a two-step phone-binding flow for the logged-in user inside a singleton dialog. Tapping the
 * phone input view sends a gateway auth request carrying user, device and SDK identifiers. If its
 * parsed result is 0, a second request posts that result's data back for verification. A
 * verification code of "0" swaps the input view for a BindPhoneLayout showing the returned phone,
 * while a failed result at either step closes this dialog and opens PhoneLoginDialog. Network
 * errors only show a toast and leave the dialog open, and back is ignored, so the dialog closes
 * through the views' finish listeners or the fallback path.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.core.ApiResponse2;
import com.veldezo.zendanix.sdk.game.core.AuthResult;
import com.veldezo.zendanix.sdk.game.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.login.view.AccountSecurityView;
import com.veldezo.zendanix.sdk.game.login.view.BindPhoneLayout;
import com.veldezo.zendanix.sdk.game.parser.PhoneKeyParser;
import com.veldezo.zendanix.sdk.game.parser.ResultParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.net.ResponseTask;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;

public class PhoneBindDialog extends BaseDialog {

	private PhoneBindDialog(Context context) {
		super(context);
		mContext = context;

	}
	private Context mContext;
	/**
	 * This layout holds both steps' views at the same 300x250 dp size, and visibility decides
	 * which one shows.
	 */
	private RelativeLayout contentLayout;
	/**
	 * It is created on the first successful verification and reused afterwards, so a repeated
	 * success only makes it visible again.
	 */
	private BindPhoneLayout verificationView;
	private AccountSecurityView phoneInputView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupWindow comes first because requestFeature is rejected once content has been set.
		setupWindow();
		initContent();
	}

	private void initContent() {
		LinearLayout backgroudLayout = new LinearLayout(getContext());
		backgroudLayout.setBackgroundColor(0x44EFEFEF);
		
		LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(getContext(), 300),
				DensityUtils.getDip(getContext(), 250));
		backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
		backgroudLayout.setGravity(Gravity.CENTER);
		backgroudLayout.setLayoutParams(backgroudParams);
		setContentView(backgroudLayout);
		
		contentLayout = new RelativeLayout(mContext);
		contentLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(mContext, 300),
				DensityUtils.getDip(mContext, 250));
		
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.setLayoutParams(layoutParams);
		backgroudLayout.addView(contentLayout);
		phoneInputView = new AccountSecurityView(
				mContext,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Both requests use the LoadingDialog singleton as their progress view
						// with cancelling hidden, so the user waits for each response.
						final ResponseTask<AuthResult> request = new ResponseTask<AuthResult>(
								mContext, new ResultParser(),
								new ResponseCallback<AuthResult>() {
									@Override
									public void onSuccess(AuthResult object) {
										// 0 is the only result that proceeds; any other value
										// falls back to PhoneLoginDialog.
										if(object.getResult()==0){
											// This variable shadows the outer request and is a
											// separate task for the verification step.
											HttpPostTask<ApiResponse2> request = new HttpPostTask<ApiResponse2>(
													mContext, new PhoneKeyParser(), new ResponseCallback<ApiResponse2>() {

														@Override
														public void onSuccess(ApiResponse2 object) {
															// The code is compared as a string, so only exactly
															// "0" counts as success.
															if("0".equals(object.getCode())){
																// GONE removes the input view from layout, leaving
																// the verification view that is stacked in the same
																// RelativeLayout as the only visible content.
																phoneInputView.setVisibility(View.GONE);
																if (verificationView == null) {
																	verificationView = new BindPhoneLayout(
																			mContext, object.getPhone());
																	verificationView
																	.setFinishListener(new OnFinishListener() {

																		@Override
																		public void onFinish() {
																			dismissInstance();
																		}
																	});

																	RelativeLayout.LayoutParams bindingFreeVerificationViewParams = new RelativeLayout.LayoutParams(
																			DensityUtils
																			.getDip(
																					mContext,
																					300),
																					DensityUtils
																					.getDip(
																							mContext,
																							250));
																	contentLayout
																	.addView(
																			verificationView,
																			bindingFreeVerificationViewParams);
																} else {
																	verificationView
																	.setVisibility(View.VISIBLE);
																}
															} else {
																Toast.makeText(mContext,
																		"手机号获取失败，请用短信验证绑定手机",
																		Toast.LENGTH_SHORT).show();
																// The fallback dismisses this dialog first, so the
																// singleton is cleared before PhoneLoginDialog is
																// shown.
																dismissInstance();
																PhoneLoginDialog safeBindDlalog=PhoneLoginDialog.getInstance(mContext);
																safeBindDlalog.show();
															}
														}
														@Override
														public void onError(
																int errorCode,
																String errorMessage) {
															// Errors only toast the message, and the dialog
															// stays on the input step so the user can tap again.
															GameSdkCore.showToast(
																	mContext,
																	errorMessage);
														}

													});
											LoadingDialog dialog = LoadingDialog
													.getInstance(mContext);
											dialog.setContent("加载中...");
											dialog.setRequest(request);
											dialog.setShowCancel(false);
											request.setProgressView(dialog);
											// Here object is still the AuthResult from the first
											// response. Its data is forwarded as auth_result along
											// with the common parameters and the user's session.
											HashMap<String, String> map = GameSdkCore.buildCommonParams();
											map.put("core_user", GameSdkCore
													.getInstance(mContext).getUserInfo()
													.getCoreUser());
											map.put("session_id",
													GameSdkCore
													.getInstance(mContext).getUserInfo()
													.getSessionId());
											map.put("auth_result", 
													object.getData());	
											// Unlike the first request, the URL and the body built
											// by StringUtil2.toQueryString are passed to execute
											// as separate arguments.
											request.execute("http://passport.example/user_api/mobile_gateway_verify",StringUtil2.toQueryString(map));
										}else{
											//验证失败
											Toast.makeText(mContext,
													"手机号获取失败，请用短信验证绑定手机",
													Toast.LENGTH_SHORT).show();
											dismissInstance();
											PhoneLoginDialog safeBindDlalog=PhoneLoginDialog.getInstance(mContext);
											safeBindDlalog.show();

										}
									}

									@Override
									public void onError(final int errorCode,
											String errorMessage) {
										GameSdkCore.showToast(mContext,
												errorMessage);
									}
								});
						LoadingDialog dialog = LoadingDialog
								.getInstance(mContext);
						dialog.setContent("加载中...");
						dialog.setRequest(request);
						dialog.setShowCancel(false);
						request.setProgressView(dialog);

						// The query string is built by hand and starts with "?" because it is
						// appended straight to the URL below. serial_id, serial_version,
						// channel_id and channel_version take SdkConstants values as they stand.
						String param = "?core_user="
								+ GameSdkCore.getInstance(mContext).getUserInfo()
								.getCoreUser()
								+ "&session_id="
								+ GameSdkCore.getInstance(mContext).getUserInfo()
								.getSessionId()
								+ "&platform="
								+ GameSdkCore.platform
								+ "&game_id="
								+ GameSdkCore.getInstance(
										mContext).getGameId()
										+ "&package_id="
										+ GameSdkCore.getInstance(
												mContext).getPacketId()
												+ "&device_code="
												+ GameSdkCore.getInstance(
														mContext).getDeviceId()
														+ "&imsi="
														+ GameSdkCore.getInstance(mContext)
														.getDeviceInfo().getImsi()
														+ "&imei="
														+ GameSdkCore.getInstance(mContext)
														.getDeviceInfo().getImei()
														+ "&mac="
														+ GameSdkCore.getInstance(mContext)
														.getDeviceInfo().getMac()
														+ "&serial_id="
														+ SdkConstants.userAccount
														+ "&serial_version="
														+ SdkConstants.gameAppId
														+ "&channel_id="
														+ SdkConstants.channelId
														+ "&channel_version="
														+ SdkConstants.deviceIdentity;
						String url = "http://passport.example/user_api/mobile_gateway_auth";
						request
						.execute(new String[] { url+param});
					}
				});
		// Finishing the input step without binding closes the dialog and then asks GameSdkCore to
		// run its real-name check.
		phoneInputView.setListener(new OnFinishListener() {
			@Override
			public void onFinish() {
				dismissInstance();
				GameSdkCore.getInstance(mContext).checkRealName();
			}
		});

		RelativeLayout.LayoutParams lowSecurityViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(mContext, 300),
				DensityUtils.getDip(mContext, 250));
		contentLayout.addView(phoneInputView, lowSecurityViewParams);
	}
	
	private static PhoneBindDialog instance;

	/**
	 * As in PhoneAuthDialog, only the first context after a reset is kept, and dismissInstance
	 * clears the reference so the next call builds new views.
	 */
	public static PhoneBindDialog getInstance(Context context) {
		if (null == instance) {
			synchronized (PhoneBindDialog.class) {
				if (null == instance) {
					instance = new PhoneBindDialog(context);
				}
			}
		}

		return instance;
	}

	public static void dismissInstance() {
		if (null != instance) {
			instance.dismiss();
			instance = null;
		}
	}
	private void setupWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		setCanceledOnTouchOutside(false);
	}
	/**
	 * The back key is swallowed and outside touches are ignored, so the dialog closes only through
	 * the flow's own listeners or fallback.
	 */
	@Override
	public void onBackPressed() {
		return;
	}

}
