/*
 * Holds five String values for one investment entry: a time, a company name and three amounts.
 * Instances are built empty or in one call and read through getters; amounts are kept as supplied
 * text, so totals need parsing first.
 */
package com.peldeno.entity;

import java.io.Serializable;

/**
 * 投资人中心
 */

public class TQiye implements Serializable {
    //投资时间
    private String create_time;
    //企业名字
    private String company_name;
    //投资金额
    private String income_amount;
    //收益金额
    private String count;
    //票面金额
    private String draft_amount;


    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getIncome_amount() {
        return income_amount;
    }

    public void setIncome_amount(String income_amount) {
        this.income_amount = income_amount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDraft_amount() {
        return draft_amount;
    }

    public void setDraft_amount(String draft_amount) {
        this.draft_amount = draft_amount;
    }

    public TQiye() {

    }

    /**
     * Parameters follow declaration order. According to the field comments, income_amount carries
     * the invested amount and count the earned amount, so values must be passed by that meaning,
     * not by name.
     */
    public TQiye(String create_time, String company_name, String income_amount, String count, String draft_amount) {
        this.create_time = create_time;
        this.company_name = company_name;
        this.income_amount = income_amount;
        this.count = count;
        this.draft_amount = draft_amount;
    }

}
