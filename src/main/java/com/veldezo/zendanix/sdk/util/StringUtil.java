package com.veldezo.zendanix.sdk.util;

import android.widget.Toast;

import com.veldezo.zendanix.sdk.base.widget.IdNumberEditText;

import java.util.Map;

/**
 * 字符串校验, 通用部分同 {@link StringUtil2}
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return StringUtil2.isEmpty(str);
	}

	/** 两个以上汉字(可含间隔号·) */
	public static boolean isChineseName(String str) {
		return str != null && str.matches("^[\\u4e00-\\u9fa5·]{2,}$");
	}

	/** 15位数字或18位(末位可为X)的身份证号; 不合格时提示 */
	public static boolean isValidIdNumber(IdNumberEditText editText) {
		String idNumber = editText.getText().toString().trim();
		if (idNumber.matches("^\\d{15}$|^\\d{17}[\\dXx]$")) {
			return true;
		}
		Toast.makeText(editText.getContext(), isEmpty(idNumber) ? "请输入身份证号码" : "请输入正确的身份证号码",
				Toast.LENGTH_LONG).show();
		return false;
	}

	public static String buildQueryString(Map<String, ?> params) {
		return StringUtil2.toQueryString(params);
	}
}
