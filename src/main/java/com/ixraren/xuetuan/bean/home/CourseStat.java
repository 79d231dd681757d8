/*
 * Parses one day's course statistics: the course count, a going flag, the day label and the
 * weekday number. Missing keys default to 0, false, an empty string and 0.
 */
package com.ixraren.xuetuan.bean.home;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseStat implements Serializable {

    private static final long serialVersionUID = 2494926660632906604L;

    public boolean going;
    public int weekday;
    public int courseNum;
    public String day;

    public static CourseStat fromJson(JSONObject json) throws JSONException {
        CourseStat stat = new CourseStat();
        stat.courseNum = json.optInt("course_num", 0);
        stat.going = json.optBoolean("going", false);
        stat.day = json.optString("day");
        stat.weekday = json.optInt("weekday", 0);
        return stat;
    }

}
