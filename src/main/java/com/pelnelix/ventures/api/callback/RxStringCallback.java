package com.pelnelix.ventures.api.callback;

/**
 * Callback that takes the answer as it came, as text.
 */
public abstract class RxStringCallback extends RxResultCallback<String> {

    @Override
    public String transform(String response, Class clazz) {
        // Nothing is parsed, so no code or message is kept.
        dataResponse = response;
        return response;
    }

    @Override
    public final void onNext(Object tag, int code, String message, String response) {
        onNext(tag, response);
    }

    public abstract void onNext(Object tag, String response);
}
