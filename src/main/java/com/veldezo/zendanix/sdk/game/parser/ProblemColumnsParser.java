/*
 * Parses the list of help columns into a ProblemColumnsResult. It reads code and message, then
 * builds one ProblemColumn per entry of data.list with title, class type, content and enable flag
 * as strings.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.core.ProblemColumn;
import com.veldezo.zendanix.sdk.game.core.ProblemColumnsResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProblemColumnsParser implements ResponseParser{
	@Override
    public Object parse(String data) {
        return parseProblemColumns(data);
    }

    /**
     * Returns null when the text is not valid JSON or when any list element is not a JSON object.
     * Otherwise the list is always set, and it is empty when "data" or "list" is missing. For
     * example, {"data":{"list":[{"title":"Pay"}]}} yields one column titled Pay with the other
     * three fields empty.
     */
    public ProblemColumnsResult parseProblemColumns(String content) {
        ProblemColumnsResult result = null;
        try{
        	JSONObject obj = new JSONObject(content);
            result = new ProblemColumnsResult();
            
            result.setCode(obj.optString("code"));
            result.setMessage(obj.optString("message"));
            
            List<ProblemColumn> questionList = new ArrayList<ProblemColumn>();
            JSONObject dataObj = obj.optJSONObject("data");
            if (dataObj != null) {
            	JSONArray list = dataObj.optJSONArray("list");
                if(list != null){
	            	for(int i=0; i<list.length(); i++){
		                ProblemColumn problem = new ProblemColumn();
		                problem.setTitle(list.getJSONObject(i).optString("title"));
		                problem.setClassType(list.getJSONObject(i).optString("class_type"));
		                problem.setContent(list.getJSONObject(i).optString("content"));
		                // enable is kept as a string, so a boolean true arrives as "true" and a
		                // number 1 as "1".
		                problem.setEnable(list.getJSONObject(i).optString("enable"));
		                questionList.add(problem);
	                }
                }
            }            
            result.setList(questionList);
        } catch (Exception e) {
        	e.printStackTrace();
        	result = null;
        }
        return result;
    }
}
