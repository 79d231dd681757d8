/*
 * Parses the course home response: paging state, live casts, per-day course counts, three kinds of
 * channel list, activities and xueba classmates. Every array is optional, and its list stays empty
 * when the array is absent. The index helpers find a channel's position by channelKey. fromJson
 * points list at channels, so paging works on the regular channels.
 */
package com.ixraren.xuetuan.bean.home;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseHomeData extends CourseListBase implements Serializable {

    private static final long serialVersionUID = 7296486820998325301L;

    public ArrayList<ChannelInfo> liveCasts = new ArrayList<ChannelInfo>();
    public String nextCourseTime;
    public ArrayList<CourseStat> courseStats = new ArrayList<CourseStat>();
    public ArrayList<Classmate> xuebas;
    public ArrayList<CourseChannel> channels = new ArrayList<CourseChannel>();
    public ArrayList<CourseChannel> chargeChannels = new ArrayList<CourseChannel>();
    public ArrayList<CourseChannel> extendChannels = new ArrayList<CourseChannel>();
    public ArrayList<ActivityEntry> activities = new ArrayList<ActivityEntry>();

    /**
     * Linear search by channelKey that returns the first matching position as text, or "-1" when
     * nothing matches. With keys "a", "b" and c.channelKey "b", the result is "1".
     */
    public String chargeChannelIndex(CourseChannel c) {
        for (int i = 0; i < chargeChannels.size(); i++) {
            if (chargeChannels.get(i).channelKey.equals(c.channelKey)) {
                return String.valueOf(i);
            }
        }
        return "-1";
    }

    /**
     * Same search as above, over the regular channels list.
     */
    public String channelIndex(CourseChannel c) {
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).channelKey.equals(c.channelKey)) {
                return String.valueOf(i);
            }
        }
        return "-1";
    }

    public static CourseHomeData fromJson(JSONObject json) throws JSONException {
        CourseHomeData data = new CourseHomeData();
        // A missing has_more is false and a missing offset is -1. Unlike the list-result classes,
        // hasMore here comes from the server, not from the item count.
        data.hasMore = json.optBoolean("has_more");
        data.offset = json.optInt("offset", -1);
        data.nextCourseTime = json.optString("next_course_time");
        JSONArray temp = json.optJSONArray("live_cast");
        if (null != temp) {
            for (int i = 0; i < temp.length(); i++) {
                // If an element is not a JSON object, getJSONObject throws JSONException and the
                // whole home-page parse fails.
                JSONObject item = temp.getJSONObject(i);
                data.liveCasts.add(ChannelInfo.fromJson(item));
            }
        }
        // Course counts come from the "days" array inside "course_stat"; either level may be
        // missing.
        JSONObject statJson = json.optJSONObject("course_stat");
        if (null != statJson) {
            JSONArray daysArray = statJson.optJSONArray("days");
            if (null != daysArray) {
                for (int i = 0; i < daysArray.length(); i++) {
                    data.courseStats.add(CourseStat.fromJson(daysArray.getJSONObject(i)));
                }
            }
        }
        JSONArray channelsArray = json.optJSONArray("channels");
        if (null != channelsArray) {
            for (int i = 0; i < channelsArray.length(); i++) {
                JSONObject channelJson = channelsArray.optJSONObject(i);
                data.channels.add(CourseChannel.fromJson(channelJson));
            }
        }
        JSONArray actsJson = json.optJSONArray("activity");
        if (null != actsJson) {
            for (int i = 0; i < actsJson.length(); i++) {
                data.activities.add(ActivityEntry.fromJson(actsJson.getJSONObject(i)));
            }
        }
        JSONArray chargeJson = json.optJSONArray("charge_channels");
        if (null != chargeJson) {
            for (int i = 0; i < chargeJson.length(); i++) {
                CourseChannel selfJoin = CourseChannel.fromJson(chargeJson.getJSONObject(i));
                // Charge channels are forced to TYPE_CHARGE, overriding any "type" in their JSON.
                selfJoin.channelType = CourseChannel.TYPE_CHARGE;
                data.chargeChannels.add(selfJoin);
            }
        }
        JSONArray extendJson = json.optJSONArray("extend_channels");
        if (null != extendJson) {
            for (int i = 0; i < extendJson.length(); i++) {
                CourseChannel extend = CourseChannel.fromJson(extendJson.getJSONObject(i));
                // Extend channels are forced to TYPE_EXTEND, regardless of their own JSON "type".
                extend.channelType = CourseChannel.TYPE_EXTEND;
                data.extendChannels.add(extend);
            }
        }
        temp = json.optJSONArray("xueba");
        data.xuebas = new ArrayList<Classmate>();
        if (null != temp) {
            final int len = temp.length();
            for (int i = 0; i < len; ++i) {
                data.xuebas.add(Classmate.fromJson(temp.getJSONObject(i)));
            }
        }
        // list aliases channels, so list-based paging sees only the regular channels, not the
        // charge or extend ones.
        data.list = data.channels;
        return data;
    }

}
