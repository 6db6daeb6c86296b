/*
 * Builds one message row of a support conversation in code: a title line with a sender label and a
 * time, a content text, then nine reusable thumbnail views. The thumbnails sit in one row in
 * landscape, or split five and four across two rows in portrait. bind() fills the row for one
 * message by hiding every thumbnail and then revealing one per URL. Tapping a thumbnail reports
 * its index and the bound URL list to the listener given to setImageClickListener.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.floatview.center.listener.ResultListener;
import com.veldezo.zendanix.sdk.image.ImageLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageItemView extends LinearLayout implements View.OnClickListener{

	
	private TextView titleText,timeText; //标题  时间
	private TextView contentText; //上传内容
	private LinearLayout firstImageRow;
	private LinearLayout secondImageRow;
	/**
	 * Thumbnails in display order, so list index i shows imageUrls index i; onClick relies on this
	 * to turn a view into an index.
	 */
	private List<ImageView> imageViews;
	/**
	 * The list from the latest bind, handed unchanged to the click listener so it can page through
	 * all of the message's images.
	 */
	private List<String> imageUrls;
	
	/**
	 * Read by init to choose the thumbnail layout, so it must be set before init runs.
	 */
	private boolean landscape;
	private Context context;
	
	private ResultListener imageClickListener;
	
	
	public void setImageClickListener(ResultListener l) {
		this.imageClickListener = l;
	}
	
    /**
     * Leaves context, landscape and every child view unset; only the two-argument constructor
     * builds a usable row.
     */
    public MessageItemView(Context context) {
        super(context);
    }
	
    public MessageItemView(Context context, boolean landscape) {
        super(context);
        this.context = context;
        this.landscape = landscape;
        // Runs after landscape is assigned because the thumbnail layout depends on it.
        init(context);
	}
    
    /**
     * Type "2" labels the row as support staff ("客服："), "1" labels it as the user ("您："), and any
     * other value leaves the title empty.
     */
    public void bind(String type,String content,String time,List<String> imageUrls){
    	this.imageUrls = imageUrls;
    	
    	String tag = "";
    	if("2".equals(type)){
    		tag = "客服：";
    	}else if("1".equals(type)){
    		tag = "您：";
    	}
    	titleText.setText(tag);
    	timeText.setText(time);
		contentText.setText(content);
		
		// Every thumbnail is hidden first so that images left visible by an earlier bind with more
		// URLs do not show through.
		for (ImageView imageView : imageViews) {
			imageView.setVisibility(View.GONE);
		}
		
		// URL i loads into thumbnail i with the gray placeholder; for example, 7 URLs in portrait
		// fill indices 0–4 in the first row and 5–6 in the second.
		for (int i = 0; i < imageUrls.size(); i++) {
			ImageLoader.getInstance().displayWithOptions(imageUrls.get(i), imageViews.get(i), ResUtil.getDisplayOptions(context, "bg_gray"));
			imageViews.get(i).setVisibility(View.VISIBLE);
			// In portrait, indices from 5 up sit in the second row, which starts hidden, so it is
			// revealed as soon as one of them is used; in landscape all nine share the first row.
			if(!landscape && i >= 5){
				secondImageRow.setVisibility(View.VISIBLE);
			}
		}
		
    }
	
    private void init(Context context) {
        setOrientation(VERTICAL);
		setPadding(0,DensityUtils.getDip(context, 10),0,DensityUtils.getDip(context, 10));
        
		// 第1行，标题和时间
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setOrientation(HORIZONTAL);
		LinearLayout.LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(titleLayout,titleLayoutParams);

		titleText = new TextView(context);	
		// Zero width with weight 1 lets the title take all the leftover width, which pushes the
		// time text to the right edge.
		LinearLayout.LayoutParams itemTextViewParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		titleText.setTextSize(11);
		titleText.setTextColor(Color.rgb(0x34, 0x34, 0x34));
		titleLayout.addView(titleText, itemTextViewParams);

		timeText = new TextView(context);	
		LinearLayout.LayoutParams itemTimeViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timeText.setTextSize(11);
		timeText.setTextColor(Color.rgb(0xbf, 0xbf, 0xbf));
		titleLayout.addView(timeText, itemTimeViewParams);
		
		
		// 第2行，内容
		contentText = new TextView(context);	
		LinearLayout.LayoutParams contentViewParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);		
		contentViewParams.setMargins(0, DensityUtils.getDip(context, 10), 0, DensityUtils.getDip(context, 10));
		contentText.setTextSize(11);
		contentText.setTextColor(Color.rgb(0x34, 0x34, 0x34));
		addView(contentText, contentViewParams);
		
		firstImageRow = new LinearLayout(context);
		firstImageRow.setOrientation(HORIZONTAL);
		LinearLayout.LayoutParams imageLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		firstImageRow.setGravity(Gravity.CENTER_VERTICAL);
		addView(firstImageRow,imageLayoutParams);
		
		secondImageRow = new LinearLayout(context);
		secondImageRow.setOrientation(HORIZONTAL);
		LinearLayout.LayoutParams imageLayout2Params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		secondImageRow.setGravity(Gravity.CENTER_VERTICAL);
		addView(secondImageRow,imageLayout2Params);
		
		// Both branches create nine thumbnails: 40dp each in one row for landscape, or 48dp each
		// with five in the first row and four in a hidden second row for portrait.
		imageViews = new ArrayList<ImageView>();
		if(landscape){
			for (int i = 0; i < 9; i++) {
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.getDip(context, 40), DensityUtils.getDip(context, 40));
				params.setMargins(DensityUtils.getDip(context, 2), DensityUtils.getDip(context, 2), DensityUtils.getDip(context, 2), DensityUtils.getDip(context, 2));
				imageViews.add(imageView);
				imageView.setVisibility(View.GONE);
				imageView.setOnClickListener(this);
				firstImageRow.addView(imageView,params);
			}
		}else{
			for (int i = 0; i < 5; i++) {
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.getDip(context, 48), DensityUtils.getDip(context, 48));
				params.setMargins(DensityUtils.getDip(context, 2), DensityUtils.getDip(context, 2), DensityUtils.getDip(context, 2), DensityUtils.getDip(context, 2));
				imageViews.add(imageView);
				imageView.setVisibility(View.GONE);
				imageView.setOnClickListener(this);
				firstImageRow.addView(imageView,params);
			}
			for (int i = 5; i < 9; i++) {
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.getDip(context, 48), DensityUtils.getDip(context, 48));
				params.setMargins(DensityUtils.getDip(context, 2), DensityUtils.getDip(context, 2), DensityUtils.getDip(context, 2), DensityUtils.getDip(context, 2));
				imageViews.add(imageView);
				imageView.setVisibility(View.GONE);
				imageView.setOnClickListener(this);
				secondImageRow.addView(imageView,params);
				secondImageRow.setVisibility(View.GONE);
			}
			
		}

    }

	@Override
	public void onClick(View v) {
		// Finds the tapped thumbnail by reference, then stops after reporting its index.
		for (int i = 0; i < imageViews.size(); i++) {
			if(v == imageViews.get(i)){
				SdkLog.debugLog("onClick   i = " + i);
				imageClickListener.onResult(i, imageUrls);
				return;
			}
		}
		
	}
    
    
}
