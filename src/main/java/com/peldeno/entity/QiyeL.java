/*
 * Pairs an id with a display name in a serializable holder.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class QiyeL implements Serializable {

    private String id;//企业信用等级id
    private String sysItemName;//企业信用等级名字
    /**
     * The only constructor needs both values, so an instance cannot be created empty.
     */
    public QiyeL(String id, String sysItemName) {
        this.id = id;
        this.sysItemName = sysItemName;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getSysItemName() {
        return sysItemName;
    }
    public void setSysItemName(String sysItemName) {
        this.sysItemName = sysItemName;
    }
}
