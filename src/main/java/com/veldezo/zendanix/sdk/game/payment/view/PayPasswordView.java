/*
 * Shows a pay-password screen: a title bar with a close icon, a password field, a confirm button
 * and a help link. init sets the background, then initStyle builds the title bar, initEvents adds
 * nothing, and initContent builds the body. On confirm, a non-empty password is posted with the
 * order details through HttpPostTask behind a LoadingDialog. The parsed CoinResult is reported
 * through PayResultCallback as 1 or 0, or only shown as a toast. setFinishListener and
 * setResultCallback must be called before the user can tap close or confirm, because the handlers
 * call those listeners directly.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.activity.dialog.LabeledEditText;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeDrawables;
import com.veldezo.zendanix.sdk.game.payment.PaymentOrder;
import com.veldezo.zendanix.sdk.game.payment.data.CoinResult;
import com.veldezo.zendanix.sdk.game.payment.parser.PayByWybParser;
import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * 显示验证支付密码
 */
public class PayPasswordView extends BaseLayoutView implements View.OnClickListener {

	/**
	 * Used for the request, the loading dialog and the help activity. Only the three-argument
	 * constructor sets it.
	 */
	private Context mContext;
	private Button payButton;
	private TextView helpTextView;
	private LabeledEditText passwordEditLayout;
	private PaymentOrder payInfo;
	/**
	 * When StringUtil2.isEmpty reports this empty, the request is a plain top-up that also
	 * refreshes the stored balance. Otherwise the request uses the voucher variant, carries this
	 * id and leaves the balance alone.
	 */
	private String voucherOrderId;

	
	/**
	 * 设置完成事件的监听器
	 * 
	 * @param onFinishListener
	 *            完成回调
	 */
	public void setFinishListener(OnFinishListener onFinishListener) {
		this.finishListener = onFinishListener;
	}

	/**
	 * 设置支付结果的回调
	 * 
	 * @param payResult
	 *            支付结果回调
	 */
	public void setResultCallback(PayResultCallback payResult) {
		this.resultCallback = payResult;
	}

	private OnFinishListener finishListener;
	private PayResultCallback resultCallback;

	public PayPasswordView(Context context) {
		super(context);
	}

	/**
	 * Only this constructor builds the UI; the one-argument form calls super alone, which leaves
	 * the fields and controls null.
	 */
	public PayPasswordView(Context context, PaymentOrder payInfo,
			String voucherOrderId) {
		super(context);
		this.mContext = context;
		this.payInfo = payInfo;
		this.voucherOrderId = voucherOrderId;
		init(context);
	}

	@Override
	protected void init(Context context) {
		// Uses the same grey as the body layout, so any area the body does not cover matches it.
		this.setBackgroundColor(0xfff2f2f2);
		// 初始化样式
		initStyle(context);
		// 初始化事件监听器
		initEvents(context);
		// 初始化内容
		initContent(context);
	}

	@Override
	protected void initStyle(Context context) {
		// //////////////////////////////////////////////////////// 顶部标题栏
		RelativeLayout tittleLayout = new RelativeLayout(context);
		// The bar is 40dp tall, and initContent gives the body a 40dp top margin so the body
		// starts right below it.
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtils.getDip(context, 40));
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		tittleLayout.setBackgroundColor(SdkThemeColors.getInstance(context)
				.getViewBgColor());
		this.addView(tittleLayout, tittleLayoutParams);

		// 标题
		TextView userView = new TextView(context);
		RelativeLayout.LayoutParams userViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		userView.setGravity(Gravity.CENTER);
		userView.setText("验证支付密码");
		userView.setTextSize(18);
		userView.setTextColor(Color.WHITE);
		tittleLayout.addView(userView, userViewParams);

		// 关闭按钮
		ImageView closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceLoader
				.getBitmapDrawable("close_4.png"));
		// 8dp of padding on every side of a 30dp box leaves 14dp for the close image, while the
		// whole box still receives taps.
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 12), 0);
		closeView.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		closeView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Closing is left entirely to the listener; this view does not remove itself.
				finishListener.onFinish(); // 关闭界面
			}
		});
		tittleLayout.addView(closeView, closeViewParams);

	}

	@Override
	protected void initContent(Context context) {
		/**
		 * 垂直布局
		 */
		LinearLayout bodyLayout = new LinearLayout(context);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams bodyLayoutParams;
		// In landscape the body fills the remaining height. In portrait it is fixed at 232dp.
		if (GameSdkCore.getInstance(context).isLandscape()) {
			bodyLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		} else {
			bodyLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT,
					DensityUtils.getDip(context, 232));
		}
		// Both layouts are children of this relative layout and no rule links them, so this margin
		// is what keeps the body from overlapping the title bar.
		bodyLayoutParams.setMargins(0, DensityUtils.getDip(context, 40), 0, 0);
		bodyLayout.setBackgroundColor(0xfff2f2f2);
		this.addView(bodyLayout, bodyLayoutParams);


		/** 说明 */
		TextView tipsView = new TextView(context);
		// Zero height with weight 1 matches the help text's params. The two views split the
		// leftover vertical space equally, which centres the field and button between them.
		LinearLayout.LayoutParams tipsViewParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0, 1.0f);
		tipsView.setPadding(0, DensityUtils.getDip(context, 20), 0, 0);
		tipsView.setText("请输入支付密码");
		tipsView.setTextSize(14);
		tipsView.setTextColor(0xff333333);
		tipsView.setGravity(Gravity.CENTER);
		bodyLayout.addView(tipsView, tipsViewParams);

		// 密码
		passwordEditLayout = new LabeledEditText(context, "password.png",
				DensityUtils.getDip(context, 18));
		LinearLayout.LayoutParams payPasswordEditLayoutParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 240),
				DensityUtils.getDip(context, 30));
		passwordEditLayout.getEditText().setHint("输入6-20位数字或字母组成的密码");
		passwordEditLayout.getEditText().setHintTextColor(0xffbfbfbf);
		passwordEditLayout.getEditText().setTextColor(0xff646464);
		passwordEditLayout.getEditText().setTextSize(12);
		// The password variation applies only together with the text class; together they mask the
		// typed characters.
		passwordEditLayout.getEditText().setInputType(
				InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
		passwordEditLayout.getEditText().setImeOptions(
				EditorInfo.IME_ACTION_DONE);
		bodyLayout.addView(passwordEditLayout, payPasswordEditLayoutParams);

		// 支付按钮
		payButton = new Button(context);
		LinearLayout.LayoutParams payButtonParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 240),
				DensityUtils.getDip(context, 26));
		payButtonParams
				.setMargins(0, DensityUtils.getDip(context, 24), 0, 0);
		// Theme styles 1 and 2 draw a rounded shape with radius 4 in the theme's view colour.
		// Every other style uses the nine-patch image.
		if (1 == SdkThemeColors.themeStyle
				|| 2 == SdkThemeColors.themeStyle) {
			payButton.setPadding(0, 0, 0, 0);
			payButton.setBackgroundDrawable(ShapeDrawables
					.createRoundedShape(getContext(), SdkThemeColors
							.getExistingInstance().getViewBgColor(), 4));
		} else
			payButton.setBackgroundDrawable(ResourceLoader
					.getNinePatchDrawable("zendanix_orange_press.9.png"));
		payButton.setText("确认支付");
		payButton.setTextSize(12);
		payButton.setTextColor(0xffffffff);
		payButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String payPassword = passwordEditLayout.getEditText().getText()
						.toString();
				// An empty password only shows a toast; no request or dialog is created.
				if (StringUtil2.isEmpty(payPassword)) {
					Toast.makeText(getContext(), "密码不能为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					HttpPostTask<CoinResult> request = new HttpPostTask<CoinResult>(
							mContext, new PayByWybParser(),
							new ResponseCallback<CoinResult>() {
								@Override
								public void onSuccess(CoinResult t) {									
									// Code "0" means success. The stored balance is replaced with
									// the returned coin value only for a top-up without a voucher,
									// and then 1 is reported.
									if ("0".equals(t.getCode())) {
										if(StringUtil2.isEmpty(voucherOrderId))// 充值才更新余额
											GameSdkCore.getInstance(mContext).getUserInfo().setWybDollars(t.getResultCoin());
										resultCallback
										.onPayResult(1);
									} else {
										// "P_025" only shows the server's message and calls no
										// callback, so the screen stays open for another attempt.
										// Any other non-zero code reports 0.
										if ("P_025".equals(t.getCode())) {
											Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
										} else {
											resultCallback
													.onPayResult(0);

										}
									}
								}
								@Override
								public void onError(int errorCode, String errorMsg) {
									// Network or parse failures only show a toast; resultCallback
									// is not called, so the user can retry.
									Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
								}
							});
					// The dialog is bound to this request and offers no cancel option.
					// setProgressView lets the request show and dismiss it around the call.
					LoadingDialog dialog = LoadingDialog.getInstance(mContext);
					dialog.setContent("加载中...");
					dialog.setRequest(request);
					dialog.setShowCancel(false);
					request.setProgressView(dialog);
					HashMap<String, String> map = null;
					// The two branches differ only in the action code passed to buildPayParams
					// ("59" or "64") and in the voucher id added afterwards. The fee and server id
					// are turned into strings by concatenating them with "".
					if(StringUtil2.isEmpty(voucherOrderId)){
						map = UserActionReporter.buildPayParams(context, GameSdkCore.getInstance(context)
								.getUserInfo().getCoreUser(), "59", SdkConstants.phoneNumber,
							"", payInfo.getTotalFee()+"", payInfo.getCpOrderId(),
							payInfo.getGameServerId() + "");
					}else{
						map = UserActionReporter.buildPayParams(context, GameSdkCore.getInstance(context)
								.getUserInfo().getCoreUser(), "64", SdkConstants.phoneNumber,
								"", payInfo.getTotalFee()+"", payInfo.getCpOrderId(),
								payInfo.getGameServerId() + "");
						map.put("voucher_order_id", voucherOrderId);// 代金券id
					}
					// The password is added after the branch, so both variants carry it under
					// "wjy_pwd".
					map.put("wjy_pwd", payPassword);
					// The task gets two strings: the endpoint first, then the map encoded by
					// StringUtil2.toQueryString as the post data.
					request.execute(new String[]{"https://pay.example/recharge_api/get_order_id", StringUtil2.toQueryString(map)});
				}
			}
		});
		bodyLayout.addView(payButton, payButtonParams);

		/** 什么是支付密码 */
		helpTextView = new TextView(context);
		LinearLayout.LayoutParams helpTextViewParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0, 1.0f);
		// This is the 10dp gap below the button. Top gravity keeps the link just under that gap
		// rather than centred in its weighted space.
		helpTextViewParams.setMargins(0,
				DensityUtils.getDip(context, 10), 0, 0);
		helpTextView.setText(Html
				.fromHtml("<u>什么是支付密码</u>"));
		helpTextView.setGravity(Gravity.TOP| Gravity.CENTER);
		helpTextView.setTextSize(10);
		helpTextView.setTextColor(SdkThemeColors.getInstance(context)
				.getTextColor());
		// Only this view registers the class-level onClick; the button and the close icon use
		// their own anonymous listeners.
		helpTextView.setOnClickListener(this);
		bodyLayout.addView(helpTextView, helpTextViewParams);
	}

	@Override
	protected void initEvents(Context context) {

	}

	/**
	 * @Description: 支付结果的回调
	 */
	public interface PayResultCallback {
		/**
		 * 支付结果调用。
		 * 当返回值为：1 时，表示支付成功；
		 * 当返回值为：0 时，表示支付失败。<br/>
		 * 
		 * @param result
		 *            结果。 
		 */
		void onPayResult(int result);
	}

	@Override
	public void onClick(View v) {
			// The help link opens OtherActivity with the type extra "statement_of_paymentview",
			// which selects what that activity shows.
			if (v == helpTextView) {
				Intent intent = new Intent(mContext, OtherActivity.class);
				intent.putExtra("type", "statement_of_paymentview");
				mContext.startActivity(intent);
			}
	}
	
	/**
	 * Returns the button created in initContent, or null when the one-argument constructor was
	 * used.
	 */
	public Button getPayButton() {
		return payButton;
	}

}
