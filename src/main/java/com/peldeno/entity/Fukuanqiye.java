/*
 * Holds four text values for a paying company: its company_id, institution_name, zhanghao and
 * kaihubank. It has a getter and setter for each, plus an empty and a full constructor.
 */
package com.peldeno.entity;

/**
 * Unlike most classes here, it does not implement Serializable. Java serialization of an instance,
 * or of an object graph holding one, throws NotSerializableException.
 */
public class Fukuanqiye {

    private String company_id;
    private String institution_name;
    private String zhanghao;
    private String kaihubank;

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getInstitution_name() {
        return institution_name;
    }

    public void setInstitution_name(String institution_name) {
        this.institution_name = institution_name;
    }

    public String getZhanghao() {
        return zhanghao;
    }

    public void setZhanghao(String zhanghao) {
        this.zhanghao = zhanghao;
    }

    public String getKaihubank() {
        return kaihubank;
    }

    public void setKaihubank(String kaihubank) {
        this.kaihubank = kaihubank;
    }

    public Fukuanqiye(String company_id, String institution_name, String zhanghao, String kaihubank) {

        this.company_id = company_id;
        this.institution_name = institution_name;
        this.zhanghao = zhanghao;
        this.kaihubank = kaihubank;
    }

    /**
     * Fields start null until the matching setters run.
     */
    public Fukuanqiye() {
    }
}
