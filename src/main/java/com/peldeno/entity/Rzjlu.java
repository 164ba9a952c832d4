/*
 * Plain holder for one financing order row, set and read through getters and setters with no
 * checks. Every field, including amounts and rates, is a String.
 */
package com.peldeno.entity;

/** One row of the financing record list (融资记录): the fields the order list returns. */
public class Rzjlu {
    /**
     * order_id identifies the order record, and order_num is the order number that is displayed;
     * the two are kept separately.
     */
    private String order_id;
    /**
     * status is a text code; this class does not interpret its values.
     */
    private String status;
    private String order_num;
    private String add_time;
    /**
     * amount, financing_inter and financing_amount are money and rate figures kept as text.
     * Arithmetic on them needs parsing first; BigDecimal keeps decimal digits exact, since 0.1 has
     * no exact double form.
     */
    private String amount;
    private String financing_inter;
    private String financing_amount;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFinancing_inter() {
        return financing_inter;
    }

    public void setFinancing_inter(String financing_inter) {
        this.financing_inter = financing_inter;
    }

    public String getFinancing_amount() {
        return financing_amount;
    }

    public void setFinancing_amount(String financing_amount) {
        this.financing_amount = financing_amount;
    }
}
