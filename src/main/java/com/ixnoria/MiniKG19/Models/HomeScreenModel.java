package com.ixnoria.MiniKG19.Models;

/**
 * One book on the home screen: its id, title and image path.
 */
public class HomeScreenModel {

    private String homeId, homeTitle, url;

    /**
     * No setters, so a changed book needs a new object; all three are Strings, so argument order
     * is unchecked.
     */
    public HomeScreenModel(String homeId, String homeTitle, String url) {
        this.homeId = homeId;
        this.homeTitle = homeTitle;
        this.url = url;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getHomeTitle() {
        return homeTitle;
    }

    public String getUrl() {
        return url;
    }
}
