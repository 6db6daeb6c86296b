/*
 * Holds channel settings parsed from JSON, chiefly a product catalogue, and finds the catalogue
 * entry that matches a payment request. getPay builds a probe Pay from the item name and amount
 * and finds it through List.indexOf, which relies on Pay.equals.
 */
package com.belrevex.open.fastaccess.channel.impl.smjh;

import android.text.TextUtils;

import com.belrevex.open.fastaccess.channel.PayParams;

import java.util.List;

public class SMJHChannelInfo {

	private String screenOrientation;
	private List<Pay> appstoreProducts;
	
	
	
	public String getScreenOrientation() {
		return screenOrientation;
	}

	public void setScreenOrientation(String screenOrientation) {
		this.screenOrientation = screenOrientation;
	}

	public List<Pay> getAppstoreProducts() {
		return appstoreProducts;
	}

	public void setAppstoreProducts(List<Pay> appstoreProducts) {
		this.appstoreProducts = appstoreProducts;
	}

	

	/**
	 * Returns null when no catalogue is set or nothing matches. For example, item "gold" with
	 * amount 600 is looked up as name "gold" and amount "600", so the catalogue's storeAmount must
	 * be that same text.
	 */
	public Pay getPay(PayParams params) {
		if (appstoreProducts != null) {
			int i = appstoreProducts.indexOf(new Pay(params.getItemName(), params.getAmount() + ""));
			if (i >= 0) {
				return appstoreProducts.get(i);
			}
		}
		
		return null;
	}
	
	public static class Pay {
		
		private String storeAmount;
		private String storeName;
		private String storeDes;
		private String storePrice;
		
		
		public Pay() {}
		
		/**
		 * Copies the name into storeDes and the amount into storePrice, so a Pay built here holds
		 * the same text in both pairs.
		 */
		public Pay(String storeName, String storeAmount) {
			this.storeAmount = storeAmount;
			this.storeName = storeName;
			this.storePrice = storeAmount + "";
			this.storeDes = storeName;
		}
		
		public String getStoreAmount() {
			return storeAmount;
		}
		public void setStoreAmount(String storeAmount) {
			this.storeAmount = storeAmount;
		}
		public String getStoreName() {
			return storeName;
		}
		public void setStoreName(String storeName) {
			this.storeName = storeName;
		}
		public String getStoreDes() {
			return storeDes;
		}
		public void setStoreDes(String storeDes) {
			this.storeDes = storeDes;
		}
		public String getStorePrice() {
			return storePrice;
		}
		public void setStorePrice(String storePrice) {
			this.storePrice = storePrice;
		}

		@Override
		public String toString() {
			return "Pay [storeAmount=" + storeAmount + ", storeName="
					+ storeName + ", storeDes=" + storeDes + ", storePrice="
					+ storePrice + "]";
		}
		
		/**
		 * Equal when the other Pay has a non-empty name and amount that both match this one's;
		 * otherwise only the same instance matches.
		 */
		public boolean equals(Object obj) {
			if (obj instanceof Pay) {
				Pay pay = (Pay)obj;
				if (!TextUtils.isEmpty(pay.getStoreName()) && !TextUtils.isEmpty(pay.getStoreAmount())) {
					if (pay.getStoreName().equals(getStoreName()) && pay.getStoreAmount().equals(getStoreAmount())) {
						return true;
					}
				}
			}
			return super.equals(obj);
		}
	}
}
