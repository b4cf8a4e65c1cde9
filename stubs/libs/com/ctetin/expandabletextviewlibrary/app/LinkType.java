/*
 * Stands in for ExpandableTextView's link kinds (com.ctetin.expandabletextviewlibrary): a web
 * address or an @name.
 */
package com.ctetin.expandabletextviewlibrary.app;

public enum LinkType {
    LINK_TYPE,
    MENTION_TYPE
}
