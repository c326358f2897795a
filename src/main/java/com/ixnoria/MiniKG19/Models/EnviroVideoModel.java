/*
 * Mutable holder for an id and two URL strings. The constructor sets all three together, and the
 * setters change them one at a time.
 */
package com.ixnoria.MiniKG19.Models;

public class EnviroVideoModel {

    /**
     * No checks are made, so null or empty values are stored exactly as given.
     */
    private String enVidId,enVidurl,enVidurl2;

    public EnviroVideoModel(String enVidId,String enVidurl,String enVidurl2){

        this.enVidId = enVidId;
        this.enVidurl = enVidurl;
        this.enVidurl2 = enVidurl2;

    }

    public String getEnVidId() {
        return enVidId;
    }

    public void setEnVidId(String enVidId) {
        this.enVidId = enVidId;
    }

    public String getEnVidurl() {
        return enVidurl;
    }

    public void setEnVidurl(String enVidurl) {
        this.enVidurl = enVidurl;
    }

    public String getEnVidurl2() {
        return enVidurl2;
    }

    public void setEnVidurl2(String enVidurl2) {
        this.enVidurl2 = enVidurl2;
    }



}
