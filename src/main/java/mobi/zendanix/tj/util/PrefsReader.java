package mobi.zendanix.tj.util;

import mobi.zendanix.sdk.util.MetaDataUtil;

/**
 * Reads manifest meta-data (getString / getInt), the same as MetaDataUtil.
 */
public class PrefsReader extends MetaDataUtil {
}
