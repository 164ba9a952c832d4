/*
 * Groups four String values (names, lilv, qylx and qypj) with an empty constructor, a
 * four-argument constructor and plain accessors; nothing is parsed or validated, and the class is
 * Serializable.
 */
package com.peldeno.entity;

import java.io.Serializable;

/**
 * 搜索
 */

public class SouSuo  implements Serializable{
    private String names;
    private String lilv;
    private String qylx;
    private String qypj;

    public SouSuo() {

    }

    /**
     * All four parameters are Strings, so a misordered call compiles unnoticed.
     */
    public SouSuo( String names,String lilv,String qylx,String qypj) {
        this.names = names;
        this.lilv = lilv;
        this.qylx = qylx;
        this.qypj = qypj;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names =  names;
    }
    public String getLilv() {
        return lilv;
    }

    public void setLilv(String lilv) {
        this.lilv =  lilv;
    }
    public String getQylx() {
        return qylx;
    }

    public void setQylx(String qylx) {
        this.qylx = qylx;
    }
    public String getQypj() {
        return qypj;
    }

    public void setQypj(String qypj) {
        this.qypj = qypj;
    }
}
