/*
 * Serializable value object for one payment option, holding a display name, a payway key, an int
 * mark, an icon resource name and a rank. The payway string is what the list uses to identify and
 * report the option.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

import java.io.Serializable;

public class PaywayInfo implements Serializable{
	private String name;
	private String payway;
	/**
	 * PaywayItemView draws a badge only for the values 2 and 3; other values show no badge.
	 */
	private int mark;
	private String icon;
	
	/**
	 * Not set by either constructor, so it stays 0 until setRank is called.
	 */
	private int rank;
	
	public PaywayInfo() {}

	public PaywayInfo(String name, String payway, int mark, String icon) {
		this.name = name;

		this.payway = payway;
		
		this.mark = mark;
		
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPayway() {
		return payway;
	}

	public void setPayway(String payway) {
		this.payway = payway;
	}

	public int getMark() {
		return mark;
	}

	public void setMark(int mark) {
		this.mark = mark;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
}
