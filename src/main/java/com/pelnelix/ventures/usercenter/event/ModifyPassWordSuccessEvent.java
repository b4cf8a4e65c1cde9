package com.pelnelix.ventures.usercenter.event;

/**
 * The password was reset: the forgot-password screens close.
 */
public class ModifyPassWordSuccessEvent {
}
