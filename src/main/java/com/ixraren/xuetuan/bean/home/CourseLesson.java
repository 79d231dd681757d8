/*
 * Parses one lesson's status, title and time from JSON. Missing keys give status 0 and empty
 * strings.
 */
package com.ixraren.xuetuan.bean.home;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseLesson implements Serializable {

    private static final long serialVersionUID = 6683711668952523220L;

    public int status;
    public String title;
    public String time;

    public static CourseLesson fromJson(JSONObject json) throws JSONException {
        CourseLesson lesson = new CourseLesson();
        lesson.status = json.optInt("status", 0);
        lesson.title = json.optString("title");
        lesson.time = json.optString("time");
        return lesson;
    }

}
