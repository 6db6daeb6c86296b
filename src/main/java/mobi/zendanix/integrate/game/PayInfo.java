package mobi.zendanix.integrate.game;

/**
 * 支付信息
 */
public class PayInfo {
	/** 游戏区服ID */
	private int gameServerId;
	/** 游戏订单号 */
	private String cpOrderId;
	/** 支付金额，单位元 */
	private int totalFee;
	/** 兑换比例 */
	private int ratio;
	/** 金额是否可修改 */
	private boolean isChange;
	/** 游戏币名称 */
	private String coinName;
	private String userId;

	public int getGameServerId() {
		return gameServerId;
	}

	public void setGameServerId(int gameServerId) {
		this.gameServerId = gameServerId;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public int getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(int totalFee) {
		this.totalFee = totalFee;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public boolean isChange() {
		return isChange;
	}

	public void setIsChange(boolean isChange) {
		this.isChange = isChange;
	}

	public String getCoinName() {
		return coinName;
	}

	public void setCoinName(String coinName) {
		this.coinName = coinName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
