/*
 * Carries the sixteen String details of one beneficiary entry: certificate type, number, issuer,
 * validity span and two attachment links, plus name, contact data and several flags. The only
 * constructor takes all sixteen values, so an empty instance cannot be created; callers with
 * partial data pass null for the rest and overwrite later through the setters. Nothing is
 * validated or converted: flags stay as text, and the certificate dates are not checked against
 * each other. It is Serializable with a runtime-derived serialVersionUID, so changing the fields
 * breaks reading earlier serialized copies.
 */
package com.peldeno.entity;

import java.io.Serializable;

/**
 * 受益人添加对象
 */

public class ShouYiRen implements Serializable {

    //受益人id
    private String id;
    //证件有效期 结束
    private String certificate_end;
    //标记受益人 是个人还是企业1企业2个人
    private String beneficiary_type;
    //证件有效期 开始日期
    private String certificate_start;
    //是否为法人：0否1是
    private String is_legal_person;
    //受益人是否为政要
    private String foreign_dignitary;
    //证件号码
    private String certificate_number;
    //个人受益人的姓名
    private String beneficiary_name;
    //证件类型
    private String certificate_type_name;
    //受益人证件签发机关
    private String certificate_sign;
    //证件附件1
    private String certificate_front_url;
    //联系人电话
    private String phone_number;
    //证件类型type
    private String certificate_type;
    //证件有效期是否长期
    private String certificate_is_long;
    //联系地址
    private String contact_address;
    //证件附件2
    private String certificate_back_url;


    /**
     * The order begins id, certificate_end, beneficiary_type, certificate_start, so the end date
     * comes before the start date; because every parameter is a String, a misordered call compiles
     * and silently stores values in the wrong fields.
     */
    public ShouYiRen(String id, String certificate_end, String beneficiary_type, String certificate_start, String is_legal_person, String foreign_dignitary, String certificate_number, String beneficiary_name, String certificate_type_name, String certificate_sign, String certificate_front_url, String phone_number, String certificate_type, String certificate_is_long, String contact_address, String certificate_back_url) {

        this.id = id;
        this.certificate_end = certificate_end;
        this.beneficiary_type = beneficiary_type;
        this.certificate_start = certificate_start;
        this.is_legal_person = is_legal_person;
        this.foreign_dignitary = foreign_dignitary;
        this.certificate_number = certificate_number;
        this.beneficiary_name = beneficiary_name;
        this.certificate_type_name = certificate_type_name;
        this.certificate_sign = certificate_sign;
        this.certificate_front_url = certificate_front_url;
        this.phone_number = phone_number;
        this.certificate_type = certificate_type;
        this.certificate_is_long = certificate_is_long;
        this.contact_address = contact_address;
        this.certificate_back_url = certificate_back_url;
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

    /**
     * The type is held as text, so a check against the 1 or 2 noted on the field needs equals
     * rather than ==, which compares String references.
     */
    public String getBeneficiary_type() {
        return beneficiary_type;
    }

    public void setBeneficiary_type(String beneficiary_type) {
        this.beneficiary_type = beneficiary_type;
    }

    public String getCertificate_start() {
        return certificate_start;
    }

    public void setCertificate_start(String certificate_start) {
        this.certificate_start = certificate_start;
    }

    public String getIs_legal_person() {
        return is_legal_person;
    }

    /**
     * Stores the flag as given; nothing limits it to the 0 or 1 noted on the field, so any other
     * text or null is kept.
     */
    public void setIs_legal_person(String is_legal_person) {
        this.is_legal_person = is_legal_person;
    }

    public String getForeign_dignitary() {
        return foreign_dignitary;
    }

    public void setForeign_dignitary(String foreign_dignitary) {
        this.foreign_dignitary = foreign_dignitary;
    }

    public String getCertificate_number() {
        return certificate_number;
    }

    public void setCertificate_number(String certificate_number) {
        this.certificate_number = certificate_number;
    }

    public String getBeneficiary_name() {
        return beneficiary_name;
    }

    public void setBeneficiary_name(String beneficiary_name) {
        this.beneficiary_name = beneficiary_name;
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

    public String getCertificate_front_url() {
        return certificate_front_url;
    }

    /**
     * The link text is stored unchanged; nothing checks that it is well formed or that it differs
     * from certificate_back_url.
     */
    public void setCertificate_front_url(String certificate_front_url) {
        this.certificate_front_url = certificate_front_url;
    }

    public String getPhone_number() {
        return phone_number;
    }

    /**
     * Kept as a String, so leading zeros and symbols such as a plus sign survive, with no format
     * check.
     */
    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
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

    /**
     * Setting this flag does not clear or override certificate_end; both values are stored
     * independently and any reader must decide which one applies.
     */
    public void setCertificate_is_long(String certificate_is_long) {
        this.certificate_is_long = certificate_is_long;
    }

    public String getContact_address() {
        return contact_address;
    }

    public void setContact_address(String contact_address) {
        this.contact_address = contact_address;
    }

    public String getCertificate_back_url() {
        return certificate_back_url;
    }

    public void setCertificate_back_url(String certificate_back_url) {
        this.certificate_back_url = certificate_back_url;
    }


}
