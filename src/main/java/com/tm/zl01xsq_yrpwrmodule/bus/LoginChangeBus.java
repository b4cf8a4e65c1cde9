package com.tm.zl01xsq_yrpwrmodule.bus;

/**
 * The user logged in or out (MainFragment posts it once MainFragment.tmUser is the new user).
 */
public class LoginChangeBus {
}
