package com.ixnoria.MiniKG19.Models;

/**
 * The id of one drawing page.
 */
public class DrawingModel {

    private String dId;

    public DrawingModel(String dId) {
        this.dId = dId;
    }

    /**
     * The getter keeps the name getdId; callers must use it as written.
     */
    public String getdId() {
        return dId;
    }
}
