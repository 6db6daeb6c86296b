// Stand-in for the Ipaynow plug-in result bean (com.ipaynow.plugin.manager.route.dto.ResponseParams).
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
	public String respCode;
	public String errorCode;
	public String respMsg;
}
