/*
 * An exit prompt built in code when it is created. It shows a logo and close icon, a promotional
 * image, two colored gift buttons and an exit button. Taps on the image and the gift buttons go
 * through onClick to PageSkipper or LinkUtil. The image's destination depends on the exit-pop
 * style, type, URL and title, which onClick reads from the GameSdkCore singleton at tap time. The
 * close icon dismisses the dialog and reports onExit(201). The exit button also stops
 * DownloadService, destroys StatReporter and dismisses RealNameDialog, then reports onExit(0).
 * Both handlers reach the listener only when initInfo is set. clearWebCache and deleteRecursively
 * delete WebView databases and cache directories.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.zendanix.sdk.app.analytics.StatReporter;
import com.veldezo.zendanix.sdk.button.FrameButton;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.UiHelper;
import com.veldezo.zendanix.sdk.game.payment.PageSkipper;
import com.veldezo.zendanix.sdk.game.realname.RealNameDialog;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.DownloadService;
import com.veldezo.zendanix.sdk.util.LinkUtil;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.io.File;

public class ExitDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Both are assigned in the initViews loop, and onClick matches the tapped view against them by
     * identity.
     */
    private LinearLayout firstGiftLayout; // 礼包
    private LinearLayout secondGiftLayout;
    private SDKInitInfo initInfo;
    private ImageView adImage;
    private static ExitDialog instance;
    /**
     * Each row holds an icon name, a label and a background color. initViews reads the label at
     * index 1 and the color at index 2. Row order decides which button becomes firstGiftLayout or
     * secondGiftLayout, and so which page a tap opens.
     */
    Object[][] giftItems = {{"icon_gift.png", "礼包中心", 0xFFFC8602},
            {"icon_game.png", "免费兑换", 0xFF9BBB2C}};
    /**
     * Used for the close icon's padding and for openExternalUrl. getContext() serves the other
     * calls.
     */
    private Context context;

    public ExitDialog(Context context) {
        super(context);
        this.context = context;
    }
    

    /**
     * Only this constructor sets initInfo. The close and exit handlers reach the listener only
     * through it.
     */
    public ExitDialog(Context context, SDKInitInfo sdkInitInfo) {
        super(context);
        this.initInfo = sdkInitInfo;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // setupWindow calls requestFeature, which Android accepts only before content is set. It
        // must therefore run before initViews calls setContentView.
        setupWindow();

        initViews();
    }

    private void initViews() {

        DensityUtils.getDip(getContext(), 15);
        int pd = DensityUtils.getDip(getContext(), 5);
        LinearLayout backgroudLayout = new LinearLayout(getContext());
        backgroudLayout.setBackgroundColor(0x44EFEFEF);
        // A 330 × 280 dp outer box with 5 dp padding on each side leaves exactly 320 × 270 dp for
        // mainLayout: 330 − 2·5 = 320 and 280 − 2·5 = 270.
        LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 330),
                DensityUtils.getDip(getContext(), 280));
        backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
        backgroudLayout.setPadding(pd, pd, pd, pd);
        backgroudLayout.setGravity(Gravity.CENTER);
        backgroudLayout.setLayoutParams(backgroudParams);
        setContentView(backgroudLayout);
        
        final LinearLayout mainLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
                        DensityUtils.getDip(getContext(), 320),
                        DensityUtils.getDip(getContext(), 270));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(pd * 2, pd * 2, pd * 2, pd * 2);
        mainLayout.setBackgroundColor(0xFFFFFFFF);
        mainLayout.setLayoutParams(mainParams);
        backgroudLayout.addView(mainLayout);

        
        RelativeLayout titleLayout= new RelativeLayout(getContext());
        LinearLayout.LayoutParams tlParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(getContext(), 26));
        tlParams.setMargins(0, 0, 0, pd * 2);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.setLayoutParams(tlParams);
        mainLayout.addView(titleLayout);
        
        ImageView logoView = new ImageView(getContext());
        logoView.setImageDrawable(ResourceLoader.getBitmapDrawable("logo_login_201606.png"));
        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(getContext(), 130), ViewGroup.LayoutParams.MATCH_PARENT);
        logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        logoView.setLayoutParams(logoLayoutParams);
        titleLayout.addView(logoView);
        
        ImageView closeView = new ImageView(getContext());
        RelativeLayout.LayoutParams tLParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(getContext(), 24),DensityUtils.getDip(getContext(), 24));
        // The padding shrinks the icon's drawing area inside its 24 dp box. Horizontally, 6 + 2 =
        // 8 dp leaves 16 dp, and vertically, 4 + 4 = 8 dp leaves 16 dp.
        closeView.setPadding(DensityUtils.getDip(context, 6), DensityUtils.getDip(context, 4), DensityUtils.getDip(context, 2), DensityUtils.getDip(context, 4));
        tLParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeView.setLayoutParams(tLParams);
        closeView.setImageDrawable(ResourceLoader.getBitmapDrawable("icon_close_black1.png"));
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener hears onExit(201).
                dismiss();
                if (initInfo != null) {
                    initInfo.getSdkListener().onExit(201);
                }
            }
        });
        titleLayout.addView(closeView,tLParams);
        
        adImage = new ImageView(getContext());
        LinearLayout.LayoutParams aLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtils.getDip(getContext(), 120));
        aLParams.setMargins(0, 0, 0, pd * 2);
        if (GameSdkCore.getInstance(getContext()).exitBitmap != null
                ) {
            adImage.setImageDrawable(ResourceLoader
                    .getBitmapDrawable("exit_default.jpg"));
        } else {
            adImage.setImageDrawable(ResourceLoader
                    .getBitmapDrawable("exit_default.jpg"));
        }         
        // FIT_CENTER scales the image to fit the 120 dp-high box without cropping and keeps its
        // aspect ratio.
        adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImage.setLayoutParams(aLParams);
        // Taps on the image go to this.onClick, which handles the adImage branch.
        adImage.setOnClickListener(this);
        mainLayout.addView(adImage);
        
        LinearLayout buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams bLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        bLParams.setMargins(0, 0, 0, pd * 2);
        buttonLayout.setLayoutParams(bLParams);
        mainLayout.addView(buttonLayout);
        
        int pading = DensityUtils.getDip(getContext(), 5);
        for (int i = 0; i < giftItems.length; i++) {
            Object[] obj = giftItems[i];
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // With width 0 and weight 1, the row's width is split equally among the buttons.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            // Only buttons followed by another get a 10 dp right gap. With two rows: at i = 0, 2 >
            // 1 so the first gets the gap, and at i = 1, 2 > 2 is false so the last does not.
            if(giftItems.length>i+1) lp.setMargins(0, 0, pd * 2, 0);
            lp.gravity = Gravity.CENTER;
            
            linearLayout.setPadding(pading, pading, pading, pading);
            linearLayout.setOnClickListener(this);
            linearLayout.setLayoutParams(lp);
            // The color is stored as a boxed Integer in the Object array, so it must be cast back.
            // A value of another type there would throw ClassCastException.
            linearLayout.setBackgroundDrawable(UiHelper.ShapeDrawables.createRoundedShape(getContext(), (Integer) obj[2], 4));
            linearLayout.setGravity(Gravity.CENTER);

            buttonLayout.addView(linearLayout);

            TextView giftView = new TextView(getContext());
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            giftView.setLayoutParams(l);
            giftView.setText((String) obj[1]);
            giftView.setTextSize(16);
            giftView.setBackgroundColor(0);
            giftView.setTextColor(Color.WHITE);

            linearLayout.addView(giftView);

            // Only the first two rows are captured. A third row would still be drawn, but onClick
            // would match no branch for it.
            if (i == 0) {
                firstGiftLayout = linearLayout;
            } else if (i == 1) {
                secondGiftLayout = linearLayout;
            }
        }
        
        Button exitButton = new FrameButton(getContext());
        LinearLayout.LayoutParams bLP = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(getContext(), 34));
        exitButton.setLayoutParams(bLP);
        exitButton.setTextColor(0xFFFF6600);
        exitButton.getPaint().setFakeBoldText(false); // 设置为非粗体
        exitButton.setTextSize(16);
        exitButton.setPadding(pading, pading, pading, pading);
        exitButton.setText("退出游戏");
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	 // Teardown order: stop DownloadService, dismiss the dialog, destroy StatReporter,
            	 // dismiss RealNameDialog, and only then report onExit(0), so the listener runs
            	 // after the SDK's own cleanup.
            	 Intent intent= new Intent(getContext(),DownloadService.class);
            	 getContext().stopService(intent);
            	 dismiss();
            	 StatReporter.getInstance(getContext()).destroy();
                 RealNameDialog.dismissInstance();
                 
                 if (initInfo != null) {
                     initInfo.getSdkListener().onExit(0);
                 }
            }
        });
        mainLayout.addView(exitButton);
    }
    
    /**
     * The window wraps its 330 × 280 dp content. The transparent background removes the default
     * dialog frame, so the translucent outer layout is what shows at the edges.
     */
    private void setupWindow(){
    	Window dialogWindow = getWindow();
	    dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
	    dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
	    dialogWindow.setGravity(Gravity.CENTER); // 显示在中间
	
	    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	    // Plain assignment replaces the whole flag set with FLAG_FULLSCREEN instead of adding that
	    // flag to the flags already there.
	    lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
	    lp.x = 0;
	    lp.y = 0;
	    dialogWindow.setAttributes(lp);
	    this.setCanceledOnTouchOutside(true);// 设置窗口外点击区域可以退出
    }
    
    
    @Override
    public void onClick(View view) {
        // The gift buttons are matched by reference, the fields set in initViews.
        if (view == firstGiftLayout) {
            PageSkipper.skipForMainGift(getContext());
        } else if (view == secondGiftLayout) {
        	PageSkipper.skipForScoreStore(getContext());
        }else if(view == adImage){
        	// The config is read on each tap rather than cached, so the latest GameSdkCore values
        	// apply.
        	int type = GameSdkCore.getInstance(getContext()).type;
			int bkResult = GameSdkCore.getInstance(getContext()).exitPopStyle;
			String link = GameSdkCore.getInstance(getContext()).exitPopUrl;
        	String toptitle = GameSdkCore.getInstance(getContext()).exitPopTitle;
			// Only style 2 chooses a destination by type. Any other style, for example 1, goes
			// straight to openAction.
			if(2 == bkResult){
        		// Types 1 and 2 open game info by numeric id with mode 1 or 2. Type 4 opens the
        		// link through PageSkipper, type 5 opens the main page, and type 6 opens a web
        		// activity titled with exitPopTitle. Type 3 and unknown types use openAction.
        		switch (type) {
				case 1:
					// Types 1 and 2 need exitPopUrl to hold an integer id. Anything else makes
					// parseInt throw NumberFormatException, and the tap does nothing.
					try {
						PageSkipper.skipForGameInfo(getContext(), Integer.parseInt(link), 1);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					break;
				case 2:
					try {
						PageSkipper.skipForGameInfo(getContext(), Integer.parseInt(link), 2);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					break;
				case 3:
					openAction();
					break;
				case 4:
					PageSkipper.skipForUrl(getContext(), link);
					break;
				case 5:
					PageSkipper.skipForMainPage(getContext());
					break;
				case 6:
					LinkUtil.openWebActivity(getContext(), toptitle, link, null);
					break;
				default:
					openAction();
					break;
				}
        	}else{
        		openAction();
        	}
        }
    }

    /**
     * If exitPopUrl is empty by StringUtil2.isEmpty, this opens the SDK main page and prints and
     * swallows any exception that throws. Otherwise it hands the URL to LinkUtil.openExternalUrl.
     */
    public void openAction(){
    	if(StringUtil2.isEmpty(GameSdkCore.getInstance(getContext()).exitPopUrl)){
        	try {
        		PageSkipper.skipForMainPage(getContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
        }else{
        	LinkUtil.openExternalUrl(context, GameSdkCore.getInstance(getContext()).exitPopUrl);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The two database deletions share one try block, so a failure there is printed and the
     * directory cleanup still runs. The directory removal itself is not wrapped.
     */
    public void clearWebCache() {
        try {
            getContext().deleteDatabase("webview.db");
            getContext().deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        File appCacheDir = new File(getContext().getFilesDir().getAbsolutePath() + "/webcache");
        File webviewCacheDir = new File(getContext().getCacheDir().getAbsolutePath() + "/webviewCache");

        if (webviewCacheDir.exists()) {
            deleteRecursively(webviewCacheDir);
        }

        if (appCacheDir.exists()) {
            deleteRecursively(appCacheDir);
        }
    }

    public void deleteRecursively(File file) {
        SdkLog.debugLog("delete file path=" + file.getAbsolutePath());
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            file.delete();
        } else {
            SdkLog.debugLog("delete file no exists " + file.getAbsolutePath());
        }
    }

    /**
     * Null until onCreate has run initViews, which happens on the first show().
     */
    public ImageView getAdImage() {
        return adImage;
    }
}
