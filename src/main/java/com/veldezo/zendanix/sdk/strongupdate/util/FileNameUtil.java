package com.veldezo.zendanix.sdk.strongupdate.util;

public class FileNameUtil {

    /**
     * Last path segment of a url without query and extension, e.g. ".../game_v2.apk?x=1" gives "game_v2".
     */
    public static String getBaseName(String url) {
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
