package com.pelbelio.news.mobile.live_xm.event;

/**
 * Posted when a live's state changed (a booking), so that the live list loads again.
 */
public class EventLiveListRefresh {
}
