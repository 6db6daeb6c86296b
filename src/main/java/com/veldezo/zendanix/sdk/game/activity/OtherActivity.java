package com.veldezo.zendanix.sdk.game.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.activity.dialog.BindPhoneDialog;
import com.veldezo.zendanix.sdk.game.activity.dialog.PasswordManageView;
import com.veldezo.zendanix.sdk.game.activity.dialog.PhoneVerifyView;
import com.veldezo.zendanix.sdk.game.callback.OnFinishActivityListener;
import com.veldezo.zendanix.sdk.game.floatview.center.dialog.AccountLinkDialog;
import com.veldezo.zendanix.sdk.game.floatview.center.view.AccountCenterView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.CorrelateAccountView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.FeedbackPanelView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.FeedbackView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.FeedbackView2;
import com.veldezo.zendanix.sdk.game.floatview.center.view.InsideWebView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.PhoneUnbindView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.PhoneUnbindView2;
import com.veldezo.zendanix.sdk.game.floatview.center.view.ProblemDetailView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.ProblemListView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.RealNameView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.ServiceHelpView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.ServiceView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.UserCenterView;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.payment.PaymentOrder;
import com.veldezo.zendanix.sdk.game.payment.view.PayPasswordView;
import com.veldezo.zendanix.sdk.game.payment.view.PaymentHelpView;
import com.veldezo.zendanix.sdk.game.payment.view.PaymentOrderView;
import com.veldezo.zendanix.sdk.game.realname.RealNameAuthView;

/**
 * 通用承载页：按 extra "type" 显示对应的页面（悬浮窗用户中心、手机绑定/解绑、修改密码、实名、客服与问题、
 * 内置网页、支付密码等），页面关闭时结束本 Activity。
 */
public class OtherActivity extends BaseActivity {

	private String type;
	private View contentView;

	private OnFinishListener finisher = new OnFinishListener() {
		@Override
		public void onFinish() {
			finish();
		}
	};

	private View.OnClickListener closer = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final boolean landscape = GameSdkCore.getInstance(this).isLandscape();
		setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		Intent it = getIntent();
		type = it.getStringExtra("type");
		if ("floatbox".equals(type)) {
			if (landscape) {
				UserCenterView view = new UserCenterView(this, "user");
				view.setOnFinishListener(finisher);
				contentView = view;
			} else {
				AccountCenterView view = new AccountCenterView(this, "user");
				view.setOnFinishListener(finisher);
				contentView = view;
			}
		} else if ("certification_phone".equals(type)) {
			final PhoneVerifyView verifyView = new PhoneVerifyView(this);
			verifyView.setFinishListener(finisher);
			verifyView.setSendSuccessCallback(new PhoneVerifyView.SendSuccessCallback() {
				@Override
				public void onSendSuccess(String phone) {
					BindPhoneDialog bindView = new BindPhoneDialog(OtherActivity.this, phone,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									setContentView(verifyView);
								}
							});
					bindView.setFinishListener(finisher);
					setContentView(bindView);
				}
			});
			contentView = verifyView;
		} else if ("change_password".equals(type)) {
			PasswordManageView view = new PasswordManageView(this, it.getIntExtra("tab_number", 1));
			view.setFinishCallback(finisher);
			contentView = view;
		} else if ("real_name".equals(type)) {
			RealNameAuthView view = new RealNameAuthView(this);
			view.setFinishListener(finisher);
			view.setCertificationCallback(new RealNameAuthView.CertificationCallback() {
				@Override
				public void onCertificationSuccess() {
					GameSdkCore.showToast(OtherActivity.this, "恭喜!实名认证成功");
					setResult(Activity.RESULT_OK, new Intent());
					finish();
				}
			});
			contentView = view;
		} else if ("real_name_info".equals(type)) {
			RealNameView view = new RealNameView(this);
			view.setOnFinishListener(finisher);
			contentView = view;
		} else if ("unbunding_phone".equals(type)) {
			final PhoneUnbindView2 smsView = new PhoneUnbindView2(this);
			smsView.setFinisher(finisher);
			smsView.setCallback(new PhoneUnbindView2.UnbindCallback() {
				@Override
				public void onSmsSent() {
					PhoneUnbindView unbindView = new PhoneUnbindView(OtherActivity.this,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									setContentView(smsView);
								}
							});
					unbindView.setFinishListener(finisher);
					setContentView(unbindView);
				}
			});
			contentView = smsView;
		} else if ("correlation_account".equals(type)) {
			AccountLinkDialog dialog = AccountLinkDialog.getInstance(this);
			dialog.setCorrelationCallBack(new CorrelateAccountView.CorrelateAccountCallBack() {
				@Override
				public void onAccountCorrelated(String account) {
					setResult(Activity.RESULT_OK, new Intent().putExtra("account", account));
				}
			});
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					finish();
				}
			});
			dialog.show();
			return;
		} else if ("inside_webview".equals(type)) {
			InsideWebView view = new InsideWebView(this, it.getStringExtra("url"),
					it.getBooleanExtra("is_show", false), it.getStringExtra("title"));
			view.setOnFinishListener(finisher);
			contentView = view;
		} else if ("problem_list".equals(type)) {
			contentView = new ProblemListView(this, it.getStringExtra("class_type"), closer);
		} else if ("problem".equals(type)) {
			contentView = new ServiceHelpView(this, it.getStringExtra("title"),
					it.getStringExtra("content"), closer);
		} else if ("problem_detail".equals(type)) {
			ProblemDetailView view = new ProblemDetailView(this, it.getStringExtra("id"));
			view.setFinishListener(finisher);
			contentView = view;
		} else if ("continue_consulting_service".equals(type)) {
			FeedbackView view = new FeedbackView(this, it.getStringExtra("id"));
			view.setFinishListener(finisher);
			contentView = view;
		} else if ("feedback".equals(type)) {
			FeedbackView2 view = new FeedbackView2(this);
			view.setFinishListener(finisher);
			contentView = view;
		} else if ("consulting_service".equals(type)) {
			FeedbackPanelView view = new FeedbackPanelView(this);
			view.setOnFinishListener(new OnFinishActivityListener() {
				@Override
				public void onFinish() {
					finish();
				}
			});
			contentView = view;
		} else if ("service".equals(type)) {
			contentView = new ServiceView(this, closer);
		} else if ("authenticate_payment_password".equals(type)) {
			PayPasswordView view = new PayPasswordView(this,
					(PaymentOrder) it.getSerializableExtra("payInfo"), it.getStringExtra("ext"));
			view.setFinishListener(finisher);
			view.setResultCallback(new PayPasswordView.PayResultCallback() {
				@Override
				public void onPayResult(int result) {
					Intent data = new Intent();
					data.putExtra("payment_type", "wanyoubi");
					data.putExtra("result", result);
					setResult(Activity.RESULT_OK, data);
					finish();
				}
			});
			contentView = view;
		} else if ("statement_of_paymentview".equals(type)) {
			contentView = new PaymentHelpView(this, closer);
		} else if ("manualpay".equals(type)) {
			contentView = new PaymentOrderView(this,
					(PaymentOrder) it.getSerializableExtra("pay_info"), closer);
		}
		if (contentView == null) {
			finish();
		} else {
			setContentView(contentView);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (contentView instanceof FeedbackView) {
			((FeedbackView) contentView).onActivityResult(requestCode, resultCode, data);
		} else if (contentView instanceof FeedbackPanelView) {
			((FeedbackPanelView) contentView).onActivityResult(requestCode, resultCode, data);
		} else if (resultCode == Activity.RESULT_OK) {
			// 用户中心子页面返回：1214 绑定手机、1213 解绑手机、1212 实名认证、1211 关联账号
			int index = (requestCode == 1213 || requestCode == 1214) ? 0 : 1;
			if (contentView instanceof UserCenterView) {
				UserCenterView view = (UserCenterView) contentView;
				if (requestCode == 1211) {
					view.setAccount(data.getStringExtra("account"));
				} else {
					view.updateFunctionItem(index);
				}
			} else if (contentView instanceof AccountCenterView) {
				AccountCenterView view = (AccountCenterView) contentView;
				if (requestCode == 1211) {
					view.setAccount(data.getStringExtra("account"));
				} else {
					view.refreshFunctionLabel(index);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (contentView instanceof UserCenterView) {
			((UserCenterView) contentView).showMarqueeView();
		} else if (contentView instanceof AccountCenterView) {
			((AccountCenterView) contentView).showMarquee();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (contentView instanceof UserCenterView) {
			((UserCenterView) contentView).hideMarquee();
		} else if (contentView instanceof AccountCenterView) {
			((AccountCenterView) contentView).hideMarquee();
		}
	}

	@Override
	public void onBackPressed() {
		if (contentView instanceof InsideWebView) {
			((InsideWebView) contentView).onBackPressed();
		} else {
			super.onBackPressed();
		}
	}
}
