package com.ixnevex.tmkit.dev.track;

/**
 * The recommendation tracking settings the news home fetches: the content, the scene and the
 * client's token.
 */
public class XJConfig {
    /**
     * The fields are final and set once per config. The token is never logged.
     */
    public final String contentId;
    public final String sceneId;
    public final String clientToken;

    public XJConfig(String contentId, String sceneId, String clientToken) {
        this.contentId = contentId;
        this.sceneId = sceneId;
        this.clientToken = clientToken;
    }
}
