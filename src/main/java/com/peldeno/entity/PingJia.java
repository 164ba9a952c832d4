/*
 * Carries one review entry as seven text fields, built either all at once by the constructor or
 * piecemeal through setters, with toString rendering every field on one line.
 */
package com.peldeno.entity;

import java.io.Serializable;

/**
 * 评价信息实体
 *
 */
public class PingJia  implements Serializable{
    private String id;//0用户id
    private String name;//1名字
    private String xingflag;//2星数目
    private String neirong;//3评价内容
    private String shijian;//4时间
    private String pic;//5用户图片
    /**
     * Kept as a String, so the flag is compared as text; nothing here restricts it to the two
     * listed values.
     */
    private String isnoNi;//6是否是匿名名0,1

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getXingflag() {
        return xingflag;
    }

    public void setXingflag(String xingflag) {
        this.xingflag = xingflag;
    }

    public String getNeirong() {
        return neirong;
    }

    public void setNeirong(String neirong) {
        this.neirong = neirong;
    }

    public String getShijian() {
        return shijian;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIsnoNi() {
        return isnoNi;
    }

    public void setIsnoNi(String isnoNi) {
        this.isnoNi = isnoNi;
    }

    /**
     * Leaves all seven fields null.
     */
    public PingJia() {

    }


    /**
     * Parameters follow the same 0 to 6 order as the index numbers in the field comments. All are
     * Strings, so a misplaced argument compiles without complaint.
     */
    public PingJia(String id, String name, String xingflag, String neirong, String shijian, String pic, String isnoNi) {
        this.id = id;
        this.name = name;
        this.xingflag = xingflag;
        this.neirong = neirong;
        this.shijian = shijian;
        this.pic = pic;
        this.isnoNi = isnoNi;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside quotes; for example, a review with only name
        // "A" set yields PingJia{id='null', name='A', xingflag='null', ...}.
        return "PingJia{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", xingflag='" + xingflag + '\'' +
                ", neirong='" + neirong + '\'' +
                ", shijian='" + shijian + '\'' +
                ", pic='" + pic + '\'' +
                ", isnoNi='" + isnoNi + '\'' +
                '}';
    }
}
