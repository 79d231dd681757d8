/*
 * Parses a classmate profile from JSON. Every field is optional, so missing ones become empty
 * strings, 0 or an empty tag list.
 */
package com.ixraren.xuetuan.bean.home;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Classmate implements Serializable {

    private static final long serialVersionUID = 4565797936475451430L;

    public String school;
    public String likes;
    public int uid;
    public ArrayList<String> tags;
    public String photo;
    public String major;
    public String name;

    public static Classmate fromJson(JSONObject json) throws JSONException {
        Classmate mate = new Classmate();
        mate.school = json.optString("school");
        mate.likes = json.optString("likes");
        mate.uid = json.optInt("uid");
        // tags is always a list, never null; it stays empty when "tags" is absent or not an array.
        mate.tags = new ArrayList<String>();
        JSONArray tagsArray = json.optJSONArray("tags");
        if (null != tagsArray) {
            final int len = tagsArray.length();
            for (int i = 0; i < len; ++i) {
                mate.tags.add(tagsArray.getString(i));
            }
        }
        mate.photo = json.optString("photo");
        mate.major = json.optString("major");
        mate.name = json.optString("name");
        return mate;
    }

}
