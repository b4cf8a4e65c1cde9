package com.pelnelix.ventures.tm_discover.pojo;

/**
 * A section's title row in the services list.
 */
public class TitleType {
    /**
     * This text is shown as is by TitleViewBinder3.
     */
    public String title;
}
