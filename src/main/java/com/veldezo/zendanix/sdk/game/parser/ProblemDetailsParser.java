/*
 * Parses the messages of one feedback problem into a ProblemColumnListResult. It reads code,
 * message and status, then builds one ProblemDetail per entry of data.list with type, time,
 * content, author name and a list of image URLs.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.core.ProblemColumnListResult;
import com.veldezo.zendanix.sdk.game.core.ProblemDetail;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProblemDetailsParser implements ResponseParser {
	@Override
    public Object parse(String data) {
        return parseProblemDetails(data);
    }

    /**
     * The result object is returned even on error, never null. Any exception is printed and leaves
     * the list unset. An absent "data" or "list" gives an empty list.
     */
    public ProblemColumnListResult parseProblemDetails(String content) {
        ProblemColumnListResult result = new ProblemColumnListResult();
        try{
        	JSONObject obj = new JSONObject(content);
            result.setCode(obj.optString("code"));
            result.setMessage(obj.optString("message"));

            List<ProblemDetail> questionList = new ArrayList<ProblemDetail>();
            JSONObject dataObj = obj.optJSONObject("data");
            if(dataObj != null){
            	result.setStatus(dataObj.optString("status"));
                JSONArray list = dataObj.optJSONArray("list");
                if (list != null) {
                	for(int i=0; i<list.length(); i++){
                        ProblemDetail problem = new ProblemDetail();
                        // Each list element must be a JSON object: otherwise optJSONObject yields
                        // null, the following call throws, and the catch leaves the list unset.
                        problem.setType(list.optJSONObject(i).optString("type"));
                        problem.setAddTime(list.optJSONObject(i).optString("add_time"));
                        problem.setContent(list.optJSONObject(i).optString("content"));
                        problem.setCreateName(list.optJSONObject(i).optString("create_name"));
                        // image_list is optional; when it is missing or not an array, the problem
                        // gets an empty image list rather than null.
                        JSONArray listT = list.optJSONObject(i).optJSONArray("image_list");
                        //解析imageList
                        List<String> imageList = new ArrayList<String>();
                        if(listT != null){
	                        for(int j=0; j<listT.length(); j++){
	                        	SdkLog.debugLog("imageArray.optString(j) = "+listT.optString(j)+", j = "+j);
	                            // optString converts non-string elements, so a number 5 is stored
	                            // as "5".
	                            imageList.add(listT.optString(j));
	                        }
                        }
                        problem.setImageList(imageList);
                        questionList.add(problem);
                    }
                }
            }
            result.setList(questionList);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return result;
    }
}
