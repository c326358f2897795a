package com.ixnoria.MiniKG19.Models;

/**
 * One environment video row: its id, title, video path and image path.
 */
public class EnVideoModel {

    private String id, title, url, image;

    /**
     * Argument order is id, title, url, image; url and image are both Strings, so swapping them
     * still compiles.
     */
    public EnVideoModel(String id, String title, String url, String image) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
