/*
 * Builds an entry from JSON with optString, so a missing title, photo or url key gives an empty
 * string instead of an exception.
 */
package com.ixraren.xuetuan.bean.home;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页的一个活动：标题、图片和活动页地址。
 */
public class ActivityEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String photo;
    public String url;

    public static ActivityEntry fromJson(JSONObject json) throws JSONException {
        ActivityEntry entry = new ActivityEntry();
        entry.title = json.optString("title");
        entry.photo = json.optString("photo");
        entry.url = json.optString("url");
        return entry;
    }

}
