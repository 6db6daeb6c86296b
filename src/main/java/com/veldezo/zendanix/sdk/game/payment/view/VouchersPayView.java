package com.veldezo.zendanix.sdk.game.payment.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代金券选择：在支付订单上层打开代金券页面，页面通过 game_sdk_bridge 取得订单金额并回传所选代金券
 */
public class VouchersPayView extends BaseLayoutView {

	private Context mContext;
	private int totalFee;
	private View.OnClickListener closeListener;
	private OnFinishListener finishListener;
	private OnVoucherSelectListener voucherSelectListener;
	private WebView webView;

	public VouchersPayView(Context context, int totalFee, View.OnClickListener closeListener) {
		super(context);
		this.mContext = context;
		this.totalFee = totalFee;
		this.closeListener = closeListener;
		init(context);
	}

	public void setOnFinishListener(OnFinishListener onFinishListener) {
		this.finishListener = onFinishListener;
	}

	public void setOnVoucherSelectListener(OnVoucherSelectListener onVoucherSelectListener) {
		this.voucherSelectListener = onVoucherSelectListener;
	}

	/**
	 * 重新加载代金券列表
	 */
	public void refresh() {
		webView.reload();
	}

	@Override
	protected void init(Context context) {
		setBackgroundColor(0xfff2f2f2);
		// 拦截点击，防止穿透到下层的支付订单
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
		titleView.setText("选择代金券");
		titleView.setTextSize(18);
		titleView.setTextColor(Color.WHITE);
		tittleLayout.addView(titleView, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		ImageView closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceLoader.getBitmapDrawable("close_4.png"));
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 12), 0);
		closeView.setPadding(DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8));
		closeView.setOnClickListener(closeListener);
		tittleLayout.addView(closeView, closeViewParams);
	}

	@Override
	protected void initContent(Context context) {
		webView = new WebView(context);
		RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webViewParams.setMargins(0, DensityUtils.getDip(context, 40), 0, 0);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JSObject(), "game_sdk_bridge");
		webView.loadUrl(SdkConstants.CASH_COUPON_PAGE_URL);
		addView(webView, webViewParams);
	}

	@Override
	protected void initEvents(Context context) {

	}

	public interface OnVoucherSelectListener {
		void onVoucherSelect(String voucherAmount, String voucherId);
	}

	public class JSObject {

		/**
		 * 页面取代金券查询条件，amount 为本次订单金额
		 */
		@JavascriptInterface
		public String vouchers_init() {
			SdkLog.debugLog("vouchers_init");
			JSONObject object = new JSONObject();
			try {
				object.put("core_user", GameSdkCore.getInstance(mContext).getUserInfo().getCoreUser());
				object.put("session_id", GameSdkCore.getInstance(mContext).getUserInfo().getSessionId());
				object.put("game_id", GameSdkCore.getInstance(mContext).getGameId());
				object.put("voucher_types", "1");
				object.put("amount", totalFee);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return object.toString();
		}

		/**
		 * 页面选中代金券，回传面值和代金券ID
		 */
		@JavascriptInterface
		public void select_voucher(String voucherAmount, String voucherId) {
			SdkLog.debugLog("select_voucher voucherId = " + voucherId);
			voucherSelectListener.onVoucherSelect(voucherAmount, voucherId);
		}

		@JavascriptInterface
		public void go_back(boolean close) {
			if (close) {
				// 页面线程回调，切回主线程关闭
				post(new Runnable() {
					@Override
					public void run() {
						finishListener.onFinish();
					}
				});
			}
		}
	}
}
