/*
 * Holds the text that TMShareUtil.shareText puts into ShareSDK's text field.
 */
package com.pelnelix.ventures.share.bean;

/**
 * Plain text to share.
 */
public class TMTextShare {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
