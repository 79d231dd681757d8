/*
 * Parses one page of credit history: the current balance, this page's entries and the next page
 * number, from which hasMore is derived.
 */
package com.ixraren.xuetuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditLogs implements Serializable {

    private static final long serialVersionUID = 4199260755463622094L;

    public ArrayList<CreditLogEntry> logs;

    public boolean hasMore;
    public int nextPage;
    public int credit;

    public static class CreditLogEntry implements Serializable {

        private static final long serialVersionUID = -3312352336420051381L;

        public int credit;
        public String text;
        public String time;

        /**
         * Each field is optional: a missing credit is 0 and a missing text or time is an empty
         * string.
         */
        public static CreditLogEntry fromJson(JSONObject json) throws JSONException {
            CreditLogEntry log = new CreditLogEntry();
            log.credit = json.optInt("credit");
            log.text = json.optString("text");
            log.time = json.optString("time");
            return log;
        }

    }

    public static CreditLogs fromJson(JSONObject json) throws JSONException {
        CreditLogs logs = new CreditLogs();
        logs.nextPage = json.optInt("nextpage");
        logs.credit = json.optInt("credit");
        // The list is created even when "logs" is absent, so callers get an empty list rather than
        // null.
        logs.logs = new ArrayList<CreditLogEntry>();
        JSONArray temp = json.optJSONArray("logs");
        if (null != temp) {
            final int len = temp.length();
            for (int i = 0; i < len; ++i) {
                JSONObject itemJson = temp.optJSONObject(i);
                logs.logs.add(CreditLogEntry.fromJson(itemJson));
            }
        }
        // More pages exist only when nextpage is nonzero and this page had entries. For example,
        // nextpage 3 with no logs gives false, so paging stops at an empty page.
        logs.hasMore = ((logs.nextPage != 0) && (logs.logs.size() > 0));
        return logs;
    }

}
