/*
 * Holds one registration record as five text fields, set through the constructor or the setters
 * and serializable as a whole.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class QiyeRenz implements Serializable {

    private String company_id;//企业id
    private String company_name;//企业名称
    private String iphone;//手机号
    private String zhuctime;//注册时间
    /**
     * Kept as a String, and nothing here checks it against the listed codes, so comparisons must
     * use text such as "2" rather than an int.
     */
    private String status;//状态1，审核中2，通过3，否决4,已删除

    public String getCompany_id() {
        return company_id;
    }
    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }
    public String getCompany_name() {
        return company_name;
    }
    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
    public String getIphone() {
        return iphone;
    }
    public void setIphone(String iphone) {
        this.iphone = iphone;
    }
    public String getZhuctime() {
        return zhuctime;
    }
    public void setZhuctime(String zhuctime) {
        this.zhuctime = zhuctime;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Arguments go in declaration order, with company_id first and status last.
     */
    public QiyeRenz(String company_id, String company_name, String iphone, String zhuctime, String status) {
        this.company_id = company_id;
        this.company_name = company_name;
        this.iphone = iphone;
        this.zhuctime = zhuctime;
        this.status = status;
    }

    /**
     * Leaves all fields null.
     */
    public QiyeRenz() {
    }
}
