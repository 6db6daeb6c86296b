/*
 * Builds a full-screen page in code. An orange title bar holds a centered scrolling title, a back
 * label and a close area, and the close area finishes the hosting Activity. Below the bar, a
 * pull-to-refresh container holds a web view with a thin progress bar laid over its top edge. The
 * child views are exposed as public fields and getters, and the host wires up loading, progress,
 * refresh and back behavior through them. Every constructor stores its arguments first and then
 * calls initViews, so the fields are set before the views are built.
 */
package com.veldezo.zendanix.sdk.game.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.DownloadWebView;
import com.veldezo.zendanix.sdk.base.ScrollAwareRefreshLayout;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;

public class WebPageLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * All five views are created in initViews, which every constructor calls, so they are non-null
     * once construction ends.
     */
    public DownloadWebView webView;
    public TextView backButton;
    public TextView titleView;
    public ScrollAwareRefreshLayout swipeRefreshLayout;
    public ProgressBar progressBar;
    private String title = "星河";
    private String info = "http://portal.example/phone/shuomin.html";
    /**
     * Defaults to false. Only the four-argument constructor sets it, and initViews reads it once
     * to decide whether the back label is visible.
     */
    private boolean showBackButton;
    /**
     * Cast to Activity by both close handlers, so the layout must be built with an Activity
     * context, or a tap on close throws ClassCastException.
     */
    private Context context;

    /**
     * Uses the default title and info values and leaves the back label hidden.
     */
    public WebPageLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * This constructor builds the child views with the back button hidden.
     */
    public WebPageLayout(Context context, String title, String info) {
        super(context);
        this.context = context;
        this.title = title;
        this.info = info;
        initViews();
    }
    
    
    /**
     * showBackButton is assigned before initViews runs, so the visibility check sees the caller's
     * value.
     */
    public WebPageLayout(Context context, String title, String info,
			boolean showBackButton) {
		super(context);
		this.context = context;
		this.title = title;
        this.info = info;
        this.showBackButton = showBackButton;
        initViews();
	}

	private void initViews() {
		// The 5 dp base spacing in pixels. Multiples of it set the paddings below, for example
		// margin * 10 gives 50 dp.
		int margin = DensityUtils.getDip(getContext(), 5);
		RelativeLayout backgroudLayout = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams backgroudLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		backgroudLayout.setLayoutParams(backgroudLayoutParams);
		// mainLayout below matches this layout's size and paints opaque white over it.
		backgroudLayout.setBackgroundColor(0xFFFFFF00);
		addView(backgroudLayout, backgroudLayoutParams);

		LinearLayout mainLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams wpFFlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setLayoutParams(wpFFlp);
		mainLayout.setBackgroundColor(0xFFFFFFFF);
		backgroudLayout.addView(mainLayout);

		RelativeLayout titleLayout = new RelativeLayout(getContext());
		LinearLayout.LayoutParams wpFDlpTL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.getDip(getContext(), 38));
		titleLayout.setBackgroundColor(0xFFEE751A);
		titleLayout.setPadding(margin, 0, margin * 2, margin);
		titleLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
		titleLayout.setLayoutParams(wpFDlpTL);
		mainLayout.addView(titleLayout);

		titleView = new TextView(getContext());
		titleView.setTextSize(16);
		titleView.getPaint().setFakeBoldText(false); // 设置为非粗体
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		// A MARQUEE ellipsis scrolls only while the view is selected or focused, so
		// setSelected(true) together with single-line mode makes a long title scroll.
		titleView.setSelected(true);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		RelativeLayout.LayoutParams wpWplpTV = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 50 dp of left padding and 30 dp of right padding keep the centered title text out of the
		// back label and close area at the bar's edges.
		titleView.setPadding(margin * 10, 0, margin * 6, 0);
		wpWplpTV.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.setLayoutParams(wpWplpTV);
		titleView.setGravity(Gravity.CENTER);
		titleLayout.addView(titleView, wpWplpTV);
		 

		backButton = new TextView(getContext());
		RelativeLayout.LayoutParams wpWplpTV2 = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(getContext(), 50),
				DensityUtils.getDip(getContext(), 22));
		wpWplpTV2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		wpWplpTV2.addRule(RelativeLayout.CENTER_VERTICAL);
		wpWplpTV2.setMargins(margin * 2, margin, margin, 0);
		backButton.setText("<返回");
		backButton.setGravity(Gravity.CENTER_VERTICAL);
		backButton.setTextColor(Color.WHITE);
		backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		backButton.setLayoutParams(wpWplpTV2);

		backButton.getPaint().setFakeBoldText(false); // 设置为非粗体

		titleLayout.addView(backButton);
		// The onClick in this class has an empty body, so the back label does nothing until a
		// caller sets its own listener through getBackButton().
		backButton.setOnClickListener(this);

		// INVISIBLE hides the label but keeps its 50 dp slot in the layout. GONE would remove the
		// slot.
		if (showBackButton)
			backButton.setVisibility(View.VISIBLE);
		else
			backButton.setVisibility(View.INVISIBLE);

		RelativeLayout closeRl = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams closeRlLayoutLP = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(getContext(), 58),
				DensityUtils.getDip(getContext(), 38));
		closeRlLayoutLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeRlLayoutLP.addRule(RelativeLayout.CENTER_VERTICAL);
		closeRl.setLayoutParams(closeRlLayoutLP);
		closeRl.setOnClickListener(this);
		closeRl.setGravity(Gravity.CENTER_VERTICAL);
		closeRl.setBackgroundColor(0xFFEE751A);
		titleLayout.addView(closeRl);
		closeRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});

		ImageView closeView = new ImageView(getContext());
		// The icon bitmap comes from ResourceLoader by file name rather than from Android
		// resources.
		closeView.setBackgroundDrawable(ResourceLoader
				.getBitmapDrawable("icon_close.png"));
		RelativeLayout.LayoutParams closeLP = new RelativeLayout.LayoutParams(
				DensityUtils.getDip(getContext(), 20),
				DensityUtils.getDip(getContext(), 20));
		closeLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeLP.addRule(RelativeLayout.CENTER_VERTICAL);
		closeLP.setMargins(margin, margin, margin, 0);
		closeView.setLayoutParams(closeLP);

		closeRl.addView(closeView);
		// Setting a listener makes the icon clickable, so it consumes taps on itself. It needs its
		// own finish handler, or taps on the icon would never reach closeRl.
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
		// The refresh layout gets a single child, the frame below, which in turn holds the web
		// view.
		swipeRefreshLayout = new ScrollAwareRefreshLayout(getContext());
		LinearLayout.LayoutParams wpFRlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		swipeRefreshLayout.setLayoutParams(wpFRlp);

		mainLayout.addView(swipeRefreshLayout);

		// A FrameLayout draws later children on top, so the progress bar added after the web view
		// is drawn over it.
		FrameLayout overlayFrameLayout = new FrameLayout(getContext());
		LinearLayout.LayoutParams wpFRlpOFL = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		overlayFrameLayout.setLayoutParams(wpFRlpOFL);

		swipeRefreshLayout.addView(overlayFrameLayout);

		webView = new DownloadWebView(getContext());
		LinearLayout.LayoutParams wpFRlp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(wpFRlp2);
		wpFRlp2.setMargins(0, 0, 0, 0);
		webView.setVerticalScrollBarEnabled(false);

		overlayFrameLayout.addView(webView);

		// The horizontal style gives a determinate bar, which the host can drive through
		// getProgressBar().
		this.progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		// These are not FrameLayout params, so the frame converts them and keeps only width and
		// height. The bar ends up full width, 4 dp tall, at the frame's top-left default position.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getDip(
						context, 4), 0, 0));
		// 3 raw pixels, not dp.
		progressBar.setMinimumHeight(3);
		overlayFrameLayout.addView(progressBar);
	}

    public DownloadWebView getWebView() {
        return this.webView;
    }

    public TextView getBackButton() {
        return backButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Returned as the SwipeRefreshLayout supertype, so callers see only the standard refresh API.
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

	@Override
	public void onClick(View v) {
		
	}

}
