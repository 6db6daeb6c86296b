// Stand-in for the WeChat open SDK response base class (com.tencent.mm.sdk.modelbase.BaseResp); no SDK is bundled.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	public abstract int getType();
}
