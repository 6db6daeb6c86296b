package com.veldezo.zendanix.sdk.game.payment.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.activity.dialog.LabeledEditText;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.payment.PaymentOrder;
import com.veldezo.zendanix.sdk.game.payment.data.OrderCheckResult;
import com.veldezo.zendanix.sdk.game.payment.parser.OrderIdParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;
import com.veldezo.zendanix.sdk.util.StringUtil2;
import com.veldezo.zendanix.sdk.widget.OverlayDialog;

import java.util.HashMap;

/**
 * 大额支付订单创建后，补充汇款信息（汇款人、汇款银行、开户地区）并提交
 */
public class BankInfoView extends BaseLayoutView implements View.OnClickListener {

	private Context mContext;
	private String orderId;
	private PaymentOrder payInfo;
	private OnFinishListener finishListener;
	private ImageView closeView;
	private Button submitButton;
	private LabeledEditText nameEdit;
	private LabeledEditText bankEdit;
	private LabeledEditText addressEdit;

	public BankInfoView(Context context, String orderId, PaymentOrder payInfo) {
		super(context);
		this.mContext = context;
		this.orderId = orderId;
		this.payInfo = payInfo;
		init(context);
	}

	public void setFinishListener(OnFinishListener onFinishListener) {
		this.finishListener = onFinishListener;
	}

	@Override
	protected void init(Context context) {
		setBackgroundColor(0xfff2f2f2);
		// 拦截点击，防止穿透到下层
		setClickable(true);
		initStyle(context);
		initEvents(context);
		initContent(context);
	}

	@Override
	protected void initStyle(Context context) {
		RelativeLayout tittleLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 40));
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		tittleLayout.setBackgroundColor(SdkThemeColors.getInstance(context).getViewBgColor());
		addView(tittleLayout, tittleLayoutParams);

		TextView titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("补充汇款信息");
		titleView.setTextSize(18);
		titleView.setTextColor(Color.WHITE);
		tittleLayout.addView(titleView, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceLoader.getBitmapDrawable("close_4.png"));
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 12), 0);
		closeView.setPadding(DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8));
		closeView.setOnClickListener(this);
		tittleLayout.addView(closeView, closeViewParams);
	}

	@Override
	protected void initContent(Context context) {
		LinearLayout bodyLayout = new LinearLayout(context);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bodyLayoutParams.setMargins(0, DensityUtils.getDip(context, 40), 0, 0);
		addView(bodyLayout, bodyLayoutParams);

		TextView orderView = new TextView(context);
		orderView.setPadding(0, DensityUtils.getDip(context, 16), 0, DensityUtils.getDip(context, 8));
		orderView.setGravity(Gravity.CENTER);
		orderView.setText("订单号：" + orderId + "    金额：¥ " + payInfo.getTotalFee() + ".00");
		orderView.setTextSize(14);
		orderView.setTextColor(0xff333333);
		bodyLayout.addView(orderView);

		nameEdit = addField(context, bodyLayout, "person.png", "汇款人姓名");
		bankEdit = addField(context, bodyLayout, "bank.png", "汇款银行");
		addressEdit = addField(context, bodyLayout, "localize.png", "开户地区");

		submitButton = new Button(context);
		LinearLayout.LayoutParams submitButtonParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 26));
		submitButtonParams.setMargins(0, DensityUtils.getDip(context, 16), 0, 0);
		submitButton.setPadding(0, 0, 0, 0);
		submitButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png"));
		submitButton.setText("提交");
		submitButton.setTextSize(12);
		submitButton.setTextColor(0xffffffff);
		submitButton.setOnClickListener(this);
		bodyLayout.addView(submitButton, submitButtonParams);
	}

	private LabeledEditText addField(Context context, LinearLayout bodyLayout, String icon, String hint) {
		LabeledEditText field = new LabeledEditText(context, icon, DensityUtils.getDip(context, 18));
		LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 30));
		fieldParams.setMargins(0, DensityUtils.getDip(context, 10), 0, 0);
		field.getEditText().setHint(hint);
		field.getEditText().setHintTextColor(0xffbfbfbf);
		field.getEditText().setTextColor(0xff646464);
		field.getEditText().setTextSize(12);
		bodyLayout.addView(field, fieldParams);
		return field;
	}

	@Override
	protected void initEvents(Context context) {

	}

	@Override
	public void onClick(View v) {
		if (v == closeView) {
			finishListener.onFinish();
		} else if (v == submitButton) {
			String name = nameEdit.getEditText().getText().toString();
			String bank = bankEdit.getEditText().getText().toString();
			String address = addressEdit.getEditText().getText().toString();
			if (StringUtil2.isEmpty(name) || StringUtil2.isEmpty(bank) || StringUtil2.isEmpty(address)) {
				Toast.makeText(mContext, "请填写完整的汇款信息", Toast.LENGTH_SHORT).show();
				return;
			}
			HttpPostTask<OrderCheckResult> request = new HttpPostTask<OrderCheckResult>(mContext,
					new OverlayDialog(mContext), new OrderIdParser(), new ResponseCallback<OrderCheckResult>() {
				@Override
				public void onSuccess(OrderCheckResult result) {
					if ("0".equals(result.getCode())) {
						GameSdkCore.showToast(mContext, "提交成功，请等待客服确认到账");
						finishListener.onFinish();
					} else {
						GameSdkCore.showToast(mContext, result.getMessage());
					}
				}

				@Override
				public void onError(int errorCode, String errorMessage) {
					GameSdkCore.showToast(mContext, errorMessage);
				}
			});
			HashMap<String, String> params = GameSdkCore.buildCommonParams();
			params.put("core_user", GameSdkCore.getInstance(mContext).getUserInfo().getCoreUser());
			params.put("order_id", orderId);
			params.put("bank_user", name);
			params.put("bank_name", bank);
			params.put("bank_address", address);
			request.execute(SdkConstants.BANK_INFO_URL, StringUtil2.encodeParams(params));
		}
	}
}
