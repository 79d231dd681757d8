/*
 * Parses one page of classmates from the "xueba" array, on top of the shared fields read by
 * parseBase.
 */
package com.ixraren.xuetuan.bean.home;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XuebaListResult extends CourseListBase implements Serializable {

    private static final long serialVersionUID = 6825626987790792838L;

    public ArrayList<Classmate> xuebas;

    public static XuebaListResult fromJson(JSONObject json) throws JSONException {
        XuebaListResult result = new XuebaListResult();
        result.parseBase(json);
        JSONArray arr = json.optJSONArray("xueba");
        result.xuebas = new ArrayList<Classmate>();
        if (null != arr) {
            int len = arr.length();
            for (int i = 0; i < len; ++i) {
                result.xuebas.add(Classmate.fromJson(arr.getJSONObject(i)));
            }
        }
        // list aliases xuebas, and hasMore is true only when this page had at least one entry,
        // replacing any earlier value. An empty page therefore ends paging.
        result.list = result.xuebas;
        if (result.list.size() > 0) {
            result.hasMore = true;
        } else {
            result.hasMore = false;
        }
        return result;
    }

}
