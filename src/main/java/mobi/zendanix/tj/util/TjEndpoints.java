/*
 * Holds fixed HTTP endpoint URLs for parameter fetches, file uploads and ad requests in one nested
 * class.
 */
package mobi.zendanix.tj.util;

public class TjEndpoints {
	public static final class ApiEndpoints {
		public static final String PARAM_URL = "http://stats.example/api/data_center/get_param";
		public static final String UPLOAD_FILE_URL = "http://stats.example/api/data_center/upload_file";
		public static final String AD_URL = "http://stats.example/api/web/ad";
	}
}
