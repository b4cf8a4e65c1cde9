package com.pelnelix.ventures.server.event;

/**
 * Posted when the user has shared something (share tasks count it).
 */
public class ShareEvent {
}
