/*
 * Result holder with a status code and message plus two coin values. resultCoin is an int and is 0
 * when never set, while initCoin is kept as a String and stays null.
 */
package com.veldezo.zendanix.sdk.game.payment.data;

public class CoinResult {
	private String code;
	private String message;
	private int resultCoin;
	private String initCoin;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getResultCoin() {
		return resultCoin;
	}

	public void setResultCoin(int resultCoin) {
		this.resultCoin = resultCoin;
	}

	public String getInitCoin() {
		return initCoin;
	}

	public void setInitCoin(String initCoin) {
		this.initCoin = initCoin;
	}

}
