/*
 * Holds one enterprise record of five text fields with getters and setters, and Serializable lets
 * the object be serialized whole. The only constructor takes all five values, so every instance is
 * built with each field passed in, though nulls are accepted without complaint.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class ChaData  implements Serializable{
    /**
     * 企业名称
     */
    private String company_name;

    /**
     * 主营范围
     */
    private String ranges;
    /**
     * 联系人
     */
    private String contacts;
    /**
     * 联系方式
     */
    private String contactnumber;
    /**
     * 图片地址
     */
    private String url;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getRanges() {
        return ranges;
    }

    public void setRanges(String ranges) {
        this.ranges = ranges;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getContactnumber() {
        return contactnumber;
    }

    public void setContactnumber(String contactnumber) {
        this.contactnumber = contactnumber;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Assigns the five arguments in field order without checks; a null url or contact number is
     * stored and later returned as null by its getter.
     */
    public ChaData(String company_name, String ranges, String contacts, String contactnumber, String url) {
        this.company_name = company_name;
        this.ranges = ranges;
        this.contacts = contacts;
        this.contactnumber = contactnumber;
        this.url = url;
    }

}
