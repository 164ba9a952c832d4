/*
 * Holds the same title, onekstr, twokstr and threekstr strings as JdBaogao, without jid, plus
 * title2 and flag. It adds an empty constructor for setter-based filling and a toString that
 * quotes each field. Like JdBaogao, every value is plain text with no checks.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class JdBaogao2 implements Serializable{
    private String title;
    private String onekstr;
    private String twokstr;
    private String threekstr;
    private String title2;
    private String flag;

    public JdBaogao2() {
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOnekstr() {
        return onekstr;
    }

    public void setOnekstr(String onekstr) {
        this.onekstr = onekstr;
    }

    public String getTwokstr() {
        return twokstr;
    }

    public void setTwokstr(String twokstr) {
        this.twokstr = twokstr;
    }

    public String getThreekstr() {
        return threekstr;
    }

    public void setThreekstr(String threekstr) {
        this.threekstr = threekstr;
    }

    /**
     * Parameter order differs from JdBaogao's constructor: here title comes first and flag last,
     * while JdBaogao takes flag second. Code that moves values between the two types must reorder
     * its arguments.
     */
    public JdBaogao2(String title, String onekstr, String twokstr, String threekstr, String title2, String flag) {
        this.title = title;
        this.onekstr = onekstr;
        this.twokstr = twokstr;
        this.threekstr = threekstr;
        this.title2 = title2;
        this.flag = flag;
    }

    @Override
    public String toString() {
        // Lists the fields in the constructor's parameter order, each in single quotes, so a null
        // prints as 'null' and an empty string as ''.
        return "JdBaogao2{" +
                "title='" + title + '\'' +
                ", onekstr='" + onekstr + '\'' +
                ", twokstr='" + twokstr + '\'' +
                ", threekstr='" + threekstr + '\'' +
                ", title2='" + title2 + '\'' +
                ", flag='" + flag + '\'' +
                '}';
    }
}
