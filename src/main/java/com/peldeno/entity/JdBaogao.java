/*
 * Stores six string fields, set through the six-argument constructor and changeable through
 * setters. It has no no-argument constructor and no toString of its own. Logging an instance
 * therefore prints only the class name and a hexadecimal identity hash.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class JdBaogao implements Serializable{
    private String jid;
    private String flag;
    private String title;
    private String onekstr;
    private String twokstr;
    private String threekstr;

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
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
     * Arguments map one-to-one onto the fields in declaration order, jid first and threekstr last.
     * All are Strings, so a swapped pair still compiles.
     */
    public JdBaogao(String jid, String flag, String title, String onekstr, String twokstr, String threekstr) {
        this.jid = jid;
        this.flag = flag;
        this.title = title;
        this.onekstr = onekstr;
        this.twokstr = twokstr;
        this.threekstr = threekstr;
    }
}
