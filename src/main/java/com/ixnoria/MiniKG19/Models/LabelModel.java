package com.ixnoria.MiniKG19.Models;

/**
 * One question type offered for an activity, with the label to show for it.
 */
public class LabelModel {

    private String type, label;

    /**
     * type comes first, then label; both are Strings, so swapping them still compiles.
     */
    public LabelModel(String type, String label) {
        this.type = type;
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }
}
