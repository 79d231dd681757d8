/*
 * Classifies a timestamp as empty, today or another day, and fills only the text fields for that
 * case.
 */
package com.ixraren.xuetuan.bean.home;

import com.ixraren.xuetuan.util.DateUtils;

import java.io.Serializable;

public class CourseDate implements Serializable {

    private static final long serialVersionUID = 3839097343023179314L;

    public static final int DATE_OTHER = 0;
    public static final int DATE_TODAY = 1;
    public static final int DATE_EMPTY = 2;

    public String dateText;
    public String timeText;
    public String todayLabel;
    public int dateType;

    public static CourseDate fromTimestamp(long timestamp) {
        CourseDate date = new CourseDate();
        // 0 means no date, and every text field stays null.
        if (timestamp == 0) {
            date.dateType = DATE_EMPTY;
        } else {
            boolean isToday = DateUtils.isToday(timestamp);
            // Today fills todayLabel and timeText but not dateText, and other days fill only
            // dateText. Readers must check dateType before using any text field.
            if (isToday) {
                date.dateType = DATE_TODAY;
                date.todayLabel = "今天";
                date.timeText = DateUtils.formatTime(timestamp);
            } else {
                date.dateType = DATE_OTHER;
                date.dateText = DateUtils.formatDate(timestamp);
            }
        }
        return date;
    }
}
