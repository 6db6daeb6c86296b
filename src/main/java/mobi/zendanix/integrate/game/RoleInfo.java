package mobi.zendanix.integrate.game;

/**
 * 角色信息
 */
public class RoleInfo {
	private String roleId;
	private String roleName;
	/** 区服名称 */
	private String area;
	/** 区服ID */
	private String areaId;
	/** 公会 */
	private String sociaty;
	private String vip;
	private String level;
	/** createRole / enterServer / levelUp */
	private String roleType;
	/** 角色创建时间，单位秒 */
	private long roleCreateTime;
	private long totalCoin;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getSociaty() {
		return sociaty;
	}

	public void setSociaty(String sociaty) {
		this.sociaty = sociaty;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	public long getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public long getTotalCoin() {
		return totalCoin;
	}

	public void setTotalCoin(long totalCoin) {
		this.totalCoin = totalCoin;
	}

	@Override
	public String toString() {
		return "RoleInfo [roleId=" + roleId + ", roleName=" + roleName + ", area=" + area + ", areaId=" + areaId
				+ ", sociaty=" + sociaty + ", vip=" + vip + ", level=" + level + ", roleType=" + roleType
				+ ", roleCreateTime=" + roleCreateTime + ", totalCoin=" + totalCoin + "]";
	}
}
