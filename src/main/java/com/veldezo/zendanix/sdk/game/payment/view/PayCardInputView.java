/*
 * Builds a vertical card-payment form: an optional CardTable row, then a card-number field and a
 * password field whose text callers read back through the getters. The constructor stores the
 * revisable flag and the group array before calling initView, so buildCardTable and addInputFields
 * both see them. The table is created only when revisable is true; otherwise getCardTable returns
 * null.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

import android.content.Context;
import android.text.Html;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.util.DensityUtils;

public class PayCardInputView extends LinearLayout {
	private CardTable cardTable;
	private EditText cardNumberEdit;
	private EditText passwordEdit;
	private boolean revisable;
	/**
	 * Passed unchanged to CardTable; it must be assigned before initView runs, because
	 * buildCardTable reads it there.
	 */
	private int[][] cardGroup;

	public PayCardInputView(Context context) {
		super(context);
	}

	public PayCardInputView(Context context, int totalFee, String payway,
			boolean revisable,int[][] group) {
		super(context);
		this.revisable = revisable;
		cardGroup =  group;
		initView();
	}
	
	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		int padding = DensityUtils.getDip(getContext(), 4);
		setPadding(0, padding, 0, padding);
		// 由传入的数据构造金额表
		buildCardTable(cardGroup, revisable);
		addInputFields();
	}

	/**
	 * When revisable is false, cardTable stays null and the two input fields become the first
	 * children of this layout.
	 */
	protected void buildCardTable(int[][] group, boolean revisable) {
		if (revisable) {
			LinearLayout.LayoutParams tableRowParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			cardTable = new CardTable(getContext(),group,
					1, false);
			cardTable.setLayoutParams(tableRowParams);
			addView(cardTable);
		}
	}

	protected void addInputFields() {
		int margin = DensityUtils.getDip(getContext(), 5);
		LinearLayout.LayoutParams inputEditParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Both fields share this one LayoutParams instance, so each gets the same 5dp right and
		// bottom margin, converted to pixels by DensityUtils.
		inputEditParams.setMargins(0, 0, margin, margin);
		cardNumberEdit = new PayInfoEditText(getContext());
		cardNumberEdit.setLayoutParams(inputEditParams);
		cardNumberEdit.setHint("请输入卡号");
		addView(cardNumberEdit);
		passwordEdit = new PayInfoEditText(getContext());
		passwordEdit.setLayoutParams(inputEditParams);
		passwordEdit.setHint("请输入密码");
		addView(passwordEdit);
	}

	/**
	 * Parses info as HTML so inline markup renders. The view is appended after the existing
	 * children, so calling this after construction places it below the password field.
	 */
	protected void addReminder(String info) {
		TextView reminderView = new TextView(getContext());
		reminderView.setText(Html.fromHtml(info));
		reminderView.setTextColor(0xFF333333);
		reminderView.setTextSize(14);
		LinearLayout.LayoutParams reminderParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		reminderView.setLayoutParams(reminderParams);
		addView(reminderView);
	}

	/**
	 * Reads the field's current text at call time; returns an empty string when nothing has been
	 * typed.
	 */
	public String getCardNumber() {
		return cardNumberEdit.getText().toString();
	}

	public String getPassword() {
		return passwordEdit.getText().toString();
	}

	public CardTable getCardTable() {
		return cardTable;
	}
}
