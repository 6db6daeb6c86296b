package com.veldezo.zendanix.sdk.strongupdate.util;

import mobi.zendanix.sdk.util.StringUtil;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return StringUtil.isEmpty(str);
    }

    /**
     * @return the int value, or -1 when str is not a number
     */
    public static int parseInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
