/*
 * Holds the two strings self and thumb, set either through setters after the empty constructor or
 * through the two-argument constructor.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class Icon implements Serializable {
    private String self;
    private String thumb;

    public String getSelf() {
        return self;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public Icon() {
    }


    /**
     * Parameters come as thumb then self, the reverse of the field order, so new Icon(a, b) sets
     * thumb to a and self to b.
     */
    public Icon(String thumb, String self) {
        this.thumb = thumb;
        this.self = self;
    }

}
