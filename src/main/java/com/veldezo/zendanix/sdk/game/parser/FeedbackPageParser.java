/*
 * Parses one page of the player's feedback messages into a GameMessageListResult. The result holds
 * code, message, a total page count and a list of GameMessageInfo entries built from the nested
 * data array.
 */
package com.veldezo.zendanix.sdk.game.parser;

import com.veldezo.zendanix.sdk.game.core.GameMessageInfo;
import com.veldezo.zendanix.sdk.game.core.GameMessageListResult;
import com.veldezo.zendanix.sdk.net.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackPageParser implements ResponseParser{
	@Override
    public Object parse(String data) {
        return parseFeedbackPage(data);
    }
	
	/**
	 * When the JSON parses, the list is set and is empty if "data" or its inner array is missing.
	 * An exception midway leaves the list unset and returns the result with only the fields filled
	 * so far.
	 */
	public GameMessageListResult parseFeedbackPage(String msg){
		GameMessageListResult result = new GameMessageListResult();
		try{
			JSONObject obj = new JSONObject(msg);
			result.setCode(obj.optString("code"));
			result.setMessage(obj.optString("message"));
			List<GameMessageInfo> feedbackList = new ArrayList<GameMessageInfo>();
			JSONObject dataObj = obj.optJSONObject("data");
			if(dataObj != null){
				// totalPage is read from the top-level object rather than from "data", and becomes
				// 0 when missing.
				result.setTotalPage(obj.optInt("totalPage"));
				// The entries sit in a "data" array nested inside the "data" object, for example
				// {"data":{"data":[{"id":"7"}]}}.
				JSONArray list = dataObj.optJSONArray("data");
				if(list != null){
					for(int i=0; i<list.length(); i++){
						GameMessageInfo feedbackProblem = new GameMessageInfo();
						// Each element must be a JSON object, otherwise getJSONObject throws and
						// the loop stops. Missing fields become empty strings.
						feedbackProblem.setId(list.getJSONObject(i).optString("id"));
						feedbackProblem.setType(list.getJSONObject(i).optString("type"));
						feedbackProblem.setAddTime(list.getJSONObject(i).optString("add_time"));
						feedbackProblem.setGameId(list.getJSONObject(i).optString("game_id"));
						feedbackProblem.setReply(list.getJSONObject(i).optString("reply"));
						feedbackProblem.setGame(list.getJSONObject(i).optString("game"));
						feedbackList.add(feedbackProblem);
					}
				}
			}
			result.setList(feedbackList);
		} catch (Exception e) {
	        e.printStackTrace();
	    }
		return result;
	}
}
