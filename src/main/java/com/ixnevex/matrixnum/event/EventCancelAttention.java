package com.ixnevex.matrixnum.event;

/**
 * A media account was unfollowed: the follow lists reload.
 */
public class EventCancelAttention {
}
