/*
 * Shows a full-screen, title-less ad dialog with one image and a close button, laid out for
 * landscape or portrait according to a global SDK flag. The bitmap, link, title, type code and
 * routing mode are fixed at construction, and onCreate sets up the window before building the
 * views. A tap on the image goes through onClick, which either dispatches on the type code or
 * falls back to openAdTarget. Back presses and outside touches are ignored, so closing depends on
 * the listener given to setOnClickListener.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.game.payment.WanjingyouSkipper;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.LinkUtil;
import com.veldezo.zendanix.sdk.util.StringUtil2;

public class AdDialog extends BaseDialog implements OnClickListener {
	private ImageView adImageView; //广告图片
	private ImageView closeButton; //关闭按钮
	
	/**
	 * With these defaults backResult is 1, so a tap on the image skips the type switch and calls
	 * openAdTarget.
	 */
	public int type = 5;
	public int backResult = 1;
	public String link = "";
	public Bitmap adBitmap = null;
	
	private Context context;
	/**
	 * This listener is copied onto the close button while the views are built in onCreate, so it
	 * must be set before the dialog is first shown; a later call does not reach the button.
	 */
	private View.OnClickListener clickListener;
	
	public AdDialog(Context context) {
		super(context);
		this.context = context;
	}

	private static AdDialog instance = null;

	private String title;
	
	/****
	 * @param context  上下文
	 * @param type  广告类型
	 * @param backResult  是否带登入返回结果
	 * @param link  广告链接
	 * @param ad_bitmap  广告图片
	 */
	public AdDialog(Context context,int type, int backResult, String link,
			Bitmap ad_bitmap,String strTitle) {
		super(context);
		this.context = context;
		this.type = type;
		this.backResult = backResult;
		this.link = link;
		adBitmap = ad_bitmap;
		this.title = strTitle;
	}

	/**
	 * 设置关闭按钮的点击监听
	 */
	public void setOnClickListener(View.OnClickListener listener){
		this.clickListener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setupWindow must run before initContent because it calls requestFeature, which Android
		// rejects once content has been set on the window.
		super.onCreate(savedInstanceState);
		setupWindow();
		initContent();
	}

	private void initContent() {
		LinearLayout backgroudLayout = new LinearLayout(context);
		backgroudLayout.setBackgroundColor(Color.TRANSPARENT);
		
		LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
		backgroudLayout.setGravity(Gravity.CENTER);
		backgroudLayout.setLayoutParams(backgroudParams);
		setContentView(backgroudLayout);
		
		if(ZendaNixSDKManager.sdkIslandspace){
			backgroudLayout.addView(buildLandscapeView());
		} else{
			backgroudLayout.addView(buildPortraitView());
		}
	}
	
	/**
	 * Both builders give the ad image this id so the close button's RelativeLayout rules can
	 * position it against the image.
	 */
	private final static int ADIMG_ID = 2; //广告图片的ID
	//横屏视图
	private View buildLandscapeView(){
		RelativeLayout backgroudLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 450),
				DensityUtils.getDip(context, 300));
		backgroudLayout.setLayoutParams(backgroudParams);
		backgroudLayout.setBackgroundColor(Color.TRANSPARENT);
		
		adImageView = new ImageView(context);
		adImageView.setId(ADIMG_ID);
		LayoutParams ad_img_params = new LayoutParams(
				DensityUtils.getDip(context, 330),
				DensityUtils.getDip(context, 280));
		ad_img_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		adImageView.setLayoutParams(ad_img_params);    	
		adImageView.setOnClickListener(this);
		// A null bitmap falls back to the bundled text_ad.jpg. Any exception while setting the
		// image is printed and the image is left empty, so building the dialog still completes.
		try {
			if(adBitmap != null){				
				SdkLog.debugLog("广告图片=" + adBitmap);
				adImageView.setImageBitmap(adBitmap);
			}else{
				SdkLog.debugLog("广告为空");
				adImageView.setImageDrawable(ResourceLoader.getBitmapDrawable("text_ad.jpg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backgroudLayout.addView(adImageView);
		
		closeButton = new ImageView(context);
		LayoutParams iv_close_params = new LayoutParams(
				DensityUtils.getDip(context, 70),
				DensityUtils.getDip(context, 34));
		// Landscape: the 70x34 dp button sits right of the 330x280 dp image with their tops
		// aligned, inside a 450x300 dp box where the image is centred.
		iv_close_params.addRule(RelativeLayout.RIGHT_OF, ADIMG_ID); 
		iv_close_params.addRule(RelativeLayout.ALIGN_TOP, ADIMG_ID); 
		closeButton.setLayoutParams(iv_close_params);    	
		closeButton.setImageDrawable(ResourceLoader.getBitmapDrawable("zendanix_ad_close_lan.png"));
		closeButton.setOnClickListener(clickListener);
		backgroudLayout.addView(closeButton);
		
		return backgroudLayout;
	}
	
	//竖屏视图
	private View buildPortraitView(){
		RelativeLayout backgroudLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 330),
				DensityUtils.getDip(context, 402));
		backgroudLayout.setLayoutParams(backgroudParams);
		backgroudLayout.setBackgroundColor(Color.TRANSPARENT);
		
		adImageView = new ImageView(context);
		adImageView.setId(ADIMG_ID);
		LayoutParams ad_img_params = new LayoutParams(
				DensityUtils.getDip(context, 330),
				DensityUtils.getDip(context, 280));
		ad_img_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		adImageView.setLayoutParams(ad_img_params);    	
		adImageView.setOnClickListener(this);
		try {
			if(adBitmap != null){				
				SdkLog.debugLog("广告图片=" + adBitmap);
				adImageView.setImageBitmap(adBitmap);
			}else{
				SdkLog.debugLog("广告为空");
				adImageView.setImageDrawable(ResourceLoader.getBitmapDrawable("text_ad.jpg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backgroudLayout.addView(adImageView);
		
		closeButton = new ImageView(context);
		LayoutParams iv_close_params = new LayoutParams(
				DensityUtils.getDip(context, 34),
				DensityUtils.getDip(context, 70));
		// Portrait: the 34x70 dp button sits above the image with their right edges aligned,
		// inside a 330x402 dp box.
		iv_close_params.addRule(RelativeLayout.ALIGN_RIGHT, ADIMG_ID); 
		iv_close_params.addRule(RelativeLayout.ABOVE, ADIMG_ID); 
		closeButton.setLayoutParams(iv_close_params);    	
		closeButton.setImageDrawable(ResourceLoader.getBitmapDrawable("zendanix_ad_close_por.png"));
		closeButton.setOnClickListener(clickListener);
		backgroudLayout.addView(closeButton);
		
		return backgroudLayout;
	}

	// 这个 onClick 是继承 OnClickListener 的。 框体添加一个 image，这个image添加 onclick 事件处理函数！
	@Override
	public void onClick(View v) {
		// Only the ad image has this dialog as its listener, so this check admits image taps
		// alone.
		if (v == adImageView) {
			// backResult 2 dispatches on type, and any other value goes to openAdTarget. Types 1
			// and 2 need a decimal id in link: "123" with type 1 becomes skipForGameInfo(context,
			// 123, 1). A non-numeric link makes Integer.parseInt throw NumberFormatException,
			// which is not caught here.
			if (backResult == 2) {
				switch (type) {
				case 1:// 游戏
					WanjingyouSkipper.skipForGameInfo(getContext(),
							Integer.parseInt(link), 1);
					break;
				case 2:// 礼包
					WanjingyouSkipper.skipForGameInfo(getContext(),
							Integer.parseInt(link), 2);
					break;
				case 3:// 打开广告链接，链接为空时打开主界面
					openAdTarget();
					break;
				case 4:// 网页地址
					WanjingyouSkipper.skipForUrl(getContext(), link);
					break;
				case 5:// 跳转主界面
					WanjingyouSkipper.skipForMainProposeWjy(getContext());
					break;
				case 6:// 内置网页
					// title is read only here, as the page title of the in-app web view.
					LinkUtil.openWebActivity(getContext(), title, link, null);
					break;
				default:
					openAdTarget();
					break;
				}
			} else {
				openAdTarget();
			}
		}
	}

	/**
	 * When StringUtil2 reports the link empty, the main screen opens, and any exception from that
	 * jump is printed and dropped; otherwise the link goes to LinkUtil.openExternalUrl as is.
	 */
	public void openAdTarget() {		
		if (StringUtil2.isEmpty(link)) {
			try {
				WanjingyouSkipper.skipForMainProposeWjy(getContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LinkUtil.openExternalUrl(getContext(), link);
		}
	}
	private void setupWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Plain assignment replaces whatever flags the window had with FLAG_FULLSCREEN alone.
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Returning without calling super swallows the back key, so the close button's listener is the
	 * only way for the user to dismiss the ad.
	 */
	@Override
	public void onBackPressed() {
		return;
	}
	
}
