package com.tm.zl01xsq_yrpwrmodule.bus;

/**
 * A topic was followed or unfollowed on its page: the topic home and the topic list reload.
 */
public class TopicChangeBus {
}
