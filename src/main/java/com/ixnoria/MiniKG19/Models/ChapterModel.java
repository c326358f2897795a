package com.ixnoria.MiniKG19.Models;

/**
 * One subject (chapter) of a book: its id, name and image path.
 */
public class ChapterModel {

    private String id, chapterName, url;

    /**
     * The third argument is stored as url and read back through getUrl; there are no setters.
     */
    public ChapterModel(String id, String chapterName, String url) {
        this.id = id;
        this.chapterName = chapterName;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getUrl() {
        return url;
    }
}
