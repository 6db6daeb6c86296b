// Stand-in for the outside "fast access channel" framework's pay request (amount in cents).
package com.belrevex.open.fastaccess.channel;

public class PayParams {
	private final String itemName;
	private final int amount;

	public PayParams(String itemName, int amount) {
		this.itemName = itemName;
		this.amount = amount;
	}

	public String getItemName() {
		return itemName;
	}

	public int getAmount() {
		return amount;
	}
}
