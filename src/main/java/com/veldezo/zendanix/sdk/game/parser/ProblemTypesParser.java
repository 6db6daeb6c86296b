/*
 * Parses the column categories into a ProblemColumnsResult. Here "data" is itself an array rather
 * than an object, and each ProblemColumn entry carries only a name and a class type.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.core.ProblemColumn;
import com.veldezo.zendanix.sdk.game.core.ProblemColumnsResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专栏分类列表
 */
public class ProblemTypesParser implements ResponseParser {
	@Override
    public Object parse(String data) {
        return parseProblemTypes(data);
    }

    /**
     * Returns null when the text is not valid JSON or when an array element is not an object. When
     * "data" is missing or is not an array, the list is set but empty. For example,
     * {"data":[{"name":"Account","class_type":"2"}]} gives one entry named Account with class type
     * "2".
     */
    public ProblemColumnsResult parseProblemTypes(String content) {
        ProblemColumnsResult result = null;
        try{
        	JSONObject obj = new JSONObject(content);
            result = new ProblemColumnsResult();
            
            result.setCode(obj.optString("code"));
            result.setMessage(obj.optString("message"));
            
            List<ProblemColumn> questionList = new ArrayList<ProblemColumn>();
            JSONArray list = obj.optJSONArray("data");
            if (list != null) {
            	for(int i=0; i<list.length(); i++){
	                ProblemColumn problem = new ProblemColumn();
	                problem.setName(list.getJSONObject(i).optString("name"));
	                problem.setClassType(list.getJSONObject(i).optString("class_type"));
	                questionList.add(problem);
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
