/*
 * Parses a course channel from JSON and derives its display texts: a status label from a
 * string-array resource, an id with colons turned into slashes, and a date-time string. fromJson
 * also builds a CourseDate from the channel's timestamp. The status label reads resources through
 * TupoApplication.instance, so that instance must exist when getStatusText is called.
 */
package com.ixraren.xuetuan.bean.home;

import com.ixraren.xuetuan.R;
import com.ixraren.jixue.activity.TupoApplication;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseChannel implements Serializable {

    private static final long serialVersionUID = -4244193820510819392L;

    /**
     * Kind codes for channelType. CourseHomeData overrides this value for charge and extend
     * channels.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_CHARGE = 1;
    public static final int TYPE_EXTEND = 2;
    /**
     * Values for active, which defaults to STATUS_PENDING when the key is missing.
     */
    public static final int STATUS_UNSET = 0;
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_ACTIVE = 2;
    public static final int STATUS_CLOSED = 3;

    public String channelName;
    public String channelPhoto;
    public String color;
    public String courseDate;
    public String courseTime;
    public int courseStatus;
    public int joined;
    public int active;
    public int channelType = TYPE_NONE;
    public String leaderName;
    public String leaderSchool;
    public ArrayList<String> leaderSchools;
    public int numOfUsers;
    public ArrayList<String> tags;
    public ArrayList<String> userPhotos;
    public String price;
    public int customStatus;
    public String channelKey;
    public int pid;
    public int role;
    public CourseDate courseDateInfo;
    public int forumId;

    /**
     * Zero or negative customStatus reads entry 0; a positive value indexes the array directly, so
     * 2 reads the third entry.
     */
    public String getStatusText() {
        return TupoApplication.instance.getResources().getStringArray(R.array.charge_xuetuan_custom_status)
                [customStatus > 0 ? customStatus : 0];
    }

    /**
     * "12:34" becomes "12/34", and a key without a colon is returned unchanged. After fromJson,
     * channelKey is an empty string at worst, never null.
     */
    public String getDisplayId() {
        if (channelKey.contains(":")) {
            return channelKey.replace(":", "/");
        }
        return channelKey;
    }

    /**
     * When courseDate equals the literal for today, only the time is returned; otherwise the date
     * and time are joined by a space.
     */
    public String getDateTimeText() {
        if ("今天".equals(courseDate)) {
            return courseTime;
        } else {
            return courseDate + " " + courseTime;
        }
    }

    public static CourseChannel fromJson(JSONObject json) throws JSONException {
        CourseChannel c = new CourseChannel();
        c.channelName = json.optString("channel_name");
        c.channelPhoto = json.optString("channel_photo");
        c.color = json.optString("color");
        c.courseDate = json.optString("course_date");
        c.courseTime = json.optString("course_time");
        c.courseStatus = json.optInt("course_status");
        c.channelKey = json.optString("id");
        c.joined = json.optInt("joined");
        c.active = json.optInt("active", STATUS_PENDING);
        c.leaderName = json.optString("leader_name");
        c.channelType = json.optInt("type", TYPE_NONE);
        c.leaderSchool = json.optString("leader_school");
        // leader_school is read both as a string and as an array. A string value leaves
        // leaderSchools empty, while an array fills leaderSchools.
        JSONArray temp = json.optJSONArray("leader_school");
        c.leaderSchools = new ArrayList<String>();
        if (null != temp) {
            for (int i = 0; i < temp.length(); i++) {
                c.leaderSchools.add(temp.getString(i));
            }
        }
        c.numOfUsers = json.optInt("num_of_users");
        temp = json.optJSONArray("tags");
        c.tags = new ArrayList<String>();
        if (null != temp) {
            for (int i = 0; i < temp.length(); i++) {
                c.tags.add(temp.getString(i));
            }
        }
        temp = json.optJSONArray("user_photos");
        c.userPhotos = new ArrayList<String>();
        if (null != temp) {
            for (int i = 0; i < temp.length(); i++) {
                c.userPhotos.add(temp.getString(i));
            }
        }
        c.price = json.optString("price");
        c.customStatus = json.optInt("custom_status");
        c.pid = json.optInt("pid");
        c.role = json.optInt("role");
        c.forumId = json.optInt("forum_id");
        // course_timestamp is divided by 1000 before conversion, so 1500 becomes 1. A missing
        // value gives 0, which CourseDate marks as DATE_EMPTY.
        c.courseDateInfo = CourseDate.fromTimestamp(json.optLong("course_timestamp") / 1000);
        return c;
    }

}
