package com.ixnoria.MiniKG19.Models;

/**
 * One story page: its id and the path of its page.
 */
public class StoryModel {

    private String id, url;

    /**
     * No getters: id and url are stored here, but nothing reads them back from this class.
     */
    public StoryModel(String id, String url) {
        this.id = id;
        this.url = url;
    }
}
