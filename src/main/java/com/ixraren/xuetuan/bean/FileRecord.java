/*
 * Serializable description of a file: its URL, name, size, pixel width and height, and a type
 * code.
 */
package com.ixraren.xuetuan.bean;

import java.io.Serializable;

public class FileRecord implements Serializable {

    private static final long serialVersionUID = -465060241865045859L;

    public String url;
    public String name;
    public long size;
    public int width;
    public int height;
    public int type;

}
