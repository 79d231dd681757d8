/*
 * Empty serializable type with a fixed serialVersionUID.
 */
package com.ixraren.xuetuan.bean;

import java.io.Serializable;

/**
 * 首页标签页里的一个活动条目。
 */
public class ActivityItem implements Serializable {

    private static final long serialVersionUID = 1L;

}
