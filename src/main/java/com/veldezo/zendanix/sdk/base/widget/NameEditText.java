package com.veldezo.zendanix.sdk.base.widget;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

/**
 * 姓名输入框, 最多20字
 */
public class NameEditText extends EditText {

	public NameEditText(Context context) {
		super(context);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
	}
}
