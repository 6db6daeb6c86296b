/*
 * Gives a Button a single back icon as its background, loaded by file name through ResourceLoader,
 * so it shows no separate pressed or disabled image; every constructor ends in init, so inflated
 * and code-built buttons look the same.
 */
package com.veldezo.zendanix.sdk.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;

public class BackButton extends Button {

	public BackButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	public BackButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public BackButton(Context context) {
		super(context);

		init();
	}

	protected void init() {
		setBackgroundDrawable(ResourceLoader.getBitmapDrawable("icon_back.png"));
	}

}
