/*
 * Base RxJava Observer for subclasses to extend: completion and items are ignored, and errors are
 * printed.
 */
package hlhj.fhp.newslib.network

import android.content.Context
import rx.Observer

/**
 * description: Generic [rx.Observer]
 */
abstract class SmartAction<T>(context: Context) : Observer<T> {

    private val context: Context = context

    override fun onCompleted() {}

    override fun onError(e: Throwable?) {
        // A null error is thrown instead of printed.
        if (e == null) {
            throw KotlinNullPointerException()
        }
        e.printStackTrace()
    }

    override fun onNext(t: T) {}

    /**
     * @param t Complete observation result.
     */
    abstract fun onResult(t: T)
}
