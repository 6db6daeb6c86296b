/*
 * Shows a notice dialog with a bold title, a close icon and a divider above a scrolling WebView
 * that renders the given HTML string. The close area does not dismiss anything by itself: it
 * reports a click with index 0 to the inherited clickListener when one is set, so that listener
 * decides what happens. Back does nothing here and touches outside do not cancel, so closing rests
 * on that listener. An image getter is also kept that downloads a remote image, scales it and
 * returns it as a Drawable.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

import java.net.URL;

/**   
 * @Description: 公告对话框
 */
public class WebInfoDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The defaults are replaced by whatever the constructor receives.
     */
    private String title="";
    private String info="";
	
    public WebInfoDialog(Context context, String title, String info) {
        super(context);
        this.title=title;
		this.info = info;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// configureWindow calls requestFeature, which Android accepts only before content is set,
		// so it must run before createContentView.
		configureWindow();
		createContentView();
	}
	
	
	/**
	 * <h3>创建对话框视图</h3>
	 */
	private void createContentView(){
		// 5dp is the spacing unit used below; for example margin*3 is 15dp and margin*6 is 30dp.
		int margin=DensityUtils.getDip(getContext(), 5);
		LinearLayout linearLayoutMain=new LinearLayout(getContext());
		linearLayoutMain.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayoutMain.setOrientation(LinearLayout.HORIZONTAL);
		linearLayoutMain.setLayoutParams(layoutParams);
		setContentView(linearLayoutMain);


        //设置背景
        RelativeLayout backgroundLayout=new RelativeLayout(getContext());
        // A 330×280dp translucent frame centres a 320×270dp white panel, leaving a 5dp translucent
        // border on each side.
        LinearLayout.LayoutParams backgroundLayoutLP=new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 330), DensityUtils.getDip(getContext(), 280));
        backgroundLayout.setLayoutParams(backgroundLayoutLP);
        backgroundLayout.setBackgroundColor(0x44efefef);
        backgroundLayout.setGravity(Gravity.CENTER);
        linearLayoutMain.addView(backgroundLayout);

        LinearLayout linearLayout=new LinearLayout(getContext());
        LinearLayout.LayoutParams lLayoutParams=new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 320), DensityUtils.getDip(getContext(), 270));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(lLayoutParams);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundColor(Color.WHITE);
        backgroundLayout.addView(linearLayout);


        RelativeLayout titleLayout=new RelativeLayout(getContext());
        LinearLayout.LayoutParams tlParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 15dp padding left and right and 10dp top and bottom around the title row.
        titleLayout.setPadding(margin*3,margin*2,margin*3,margin*2);
        titleLayout.setLayoutParams(tlParams);
        linearLayout.addView(titleLayout);
        
        TextView titleView = new TextView(getContext());
        titleView.setTextSize(16);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setText(title);
        RelativeLayout.LayoutParams titleParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleView.setPadding(margin*6, 0, margin*6, 0);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.CENTER);
        titleLayout.addView(titleView,titleParams);

        //关闭按钮
        RelativeLayout closeRl=new RelativeLayout(getContext());
        // The click listener sits on this 40dp-wide area at the right edge rather than on the 16dp
        // icon, so a tap anywhere in it counts as close.
        RelativeLayout.LayoutParams closeRlLayoutLP=new RelativeLayout.LayoutParams(DensityUtils.getDip(getContext(),40),RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeRlLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeRl.setLayoutParams(closeRlLayoutLP);
        closeRl.setOnClickListener(this);
        closeRl.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.addView(closeRl);

        ImageView closeView = new ImageView(getContext());
        closeView.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("icon_close_black1.png"));
        RelativeLayout.LayoutParams closeParams=new RelativeLayout.LayoutParams(DensityUtils.getDip(getContext(), 16),DensityUtils.getDip(getContext(), 16));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeParams.setMargins(DensityUtils.getDip(getContext(),8),DensityUtils.getDip(getContext(),6),DensityUtils.getDip(getContext(),4),DensityUtils.getDip(getContext(),6));
        closeView.setLayoutParams(closeParams);
        closeRl.addView(closeView);


        View lineView = new View(getContext());
        // A 2dp-high divider image with 20dp side margins under the title row.
        lineView.setBackgroundDrawable(ResourceLoader.getBitmapDrawable("line_ad.png"));
        LinearLayout.LayoutParams lineParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(getContext(), 2));
        lineParams.setMargins(margin*4, 0, margin*4, 0);
        lineView.setLayoutParams(lineParams);
        linearLayout.addView(lineView);
        
		ScrollView scrollView=new ScrollView(getContext());
		scrollView.setHorizontalFadingEdgeEnabled(false);//水平滑动条是否要渐变着灰下去
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Height 0 with weight 1 gives the scroll view whatever height the 270dp panel has left
		// after the title row and divider.
		LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 320),0,1.0f);
		lParams.setMargins(margin*3, margin*2, margin*3, 0);
		scrollView.setPadding(margin*2, 0, margin, 0);
		scrollView.setLayoutParams(lParams);
		linearLayout.addView(scrollView);
		
		WebView webview=new WebView(getContext());
		// The WebView has a fixed size of 305×235dp; longer content scrolls inside this box.
		LinearLayout.LayoutParams webviewParams=new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 305), DensityUtils.getDip(getContext(), 235));
		webview.setLayoutParams(webviewParams);
		webview.setPadding(margin*2, 0, margin, 0);
		// With wide viewport off and the single-column layout, the page is laid out to the view's
		// own width instead of a desktop-width viewport.
		webview.getSettings().setUseWideViewPort(false);
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// The HTML is loaded with no base URL, so relative links or image paths in info have no
		// base to resolve against.
		webview.loadDataWithBaseURL(null, info, "text/html", "UTF-8", null);
		scrollView.addView(webview);
	}
	
	
	
	/**
	 * <h3>Html.ImageGetter接口</h3>
	 */
	Html.ImageGetter imageGetter=new Html.ImageGetter() {
		
		// Rewrites the image source through ServerRoute.rewrite and downloads it on the calling
		// thread, then scales it. Any exception while opening or decoding returns null, which
		// means no image.
		@Override
		public Drawable getDrawable(String source){
			Drawable drawable=null;
			URL url;
			try {
				url=new URL(com.veldezo.zendanix.sdk.net.ServerRoute.rewrite(source));
				drawable=Drawable.createFromStream(url.openStream(), "");
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}

			// Example: a 960×600 image gives ratio round(3.0)=3, so the bounds become 320×200
			// before being converted as dp. Images up to 330 wide keep their own size.
			int picWidth=drawable.getIntrinsicWidth();
			int picheight=drawable.getIntrinsicHeight();
			SdkLog.debugLog("原图片宽"+picWidth+"原图片高"+picheight);
			if(picWidth>330){
				int ratio=Math.round(picWidth/320.0f);
				picWidth=320;
				picheight=picheight/ratio;
			}
			drawable.setBounds(0, 0, DensityUtils.getDip(getContext(), picWidth), DensityUtils.getDip(getContext(), picheight));//设置图片的宽高
			return drawable;
		}
	};

	
	
	/**
	 * <h3>配置窗口</h3>
	 */
	private void configureWindow(){
		final Window dialogWindow=getWindow();
		dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);//去掉dialog默认的那个标题
        dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp=dialogWindow.getAttributes();
		// Assigning flags replaces whatever the window already had with FLAG_FULLSCREEN alone,
		// hiding the status bar while the dialog shows.
		lp.flags=WindowManager.LayoutParams.FLAG_FULLSCREEN;
		lp.x=0;
		lp.y=0;
	    dialogWindow.setAttributes(lp);
		setCanceledOnTouchOutside(false);//点击框框之外不关闭
	}

    /**
     * 关闭
     */
    @Override
    public void onClick(View v) {
        // Within this class only the close area registers this listener; index 0 is the value
        // passed to identify that click.
        if(clickListener!=null){
            clickListener.onDialogClick(this,0);
        }
    }

    /**
     * 返回键不关闭对话框
     */
    @Override
    public void onBackPressed(){
    }
}
