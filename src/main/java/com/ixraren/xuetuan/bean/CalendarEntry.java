/*
 * Builds a calendar entry from server JSON. fromJsonString takes raw text and fromJson takes an
 * already parsed object.
 */
package com.ixraren.xuetuan.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarEntry {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;
    public String day;
    public String photo;
    public String time;
    public String title;
    public int status;

    /**
     * Returns null when the text is not valid JSON or when fromJson rejects it. The failure is
     * only printed, so callers must check for null.
     */
    public static CalendarEntry fromJsonString(String json) {
        CalendarEntry entry = null;
        try {
            entry = fromJson(new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entry;
    }

    /**
     * day, photo, time and title are required: if any is missing, getString throws and the method
     * returns null instead of a half-filled entry. A missing status becomes 0.
     */
    public static CalendarEntry fromJson(JSONObject json) {
        CalendarEntry entry = null;
        try {
            entry = new CalendarEntry();
            entry.day = json.getString("day");
            entry.photo = json.getString("photo");
            entry.time = json.getString("time");
            entry.title = json.getString("title");
            entry.status = json.optInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
            entry = null;
        }
        return entry;
    }

}
