/*
 * Serializable plain data for one class session; the fields are public and unchecked, so the value
 * ranges above hold only if whoever fills them keeps them.
 */
package com.ixraren.xuetuan.bean;

import java.io.Serializable;

/**
 * 一节课的安排。status：0 未开始，1 上课中，2 已结束；startTime 是微秒数的字符串；color 形如 "#rrggbb"，可为空。
 */
public class Schedule implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public int status;
    public String startTime;
    public String color;

}
