/*
 * Only a namespace for the serializable Member type, which holds a photo string.
 */
package com.ixraren.xuetuan.bean;

import java.io.Serializable;

/**
 * 学团成员。
 */
public class TuanMembers {

    public static class Member implements Serializable {

        private static final long serialVersionUID = 1L;

        public String photo;
    }

}
