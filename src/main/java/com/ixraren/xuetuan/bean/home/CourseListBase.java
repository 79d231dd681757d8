/*
 * Carries the paging fields of one list page; parseBase reads only has_more and offset, so list is
 * left for the caller to fill.
 */
package com.ixraren.xuetuan.bean.home;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页列表的一页：是否还有下一页、下一页的起点，以及本页的条目。
 */
public class CourseListBase implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean hasMore;
    public int offset;
    public ArrayList<?> list;

    public void parseBase(JSONObject json) throws JSONException {
        hasMore = json.optBoolean("has_more");
        // A missing offset gives -1, which keeps it apart from a real start at 0; a missing
        // has_more gives false.
        offset = json.optInt("offset", -1);
    }

}
