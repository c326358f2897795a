package com.ixnoria.MiniKG19.Models;

/**
 * One activity of a subject: its id, title and image path.
 */
public class ActivityModel {

    private String id, titel, image;

    public ActivityModel(String id, String titel, String image) {
        this.id = id;
        this.titel = titel;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getTitel() {
        return titel;
    }

    public String getImage() {
        return image;
    }
}
