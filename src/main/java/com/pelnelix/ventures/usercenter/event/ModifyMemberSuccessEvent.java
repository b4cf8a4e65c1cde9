package com.pelnelix.ventures.usercenter.event;

/**
 * The stored member changed (e.g. a new mobile): screens showing the member refresh.
 */
public class ModifyMemberSuccessEvent {
}
