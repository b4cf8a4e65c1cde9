package com.pelnelix.ventures.tm_operation_complex.model;

import com.pelnelix.ventures.api.callback.RxStringCallback;

/**
 * Declares one uid-keyed request whose result arrives as a raw string.
 */
public interface TMLoginedUserAjaxModel {

    void getMemberInfoNew(String uid, RxStringCallback back);
}
