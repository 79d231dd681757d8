/*
 * Parses a channel summary into a serializable record: its name, id, photo, member count and the
 * course it holds.
 */
package com.ixraren.xuetuan.bean.home;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelInfo implements Serializable {

    private static final long serialVersionUID = 6852315475926656530L;

    public ArrayList<CourseLesson> lessons = new ArrayList<CourseLesson>();

    public String channelId;
    public String name;
    public String photo;
    public int memberCount;

    public static ChannelInfo fromJson(JSONObject json) throws JSONException {
        ChannelInfo info = new ChannelInfo();
        info.name = json.optString("channel_name", "");
        info.channelId = json.optString("channel_id", "");
        // -1 marks a missing count, so it can be told apart from a real count of zero. name and id
        // default to empty strings.
        info.memberCount = json.optInt("members_count", -1);
        info.photo = json.optString("photo");
        // lessons gets at most one entry, taken from the optional "course" object; otherwise it
        // stays empty.
        JSONObject course = json.optJSONObject("course");
        if (null != course) {
            info.lessons.add(CourseLesson.fromJson(course));
        }
        return info;
    }
}
