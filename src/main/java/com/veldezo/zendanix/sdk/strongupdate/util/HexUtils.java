package com.veldezo.zendanix.sdk.strongupdate.util;

import mobi.zendanix.sdk.util.BinHexConverter;

public class HexUtils {

    public static byte[] hex2Bin(String hex) {
        return BinHexConverter.hex2Bin(hex);
    }
}
