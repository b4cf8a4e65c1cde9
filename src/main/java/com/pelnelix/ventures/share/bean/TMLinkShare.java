/*
 * Holds the four values that TMShareUtil's linkParams copies into ShareSDK's webpage share: title,
 * text, image url and url.
 */
package com.pelnelix.ventures.share.bean;

/**
 * A link to share: title, description, thumbnail image url and the link's url.
 */
public class TMLinkShare {

    private String title;
    private String description;
    /**
     * A url, handed to setImageUrl, not a local file.
     */
    private String thumb;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
