package com.ixnoria.MiniKG19.Models;

/**
 * One category card: the category id, its name and the chapter it opens.
 */
public class CategoryModel {

    private String categoryId, categoryName, chapterId;

    /**
     * All three are Strings, so swapping categoryId and chapterId at a call site still compiles
     * without warning.
     */
    public CategoryModel(String categoryId, String categoryName, String chapterId) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.chapterId = chapterId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getChapterId() {
        return chapterId;
    }
}
