/*
 * Plain record of one class in a timetable, held as display strings.
 */
package com.ixraren.jixue.bean;

/**
 * 课表中的一节课。
 */
public class CourseItem {
	public String courseId;
	public String name;
	/** 日期，如 2015-09-07 */
	public String date;
	/** 时间，如 19:00-20:30 */
	public String time;
	/** 星期，如 周一 */
	public String weekday;
}
