package com.ixnoria.MiniKG19.Models;

/**
 * One drawing prompt: the id of its drawing page and its title.
 */
public class KnowMeModel {

    private String id, title;

    /**
     * id and title are both Strings, so the compiler does not catch them swapped.
     */
    public KnowMeModel(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
