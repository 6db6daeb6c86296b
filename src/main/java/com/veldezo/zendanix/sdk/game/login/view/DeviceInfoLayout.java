/*
 * Builds a full-screen panel of text rows describing the game package and the device. The
 * two-argument constructor stores a click listener and runs init. init adds a title bar with a
 * back button (id 86), an empty bottom strip (id 87), and then a vertical body of nine rows placed
 * between those two ids. The rows show the game name, session token, game id, packet id, process
 * name, network type, screen size class, model and OS release, and two of them append
 * RandomGenerator output. The static helpers getProcessName and isTablet supply two of the rows.
 */
package com.veldezo.zendanix.sdk.game.login.view;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

import mobi.zendanix.sdk.util.RandomGenerator;

/**
 * A RelativeLayout subclass whose whole content is built in code; only the two-argument
 * constructor fills it.
 */
public class DeviceInfoLayout extends BaseLayoutView implements OnClickListener {
	/** 点击事件 **/
	private OnClickListener clickListener; 
	/** 返回按钮 **/
	private ImageView backButton;
	/** 上下文 **/
	public Context mContext;

	/**
	 * Builds no children because init is never called, so the panel stays empty and clickListener
	 * stays null.
	 */
	public DeviceInfoLayout(Context context) {
		super(context);
	}

	public DeviceInfoLayout(Context context, OnClickListener mlistener) {
		super(context);
		// Stored before init because initStyle hands it to the back button; assigning it
		// afterwards would leave the button with a null listener.
		this.clickListener = mlistener;
		init(context);
	}

	@Override
	protected void init(Context context) {
		this.mContext = context;
		// Builds the title bar first, then the bottom strip, then the body whose layout rules
		// refer to both of their ids.
		initStyle(context);
		initEvents(context);
		initContent(context);
	}

	@Override
	protected void initStyle(Context context) {
		RelativeLayout tittleLayout = new RelativeLayout(context);
		// The body layout anchors its BELOW rule to id 86 in initContent.
		tittleLayout.setId(86);
		LayoutParams tittleLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 48));
		tittleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// -1 is RelativeLayout.TRUE; the single-argument addRule calls set that same value.
		tittleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		tittleLayout.setGravity(Gravity.CENTER);
		tittleLayout.setPadding(0, DensityUtils.getDip(context, 6), 0, 0);
		addView(tittleLayout, tittleLayoutParams);

		TextView titleTxtView = new TextView(context);
		LayoutParams titleTxtViewParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleTxtViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleTxtView.setGravity(Gravity.CENTER);
		titleTxtView.setText("包体信息");
		titleTxtView.setTextSize(18);
		titleTxtView.setTextColor(0xFF353535);
		tittleLayout.addView(titleTxtView, titleTxtViewParams);

		backButton = new ImageView(context);
		backButton.setImageDrawable(ResourceLoader.getBitmapDrawable("go_back.png"));
		LayoutParams backViewParams = new LayoutParams(
				DensityUtils.getDip(context, 30), DensityUtils.getDip(context,
						30));
		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		backViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backViewParams.setMargins(DensityUtils.getDip(context, 10), 0, 0, 0);
		// 8dp of padding on every side inside the 30dp box leaves a 14dp image area while keeping
		// the full 30dp tap target.
		backButton.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8));
		backButton.setOnClickListener(clickListener);
		tittleLayout.addView(backButton, backViewParams);
	}

	@Override
	protected void initContent(Context context) {
		LinearLayout bodyLayout = new LinearLayout(context);
		LayoutParams mainLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Fills the space between the title bar (86) and the bottom strip (87), inset 30dp on each
		// side.
		mainLayoutParams.addRule(RelativeLayout.BELOW, 86);
		mainLayoutParams.addRule(RelativeLayout.ABOVE, 87);
		mainLayoutParams.setMargins(DensityUtils.getDip(context, 30), 0,
				DensityUtils.getDip(context, 30), 0);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		addView(bodyLayout, mainLayoutParams);
		
		TextView nameMsg=new TextView(context);
		// Weight 1 on each of the nine rows splits any leftover height equally, so the rows spread
		// evenly down the body.
		LinearLayout.LayoutParams nameMsgParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		nameMsgParams.setMargins(DensityUtils.getDip(context, 20), 0, 0, 0);
		nameMsg.setGravity(RelativeLayout.CENTER_VERTICAL);
		nameMsg.setTextSize(12);
		nameMsg.setText("游戏名称"+" : "+GameSdkCore.getInstance(context).getGameName());
		nameMsg.setTextColor(0xFF353535);
		bodyLayout.addView(nameMsg, nameMsgParams);
		
		TextView sfzMsg=new TextView(context);
		LinearLayout.LayoutParams sfzMsgParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		sfzMsgParams.setMargins(DensityUtils.getDip(context, 20), 0, 0, 0);
		sfzMsg.setGravity(RelativeLayout.CENTER_VERTICAL);
		sfzMsg.setTextSize(12);
		// Shows the static session token unchanged; string concatenation prints the word null if
		// it has not been set.
		sfzMsg.setText("SFZ"+" : "+SdkConstants.sessionToken);
		sfzMsg.setTextColor(0xFF353535);
		bodyLayout.addView(sfzMsg, sfzMsgParams);
		
		TextView bhID=new TextView(context);
		LinearLayout.LayoutParams bhIDParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		bhIDParams.setMargins(DensityUtils.getDip(context, 20), 0, 0, 0);
		bhID.setGravity(RelativeLayout.CENTER_VERTICAL);
		bhID.setTextSize(12);
		bhID.setText("ID"+" : "+GameSdkCore.getInstance(context).getGameId());
		bhID.setTextColor(0xFF353535);
		bodyLayout.addView(bhID, bhIDParams);
		
		TextView bhMsg=new TextView(context);
		LinearLayout.LayoutParams bhMsgParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		bhMsgParams.setMargins(DensityUtils.getDip(context, 20), 0, 0, 0);
		bhMsg.setGravity(RelativeLayout.CENTER_VERTICAL);
		bhMsg.setTextSize(12);
		// Packet id, a literal H, then RandomGenerator.getRandomNumber(8); the random part changes
		// every time the panel is built.
		bhMsg.setText("BH"+" : "+GameSdkCore.getInstance(context).getPacketId()+"H"+RandomGenerator.getRandomNumber(8));
		bhMsg.setTextColor(0xFF353535);
		bodyLayout.addView(bhMsg, bhMsgParams);
		
		TextView bmMsg=new TextView(context);
		LinearLayout.LayoutParams bmMsgParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		bmMsgParams.setMargins(DensityUtils.getDip(context, 20), 0, 0, 0);
		bmMsg.setGravity(RelativeLayout.CENTER_VERTICAL);
		bmMsg.setTextSize(12);
		// replace removes every occurrence of "com.", so com.example.game becomes example.game.
		// Two random lowercase segments, requested with lengths 6 and 4, follow after dots. If no
		// process matches, the name part is empty and the text starts with a dot.
		bmMsg.setText("BM"+" : "+getProcessName(context).replace("com.", "")+"."+RandomGenerator.getRandomStringInLowerCase(6)+"."+RandomGenerator.getRandomStringInLowerCase(4));
		bmMsg.setTextColor(0xFF353535);
		bodyLayout.addView(bmMsg, bmMsgParams);
		
		TextView networkMsg=new TextView(context);
		LinearLayout.LayoutParams networkMsgParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		networkMsgParams.setMargins(DensityUtils.getDip(context, 20), 0, 0, 0);
		networkMsg.setGravity(RelativeLayout.CENTER_VERTICAL);
		networkMsg.setTextSize(12);
		// A network type of 1 shows Wi-Fi and 0 shows no network, while any other value, e.g. 2,
		// falls through to mobile network. getDeviceInfo is called a second time for the 0 test.
		if(GameSdkCore.getInstance(this.mContext).getDeviceInfo().getNetworkType()==1){
			networkMsg.setText("网络环境"+" : "+"WIFI");
		}else if(GameSdkCore.getInstance(this.mContext).getDeviceInfo().getNetworkType()==0){
			networkMsg.setText("网络环境"+" : "+"无网络");
		}else{
			networkMsg.setText("网络环境"+" : "+"移动网络");
		}
		networkMsg.setTextColor(0xFF353535);
		bodyLayout.addView(networkMsg, networkMsgParams);
		
		TextView deviceTypeMsg=new TextView(context);
		LinearLayout.LayoutParams deviceTypeMsgParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		deviceTypeMsgParams.setMargins(DensityUtils.getDip(context, 20), 0, 0, 0);
		deviceTypeMsg.setGravity(RelativeLayout.CENTER_VERTICAL);
		deviceTypeMsg.setTextSize(12);
		// Takes the tablet label when the screen size class is large or above, and the phone label
		// otherwise.
		deviceTypeMsg.setText("设备类型"+" : "+(isTablet(context)?"平板电脑":"手机"));
		deviceTypeMsg.setTextColor(0xFF353535);
		bodyLayout.addView(deviceTypeMsg, deviceTypeMsgParams);
		
		TextView deviceModelMsg=new TextView(context);
		LinearLayout.LayoutParams deviceModelMsgParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		deviceModelMsgParams.setMargins(DensityUtils.getDip(context, 20), 0, 0, 0);
		deviceModelMsg.setGravity(RelativeLayout.CENTER_VERTICAL);
		deviceModelMsg.setTextSize(12);
		deviceModelMsg.setText("设备型号"+" : "+Build.MODEL);
		deviceModelMsg.setTextColor(0xFF353535);
		bodyLayout.addView(deviceModelMsg, deviceModelMsgParams);
		
		TextView systemMsg=new TextView(context);
		LinearLayout.LayoutParams systemMsgParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		systemMsgParams.setMargins(DensityUtils.getDip(context, 20), 0, 0, 0);
		systemMsg.setGravity(RelativeLayout.CENTER_VERTICAL);
		systemMsg.setTextSize(12);
		systemMsg.setText("系统版本"+" : "+Build.VERSION.RELEASE);
		systemMsg.setTextColor(0xFF353535);
		bodyLayout.addView(systemMsg, systemMsgParams);
	}

	@Override
	protected void initEvents(Context context) {
		RelativeLayout tipsLayout = new RelativeLayout(context);
		// The body anchors its ABOVE rule to id 87; the strip holds no children and only reserves
		// 20dp at the bottom.
		tipsLayout.setId(87);
		LayoutParams tipsLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 20));
		tipsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		tipsLayoutParams.setMargins(DensityUtils.getDip(context, 30), 0,
				DensityUtils.getDip(context, 30), 0);
		tipsLayout.setPadding(0, DensityUtils.getDip(context, 10), 0, 0);
		addView(tipsLayout, tipsLayoutParams);
	}

	/**
	 * Empty; the back button reports to clickListener, and the shown code never registers this
	 * layout as a listener.
	 */
	@Override
	public void onClick(View v) {
	}
	
	/**
	 * 获取当前进程的名字
	 * @param context
	 * @return
	 */
	public static String getProcessName(Context context) {
	     // Compares each running process's pid with this process's pid and returns the first
	     // matching name; returns the empty string when no entry matches.
	     int pid = Process.myPid();
	     ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	     for (RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
	          if (appProcess.pid == pid) {
	               return appProcess.processName;
	          }
	     }
	     return "";
	}
	
	/**
	 * 判断是否为平板电脑
	 * @param context
	 * @return
	 */
	public static boolean isTablet(Context context) {
	    // Masks screenLayout down to its size class. Large and xlarge count as a tablet, while
	    // small and normal count as a phone.
	    return (context.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK)
	            >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
