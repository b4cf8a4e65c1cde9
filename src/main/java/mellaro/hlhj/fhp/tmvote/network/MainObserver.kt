/*
 * Concrete BaseObersever with no overrides, giving callers its default error handling.
 */
package mellaro.hlhj.fhp.tmvote.network

import android.content.Context

class MainObserver<T>(context: Context) : BaseObersever<T>(context)
