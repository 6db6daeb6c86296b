// Stand-in for the WeChat open SDK result handler (com.tencent.mm.sdk.openapi.IWXAPIEventHandler); no SDK is bundled.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
