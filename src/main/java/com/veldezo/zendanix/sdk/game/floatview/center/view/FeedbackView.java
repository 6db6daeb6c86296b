/*
 * Builds a centered feedback panel with a text box and a screenshot grid, then posts the typed
 * text and the chosen screenshots to the server. The two-argument constructor stores the context
 * and id and calls init. init sizes the panel by orientation, initStyle adds the title bar with
 * back and close icons, and initContent adds the form below it. onClick sends back and close taps
 * to the finish listener and builds the upload request on submit. On a "0" result the form is
 * hidden and a success view takes its place, while onActivityResult passes picker results to the
 * image grid.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.parser.FeedbackPageParser;
import com.veldezo.zendanix.sdk.game.core.GameMessageListResult;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.image.BitmapLoader;
import com.veldezo.zendanix.sdk.imageselector.view.SelectedImageGrid;
import com.veldezo.zendanix.sdk.net.RequestTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class FeedbackView extends BaseLayoutView implements View.OnClickListener {
	private RelativeLayout mainLayout;
	private ImageView closeView;
	private ImageView backView;
	
	private RelativeLayout bodyLayout;
	private EditText contentEditText;
	private SelectedImageGrid imageSelectorView;
	private Button submitButton;
	
	/**
	 * Sent as the "id" request parameter on submit; only the two-argument constructor assigns it.
	 */
	private String id;
	private Context mContext;
	
	/**
	 * Must be set before the user can tap back or close, because onClick calls it directly.
	 */
	private OnFinishListener finishListener;
	
	public void setFinishListener(OnFinishListener onFinishActivity) {
	    this.finishListener = onFinishActivity;
	}
	
	public FeedbackView(Context context) {
		super(context);
	}
	
	public FeedbackView(Context context, String id) {
		super(context);
		this.mContext = context;
		this.id = id;
		// mContext and id are assigned before init because initFeedbackForm and onClick read the
		// fields, not the init parameter.
		init(context);
	}
	
	@Override
	protected void init(Context context) {
	
		LinearLayout backgroundLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Full-screen black scrim with alpha 0x22 (34 of 255), drawn behind the panel.
		backgroundLayout.setBackgroundColor(0x22000000);
		addView(backgroundLayout, backgroundLayoutParams);
		
		mainLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams mianLayoutParams;
		// The panel is 490x270 dp in landscape and 320x470 dp in portrait, centered in the parent.
		if (GameSdkCore.getInstance(context).isLandscape()) {
			mianLayoutParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 490), DensityUtils.getDip(
							context, 270));
		} else {
			mianLayoutParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip(context, 320), DensityUtils.getDip(
							context, 470));
		}
		mianLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(mainLayout, mianLayoutParams);
		
		LinearLayout backGroudLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backGroudLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The 20dp top margin starts the panel background below the top of the title bar, which
		// has no margin, so the bar sticks out 20dp above it.
		backGroudLayoutParams.setMargins(0, DensityUtils.getDip(context, 20), 0, 0);
		if (GameSdkCore.getInstance(context).isLandscape()) {
			backGroudLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("float_big_bg.9.png"));
		} else {
			backGroudLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("portrait_float_big_bg.9.png"));
		}
		
		mainLayout.addView(backGroudLayout, backGroudLayoutParams);
		
		// mainLayout must exist before these calls, since initStyle and initContent add their
		// views to it. The title bar is added first so that the body, added later, is drawn above
		// it.
		initStyle(context);
		initEvents(context);
		initContent(context);
	}
	
	@Override
	protected void initStyle(Context context) {
		RelativeLayout tittleLayout = new RelativeLayout(context);
		// The 38dp height matches the body's top margin and the success view's top margin, so both
		// start right under the bar.
		LayoutParams tittleLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 38));
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (GameSdkCore.getInstance(context).isLandscape()) {
			tittleLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("title_orange_bg.9.png"));
		}else {
			tittleLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("portrait_title_bg.9.png"));
		}
		mainLayout.addView(tittleLayout, tittleLayoutParams);
		
		closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceLoader.getBitmapDrawable("close_4.png"));
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
		// 8dp padding on every side of a 30dp box leaves a 14dp icon while the whole 30dp square
		// stays tappable.
		closeView.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8), DensityUtils.getDip(context,8), DensityUtils.getDip(context, 8));
		closeView.setOnClickListener(this);
		tittleLayout.addView(closeView, closeViewParams);
		
		backView = new ImageView(context);
		backView.setImageDrawable(ResourceLoader.getBitmapDrawable("go_back2.png"));
		RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 30));
		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backViewParams.setMargins(DensityUtils.getDip(context, 6), 0, 0, 0);
		backView.setPadding(DensityUtils.getDip(context, 8),
				DensityUtils.getDip(context, 8), DensityUtils.getDip(context,8), DensityUtils.getDip(context, 8));
		backView.setOnClickListener(this);
		tittleLayout.addView(backView, backViewParams);
	}
	
	/**
	 * Left empty because the click listeners are attached where each view is created.
	 */
	@Override
	protected void initEvents(Context context) {

	}
	
	@Override
	protected void initContent(Context context) {
		bodyLayout = new RelativeLayout(context);
		LayoutParams bodyLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bodyLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
		bodyLayout.setPadding(DensityUtils.getDip(context, 30),
				DensityUtils.getDip(context, 10), DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 20));
		mainLayout.addView(bodyLayout, bodyLayoutParams);

		initFeedbackForm();
	}
	private void initFeedbackForm() {
		LinearLayout feedbackLayout = new LinearLayout(mContext);
		LayoutParams feedbackLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Inside the body's padding, the form starts a further 32dp down.
		feedbackLayoutParams.setMargins(0, DensityUtils.getDip(mContext, 32), 0, 0);
		feedbackLayout.setOrientation(LinearLayout.VERTICAL);
		feedbackLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		bodyLayout.addView(feedbackLayout, feedbackLayoutParams);
		
		TextView tips1 = new TextView(mContext);
		LayoutParams tips1Params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tips1.setText("*反馈问题:");
		tips1.setTextSize(10);
		tips1.setTextColor(0xff676968);
		feedbackLayout.addView(tips1, tips1Params);
		
		contentEditText = new EditText(mContext);
		// With a height of 0 and a weight of 1, the text box takes whatever vertical space the
		// fixed-height hints, grid and button leave.
		LinearLayout.LayoutParams contentEditTextParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1);
		contentEditTextParams.setMargins(0, DensityUtils.getDip(mContext, 4), 0, DensityUtils.getDip(mContext, 4));
		Drawable input_boxDrawable = ResourceLoader.getNinePatchDrawable("input_box.9.png");
		contentEditText.setBackgroundDrawable(input_boxDrawable);
		// Multi-line input plus no horizontal scrolling makes long feedback wrap inside the box
		// instead of scrolling sideways.
		contentEditText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		contentEditText.setSingleLine(false);
		contentEditText.setHorizontallyScrolling(false);
		contentEditText.setTextColor(0xff646464);
		contentEditText.setTextSize(12);
		contentEditText.setGravity(Gravity.TOP|Gravity.LEFT);
		feedbackLayout.addView(contentEditText, contentEditTextParams);
		
		TextView tips2 = new TextView(mContext);
		LayoutParams tips2Params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		String text = "上传截图:<font color=\"#FF0000\"> (点击上传游戏截图，最多上传9张，单张限制最大为3M)</font>";
		// Html.fromHtml turns the font tag into styled text, so the parenthesised part is shown in
		// red.
		tips2.setText(Html.fromHtml(text));
		tips2.setTextSize(10);
		tips2.setTextColor(0xff676968);
		feedbackLayout.addView(tips2, tips2Params);
		
		LinearLayout.LayoutParams selectImageViewParams;
		// The grid is built with different arguments by orientation and gets a 44dp strip in
		// landscape but 104dp in portrait.
		if (GameSdkCore.getInstance(mContext).isLandscape()) {
			imageSelectorView = new SelectedImageGrid(mContext,9,40,true);
			selectImageViewParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtils.getDip(mContext, 44));
			imageSelectorView.setBackgroundColor(0xffffff);
		} else {
			imageSelectorView = new SelectedImageGrid(mContext,5,48,false);
			selectImageViewParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtils.getDip(mContext, 104));
		}
		imageSelectorView.setBackgroundColor(0xffffff);
		selectImageViewParams.setMargins(0, DensityUtils.getDip(mContext, 4), 0, DensityUtils.getDip(mContext, 4));
		feedbackLayout.addView(imageSelectorView, selectImageViewParams);
		
		submitButton = new Button(mContext);
		LayoutParams submitButtonParams = new LayoutParams(
				DensityUtils.getDip(mContext, 180), DensityUtils.getDip(mContext, 26));
		submitButton.setText("提交");
		submitButton.setTextSize(12);
		submitButton.setTextColor(0xffffffff);
		submitButton.setOnClickListener(this);
		submitButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png"));
		feedbackLayout.addView(submitButton, submitButtonParams);
	}
	
	@Override
	public void onClick(View view) {
		// Views are compared by reference against the fields stored at creation time.
		if (view == backView || view == closeView) {
			finishListener.onFinish();
		}else if (view == submitButton) {
			// 提交意见反馈
			String info = contentEditText.getText().toString();
			// Empty content stops here with a toast, so no request or bitmaps are built.
			if (StringUtil2.isEmpty(info)) {
				GameSdkCore.showToast(mContext,"反馈的内容不能为空");
				return;
			}
			
			// The common SDK params are extended with the current user's account and session, the
			// text and the id.
			HashMap<String, String> map = GameSdkCore.buildCommonParams();
			map.put("core_user", GameSdkCore.getInstance(mContext).getUserInfo().getCoreUser());
			map.put("session_id", GameSdkCore.getInstance(mContext).getUserInfo().getSessionId());
			map.put("login_account", GameSdkCore.getInstance(mContext).getUserInfo().getLoginAccount());
			map.put("content", info);
			map.put("id", this.id);
			
			//获取游戏图片集合
			Map<String,Bitmap> bitmapMap = new IdentityHashMap<String, Bitmap>();
			// Because the map compares keys by identity, three selected images give three distinct
			// "imgs[]" keys and three entries; an equals-based map would keep only the last. An
			// empty selection leaves the map empty and only the text fields are sent.
			for (String imagePath : imageSelectorView.getImageList()) {
				// Each path is loaded with the bounds 640 and 360 before it is added to the upload
				// map.
				Bitmap bitmap = BitmapLoader.loadBitmap(imagePath, 640, 360);
				// 每张图片使用独立的键对象，以便同名键 "imgs[]" 可重复存放
				bitmapMap.put(new String("imgs[]"), bitmap);
			}
			
			RequestTask<GameMessageListResult> request = new RequestTask<GameMessageListResult>(
					mContext,
					new FeedbackPageParser(),
					map,
					/*
					 * 扩展对图片的上传的处理情况
					 */
					bitmapMap,
					new ResponseCallback<GameMessageListResult>() {
						
						@Override
						public void onSuccess(GameMessageListResult result) {
							// Only the code "0" counts as success; any other code shows the
							// server's message and leaves the form visible for another try.
							if ("0".equals(result.getCode())) {
								bodyLayout.setVisibility(View.GONE);
								SubmitSuccessView submitSuccessView = new SubmitSuccessView(mContext);
								LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
								params.setMargins(0, DensityUtils.getDip(mContext, 38), 0, 0);
								mainLayout.addView(submitSuccessView, params);
							}else {
								GameSdkCore.showToast(mContext, result.getMessage());
							}
						}
						
						@Override
						public void onError(int errorCode, String errorMessage) {
							// Transport or parse failures only show the error text, so the form
							// and its input are kept.
							GameSdkCore.showToast(mContext, errorMessage);
						}
					});
			
			// The dialog is given the request so that its cancel button can act on it, and it is
			// attached as the progress view before execute.
			LoadingDialog dialog = LoadingDialog.getInstance(mContext);
			dialog.setContent("提交中...");
			dialog.setRequest(request);
			dialog.setShowCancel(true);
			request.setProgressView(dialog);
			request.execute("https://api.gamesdk.example/service_api/entry/custom/add_problem");
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// imageSelectorView exists only after init has run, so results arriving before that are
		// ignored.
		if (imageSelectorView != null) {
			imageSelectorView.onActivityResult(requestCode, resultCode, data);
		}
	}


}
