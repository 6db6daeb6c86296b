/*
 * Builds, in code, a notice telling the user that this login needs phone verification, with a
 * title bar, a warning icon, a tip line and a verify button. The two-argument constructor stores
 * the caller's click listener and builds the views. The verify button is wired straight to that
 * listener, so the caller decides what verifying does. The close button only forwards to the
 * OnFinishListener set through setFinishListener. The body sits between the title bar and the
 * bottom bar through the numeric ids 23 and 24.
 */
package com.veldezo.zendanix.sdk.game.login.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeDrawables;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;

/**
 *安全提示，引导用户去验证手机号
 */
public class SafeTipView extends BaseLayoutView{

	private Button verifyButton;
	private View.OnClickListener clickListener;
	private ImageView closeView;
	private OnFinishListener finishListener;

	/**
	 * Must be called before the user can press close, since the close handler calls the listener
	 * without a null check.
	 */
	public void setFinishListener(OnFinishListener onFinishActivity){
		this.finishListener = onFinishActivity;
	}

	/**
	 * Creates no child views and sets no listener; only the two-argument constructor calls init.
	 */
	public SafeTipView(Context context) {
		super(context);
	}

	public SafeTipView(Context context , View.OnClickListener listener) {
		super(context);
		// The listener is stored before init because initContent attaches it to the button;
		// setting it later would leave the button without a handler.
		this.clickListener = listener;
		this.init(context);
	}

	@Override
	protected void init(Context context) {
		// The title bar with id 23 and the bottom bar with id 24 are added before the body that
		// refers to both ids.
		this.initStyle(context);
		this.initEvents(context);
		this.initContent(context);
	}

	@Override
	protected void initStyle(Context context) {
		//标题栏及关闭按钮
		RelativeLayout tittleLayout = new RelativeLayout(context);
		// Id 23 is the anchor for the body's BELOW rule in initContent.
		tittleLayout.setId(23);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 38));
		tittleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(tittleLayout,tittleLayoutParams);
		TextView titleTxtView = new TextView(context);
		RelativeLayout.LayoutParams titleTxtViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleTxtViewParams.setMargins(0, DensityUtils.getDip(context, 8),0,0);
		titleTxtView.setGravity(Gravity.CENTER);
		titleTxtView.setText("安全提示");
		titleTxtView.setTextSize(18);
		titleTxtView.setTextColor(0xff333333);
		tittleLayout.addView(titleTxtView,titleTxtViewParams);
		closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceLoader.getBitmapDrawable("close_3.png"));
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		// Centres the close icon vertically in the 38dp title bar; -1 on the rule above equals
		// RelativeLayout.TRUE.
		closeViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
		closeView.setPadding(DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8));
		closeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishListener.onFinish();
			}
		});
		tittleLayout.addView(closeView,closeViewParams);
	}

	@Override
	protected void initContent(Context context) {
		//安全提示主布局
		RelativeLayout bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The body stretches between the title bar (id 23) and the bottom bar (id 24).
		bodyLayoutParams.addRule(RelativeLayout.BELOW,23);
		bodyLayoutParams.addRule(RelativeLayout.ABOVE,24);
		bodyLayoutParams.setMargins(DensityUtils.getDip(context, 30), 0, DensityUtils.getDip(context, 30), 0);
		this.addView(bodyLayout,bodyLayoutParams);
		//验证按钮
		verifyButton = new Button(context);
		// Id 33 lets midLayout sit ABOVE the button.
		verifyButton.setId(33);
		verifyButton.setText("立即验证");
		verifyButton.setTextColor(0xffffffff);
		// The caller's listener is used as is, so a click does nothing when it is null.
		verifyButton.setOnClickListener(clickListener);
		RelativeLayout.LayoutParams verificationButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 26));
		// Theme styles 1 and 2 get a rounded shape in the theme's view background colour with
		// radius 4; any other value uses the nine-patch image.
		if(1 == SdkThemeColors.themeStyle || 2 == SdkThemeColors.themeStyle){
			verifyButton.setPadding(0, 0, 0, 0);
			verifyButton.setBackgroundDrawable(ShapeDrawables.createRoundedShape(getContext(), SdkThemeColors.getExistingInstance().getViewBgColor() , 4));
		}else{
			verifyButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png"));
		}
		verifyButton.setTextSize(12);
		verificationButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
		bodyLayout.addView(verifyButton,verificationButtonParams);
		//安全提示中间层次布局
		RelativeLayout midLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams midLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		midLayoutParams.addRule(RelativeLayout.ABOVE,33);
		midLayout.setGravity(Gravity.CENTER);
		bodyLayout.addView(midLayout,midLayoutParams);
		//提示图标
		ImageView centerView = new ImageView(context);
		// Id 25 anchors the tip text, which is placed BELOW this icon.
		centerView.setId(25);
		centerView.setImageDrawable(ResourceLoader.getBitmapDrawable("attention.png"));
		RelativeLayout.LayoutParams centerViewParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 60), DensityUtils.getDip(context, 60));
		centerViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		centerViewParams.setMargins(0, DensityUtils.getDip(context, 10),0,0);
		midLayout.addView(centerView,centerViewParams);
		//提示文字
		TextView tipView1 = new TextView(context);
        RelativeLayout.LayoutParams tipView1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipView1Params.setMargins(0, DensityUtils.getDip(context, 8),0,0);
        tipView1Params.addRule(RelativeLayout.BELOW,25);
        tipView1.setGravity(Gravity.CENTER_HORIZONTAL);
        tipView1.setText("为了您的账号安全，本次登录需验证手机号");
        tipView1.setTextSize(12);
        tipView1.setTextColor(0xff333333);
        midLayout.addView(tipView1, tipView1Params);
	}

	@Override
	protected void initEvents(Context context) {
		// Adds no listeners; it only places an empty 30dp bar with id 24 at the bottom as the
		// body's lower bound.
		RelativeLayout tabLayout = new RelativeLayout(context);
		tabLayout.setId(24);
		RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 30));
		tabLayout.setPadding(0, DensityUtils.getDip(context, 8),0,DensityUtils.getDip(context, 8));
		tabLayoutParams.setMargins(DensityUtils.getDip(context, 30), 0, DensityUtils.getDip(context, 30), 0);
		tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
		this.addView(tabLayout,tabLayoutParams);
	}
}
