/*
 * Callback carrying a chapter id with a position, or an image URL string.
 */
package com.ixnoria.MiniKG19.Interface;

public interface ChapterInterface {

    void chapterId(String chapter_id,int position);

    void chapterImage(String imgOneUrl);

}
