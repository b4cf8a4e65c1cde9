package com.pelnelix.ventures.tm_discover.web;

/**
 * What an article page tells the app about itself: the article, whether it may be shared,
 * starred and reprinted, and the member's star of it.
 */
public class JSInfo {
    public int informationId;
    public String title;
    public String description;
    public int isShowShare;
    public int isShowStar;
    public int isReprint;
    /** The member's star of the article, 0 when not starred. */
    public int starId;

    /** Takes what the page has now said. */
    public void update(JSInfo info) {
        // Every field is copied, including a starId of 0, so a page reporting no star clears the
        // old one. info must not be null.
        informationId = info.informationId;
        title = info.title;
        description = info.description;
        isShowShare = info.isShowShare;
        isShowStar = info.isShowStar;
        isReprint = info.isReprint;
        starId = info.starId;
    }
}
