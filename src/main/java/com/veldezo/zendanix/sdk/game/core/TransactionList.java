/*
 * Parses a JSON object whose top-level "transaction" array holds entries with content, status and
 * updateTime, turning each entry into a Transaction. Each Transaction is appended to a list owned
 * by the TransactionList instance, and that list is returned.
 */
package com.veldezo.zendanix.sdk.game.core;

import com.veldezo.zendanix.sdk.game.SdkLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionList {

    /**
     * This list is shared across calls: each parseTransactions call appends to it and returns it,
     * so entries from earlier calls stay in the list.
     */
    private ArrayList<Transaction> transactions = new ArrayList<Transaction>();

    /**
     * Malformed JSON, or an entry missing "content" or "updateTime", throws JSONException, which
     * is printed and stops the loop. Entries added before the failure are kept and returned.
     * "status" is optional and becomes an empty string when absent.
     */
    public ArrayList<Transaction> parseTransactions(String content) {
        try {
            JSONArray jsonArray = new JSONObject(content).getJSONArray("transaction");
            SdkLog.verboseLog(jsonArray.length() + "");
            for (int i = 0; i < jsonArray.length(); i++) {
                Transaction item = new Transaction();
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                item.setContent(jsonObj.getString("content"));
                item.setStatus(jsonObj.optString("status"));
                item.setUpdateTime(jsonObj.getString("updateTime"));
                transactions.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transactions;
    }

    /**
     * Transaction is an inner, non-static class, so creating one needs an enclosing
     * TransactionList instance.
     */
    public class Transaction {
        private String updateTime;
        private String content;
        private String status;

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
