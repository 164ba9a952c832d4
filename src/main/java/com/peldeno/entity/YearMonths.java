package com.peldeno.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A year and the months of it that hold credit records.
 */
public class YearMonths implements Serializable {
    private String year;
    private ArrayList<String> yues;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public ArrayList<String> getYues() {
        return yues;
    }

    public void setYues(ArrayList<String> yues) {
        this.yues = yues;
    }
}
