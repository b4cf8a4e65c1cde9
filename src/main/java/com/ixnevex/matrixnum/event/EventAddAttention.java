package com.ixnevex.matrixnum.event;

/**
 * A media account was followed: the follow lists reload.
 */
public class EventAddAttention {
}
