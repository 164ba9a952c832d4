/*
 * Holds one shareholder record as thirteen text fields: an id, certificate type, type name, number
 * and sign, certificate start and end with certificate_is_long, equity ratio, investor type,
 * shareholder name, plus foreign_dignitary and is_legal_person values. It is created only through
 * the thirteen-argument constructor and then read or changed through per-field accessors. No
 * method derives, converts or checks any value.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class GuDong implements Serializable {
    private String id;
    /**
     * Start and end dates are plain strings. Nothing checks their format or that the start comes
     * before the end.
     */
    private String certificate_end;
    private String certificate_start;
    private String equity_ratio;
    /**
     * Held as text rather than boolean, so whatever representation the caller chose, including
     * null, passes through unchanged.
     */
    private String foreign_dignitary;
    private String investor_type;
    /**
     * Certificate number, type and type name are stored separately, and the class does not keep
     * type and type name in agreement.
     */
    private String certificate_number;
    private String certificate_type_name;
    private String certificate_sign;
    /**
     * shareholder_name is the only name field; no trimming or uniqueness is enforced.
     */
    private String shareholder_name;
    private String certificate_type;
    /**
     * Nothing ties certificate_is_long to certificate_end. Both may be set at once, and readers
     * must decide how to combine them.
     */
    private String certificate_is_long;
    private String is_legal_person;//是否是法人

    /**
     * The is_legal_person accessors appear before the constructor but work like the rest: a plain
     * read and write with no check.
     */
    public String getIs_legal_person() {
        return is_legal_person;
    }

    public void setIs_legal_person(String is_legal_person) {
        this.is_legal_person = is_legal_person;
    }

    /**
     * Parameters follow field declaration order, with is_legal_person last. All thirteen are
     * Strings, so an argument shifted by one position compiles and fills the wrong fields.
     */
    public GuDong(String id, String certificate_end, String certificate_start, String equity_ratio, String foreign_dignitary, String investor_type, String certificate_number, String certificate_type_name, String certificate_sign, String shareholder_name, String certificate_type, String certificate_is_long, String is_legal_person) {
        this.id = id;
        this.certificate_end = certificate_end;
        this.certificate_start = certificate_start;
        this.equity_ratio = equity_ratio;
        this.foreign_dignitary = foreign_dignitary;
        this.investor_type = investor_type;
        this.certificate_number = certificate_number;
        this.certificate_type_name = certificate_type_name;
        this.certificate_sign = certificate_sign;
        this.shareholder_name = shareholder_name;
        this.certificate_type = certificate_type;
        this.certificate_is_long = certificate_is_long;
        this.is_legal_person = is_legal_person;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCertificate_end() {
        return certificate_end;
    }

    public void setCertificate_end(String certificate_end) {
        this.certificate_end = certificate_end;
    }

    public String getCertificate_start() {
        return certificate_start;
    }

    public void setCertificate_start(String certificate_start) {
        this.certificate_start = certificate_start;
    }

    public String getEquity_ratio() {
        return equity_ratio;
    }

    public void setEquity_ratio(String equity_ratio) {
        this.equity_ratio = equity_ratio;
    }

    public String getForeign_dignitary() {
        return foreign_dignitary;
    }

    public void setForeign_dignitary(String foreign_dignitary) {
        this.foreign_dignitary = foreign_dignitary;
    }

    public String getInvestor_type() {
        return investor_type;
    }

    public void setInvestor_type(String investor_type) {
        this.investor_type = investor_type;
    }

    public String getCertificate_number() {
        return certificate_number;
    }

    public void setCertificate_number(String certificate_number) {
        this.certificate_number = certificate_number;
    }

    public String getCertificate_type_name() {
        return certificate_type_name;
    }

    public void setCertificate_type_name(String certificate_type_name) {
        this.certificate_type_name = certificate_type_name;
    }

    public String getCertificate_sign() {
        return certificate_sign;
    }

    public void setCertificate_sign(String certificate_sign) {
        this.certificate_sign = certificate_sign;
    }

    public String getShareholder_name() {
        return shareholder_name;
    }

    public void setShareholder_name(String shareholder_name) {
        this.shareholder_name = shareholder_name;
    }

    public String getCertificate_type() {
        return certificate_type;
    }

    public void setCertificate_type(String certificate_type) {
        this.certificate_type = certificate_type;
    }

    public String getCertificate_is_long() {
        return certificate_is_long;
    }

    public void setCertificate_is_long(String certificate_is_long) {
        this.certificate_is_long = certificate_is_long;
    }
}
