/*
 * Carries eight text values for one company record: an id, the company name, certificate type,
 * type name and number, an equity ratio, an investment amount and a credit-basic id. Instances are
 * filled by the eight-argument constructor and then read or replaced field by field through plain
 * accessors. No method validates or converts any value.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class DuiWaiTz implements Serializable {
    private String id;
    private String certificate_type_name;
    private String company_name;
    /**
     * Equity ratio and investment amount stay as strings and the class never parses them. Their
     * format and units are whatever the caller supplied, so code doing arithmetic must convert
     * them and handle bad text itself.
     */
    private String equity_ratio;
    private String certificate_type;
    private String certificate_number;
    /**
     * Links this record to another entry by string value only; no lookup or check happens here.
     */
    private String fpd_credit_basic_id;
    private String investment_amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCertificate_type_name() {
        return certificate_type_name;
    }

    public void setCertificate_type_name(String certificate_type_name) {
        this.certificate_type_name = certificate_type_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getEquity_ratio() {
        return equity_ratio;
    }

    public void setEquity_ratio(String equity_ratio) {
        this.equity_ratio = equity_ratio;
    }

    public String getCertificate_type() {
        return certificate_type;
    }

    public void setCertificate_type(String certificate_type) {
        this.certificate_type = certificate_type;
    }

    public String getCertificate_number() {
        return certificate_number;
    }

    public void setCertificate_number(String certificate_number) {
        this.certificate_number = certificate_number;
    }

    public String getFpd_credit_basic_id() {
        return fpd_credit_basic_id;
    }

    public void setFpd_credit_basic_id(String fpd_credit_basic_id) {
        this.fpd_credit_basic_id = fpd_credit_basic_id;
    }

    public String getInvestment_amount() {
        return investment_amount;
    }

    public void setInvestment_amount(String investment_amount) {
        this.investment_amount = investment_amount;
    }

    /**
     * Argument order matters: certificate_type_name is second but certificate_type is sixth, so
     * the two can be swapped without a compile error.
     */
    public DuiWaiTz(String id, String certificate_type_name, String company_name, String equity_ratio, String certificate_type, String certificate_number, String fpd_credit_basic_id, String investment_amount) {

        this.id = id;
        this.certificate_type_name = certificate_type_name;
        this.company_name = company_name;
        this.equity_ratio = equity_ratio;
        this.certificate_type = certificate_type;
        this.certificate_number = certificate_number;
        this.fpd_credit_basic_id = fpd_credit_basic_id;
        this.investment_amount = investment_amount;
    }
}
