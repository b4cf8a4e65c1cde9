package com.ixnevex.matrixnum.event;

/**
 * Contents changed (posted, deleted, answered): the lists reload.
 */
public class EventRefresh {
}
