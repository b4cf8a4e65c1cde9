package com.pelnelix.ventures.usercenter.event;

/**
 * A new mobile was bound: the change-mobile screens close.
 */
public class NewMobileSuccessEvent {
}
