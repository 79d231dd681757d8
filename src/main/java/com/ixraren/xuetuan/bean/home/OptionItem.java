/*
 * A labeled option with a value and a count. checked is false unless the four-argument constructor
 * sets it.
 */
package com.ixraren.xuetuan.bean.home;

public class OptionItem {

    public String label;
    public int value;
    public boolean checked;
    public int count;

    public OptionItem(String label, int value, int count) {
        this.label = label;
        this.value = value;
        this.count = count;
    }

    public OptionItem(String label, int value, int count, boolean checked) {
        this(label, value, count);
        this.checked = checked;
    }

}
