/*
 * Holds a report's title, reporter, page link and a list of picture attachments, and is
 * Serializable so it can be passed whole. The reporter and the attachment list have getters only.
 */
package com.pelnelix.ventures.tm_live.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A live news report: its title, reporter, page and pictures.
 */
public class TMLiveEntity implements Serializable {

    private String title;
    private String reporter;
    private String section_url;
    /**
     * The list starts empty, not null.
     */
    private List<Attchment> attchments = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReporter() {
        return reporter;
    }

    public String getSection_url() {
        return section_url;
    }

    public void setSection_url(String section_url) {
        this.section_url = section_url;
    }

    public List<Attchment> getAttchments() {
        return attchments;
    }

    /** A picture of the report. */
    public static class Attchment implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
