package com.veldezo.zendanix.sdk.net;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 服务器路由：设置了系统属性 zendanix.server（如 http://127.0.0.1:8080）时，
 * 把请求地址的协议和主机（含端口）换成它，路径和参数不变；未设置时地址原样返回。
 */
public class ServerRoute {

	public static final String SERVER_PROPERTY = "zendanix.server";

	private static final Pattern ORIGIN = Pattern.compile("^https?://[^/?#]*", Pattern.CASE_INSENSITIVE);

	public static String getServer() {
		return System.getProperty(SERVER_PROPERTY);
	}

	public static String rewrite(String url) {
		String server = getServer();
		if (url == null || server == null || server.length() == 0) {
			return url;
		}
		Matcher matcher = ORIGIN.matcher(url);
		if (!matcher.find()) {
			return url;
		}
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server + url.substring(matcher.end());
	}
}
