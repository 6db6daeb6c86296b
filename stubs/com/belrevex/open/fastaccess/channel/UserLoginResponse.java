// Stand-in for the outside "fast access channel" framework's validated login result (only passed through).
package com.belrevex.open.fastaccess.channel;

public class UserLoginResponse {
	public final String uid;
	public final String sessionId;
	public final String nickName;

	public UserLoginResponse(String uid, String sessionId, String nickName) {
		this.uid = uid;
		this.sessionId = sessionId;
		this.nickName = nickName;
	}
}
