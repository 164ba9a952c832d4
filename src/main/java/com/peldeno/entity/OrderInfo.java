/*
 * Holds nine string fields, with an empty constructor, setters and a nine-argument constructor. It
 * neither implements Serializable nor defines a toString. pay_amount, days and add_time are all
 * text, so sorting or summing orders means parsing them first, and nothing here validates their
 * format.
 */
package com.peldeno.entity;

public class OrderInfo {

    private String id;
    private String order_num;
    private String draft_type;
    private String draft_from;
    /**
     * Held as text. Double.parseDouble turns "0.10" into a binary approximation, while new
     * BigDecimal("0.10") keeps it exact.
     */
    private String pay_amount;
    private String days;
    private String add_time;
    private String draft_inter;
    /**
     * Accepts any string; this class defines no allowed values and no rules for moving between
     * them.
     */
    private String order_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getDraft_type() {
        return draft_type;
    }

    public void setDraft_type(String draft_type) {
        this.draft_type = draft_type;
    }

    public String getDraft_from() {
        return draft_from;
    }

    public void setDraft_from(String draft_from) {
        this.draft_from = draft_from;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getDraft_inter() {
        return draft_inter;
    }

    public void setDraft_inter(String draft_inter) {
        this.draft_inter = draft_inter;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    /**
     * Parameters are assigned in declaration order, id first and order_status last. All are
     * Strings, so the compiler does not check that arguments are in the right position.
     */
    public OrderInfo(String id, String order_num, String draft_type, String draft_from, String pay_amount, String days, String add_time, String draft_inter, String order_status) {
        this.id = id;
        this.order_num = order_num;
        this.draft_type = draft_type;
        this.draft_from = draft_from;
        this.pay_amount = pay_amount;
        this.days = days;
        this.add_time = add_time;
        this.draft_inter = draft_inter;
        this.order_status = order_status;
    }

    public OrderInfo() {
    }

}
