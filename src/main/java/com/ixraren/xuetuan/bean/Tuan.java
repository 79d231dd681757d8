/*
 * Serializable group data; members starts as an empty list, and Member and ArrayList are both
 * serializable, so the whole object can be serialized.
 */
package com.ixraren.xuetuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个学团：头像、名称、简介、人数与上限、成员。
 */
public class Tuan implements Serializable {

    private static final long serialVersionUID = 1L;

    public String photo;
    public String title;
    public String description;
    public int memberCount;
    public int maxMembers;
    public ArrayList<TuanMembers.Member> members = new ArrayList<TuanMembers.Member>();

}
