// Stand-in for the WeChat open SDK constants (com.tencent.mm.sdk.constants.ConstantsAPI); no SDK is bundled.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
	int COMMAND_PAY_BY_WX = 5;
}
