/*
 * Serializable base record for a contact, holding a type code, name, avatar and summary text.
 */
package com.ixraren.xuetuan.bean;

import java.io.Serializable;

public class ContactBase implements Serializable {

    private static final long serialVersionUID = -9157869571342239534L;

    public int type;
    public String name;
    public String avatar;
    public String summary;

}
