/*
 * Builds one row of a service-record list: a title text and a time text side by side in a
 * horizontal strip, with a 1dp grey divider beneath. The constructor builds the views once through
 * init, and setItem fills them each time a record is bound, so the text views are always present
 * before setItem can run.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.util.DensityUtils;

public class ServiceItemView extends LinearLayout
{

	private TextView itemTextView;
	private TextView timeTextView;
	private Context context;

	public ServiceItemView( Context context )
	{
		super( context );
		this.context = context;
		this.init( context );
	}

	public void setItem( String itemType, String gameName, String reply, String time )
	{
		// The title is the item type in corner brackets, two spaces, then the game name. For
		// example, type "X" and game "Y" give "【X】  Y". Both values pass through the HTML parse
		// below, so any markup they contain is interpreted.
		String text = "【" + itemType + "】  " + gameName;
		// Only the exact string "1" appends the red new-reply marker. Calling equals on the
		// literal means a null reply, "0" or any other value leaves the title plain.
		if ( "1".equals( reply ) )
		{
			text += "<font color=\"#FF0000\">     (有新回复)</font>";
		}
		// Html.fromHtml is what turns the font tag into red colouring; plain setText would show
		// the tag characters.
		this.itemTextView.setText( Html.fromHtml( text ) );
		this.timeTextView.setText( time );
	}

	private void init( Context context )
	{
		this.setOrientation( LinearLayout.VERTICAL );
		LinearLayout contentLayout = new LinearLayout( context );
		contentLayout.setOrientation( LinearLayout.HORIZONTAL );
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
		contentLayout.setGravity( Gravity.CENTER_VERTICAL );
		this.addView( contentLayout, contentLayoutParams );

		this.itemTextView = new TextView( context );
		// Width 0 with weight 1 gives the title all the width left over after the wrap_content
		// time view is measured, so long titles wrap instead of pushing the time off the row.
		LinearLayout.LayoutParams itemTextViewParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1 );
		this.itemTextView.setPadding( 0, DensityUtils.getDip( context, 16 ), DensityUtils.getDip( context, 10 ),
				DensityUtils.getDip( context, 16 ) );
		this.itemTextView.setTextSize( 11 );
		this.itemTextView.setTextColor( 0xFF343434 );

		contentLayout.addView( this.itemTextView, itemTextViewParams );

		this.timeTextView = new TextView( context );
		LinearLayout.LayoutParams itemTimeViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT );
		this.timeTextView.setPadding( 0, DensityUtils.getDip( context, 16 ), 0,
				DensityUtils.getDip( context, 16 ) );
		this.timeTextView.setTextSize( 11 );

		this.timeTextView.setTextColor( 0xFFBFBFBF );

		contentLayout.addView( this.timeTextView, itemTimeViewParams );

		// A 1dp-high TextView with a background colour acts as the divider. It is added to the
		// outer vertical layout after contentLayout, so it sits below the row.
		TextView lineTextView = new TextView( context );
		LinearLayout.LayoutParams lineTextViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip( context, 1 ) );
		lineTextView.setBackgroundColor( 0xFFBFBFBF );
		this.addView( lineTextView, lineTextViewParams );

	}
}
