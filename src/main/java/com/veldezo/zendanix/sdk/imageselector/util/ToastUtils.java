/*
 * Shows toasts so that each new one cancels the last toast shown here, then is remembered in its
 * place. The plain methods use the system toast. The custom methods inflate layoutId, set the text
 * on textViewId and center the toast, and they fall back to the system toast while either id is
 * unset.
 */
package com.veldezo.zendanix.sdk.imageselector.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * The last toast shown here, which clear cancels before each new one.
	 */
	private static Toast lastToast = null;
	/**
	 * Both stay 0 until a caller assigns them, and 0 in either one makes the custom methods fall
	 * back to a system toast.
	 */
	public static int layoutId;
	public static int textViewId;

	public static void showShort(Context context, String message) {
		showToast(context, message, Toast.LENGTH_SHORT);
	}

	public static void showLong(Context context, String message) {
		showToast(context, message, Toast.LENGTH_LONG);
	}

	public static void showShortRes(Context context, int id) {
		showToast(context, context.getString(id), Toast.LENGTH_SHORT);
	}

	public static void showLongRes(Context context, int id) {
		showToast(context, context.getString(id), Toast.LENGTH_LONG);
	}

	private static void showToast(Context context, String message, int duration) {
		clear();
		Toast toast = Toast.makeText(context, message, duration);
		lastToast = toast;
		toast.show();
	}

	public static void clear() {
		if (lastToast != null) {
			lastToast.cancel();
		}
	}

	public static void showResToast(Context ctx, int msgId, int length) {
		showCustom(ctx, ctx.getString(msgId), length);
	}

	public static void showResShort(Context ctx, int msgId) {
		showCustom(ctx, ctx.getString(msgId), Toast.LENGTH_SHORT);
	}

	public static void showResLong(Context ctx, int msgId) {
		showCustom(ctx, ctx.getString(msgId), Toast.LENGTH_LONG);
	}

	public static void showCustomLong(Context ctx, CharSequence msg) {
		showCustom(ctx, msg, Toast.LENGTH_LONG);
	}

	public static void showCustomShort(Context ctx, CharSequence msg) {
		showCustom(ctx, msg, Toast.LENGTH_SHORT);
	}

	private static void showCustom(Context context, CharSequence message,
			int length) {
		clear();
		// The fallback always shows a long system toast, whatever length was requested.
		if (textViewId == 0 || layoutId == 0) {
			// 未设置自定义布局时退回系统 Toast
			showLong(context, message.toString());
			return;
		}
		Toast toast = new Toast(context);
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		TextView textView = (TextView) view.findViewById(textViewId);
		textView.setText(message);
		toast.setView(view);
		toast.setDuration(length);
		// Centered on screen with no x or y offset.
		toast.setGravity(Gravity.CENTER, 0, 0);
		lastToast = toast;
		toast.show();
	}

}
