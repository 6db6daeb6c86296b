/*
 * Builds the confirmation screen for unbinding the phone number bound to the logged-in account,
 * and asks the server to send an SMS code when the user confirms. The constructor lays out the
 * screen once: a dimmed full-screen layer, a centered panel sized by orientation, a title bar with
 * back and close icons, and a body with account text and a confirm button. Back and close both go
 * to the finisher. Confirm is limited to one send every 3 seconds and calls sendCode, which may
 * show an image code dialog and resend with the entered code. Callers must set both the callback
 * and the finisher before any click, since neither is null-checked.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.button.OrangeButton;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.activity.dialog.VerifyCodeView;
import com.veldezo.zendanix.sdk.game.core.ServiceVerifyResult;
import com.veldezo.zendanix.sdk.game.dialog.VerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

/**已绑定手机用户的解绑界面
 */
public class PhoneUnbindView2 extends BaseLayoutView implements View.OnClickListener{
            // 标题和主体
			private RelativeLayout mainLayout;
			
			/**
			 * Kept from init so the network callbacks and dialogs in sendCode can use it.
			 */
			private Context context;
			// 上一次点击发送验证码按钮的时间(毫秒)
			private long lastClickTime = 0;
			
			/**
			 * Told once the server reports the SMS as sent; its onSmsSent call has no null check.
			 */
			private UnbindCallback callback;
			
			
			
			// 返回按钮
			private ImageView backView;
			// 关闭按钮
			private ImageView closeView;
			// 确认解绑按钮
			private OrangeButton confirmButton;
			
			/**
			 * Closes the screen; used by both the back and close icons, with no null check.
			 */
			private OnFinishListener finisher;
			
			public interface UnbindCallback{
				public void onSmsSent();
				
			}

			public void setCallback(UnbindCallback goToUnBunding) {
				callback=goToUnBunding;
			}

			public void setFinisher(OnFinishListener onFinishActivity) {
				finisher=onFinishActivity;
			}

			/**
			 * Builds the whole view tree right away, so user info must already be loaded in
			 * GameSdkCore at this point.
			 */
			public PhoneUnbindView2(Context context) {
				super(context);
				init(context);
				
			}


			@Override
			protected void init(Context context) {
				this.context=context;
				LinearLayout backgroundLayout = new LinearLayout(context);
				RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				// ARGB colour with low alpha over black, a light dimming layer behind the panel.
				backgroundLayout.setBackgroundColor(0x22000000);
				addView(backgroundLayout, backgroundLayoutParams);
				
				// 主体
				mainLayout = new RelativeLayout(context);
				RelativeLayout.LayoutParams mianLayoutParams = null;
				// Panel size is fixed in dp: 490x270 in landscape and 320x470 in portrait.
				if (GameSdkCore.getInstance(context).isLandscape()) {
					// 横版
					mianLayoutParams = new RelativeLayout.LayoutParams(
							DensityUtils.getDip(context, 490),
							DensityUtils.getDip(context, 270));
				} else {
					// 竖版
					mianLayoutParams = new RelativeLayout.LayoutParams(
							DensityUtils.getDip(context, 320),
							DensityUtils.getDip(context, 470));
				}
				mianLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				addView(mainLayout, mianLayoutParams);
				// 主体的背景
				LinearLayout backGroudLayout = new LinearLayout(context);
				RelativeLayout.LayoutParams backGroudLayoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				// The 20dp top gap lets the upper part of the 38dp title bar, added later, sit
				// above the panel backdrop.
				backGroudLayoutParams.setMargins(0,
						DensityUtils.getDip(context, 20), 0, 0);
				if (GameSdkCore.getInstance(context).isLandscape()) {
					backGroudLayout.setBackgroundDrawable(ResourceLoader
							.getNinePatchDrawable("float_big_bg.9.png"));
				} else {
					backGroudLayout.setBackgroundDrawable(ResourceLoader
							.getNinePatchDrawable("portrait_float_big_bg.9.png"));
				}
				mainLayout.addView(backGroudLayout, backGroudLayoutParams);
				// initStyle must run after backGroudLayout is added, so that the title bar is
				// drawn above the backdrop; initContent then adds the body below it.
				initStyle(context);
				initEvents(context);
				initContent(context);
				
			}



			@Override
			protected void initStyle(Context context) {
				// 标题栏
				RelativeLayout tittleLayout = new RelativeLayout(context);
				RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						DensityUtils.getDip(context, 38));
				tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
				if (GameSdkCore.getInstance(context).isLandscape()) {
					tittleLayout.setBackgroundDrawable(ResourceLoader
							.getNinePatchDrawable("title_orange_bg.9.png"));
				} else {
					tittleLayout.setBackgroundDrawable(ResourceLoader
							.getNinePatchDrawable("portrait_title_bg.9.png"));
				}
				mainLayout.addView(tittleLayout, tittleLayoutParams);
				LinearLayout tabLayout = new LinearLayout(context);
				tabLayout.setOrientation(LinearLayout.HORIZONTAL);
				tabLayout.setGravity(Gravity.BOTTOM);
				RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				// Left margin of 24dp pushes the title text right, within the title bar's width.
				tabLayoutParams.setMargins(DensityUtils.getDip(context, 24),
						DensityUtils.getDip(context, 2), 0, 0);
				tittleLayout.addView(tabLayout, tabLayoutParams);	
				TextView userView = new TextView(context);
				LinearLayout.LayoutParams userViewParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				userViewParams.setMargins(0, 0, DensityUtils.getDip(context, 34), 0);
				userView.setGravity(Gravity.CENTER);
				userView.setText("验证手机");
				userView.setTextSize(18);
				userView.setTextColor(Color.WHITE);
				tabLayout.addView(userView, userViewParams);
				
				// 关闭按钮
				closeView = new ImageView(context);
				closeView.setImageDrawable(ResourceLoader.getBitmapDrawable("close_4.png"));
				RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
						DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 30));
				closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
				closeView.setPadding(DensityUtils.getDip(context, 8), DensityUtils
						.getDip(context, 8), DensityUtils.getDip(context, 8),
						DensityUtils.getDip(context, 8));
				// The view is its own click listener; onClick tells the icons and button apart by
				// reference.
				closeView.setOnClickListener(this);
				tittleLayout.addView(closeView, closeViewParams);
				// 返回按钮
				backView = new ImageView(context);
				backView.setImageDrawable(ResourceLoader.getBitmapDrawable("go_back2.png"));
				RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(
						DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 30));
				backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				backViewParams.setMargins(DensityUtils.getDip(context, 6), 0, 0, 0);
				backView.setPadding(DensityUtils.getDip(context, 8), DensityUtils
						.getDip(context, 8), DensityUtils.getDip(context, 8),
						DensityUtils.getDip(context, 8));
				backView.setOnClickListener(this);
				tittleLayout.addView(backView, backViewParams);
		
	
				
			}

			@Override
			protected void initContent(Context context) {
				RelativeLayout bodyLayout = new RelativeLayout(context);
				RelativeLayout.LayoutParams bodyLayoutParams = null;
				if (GameSdkCore.getInstance(context).isLandscape()) {
					// 横版
					bodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);				
				} else {
					// 竖版
					bodyLayoutParams = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,DensityUtils.getDip(context, 232));
					
				}				
				// The 38dp top margin matches the title bar height, so the body starts just below
				// it and does not overlap.
				bodyLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
				bodyLayout.setPadding(0, DensityUtils.getDip(context, 50), 0,
						DensityUtils.getDip(context, 50));
				mainLayout.addView(bodyLayout, bodyLayoutParams);
			
			
				// 当前账号
				TextView curremtAccountView = new TextView(context);
				// Fixed id so the tips line can be placed under it with RelativeLayout.BELOW; it
				// only needs to be unique within bodyLayout.
				curremtAccountView.setId(112);
				RelativeLayout.LayoutParams curremtAccountViewParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				curremtAccountViewParams.setMargins(0, DensityUtils.getDip(context, 30), 0, 0);
				curremtAccountView.setGravity(Gravity.CENTER);
				// Account and phone are read once at build time, so the text won't change if user
				// info changes while the view is open.
				curremtAccountView.setText("当前账号 : "+GameSdkCore.getInstance(context).getUserInfo().getLoginAccount());
				curremtAccountView.setTextColor(0xFF343434);
				curremtAccountView.setTextSize(12);
				bodyLayout.addView(curremtAccountView, curremtAccountViewParams);
	
				
				
				// 解绑提示
				TextView tipsView = new TextView(context);
				RelativeLayout.LayoutParams tipsViewParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				// Places the tips directly under the account line by the id set above.
				tipsViewParams.addRule(RelativeLayout.BELOW, 112);
				tipsView.setGravity(Gravity.CENTER);
				tipsView.setText("是否确认解绑 "+GameSdkCore.getInstance(context).getUserInfo().getPhone()+" 的手机号");
				tipsView.setTextColor(0xFF343434);
				tipsView.setTextSize(12);
				bodyLayout.addView(tipsView, tipsViewParams);
				//确定
				confirmButton = new OrangeButton(context);
				RelativeLayout.LayoutParams loginButtonParams = new RelativeLayout.LayoutParams(
						DensityUtils.getDip(context, 240),
						DensityUtils.getDip(context, 26));
				// Button sits at the bottom of the body, inside its 50dp bottom padding.
				loginButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				loginButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				confirmButton.setText("确认解绑");
				confirmButton.setTextSize(12);
				confirmButton.setTextColor(Color.WHITE);
				confirmButton.setOnClickListener(this);
				bodyLayout.addView(confirmButton, loginButtonParams);
				

				
				
				
			}

			/**
			 * Intentionally empty; clicks are wired in initStyle and initContent.
			 */
			@Override
			protected void initEvents(Context context) {
				
			}

			@Override
			public void onClick(View v) {
				// Back and close do the same thing: both just end the screen through the finisher.
				if(v==backView){
					finisher.onFinish();
				}else if(v==closeView){
					finisher.onFinish();
				}else if (v==confirmButton){
					// Throttle: lastClickTime changes only when a request is sent. With a send at
					// t=10000, a click at 12000 is ignored (2000 < 3000) and one at 13000 sends.
					// The first click always passes, since lastClickTime starts at 0.
					long currentTime = System.currentTimeMillis();
					if (currentTime - lastClickTime >= 3000) {
						// 3秒内的重复点击不再发送
						lastClickTime = currentTime;
						// First attempt carries an empty ext; the image code is only added on a
						// retry from the dialog.
						sendCode("");
					}
					
				}
								
			}

			/**
			 * ext carries the image verify code on a retry, or an empty string on the first try.
			 * All user fields are fetched again from GameSdkCore on each call.
			 */
			private void sendCode(final String ext) {
				UserActionReporter.requestMobileToken(context, 0, 1, GameSdkCore.getInstance(context).getUserInfo().getLoginAccount(), GameSdkCore.getInstance(context).getUserInfo().getCoreUser()
						, GameSdkCore.getInstance(context).getUserInfo().getSessionId(), "", ext, new ResponseCallback<ServiceVerifyResult>() {

							@Override
							public void onSuccess(ServiceVerifyResult result) {
								// Code "0" means the SMS went out. Only this branch tells the
								// caller, through onSmsSent.
								if ("0".equals(result.getCode())) {
									GameSdkCore.showToast(getContext(), "短信已发送");
									callback.onSmsSent();
									
								} else {
									// Service "1" asks for an image verify code before an SMS is
									// sent. Any other failure just shows the server message.
									if ("1".equals(result.getService())) {
										// 需要弹出验证码
										final VerifyCodeDialog imageVerifyCodeDlalog = new VerifyCodeDialog(context,"", "1");
										imageVerifyCodeDlalog
												.setVerifyCodeListener(new VerifyCodeView.VerifyCodeListener() {

													@Override
													public void onVerifyCodeEntered(String verifyCode) {
														// The dialog is dismissed before resending. This
														// retry skips the 3-second throttle, and if the
														// server asks again, a new dialog opens.
														imageVerifyCodeDlalog.dismiss();
														sendCode(verifyCode);
													}

												});
										
										imageVerifyCodeDlalog.show();
										
									} else {
										// Shows the server message for a refused request; the
										// callback is not called.
										Toast.makeText(context,
												result.getMessage(), Toast.LENGTH_SHORT)
												.show();
									}
								}
							}

							@Override
							public void onError(int errorCode, String errorMessage) {
								// Transport or parse errors only show a toast; lastClickTime stays
								// set, so the user must wait 3 seconds to retry.
								Toast.makeText(context, errorMessage,
										Toast.LENGTH_SHORT).show();
							}
							
						});
				
			}
}
