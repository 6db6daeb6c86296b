/*
 * Builds an Appendix from the key/value map that PackageHelper.getPackageInfo returns for the
 * given context, copying upper-case keys such as CHANNEL_ID into the matching setters. It returns
 * null when that map is null or the lookup itself throws. If a later setter throws, the partly
 * filled Appendix is still returned.
 */
package mobi.zendanix.sdk.app.appendix;

import android.content.Context;

import java.util.Map;

import mobi.zendanix.sdk.util.PackageHelper;

public class PackageInfoReader {

    public static Appendix readAppendix(Context context) {
        System.out.println("ready to read package info from PackageHelper.getPackageInfo().");
        Appendix appendix = null;
        try {
            Map<String, String> infoMap = PackageHelper.getPackageInfo(context);
            if (infoMap != null) {
                appendix = new Appendix();
                appendix.setPackageId(infoMap.get("PACKAGE_ID"));
                appendix.setChannelId(infoMap.get("CHANNEL_ID"));
                appendix.setChannelParam1(infoMap.get("CHANNEL_PARAM1"));
                appendix.setChannelParam2(infoMap.get("CHANNEL_PARAM2"));
                appendix.setChannelParam3(infoMap.get("CHANNEL_PARAM3"));
                appendix.setChannelParam4(infoMap.get("CHANNEL_PARAM4"));
                appendix.setExtraPackage(infoMap.get("EXTRA_PACKAGE"));
                // Passed as raw text, so a missing key (null) becomes 0 inside
                // setExtraPackageSize.
                appendix.setExtraPackageSize(infoMap.get("EXTRA_PACKAGE_SIZE"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appendix;
    }

}
