/*
 * Builds, in code, a layout that asks the user to bind a phone number and sends an SMS
 * verification code to it. The constructor calls init, which adds the title bar with a close
 * button, then an empty bottom bar, then the body with two tip lines, a digits-only phone field
 * and a send button. The body is placed between the two bars by their numeric view ids. A send
 * click checks the number, ignores repeat clicks, and calls sendVerifyCode to request the code
 * with the current user's session data. The reply may ask for an image code, which a dialog
 * collects before the same request is repeated; on success the number goes to the
 * OnSendSMSListener.
 */
package com.veldezo.zendanix.sdk.game.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.activity.dialog.VerifyCodeView;
import com.veldezo.zendanix.sdk.game.core.ServiceVerifyResult;
import com.veldezo.zendanix.sdk.game.dialog.VerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeDrawables;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;
import com.veldezo.zendanix.sdk.util.StringUtil2;

/**
 *安全手机号绑定
 */
public class PhoneVerifyView extends BaseLayoutView implements View.OnClickListener{

	/**
	 * Read when send is clicked and again inside each reply callback, so the callbacks use
	 * whatever the field holds when the reply arrives.
	 */
	private EditText phoneEditText;
	private Context mContext;
	private Button sendSmsButton;
	/**
	 * Time in milliseconds of the last accepted send click; because it starts at 0, the first
	 * click always passes the 3-second check.
	 */
	private long lastSendCodeTime = 0;
	private ImageView closeView;
	/**
	 * Called directly by the close button with no null check, so it must be set before the user
	 * can close the view.
	 */
	private OnFinishListener finishListener;
	/**
	 * Called directly when the code is sent, so it must be set before a send can succeed.
	 */
	private OnSendSMSListener sendSmsListener;

	public void setFinishListener(OnFinishListener onFinishActivity){
		this.finishListener = onFinishActivity;
	}

	public void setSendSMSListener(OnSendSMSListener onSendSMSListener){
		this.sendSmsListener = onSendSMSListener;
	}

	/**
	 * Stores the context before building the views, because Toasts and GameSdkCore lookups use
	 * mContext later.
	 */
	public PhoneVerifyView(Context context) {
		super(context);
		this.mContext = context;
		this.init(context);
	}

	/**
	 * The title bar with id 34 and the bottom bar with id 19 are added before the body, whose
	 * layout rules refer to both ids.
	 */
	@Override
	protected void init(Context context) {
		this.initStyle(context);
		this.initEvents(context);
		this.initContent(context);
	}

	@Override
	protected void initStyle(Context context) {
		//标题栏及关闭按钮
		RelativeLayout tittleLayout = new RelativeLayout(context);
		// Id 34 is the anchor that initContent uses to place the body BELOW this bar.
		tittleLayout.setId(34);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 38));
		tittleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// -1 equals RelativeLayout.TRUE, so this turns the rule on.
		tittleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
		tittleLayout.setGravity(Gravity.CENTER);
		tittleLayout.setPadding(0, DensityUtils.getDip(context, 8),0,0);
		this.addView(tittleLayout,tittleLayoutParams);
		TextView titleTxtView = new TextView(context);
		RelativeLayout.LayoutParams titleTxtViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleTxtViewParams.setMargins(0, DensityUtils.getDip(context, 8),0,0);
		titleTxtView.setGravity(Gravity.CENTER_HORIZONTAL);
		titleTxtView.setText("安全绑定");
		titleTxtView.setTextSize(18);
		titleTxtView.setTextColor(0xff333333);
		tittleLayout.addView(titleTxtView,titleTxtViewParams);
		closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceLoader.getBitmapDrawable("close_3.png"));
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
		closeView.setPadding(DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8));
		closeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Notifies the host to finish, then asks the shared GameSdkCore instance to run
				// checkRealName.
				finishListener.onFinish();
				GameSdkCore.getInstance(mContext).checkRealName();
			}
		});
		tittleLayout.addView(closeView,closeViewParams);
	}

	@Override
	protected void initContent(Context context) {
		//安全提示主布局
		RelativeLayout bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The body stretches between the title bar (id 34) and the bottom bar (id 19) that
		// initEvents created.
		bodyLayoutParams.addRule(RelativeLayout.BELOW,34);
		bodyLayoutParams.addRule(RelativeLayout.ABOVE,19);
		bodyLayoutParams.setMargins(DensityUtils.getDip(context, 30), 0, DensityUtils.getDip(context, 30), 0);
		this.addView(bodyLayout,bodyLayoutParams);
		//发送短信按钮
		sendSmsButton = new Button(context);
		// Theme styles 1 and 2 get a rounded shape in the theme's view background colour with
		// radius 4; any other value uses the nine-patch image.
		if(1 == SdkThemeColors.themeStyle || 2 == SdkThemeColors.themeStyle){
			sendSmsButton.setPadding(0, 0, 0, 0);
			sendSmsButton.setBackgroundDrawable(ShapeDrawables.createRoundedShape(getContext(), SdkThemeColors.getExistingInstance().getViewBgColor() , 4));
		}else{
			sendSmsButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png"));
		}
		// Id 36 lets midLayout sit ABOVE the button, so the tips and input fill the space over it.
		sendSmsButton.setId(36);
		RelativeLayout.LayoutParams sendSMSButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 26));
		sendSMSButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
		sendSmsButton.setText("发送短信");
		sendSmsButton.setTextSize(12);
		sendSmsButton.setTextColor(0xffffffff);
		// This view handles the click itself; onClick tells the views apart by comparing against
		// sendSmsButton.
		sendSmsButton.setOnClickListener(this);
		bodyLayout.addView(sendSmsButton, sendSMSButtonParams);
		//安全提示中间层次布局
		RelativeLayout midLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams midLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		midLayoutParams.addRule(RelativeLayout.ABOVE,36);
		midLayout.setGravity(Gravity.CENTER);
		bodyLayout.addView(midLayout, midLayoutParams);
		//第一段文字提示
		TextView tipView1 = new TextView(context);
		// Ids 37 and 38 chain the layout: the second tip sits below 37 and the input row sits
		// below 38.
		tipView1.setId(37);
        RelativeLayout.LayoutParams tipView1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipView1Params.setMargins(0, DensityUtils.getDip(context, 20),0,0);
        tipView1.setGravity(Gravity.CENTER_HORIZONTAL);
        tipView1.setText("你的账号存在不安全登录情况");
        tipView1.setTextSize(12);
        tipView1.setTextColor(0xfffa8e14);
        midLayout.addView(tipView1, tipView1Params);
        //第二段文字提示
        TextView tipView2 = new TextView(context);
        tipView2.setId(38);
        RelativeLayout.LayoutParams tipView2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipView2Params.addRule(RelativeLayout.BELOW,37);
        tipView2.setGravity(Gravity.CENTER_HORIZONTAL);
        tipView2.setText("请尽快绑定手机，提升安全性");
        tipView2.setTextSize(12);
        tipView2.setTextColor(0xfffa8e14);
        midLayout.addView(tipView2, tipView2Params);

		//输入手机号布局
		RelativeLayout editLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams editLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 30));
		editLayoutParams.setMargins(0, DensityUtils.getDip(context, 20),0,DensityUtils.getDip(context, 10));
		editLayoutParams.addRule(RelativeLayout.BELOW,38);
		editLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		editLayout.setGravity(Gravity.CENTER_VERTICAL);
		midLayout.addView(editLayout,editLayoutParams);
		//手机号图标
		TextView eidtLabel = new TextView(context);
		RelativeLayout.LayoutParams loginAccountLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		loginAccountLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		eidtLabel.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
		eidtLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable loginAccountIconDrawable = ResourceLoader.getBitmapDrawable("zendanix_phone.png");
		loginAccountIconDrawable.setBounds(0, 0, DensityUtils.getDip(getContext(), 18), DensityUtils.getDip(getContext(), 18));
		eidtLabel.setCompoundDrawables(loginAccountIconDrawable, null, null, null);
		editLayout.addView(eidtLabel,loginAccountLabelParams);
		//手机号输入框
		phoneEditText = new EditText(context);
		RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 30));
		// The 40dp left padding keeps typed text clear of the 18dp phone icon, which the label
		// draws at the same left edge of this row.
		phoneEditText.setPadding(DensityUtils.getDip(context, 40), 0, 0, 0);
		phoneEditText.setBackgroundColor(Color.TRANSPARENT);
		phoneEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		phoneEditText.setHint("输入手机号");
		// The key listener accepts only the ten digits, but the field can still be empty, so
		// onClick checks for that.
		phoneEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		phoneEditText.setTextSize(12);
		phoneEditText.setSingleLine();
		phoneEditText.setHintTextColor(0xffbfbfbf);
		phoneEditText.setTextColor(0xff646464);
		editLayout.addView(phoneEditText,editTextParams);
		//输入框分割线
		TextView lineTextView = new TextView(context);
		// A 1dp-tall view pinned to the row's bottom acts as the input underline.
		RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 1));
		lineTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lineTextView.setBackgroundColor(0xffc1c1c1);
		editLayout.addView(lineTextView,lineTextViewParams);
	}

	@Override
	protected void initEvents(Context context) {
		// Adds no listeners; it only places an empty 40dp bar with id 19 at the bottom, which the
		// body uses as its lower bound.
		RelativeLayout tabLayout = new RelativeLayout(context);
		tabLayout.setId(19);
		RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 40));
		tabLayout.setPadding(0, DensityUtils.getDip(context, 8),0,DensityUtils.getDip(context, 8));
		tabLayoutParams.setMargins(DensityUtils.getDip(context, 30), 0, DensityUtils.getDip(context, 30), 0);
		tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
		this.addView(tabLayout,tabLayoutParams);
	}

	@Override
	public void onClick(View view) {
		// Empty input and an invalid number each show a prompt; only a number accepted by
		// isMobileNumber can trigger a request.
		if(view == sendSmsButton){
			String mobileNoStr = phoneEditText.getText().toString();
			if(StringUtil2.isEmpty(mobileNoStr)){
				Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
			}else if(StringUtil2.isMobileNumber(mobileNoStr)){
				long currentTime = System.currentTimeMillis();
				// Example: a click 2000 ms after an accepted one is dropped with no message, while
				// a click 3000 ms or more later is accepted and resets the timer.
				if(currentTime - lastSendCodeTime >= 3000){//3秒内,仅仅可以点击一次
					lastSendCodeTime = currentTime;
					// The first request carries an empty image code; a non-empty one is sent only
					// after the image-code dialog.
					sendVerifyCode("");
				}
			}else{
				Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Sends two fixed zeros, then the login account, core user and session id from GameSdkCore's
	 * user info, then the phone field text and imageCode; the reply is handled by the callback
	 * below.
	 */
	private void sendVerifyCode(String imageCode){
		UserActionReporter.requestMobileToken(mContext, 0, 0, GameSdkCore.getInstance(mContext).getUserInfo().getLoginAccount(), GameSdkCore.getInstance(mContext).getUserInfo().getCoreUser(), GameSdkCore.getInstance(mContext).getUserInfo().getSessionId(),phoneEditText.getText().toString(), imageCode, new ResponseCallback<ServiceVerifyResult>(){
			@Override
			public void onSuccess(ServiceVerifyResult verifyResult) {
				// The server message is shown first on every reply, before the result code is
				// checked.
				Toast.makeText(mContext, verifyResult.getMessage(), Toast.LENGTH_SHORT).show();
				if("0".equals(verifyResult.getCode())){
					// replace(3, 8) masks characters 3 to 7, so 13812345678 is shown as
					// 138*****678.
					StringBuilder sb = new StringBuilder(phoneEditText.getText().toString());
					Toast.makeText(mContext, "验证码已发送到"+sb.replace(3, 8, "*****")+"的手机",Toast.LENGTH_SHORT).show();
					sendSmsListener.onSendSuccess(phoneEditText.getText().toString());
				}else if ("0".equals(verifyResult.getService())){ //图形验证码
					final VerifyCodeDialog imageVerifyCodeDlalog = new VerifyCodeDialog(mContext, phoneEditText.getText().toString(), "0");
			        imageVerifyCodeDlalog.setVerifyCodeListener(new VerifyCodeView.VerifyCodeListener() {
			            @Override
			            public void onVerifyCodeEntered(String verifyCode) {
			                imageVerifyCodeDlalog.dismiss();
			                // Repeats the request with the entered image code; this call goes
			                // around the 3-second click check and does not update
			                // lastSendCodeTime.
			                sendVerifyCode(verifyCode);
			            }
			        });
			        imageVerifyCodeDlalog.show();
				}else{
					Toast.makeText(mContext, verifyResult.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onError(int i, String s) {
				Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * The host receives the phone number as the field held it when the success reply arrived, even
	 * though the parameter is named message.
	 */
	public interface OnSendSMSListener{
		public void onSendSuccess(String message);
	}
}
