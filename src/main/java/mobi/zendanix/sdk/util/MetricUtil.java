package mobi.zendanix.sdk.util;

import android.content.Context;

import com.veldezo.zendanix.sdk.util.DensityUtils;

/**
 * dip换算，同 DensityUtils<br/>
 */
public class MetricUtil {

	public static int getDip(Context context, float dip) {
		return DensityUtils.getDip(context, dip);
	}
}
