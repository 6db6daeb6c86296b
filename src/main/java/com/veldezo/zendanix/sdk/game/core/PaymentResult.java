package com.veldezo.zendanix.sdk.game.core;

/**
 * 充值卡支付结果
 */
public class PaymentResult {

	private int status;
	private String message;
	private String cardNo;
	private int errorCode;
	private String errorMsg;
	private String phpMessage;
	private int phpResult;
	private String content;
	private String merchantId;
	private String tokenId;
	private String tn;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getPhpMessage() {
		return phpMessage;
	}

	public void setPhpMessage(String phpMessage) {
		this.phpMessage = phpMessage;
	}

	public int getPhpResult() {
		return phpResult;
	}

	public void setPhpResult(int phpResult) {
		this.phpResult = phpResult;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

}
