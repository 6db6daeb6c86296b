/*
 * Builds a centred customer-service contact panel over a translucent backdrop: a title bar with a
 * heading and close and back buttons, then a scrollable list of contact rows. Construction runs
 * init, which sizes the panel by orientation and then calls initStyle, initEvents and initContent
 * in that order. Each contact row is built from a fixed index of contactItems and appears only
 * when its value is non-empty. The phone, QQ, WeChat and mail rows get an action text that routes
 * to onClick. onClick matches the tapped view against the stored action fields and either hands
 * the phone value to FileUtil.dialPhone or copies a value to the clipboard with a toast.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.FileUtil;
import com.veldezo.zendanix.sdk.util.StringUtil2;

/**
 * The view is its own click listener, so one onClick serves every row's action text.
 */
public class ServiceView extends BaseLayoutView implements View.OnClickListener
{

	private RelativeLayout mainLayout;
	/**
	 * Each action field stays null when its row is skipped. onClick compares by identity, so a
	 * null field never matches a tapped view.
	 */
	private TextView phoneActionView;
	private TextView wxActionView;
	private TextView qqActionView;
	private TextView mailActionView;
	/**
	 * Each row is {label, value, flag}, addressed by fixed index: 0 QQ, 1 phone, 2 mail, 3 WeChat,
	 * 4 service time. The values are read from GameSdkCore static fields when the instance is
	 * created, so later changes to those fields do not reach an existing view. The third column is
	 * not read in this class.
	 */
	private String[][] contactItems = {
			{ "QQ公众号 : ", GameSdkCore.serviceUrl, "1" },
			{ "电话 : ", GameSdkCore.servicePhone, "1" },
			{ "邮箱 : ", GameSdkCore.privacyUrl, "0" },
			{ "微信公众号 : ", GameSdkCore.protocolUrl, "0" },
			{ "服务时间 : ", GameSdkCore.agreementUrl, "0" } };
	/**
	 * Handler for both the close and back buttons. Only the listener constructor sets it; with any
	 * other constructor it stays null, and the buttons are given no click handler.
	 */
	private View.OnClickListener onDestroyListen;
	/**
	 * Kept from init so onClick can look up the clipboard service with the same context the view
	 * was built with.
	 */
	private Context mContext;

	public ServiceView( Context context )
	{
		super( context );
		this.init( context );
	}

	public ServiceView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		this.init( context );
	}

	public ServiceView( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
		this.init( context );
	}

	public ServiceView( Context context, View.OnClickListener onDestroyListen )
	{
		super( context );
		// This assignment must come before init, because initStyle reads the field while wiring
		// the buttons; assigning it afterwards would leave them without a handler.
		this.onDestroyListen = onDestroyListen;
		this.init( context );
	}

	@Override
	protected void init( Context context )
	{
		mContext = context;
		LinearLayout backgroundLayout = new LinearLayout( context );
		RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
		// Translucent black fill matching the whole view. It is added first, so it draws beneath
		// the panel and dims what lies behind.
		backgroundLayout.setBackgroundColor( 0x22000000 );
		this.addView( backgroundLayout, backgroundLayoutParams );

		this.mainLayout = new RelativeLayout( context );
		RelativeLayout.LayoutParams mianLayoutParams = null;
		// Landscape uses a 490x270dp panel and portrait a 320x470dp panel, both converted to
		// pixels by DensityUtils.getDip and centred in this view.
		if ( GameSdkCore.getInstance( context ).isLandscape( ) )
		{
			mianLayoutParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip( context, 490 ),
					DensityUtils.getDip( context, 270 ) );
		} else
		{
			mianLayoutParams = new RelativeLayout.LayoutParams(
					DensityUtils.getDip( context, 320 ),
					DensityUtils.getDip( context, 470 ) );
		}
		mianLayoutParams.addRule( RelativeLayout.CENTER_IN_PARENT );
		mainLayout.setGravity( Gravity.CENTER_HORIZONTAL );
		this.addView( mainLayout, mianLayoutParams );

		LinearLayout backGroudLayout = new LinearLayout( context );
		RelativeLayout.LayoutParams backGroudLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
		// The panel background starts 20dp below the panel top, while the 38dp title bar added
		// later starts at the top, so the title bar overlaps the background's upper edge.
		backGroudLayoutParams
				.setMargins( 0, DensityUtils.getDip( context, 20 ), 0, 0 );
		if ( GameSdkCore.getInstance( context ).isLandscape( ) )
		{
			backGroudLayout.setBackgroundDrawable( ResourceLoader
					.getNinePatchDrawable( "float_big_bg.9.png" ) );
		} else
		{
			backGroudLayout.setBackgroundDrawable( ResourceLoader
					.getNinePatchDrawable( "portrait_float_big_bg.9.png" ) );
		}
		this.mainLayout.addView( backGroudLayout, backGroudLayoutParams );

		// The background was added first, so it is the lowest child of mainLayout. initEvents is
		// empty, so the order that matters is that the title bar is added before the body.
		this.initStyle( context );
		this.initEvents( context );
		this.initContent( context );
	}

	@Override
	protected void initStyle( Context context )
	{
		// The title bar is 38dp tall; initContent gives the body a 38dp top margin so it starts
		// directly below.
		RelativeLayout tittleLayout = new RelativeLayout( context );
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtils.getDip( context, 38 ) );
		tittleLayout.setGravity( Gravity.CENTER_VERTICAL );
		if ( GameSdkCore.getInstance( context ).isLandscape( ) )
		{
			tittleLayout.setBackgroundDrawable( ResourceLoader
					.getNinePatchDrawable( "title_orange_bg.9.png" ) );
		} else
		{
			tittleLayout.setBackgroundDrawable( ResourceLoader
					.getNinePatchDrawable( "portrait_title_bg.9.png" ) );
		}
		this.mainLayout.addView( tittleLayout, tittleLayoutParams );

		LinearLayout tabLayout = new LinearLayout( context );
		tabLayout.setOrientation( LinearLayout.HORIZONTAL );
		tabLayout.setGravity( Gravity.BOTTOM );
		RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		tabLayoutParams.setMargins( DensityUtils.getDip( context, 24 ),
				DensityUtils.getDip( context, 2 ), 0, 0 );
		tittleLayout.addView( tabLayout, tabLayoutParams );

		TextView userView = new TextView( context );
		LinearLayout.LayoutParams userViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		// The strip has a 24dp left margin and the heading a 34dp right margin, so the centred
		// text spans 24 to W-34 and its centre is (W-10)/2. That puts it 5dp left of the bar's
		// centre.
		userViewParams.setMargins( 0, 0, DensityUtils.getDip( context, 34 ), 0 );
		userView.setGravity( Gravity.CENTER );
		userView.setText( "联系客服" );
		userView.setTextSize( 18 );
		userView.setTextColor( 0xFFFFFFFF );
		tabLayout.addView( userView, userViewParams );

		// The close button is 30dp square with 8dp padding on each side, leaving 14dp for the
		// icon. It is pinned right with a 10dp margin and is added after the strip, so it draws
		// above it.
		ImageView closeView = new ImageView( context );
		closeView.setImageDrawable( ResourceLoader
				.getBitmapDrawable( "close_4.png" ) );
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip( context, 30 ),
				DensityUtils.getDip( context, 30 ) );
		closeViewParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
		closeViewParams.setMargins( 0, 0, DensityUtils.getDip( context, 10 ), 0 );
		closeView.setPadding( DensityUtils.getDip( context, 8 ),
				DensityUtils.getDip( context, 8 ),
				DensityUtils.getDip( context, 8 ),
				DensityUtils.getDip( context, 8 ) );
		closeView.setOnClickListener( this.onDestroyListen );
		tittleLayout.addView( closeView, closeViewParams );

		// The back button mirrors the close button on the left with a 6dp margin and shares
		// onDestroyListen, so both buttons run the same handler.
		ImageView backView = new ImageView( context );
		backView.setImageDrawable( ResourceLoader
				.getBitmapDrawable( "go_back2.png" ) );
		RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(
				DensityUtils.getDip( context, 30 ),
				DensityUtils.getDip( context, 30 ) );
		backViewParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
		backViewParams.setMargins( DensityUtils.getDip( context, 6 ), 0, 0, 0 );
		backView.setPadding( DensityUtils.getDip( context, 8 ),
				DensityUtils.getDip( context, 8 ),
				DensityUtils.getDip( context, 8 ),
				DensityUtils.getDip( context, 8 ) );
		backView.setOnClickListener( this.onDestroyListen );
		tittleLayout.addView( backView, backViewParams );
	}

	@Override
	protected void initContent( Context context )
	{
		RelativeLayout bodyLayout = new RelativeLayout( context );
		RelativeLayout.LayoutParams bodyLayoutParams = null;
		// In landscape the body fills the panel below the title bar. In portrait it is fixed at
		// 202dp, so taller content scrolls inside that height.
		if ( GameSdkCore.getInstance( context ).isLandscape( ) )
		{
			bodyLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
		} else
		{
			bodyLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					DensityUtils.getDip( context, 202 ) );
		}
		bodyLayoutParams
				.setMargins( 0, DensityUtils.getDip( context, 38 ), 0, 0 );
		this.mainLayout.addView( bodyLayout, bodyLayoutParams );

		ScrollView scrollView = new ScrollView( context );
		RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
		bodyLayout.addView( scrollView, scrollViewParams );

		LinearLayout serviceLayout = new LinearLayout( context );
		serviceLayout.setOrientation( LinearLayout.VERTICAL );
		// -1 is MATCH_PARENT in both dimensions. The 30dp horizontal padding insets every contact
		// row from the panel edges.
		RelativeLayout.LayoutParams serviceLayoutParams = new RelativeLayout.LayoutParams(
				-1, -1 );
		serviceLayout.setPadding( DensityUtils.getDip( context, 30 ), 0,
				DensityUtils.getDip( context, 30 ), 0 );
		scrollView.addView( serviceLayout, serviceLayoutParams );

		// Rows are added in the order phone, QQ, WeChat, mail, service time, which differs from
		// the index order of contactItems. A row is skipped when StringUtil2.isEmpty reports its
		// value empty, and its action field then stays null.
		if ( !StringUtil2.isEmpty( this.contactItems[1][1] ) )
		{
			// Each row is a 46dp RelativeLayout: the label on the left, the action text pinned
			// right with a 14dp margin, and a 1dp divider aligned to the row's bottom edge.
			RelativeLayout phoneLayout = new RelativeLayout( context );
			RelativeLayout.LayoutParams phoneLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtils.getDip( context,
							46 ) );
			serviceLayout.addView( phoneLayout, phoneLayoutParams );
			TextView phoneItemTextView = new TextView( context );
			RelativeLayout.LayoutParams phoneItemTextViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT );
			phoneItemTextView.setGravity( Gravity.CENTER_VERTICAL );
			phoneItemTextView.setTextSize( 10 );
			phoneItemTextView.setTextColor( 0xFF343434 );
			// The label shows the prefix and the value together, for example "电话 : " followed by
			// the phone value.
			phoneItemTextView.setText( this.contactItems[1][0]
					+ this.contactItems[1][1] );
			phoneLayout.addView( phoneItemTextView, phoneItemTextViewParams );
			this.phoneActionView = new TextView( context );
			RelativeLayout.LayoutParams phoneActionViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT );
			phoneActionViewParams.setMargins( 0, 0,
					DensityUtils.getDip( context, 14 ), 0 );
			phoneActionViewParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
			this.phoneActionView.setGravity( Gravity.CENTER_VERTICAL );
			this.phoneActionView.setTextSize( 10 );
			this.phoneActionView.setTextColor( 0xFFED741E );
			this.phoneActionView.setText( "拨打" );
			// The click comes back to this view; onClick recognises the row by comparing the
			// tapped view with phoneActionView.
			this.phoneActionView.setOnClickListener( this );
			phoneLayout.addView( this.phoneActionView, phoneActionViewParams );
			TextView phoneLineTextView = new TextView( context );
			RelativeLayout.LayoutParams phoneLineTextViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtils.getDip( context, 1 ) );
			phoneLineTextViewParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
			phoneLineTextView.setBackgroundColor( 0xFFC1C1C1 );
			phoneLayout.addView( phoneLineTextView, phoneLineTextViewParams );
		}

		// Same layout as the phone row, but the action text copies contactItems[0][1] instead of
		// dialling.
		if ( !StringUtil2.isEmpty( this.contactItems[0][1] ) )
		{
			RelativeLayout qqLayout = new RelativeLayout( context );
			RelativeLayout.LayoutParams qqLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					DensityUtils.getDip( context, 46 ) );
			serviceLayout.addView( qqLayout, qqLayoutParams );
			TextView qqItemTextView = new TextView( context );
			RelativeLayout.LayoutParams qqItemTextViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT );
			qqItemTextView.setGravity( Gravity.CENTER_VERTICAL );
			qqItemTextView.setTextSize( 10 );
			qqItemTextView.setTextColor( 0xFF343434 );
			qqItemTextView.setText( this.contactItems[0][0]
					+ this.contactItems[0][1] );
			qqLayout.addView( qqItemTextView, qqItemTextViewParams );
			this.qqActionView = new TextView( context );
			RelativeLayout.LayoutParams qqActionViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT );
			qqActionViewParams.setMargins( 0, 0,
					DensityUtils.getDip( context, 14 ), 0 );
			qqActionViewParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
			this.qqActionView.setGravity( Gravity.CENTER_VERTICAL );
			this.qqActionView.setTextSize( 10 );
			this.qqActionView.setTextColor( 0xFFED741E );
			this.qqActionView.setText( "复制" );
			this.qqActionView.setOnClickListener( this );
			qqLayout.addView( this.qqActionView, qqActionViewParams );
			TextView qqLineTextView = new TextView( context );
			RelativeLayout.LayoutParams qqLineTextViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtils.getDip( context, 1 ) );
			qqLineTextViewParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
			qqLineTextView.setBackgroundColor( 0xFFC1C1C1 );
			qqLayout.addView( qqLineTextView, qqLineTextViewParams );
		}

		// Uses index 3, the WeChat entry, and its action text also copies the value.
		if ( !StringUtil2.isEmpty( this.contactItems[3][1] ) )
		{
			RelativeLayout wxLayout = new RelativeLayout( context );
			RelativeLayout.LayoutParams wxLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					DensityUtils.getDip( context, 46 ) );
			serviceLayout.addView( wxLayout, wxLayoutParams );

			TextView wxItemTextView = new TextView( context );
			RelativeLayout.LayoutParams wxItemTextViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT );
			wxItemTextView.setGravity( Gravity.CENTER_VERTICAL );
			wxItemTextView.setTextSize( 10 );
			wxItemTextView.setTextColor( 0xFF343434 );
			wxItemTextView.setText( this.contactItems[3][0]
					+ this.contactItems[3][1] );
			wxLayout.addView( wxItemTextView, wxItemTextViewParams );

			this.wxActionView = new TextView( context );
			RelativeLayout.LayoutParams wxActionViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT );
			wxActionViewParams.setMargins( 0, 0,
					DensityUtils.getDip( context, 14 ), 0 );
			wxActionViewParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
			this.wxActionView.setGravity( Gravity.CENTER_VERTICAL );
			this.wxActionView.setTextSize( 10 );
			this.wxActionView.setTextColor( 0xFFED741E );
			this.wxActionView.setText( "复制" );
			this.wxActionView.setOnClickListener( this );
			wxLayout.addView( this.wxActionView, wxActionViewParams );

			TextView wxLineTextView = new TextView( context );
			RelativeLayout.LayoutParams wxLineTextViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtils.getDip( context, 1 ) );
			wxLineTextViewParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
			wxLineTextView.setBackgroundColor( 0xFFC1C1C1 );
			wxLayout.addView( wxLineTextView, wxLineTextViewParams );
		}

		// Uses index 2, the mail entry; its action text copies the value.
		if ( !StringUtil2.isEmpty( this.contactItems[2][1] ) )
		{
			RelativeLayout mailBoxLayout = new RelativeLayout( context );
			RelativeLayout.LayoutParams mailBoxLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					DensityUtils.getDip( context, 46 ) );
			serviceLayout.addView( mailBoxLayout, mailBoxLayoutParams );
			TextView mailBoxItemTextView = new TextView( context );
			RelativeLayout.LayoutParams mailBoxItemTextViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT );
			mailBoxItemTextView.setGravity( Gravity.CENTER_VERTICAL );
			mailBoxItemTextView.setTextSize( 10 );
			mailBoxItemTextView.setTextColor( 0xFF343434 );
			mailBoxItemTextView.setText( this.contactItems[2][0]
					+ this.contactItems[2][1] );
			mailBoxLayout.addView( mailBoxItemTextView,
					mailBoxItemTextViewParams );
			this.mailActionView = new TextView( context );
			RelativeLayout.LayoutParams mailBoxActionViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT );
			mailBoxActionViewParams.setMargins( 0, 0,
					DensityUtils.getDip( context, 14 ), 0 );
			mailBoxActionViewParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
			this.mailActionView.setGravity( Gravity.CENTER_VERTICAL );
			this.mailActionView.setTextSize( 10 );
			this.mailActionView.setTextColor( 0xFFED741E );
			this.mailActionView.setText( "复制" );
			this.mailActionView.setOnClickListener( this );
			mailBoxLayout.addView( this.mailActionView,
					mailBoxActionViewParams );
			TextView mailBoxLineTextView = new TextView( context );
			RelativeLayout.LayoutParams mailBoxLineTextViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DensityUtils.getDip( context, 1 ) );
			mailBoxLineTextViewParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
			mailBoxLineTextView.setBackgroundColor( 0xFFC1C1C1 );
			mailBoxLayout.addView( mailBoxLineTextView,
					mailBoxLineTextViewParams );
		}

		// The service-time row has only a label: no action text and no divider. It cannot be
		// tapped, and the list ends without a trailing line.
		if ( !StringUtil2.isEmpty( this.contactItems[4][1] ) )
		{
			RelativeLayout serviceTimeLayout = new RelativeLayout( context );
			RelativeLayout.LayoutParams serviceTimeLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					DensityUtils.getDip( context, 46 ) );
			serviceLayout.addView( serviceTimeLayout,
					serviceTimeLayoutParams );
			TextView serviceTimeItemTextView = new TextView( context );
			RelativeLayout.LayoutParams serviceTimeItemTextViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT );
			serviceTimeItemTextView.setGravity( Gravity.CENTER_VERTICAL );
			serviceTimeItemTextView.setTextSize( 10 );
			serviceTimeItemTextView.setTextColor( 0xFF343434 );
			serviceTimeItemTextView.setText( this.contactItems[4][0]
					+ this.contactItems[4][1] );
			serviceTimeLayout.addView( serviceTimeItemTextView,
					serviceTimeItemTextViewParams );
		}
	}

	/**
	 * No separate wiring is needed; click listeners are attached in initStyle and initContent as
	 * each view is created.
	 */
	@Override
	protected void initEvents( Context context )
	{
	}

	/**
	 * Views that match none of the four fields do nothing. Phone dialling uses the tapped view's
	 * context, while the copy actions use mContext.
	 */
	@Override
	public void onClick( View view )
	{
		if ( view == this.phoneActionView )
		{
			FileUtil.dialPhone( view.getContext( ), this.contactItems[1][1] );
		} else if ( view == this.qqActionView )
		{
			copyToClipboard( mContext, this.contactItems[0][1] );

		} else if ( view == this.wxActionView )
		{
			copyToClipboard( mContext, this.contactItems[3][1] );

		} else if ( view == this.mailActionView )
		{
			copyToClipboard( mContext, this.contactItems[2][1] );
		}
	}

	/**
	 * 复制到剪贴板
	 */
	private void copyToClipboard( Context context, String text )
	{
		// Below API 11 only the text-based android.text.ClipboardManager exists, so the value is
		// set as plain text. From 11 on, the android.content.ClipboardManager receives a ClipData.
		// Either path reads the clipboard back to choose between the success and failure toasts.
		if ( Build.VERSION.SDK_INT < 11 )
		{
			ClipboardManager clip = ( ClipboardManager ) context
					.getSystemService( Context.CLIPBOARD_SERVICE );
			clip.setText( text );
			if ( "" != clip.getText( ) )
			{
				Toast.makeText( getContext( ), "复制成功！", Toast.LENGTH_SHORT ).show( );
			} else
			{
				Toast.makeText( getContext( ), "复制异常！", Toast.LENGTH_SHORT ).show( );
			}
		} else
		{
			android.content.ClipboardManager myClipboard = ( android.content.ClipboardManager ) context
					.getSystemService( Context.CLIPBOARD_SERVICE );
			// "text" is the clip's description label; the copied content is the text argument.
			ClipData myClip = ClipData.newPlainText( "text", text );
			myClipboard.setPrimaryClip( myClip );
			// A primary clip is present after setPrimaryClip, which selects the success toast;
			// otherwise the failure toast is shown.
			if ( myClipboard.hasPrimaryClip( ) )
			{
				Toast.makeText( getContext( ), "复制成功！", Toast.LENGTH_SHORT ).show( );
			} else
			{
				Toast.makeText( getContext( ), "复制异常！", Toast.LENGTH_SHORT ).show( );
			}
		}

	}
}
