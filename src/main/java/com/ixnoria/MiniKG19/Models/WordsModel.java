package com.ixnoria.MiniKG19.Models;

/**
 * One word of an activity: its id, name and image path.
 */
public class WordsModel {

    private String wordId, wordName, wordImage;

    /**
     * Fixed at construction; wordId, wordName and wordImage are all Strings, so the compiler does
     * not check argument order.
     */
    public WordsModel(String wordId, String wordName, String wordImage) {
        this.wordId = wordId;
        this.wordName = wordName;
        this.wordImage = wordImage;
    }

    public String getWordId() {
        return wordId;
    }

    public String getWordName() {
        return wordName;
    }

    public String getWordImage() {
        return wordImage;
    }
}
