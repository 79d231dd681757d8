/*
 * Adds a nickname and a remark to the base contact fields.
 */
package com.ixraren.xuetuan.bean;

public class ContactDetail extends ContactBase {

    private static final long serialVersionUID = -5835727069084196093L;

    public String nickname;
    public String remark;

}
