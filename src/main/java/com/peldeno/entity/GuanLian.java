/*
 * Holds one related-party record as eight text fields: an id, company name, customer relationship,
 * a foreign-dignitary value, certificate type, type name and number, and a credit-basic id. It is
 * created only through the all-field constructor. Each field has a plain getter and setter, with
 * no checks or conversions.
 */
package com.peldeno.entity;

import java.io.Serializable;

/**
 * Shares six field names with DuiWaiTz but has no common supertype with it, so code that handles
 * both must treat each class separately.
 */
public class GuanLian implements Serializable{
    private String id;
    private String certificate_type_name;
    private String company_name;
    private String customer_relationship;
    /**
     * A flag kept as a String, so null, empty text and any spelling pass through unchanged.
     */
    private String is_foreign_dignitary;
    private String certificate_type;
    private String certificate_number;
    /**
     * References another record by string value only; nothing resolves it here.
     */
    private String fpd_credit_basic_id;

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

    public String getCustomer_relationship() {
        return customer_relationship;
    }

    public void setCustomer_relationship(String customer_relationship) {
        this.customer_relationship = customer_relationship;
    }

    public String getIs_foreign_dignitary() {
        return is_foreign_dignitary;
    }

    public void setIs_foreign_dignitary(String is_foreign_dignitary) {
        this.is_foreign_dignitary = is_foreign_dignitary;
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

    /**
     * Arguments follow field order, with customer_relationship and is_foreign_dignitary between
     * company_name and certificate_type. All eight are Strings, so a swap compiles silently.
     */
    public GuanLian(String id, String certificate_type_name, String company_name, String customer_relationship, String is_foreign_dignitary, String certificate_type, String certificate_number, String fpd_credit_basic_id) {

        this.id = id;
        this.certificate_type_name = certificate_type_name;
        this.company_name = company_name;
        this.customer_relationship = customer_relationship;
        this.is_foreign_dignitary = is_foreign_dignitary;
        this.certificate_type = certificate_type;
        this.certificate_number = certificate_number;
        this.fpd_credit_basic_id = fpd_credit_basic_id;
    }
}
