/*
 * Describes one beneficiary row persisted through LitePal: extending DataSupport gives it the
 * inherited save, update and delete methods, which map these fields to a table by reflection,
 * while Serializable lets the same object pass through Java serialization. Fifteen String fields
 * hold ids, names, address parts by id and by name, validity dates and flags; two int fields hold
 * the row id and the biaotino marker. The sixteen-argument constructor sets everything except id,
 * and toString prints every field for logging.
 */
package com.peldeno.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 受益人
 */

public class ShouYr extends DataSupport implements Serializable {
    /**
     * LitePal treats a field named id as the table's auto-increment primary key; it is 0 on a new
     * object and receives the generated value after a successful save.
     */
    private int id;
    /**
     * 受益人id
     */
    private String sid;
    /**
     * 受益人名称
     */
    private String beneficiaryName;
    /**
     * 证件号码
     */
    private String papersNumber;
    /**
     * 详细地址
     */
    private String addressDetails;
    /**
     * 省 id
     **/
    private String residenceProvince;
    /**
     * City id
     **/
    private String residenceCity;
    /**
     * 区id
     **/
    private String residenceArea;
    /**
     * 上 有效 下 到期
     **/
    private String status;
    /**
     * 0否1是
     **/
    private String longTermValidity;
    /**
     * 省 Name
     **/
    private String residenceProvinceName;
    /**
     * City Name
     **/
    private String residenceCityName;
    /**
     * 区Name
     **/
    private String residenceAreaName;
    /**
     * 签发日期
     **/
    private String issueDate;
    /**
     * 到期日期
     **/
    private String dueDate;
    /**
     * 联系人
     **/
    private String fullName;
    /**
     * 标记受益人 是个人还是企业1企业2个人
     **/
    private int biaotino;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public String getPapersNumber() {
        return papersNumber;
    }

    public void setPapersNumber(String papersNumber) {
        this.papersNumber = papersNumber;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    public String getResidenceProvince() {
        return residenceProvince;
    }

    /**
     * Each id and its display name (residenceProvinceName here) are separate fields set
     * independently, so changing one leaves the other untouched and they can disagree; the same
     * holds for city and area.
     */
    public void setResidenceProvince(String residenceProvince) {
        this.residenceProvince = residenceProvince;
    }

    public String getResidenceCity() {
        return residenceCity;
    }

    public void setResidenceCity(String residenceCity) {
        this.residenceCity = residenceCity;
    }

    public String getResidenceArea() {
        return residenceArea;
    }

    public void setResidenceArea(String residenceArea) {
        this.residenceArea = residenceArea;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Status is free text; nothing ties it to dueDate, so a due date in the past does not change
     * it.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getLongTermValidity() {
        return longTermValidity;
    }

    /**
     * Accepts any text, not only the noted 0 or 1, and dueDate is kept unchanged whatever this
     * flag says.
     */
    public void setLongTermValidity(String longTermValidity) {
        this.longTermValidity = longTermValidity;
    }

    public String getResidenceProvinceName() {
        return residenceProvinceName;
    }

    public void setResidenceProvinceName(String residenceProvinceName) {
        this.residenceProvinceName = residenceProvinceName;
    }

    public String getResidenceCityName() {
        return residenceCityName;
    }

    public void setResidenceCityName(String residenceCityName) {
        this.residenceCityName = residenceCityName;
    }

    public String getResidenceAreaName() {
        return residenceAreaName;
    }

    public void setResidenceAreaName(String residenceAreaName) {
        this.residenceAreaName = residenceAreaName;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Returns 0 for an object whose marker was never set, a value that matches neither marker in
     * the field comment.
     */
    public int getBiaotino() {
        return biaotino;
    }

    public void setBiaotino(int biaotino) {
        this.biaotino = biaotino;
    }

    /**
     * Fifteen String parameters followed by the int marker are assigned by position, starting with
     * sid; because most share the String type, a swapped pair compiles and stores values in the
     * wrong fields. id is left at 0 for LitePal to assign.
     */
    public ShouYr(String sid, String beneficiaryName, String papersNumber, String addressDetails, String residenceProvince, String residenceCity, String residenceArea, String status, String longTermValidity, String residenceProvinceName, String residenceCityName, String residenceAreaName, String issueDate, String dueDate, String fullName, int biaotino) {
        this.sid = sid;
        this.beneficiaryName = beneficiaryName;
        this.papersNumber = papersNumber;
        this.addressDetails = addressDetails;
        this.residenceProvince = residenceProvince;
        this.residenceCity = residenceCity;
        this.residenceArea = residenceArea;
        this.status = status;
        this.longTermValidity = longTermValidity;
        this.residenceProvinceName = residenceProvinceName;
        this.residenceCityName = residenceCityName;
        this.residenceAreaName = residenceAreaName;
        this.issueDate = issueDate;
        this.dueDate = dueDate;
        this.fullName = fullName;
        this.biaotino = biaotino;
    }

    @Override
    public String toString() {
        // Builds one line listing all seventeen fields in declaration order, with String values in
        // single quotes and ints bare; a null String prints as 'null'. For example, an unsaved
        // object built with sid "a" starts ShouYr{id=0, sid='a', … A newly added field appears in
        // this text only if it is appended here by hand.
        return "ShouYr{" +
                "id=" + id +
                ", sid='" + sid + '\'' +
                ", beneficiaryName='" + beneficiaryName + '\'' +
                ", papersNumber='" + papersNumber + '\'' +
                ", addressDetails='" + addressDetails + '\'' +
                ", residenceProvince='" + residenceProvince + '\'' +
                ", residenceCity='" + residenceCity + '\'' +
                ", residenceArea='" + residenceArea + '\'' +
                ", status='" + status + '\'' +
                ", longTermValidity='" + longTermValidity + '\'' +
                ", residenceProvinceName='" + residenceProvinceName + '\'' +
                ", residenceCityName='" + residenceCityName + '\'' +
                ", residenceAreaName='" + residenceAreaName + '\'' +
                ", issueDate='" + issueDate + '\'' +
                ", dueDate='" + dueDate + '\'' +
                ", fullName='" + fullName + '\'' +
                ", biaotino=" + biaotino +
                '}';
    }
}
