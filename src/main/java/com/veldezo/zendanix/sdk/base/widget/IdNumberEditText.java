package com.veldezo.zendanix.sdk.base.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/**
 * 身份证号输入框: 只能输入数字和X, 最多18位
 */
public class IdNumberEditText extends EditText {

	public IdNumberEditText(Context context) {
		super(context);
		setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
	}
}
