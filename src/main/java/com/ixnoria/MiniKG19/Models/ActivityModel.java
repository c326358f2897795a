package com.ixnoria.MiniKG19.Models;

/**
 * One activity of a subject: its id, title and image path.
 */
public class ActivityModel {

    private String id, title, image;

    /**
     * Set once here and never changed, since there are no setters; a different row needs a new
     * object.
     */
    public ActivityModel(String id, String title, String image) {
        this.id = id;
        this.title = title;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
