package com.tm.zl01xsq_yrpwrmodule.bus;

/**
 * A topic was followed from the topic list: the topic home reloads its grid.
 */
public class TopicAddBus {
}
