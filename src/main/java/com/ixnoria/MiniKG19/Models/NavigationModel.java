package com.ixnoria.MiniKG19.Models;

/**
 * One row of the quiz type list. Only the type and the label are read back.
 */
public class NavigationModel {

    private String series, chapter, sectionId, stuClass, type, chapName, chapterTitle, label;

    /**
     * Eight String arguments in a fixed order, so a swap still compiles. Only type and label have
     * getters; the other six are stored and never read here.
     */
    public NavigationModel(String series, String chapter, String sectionId, String stuClass, String type, String chapName, String chapterTitle, String label) {
        this.series = series;
        this.chapter = chapter;
        this.sectionId = sectionId;
        this.stuClass = stuClass;
        this.type = type;
        this.chapName = chapName;
        this.chapterTitle = chapterTitle;
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }
}
