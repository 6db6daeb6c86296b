/*
 * Holds one menu entry's id, name, icon URL, link and numeric order, and sorts by that order:
 * compareTo casts its argument to MenuInfo and returns the difference of the two order fields, so
 * entries with a smaller order come first.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

public class MenuInfo implements Comparable {
	private String id;
	private String name;
	private String iconUrl;
	private String link;
	private int order;

	@Override
	public int compareTo(Object o) {

		return this.compareByOrder((MenuInfo) o);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	@Override
	public String toString() {
		return "MenuInfo{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", iconUrl='" + iconUrl + '\'' +
				", link='" + link + '\'' +
				", order='" + order + '\'' +
				'}';

	}

	/**
	 * Negative when this entry's order is lower and zero when the orders are equal; for example,
	 * orders 2 and 5 give -3.
	 */
	public int compareByOrder(MenuInfo o) {
		return this.order - o.order;
	}

}
