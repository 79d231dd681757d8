/*
 * Parses one page of course channels, on top of the shared list fields read by parseBase.
 */
package com.ixraren.xuetuan.bean.home;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelListResult extends CourseListBase implements Serializable {

    private static final long serialVersionUID = 3405054524071790792L;

    public ArrayList<CourseChannel> channels;

    public static ChannelListResult fromJson(JSONObject json) throws JSONException {
        ChannelListResult result = new ChannelListResult();
        // parseBase runs first, so the channel fields set after it take precedence.
        result.parseBase(json);
        result.channels = new ArrayList<CourseChannel>();
        // list and channels are the same object, so items added to channels also appear through
        // list.
        result.list = result.channels;
        JSONArray temp = json.optJSONArray("channels");
        if (null != temp) {
            final int len = temp.length();
            for (int i = 0; i < len; ++i) {
                result.channels.add(CourseChannel.fromJson(temp.getJSONObject(i)));
            }
        }
        // hasMore is true exactly when this page returned at least one channel, and this replaces
        // any earlier value. An empty page therefore ends paging.
        if (result.channels.size() > 0) {
            result.hasMore = true;
        } else {
            result.hasMore = false;
        }
        return result;
    }

}
