/*
 * Wraps a raw image reply in an ImageResult after removing the PNG base64 data-URI prefix.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.core.ImageResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

public class ImageParser implements ResponseParser {
    @Override
    public Object parse(String response) {
        return parseImage(response);
    }

    public ImageResult parseImage(String str) {
        ImageResult result = new ImageResult();
        // Every occurrence of the prefix is removed, e.g. "data:image/png;base64,ABC" becomes
        // "ABC"; str must be non-null.
        result.setContent(str.replace("data:image/png;base64,", ""));
        return result;
    }
}
