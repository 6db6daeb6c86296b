/*
 * Builds a customer-service contact screen: a title bar with a back arrow, a body of rows for
 * phone, QQ, WeChat and email, and a footer with service hours and a version label. init builds
 * the title bar, then the footer, then the body. The body is placed between the other two through
 * the view ids 84 and 85. Every row is built only when its value from GameSdkCore is non-empty.
 * Tapping a row either dials the number or copies the value to the clipboard, and the back arrow
 * and version label hand their taps to listeners supplied from outside.
 */
package com.veldezo.zendanix.sdk.game.login.view;

import android.content.ClipData;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.FileUtil;
import com.veldezo.zendanix.sdk.util.StringUtil2;

public class ContactServiceView extends BaseLayoutView implements View.OnClickListener {
	public Context context;
	/**
	 * Each row holds a label prefix, a value read from GameSdkCore and a third column. The values
	 * are read once, when the instance is created, so later changes to those static fields don't
	 * reach an existing view. Other methods index rows directly by position: 0 is QQ, 1 phone, 2
	 * email, 3 WeChat and 4 service hours, so reordering rows breaks initContent, initEvents and
	 * onClick.
	 */
	private String[][] contactInfo = {
			{ "QQ公众号 : ", GameSdkCore.serviceUrl, "1" },
			{ "电话 : ", GameSdkCore.servicePhone, "1" },
			{ "邮箱 : ", GameSdkCore.privacyUrl, "0" },
			{ "微信公众号 : ", GameSdkCore.protocolUrl, "0" },
			{ "服务时间 ", GameSdkCore.agreementUrl, "0" } };
	private OnFinishListener finishListener;
	private View.OnClickListener clickListener;
	/**
	 * Each of these stays null when initContent skips its row. onClick matches the tapped view
	 * against them by identity, so a skipped row can never match.
	 */
	private TextView qqText, wechatText, mailboxText, phoneText;
	
	/**
	 * Builds no children itself; only the two-argument constructor calls init.
	 */
	public ContactServiceView(Context context) {
		super(context);
	}

	public ContactServiceView(Context context, View.OnClickListener onClickListener) {
		super(context);
		// Stored before init runs because initEvents attaches this listener to the version label.
		this.clickListener = onClickListener;
		init(context);
	}

	/**
	 * Must be set before the user taps the back arrow, because that click handler calls onFinish
	 * on this field without checking it.
	 */
	public void setFinishListener(OnFinishListener onFinishActivity) {
		this.finishListener = onFinishActivity;
	}

	@Override
	protected void init(Context context) {
		// Kept for onClick, which passes this context to copyToClipboard for the copy rows.
		this.context = context;
		initStyle(context);
		// The footer with id 85 is built here, before initContent adds the body that is laid out
		// above it.
		initEvents(context);
		initContent(context);
	}

	@Override
	protected void initStyle(Context context) {
		// 父层布局
		RelativeLayout tittleLayout = new RelativeLayout(context);
		// initContent places the body BELOW this id, so changing 84 here means changing it there
		// too.
		tittleLayout.setId(84);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DensityUtils.getDip(context, 48));
		tittleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tittleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		tittleLayout.setGravity(Gravity.CENTER);
		tittleLayout.setPadding(0, DensityUtils.getDip(context, 6), 0, 0);
		addView(tittleLayout, tittleLayoutParams);
		// 标题
		TextView titleTxtView = new TextView(context);
		RelativeLayout.LayoutParams titleTxtViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleTxtViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleTxtView.setGravity(Gravity.CENTER);
		titleTxtView.setText("联系客服");
		titleTxtView.setTextSize(18);
		titleTxtView.setTextColor(0xFF353535);
		tittleLayout.addView(titleTxtView, titleTxtViewParams);
		// 返回按钮
		ImageView backView = new ImageView(context);
		backView.setImageDrawable(ResourceLoader.getBitmapDrawable("go_back.png"));
		RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		backViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backViewParams.setMargins(DensityUtils.getDip(context, 10), 0, 0, 0);
		backView.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands the back tap to the listener from setFinishListener.
				finishListener.onFinish();
			}
		});
		tittleLayout.addView(backView, backViewParams);
	}

	@Override
	protected void initContent(Context context) {
		LinearLayout bodyLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The body fills the gap between the title bar (84) and the footer (85), inset 30dp at the
		// sides and 10dp at the top and bottom.
		mainLayoutParams.addRule(RelativeLayout.BELOW, 84);
		mainLayoutParams.addRule(RelativeLayout.ABOVE, 85);
		mainLayoutParams.setMargins(DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 10),
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 10));
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		addView(bodyLayout, mainLayoutParams);
		// Rows are added in the order phone, QQ, WeChat, email, whatever their order in
		// contactInfo. Each row has height 0 and weight 1, so the rows present share the body's
		// height equally. For example, if only the phone and email values are non-empty, each row
		// takes half the height.
		if (!StringUtil2.isEmpty(contactInfo[1][1])) {
			RelativeLayout phoneLayout = new RelativeLayout(context);
			LinearLayout.LayoutParams phoneLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 0, 1);
			bodyLayout.addView(phoneLayout, phoneLayoutParams);
			ImageView phoneIcon = new ImageView(context);
			RelativeLayout.LayoutParams phoneIconParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 16),
					DensityUtils.getDip(context, 16));
			phoneIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
			phoneIcon.setImageDrawable(ResourceLoader.getBitmapDrawable("contact_service_phone.png"));
			phoneLayout.addView(phoneIcon, phoneIconParams);

			phoneText = new TextView(context);
			RelativeLayout.LayoutParams phoneMsgParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			phoneMsgParams.addRule(RelativeLayout.CENTER_VERTICAL);
			// A 24dp left offset clears the 16dp icon at the row's left edge, leaving an 8dp gap.
			// The other rows get the same offset through padding.
			phoneMsgParams.setMargins(DensityUtils.getDip(context, 24), 0, 0, 0);
			phoneText.setTextSize(12);
			// The suffix tells the user what a tap does: this one dials, and the others copy.
			phoneText.setText(contactInfo[1][0] + contactInfo[1][1] + "（拨打）");
			phoneText.setOnClickListener(this);
			phoneText.setTextColor(0xFF353535);
			phoneLayout.addView(phoneText, phoneMsgParams);
		}
		if (!StringUtil2.isEmpty(contactInfo[0][1])) {
			RelativeLayout qqPublicLayout = new RelativeLayout(context);
			LinearLayout.LayoutParams qqPublicLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 0, 1);
			bodyLayout.addView(qqPublicLayout, qqPublicLayoutParams);
			ImageView qqIcon = new ImageView(context);
			RelativeLayout.LayoutParams qqIconParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 16),
					DensityUtils.getDip(context, 16));
			qqIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
			qqIcon.setImageDrawable(ResourceLoader.getBitmapDrawable("contact_service_qq.png"));
			qqPublicLayout.addView(qqIcon, qqIconParams);

			qqText = new TextView(context);
			RelativeLayout.LayoutParams qqMsgParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			qqMsgParams.addRule(RelativeLayout.CENTER_VERTICAL);
			qqText.setPadding(DensityUtils.getDip(context, 24), 0, 0, 0);
			qqText.setTextSize(12);
			qqText.setText(contactInfo[0][0] + contactInfo[0][1] + "（复制）");
			qqText.setOnClickListener(this);
			qqText.setTextColor(0xFF353535);
			qqPublicLayout.addView(qqText, qqMsgParams);
		}
		if (!StringUtil2.isEmpty(contactInfo[3][1])) {
			RelativeLayout wxPublicLayout = new RelativeLayout(context);
			LinearLayout.LayoutParams wxPublicLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 0, 1);
			bodyLayout.addView(wxPublicLayout, wxPublicLayoutParams);
			ImageView wxIcon = new ImageView(context);
			RelativeLayout.LayoutParams wxIconParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 16),
					DensityUtils.getDip(context, 16));
			wxIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
			wxIcon.setImageDrawable(ResourceLoader.getBitmapDrawable("contact_service_wechat.png"));
			wxPublicLayout.addView(wxIcon, wxIconParams);

			wechatText = new TextView(context);
			RelativeLayout.LayoutParams wxMsgParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			wxMsgParams.addRule(RelativeLayout.CENTER_VERTICAL);
			wechatText.setPadding(DensityUtils.getDip(context, 24), 0, 0, 0);
			wechatText.setTextSize(12);
			wechatText.setText(contactInfo[3][0] + contactInfo[3][1] + "（复制）");
			wechatText.setOnClickListener(this);
			wechatText.setTextColor(0xFF353535);
			wxPublicLayout.addView(wechatText, wxMsgParams);
		}
		if (!StringUtil2.isEmpty(contactInfo[2][1])) {
			RelativeLayout mailboxLayout = new RelativeLayout(context);
			LinearLayout.LayoutParams mailboxLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 0, 1);
			bodyLayout.addView(mailboxLayout, mailboxLayoutParams);
			ImageView mailboxIcon = new ImageView(context);
			RelativeLayout.LayoutParams mailboxIconParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 16),
					DensityUtils.getDip(context, 16));
			mailboxIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
			mailboxIcon.setImageDrawable(ResourceLoader.getBitmapDrawable("contact_service_email.png"));
			mailboxLayout.addView(mailboxIcon, mailboxIconParams);

			mailboxText = new TextView(context);
			RelativeLayout.LayoutParams mailboxMsgParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			mailboxMsgParams.addRule(RelativeLayout.CENTER_VERTICAL);
			mailboxText.setPadding(DensityUtils.getDip(context, 24), 0, 0, 0);
			mailboxText.setTextSize(12);
			mailboxText.setText(contactInfo[2][0] + contactInfo[2][1] + "（复制）");
			mailboxText.setOnClickListener(this);
			mailboxText.setTextColor(0xFF353535);
			mailboxLayout.addView(mailboxText, mailboxMsgParams);
		}
	}

	@Override
	protected void initEvents(Context context) {
		// Footer: 40dp tall, pinned to the bottom, and given id 85 so the body can sit above it.
		RelativeLayout tipsLayout = new RelativeLayout(context);
		tipsLayout.setId(85);
		RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtils.getDip(context, 40));
		tipsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		tipsLayoutParams.setMargins(DensityUtils.getDip(context, 30), 0, DensityUtils.getDip(context, 30), 0);
		tipsLayout.setPadding(0, DensityUtils.getDip(context, 10), 0, 0);
		addView(tipsLayout, tipsLayoutParams);
		TextView timeMsg = new TextView(context);
		RelativeLayout.LayoutParams timeMsgParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timeMsg.setTextSize(12);
		// The label already ends in a space, so the text reads as the label, " : " and the value.
		timeMsg.setText(contactInfo[4][0]+ ": " + contactInfo[4][1]);
		tipsLayout.addView(timeMsg, timeMsgParams);

		TextView versionMsg = new TextView(context);
		RelativeLayout.LayoutParams versionMsgParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		versionMsgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		versionMsg.setGravity(Gravity.TOP);
		versionMsg.setTextSize(12);
		versionMsg.setText("V3.2.3");
		// Taps on the version label go to the listener given to the two-argument constructor.
		versionMsg.setOnClickListener(clickListener);
		tipsLayout.addView(versionMsg, versionMsgParams);
	}

	// 点击事件
	@Override
	public void onClick(View view) {
		if (view == phoneText) {
			// The dial action uses the tapped view's context, while the copy actions use the
			// context stored by init.
			FileUtil.dialPhone(view.getContext(), contactInfo[1][1]);
		} else if (view == qqText) {
			copyToClipboard(context, contactInfo[0][1]);
		} else if (view == wechatText) {
			copyToClipboard(context, contactInfo[3][1]);
		} else if(view == mailboxText){
			copyToClipboard(context,contactInfo[2][1]);
		}

	}

	private void copyToClipboard(Context context, String text) {
		// Below API 11 only android.text.ClipboardManager exists, and it takes plain text
		// directly. From 11 on, the value is wrapped in a ClipData.
		if (android.os.Build.VERSION.SDK_INT < 11) {
			android.text.ClipboardManager clip = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(text);
			if ("" != clip.getText()) {
				Toast.makeText(getContext(), "复制成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getContext(), "复制异常！", Toast.LENGTH_SHORT).show();
			}

		} else {
			android.content.ClipboardManager myClipboard = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// "text" is only the clip's description label; the clip content is the raw value.
			ClipData myClip = ClipData.newPlainText("text", text);
			myClipboard.setPrimaryClip(myClip);
			// The toast shown depends on whether the clipboard reports a primary clip right after
			// the set.
			if (myClipboard.hasPrimaryClip()) {
				Toast.makeText(getContext(), "复制成功！", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getContext(), "复制异常！", Toast.LENGTH_SHORT).show();
			}
		}

	}

}
