/*
 * Result with an int status, which is 0 when never set, plus token and merchant ids.
 */
package com.veldezo.zendanix.sdk.game.payment.data;

public class TokenResult {
	private int result;
	private String tokenId;
	private String merchantId;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getTokenId() {
		return tokenId;
	}

	/**
	 * Parameter names in this setter and setMerchantId differ from the fields they set; the
	 * getters use the field names.
	 */
	public void setTokenId(String token_id) {
		this.tokenId = token_id;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String mechant_id) {
		this.merchantId = mechant_id;
	}
}
