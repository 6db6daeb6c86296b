// Stand-in for the WeChat open SDK API (com.tencent.mm.sdk.openapi.IWXAPI); no SDK is bundled.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
