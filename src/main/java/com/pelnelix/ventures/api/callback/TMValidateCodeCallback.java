package com.pelnelix.ventures.api.callback;

/**
 * Callback of the SMS validate-code requests (TMModelManager.getValidateCode).
 */
public abstract class TMValidateCodeCallback<T> extends RxResultCallback<T> {
}
