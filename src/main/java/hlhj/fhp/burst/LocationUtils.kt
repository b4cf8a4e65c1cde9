/*
 * Keeps a single instance in the companion object, built on the first getInstance call from the
 * application context. removeLocationUpdatesListener unregisters the held listener, if there is
 * one, and clears it.
 */
package hlhj.fhp.burst

import android.content.Context
import android.location.LocationListener
import android.location.LocationManager

/**
 * The module's location updates: one per process; the feed stops them when it goes.
 */
class LocationUtils private constructor(context: Context) {

    private val locationManager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var listener: LocationListener? = null

    fun removeLocationUpdatesListener() {
        listener?.let { locationManager.removeUpdates(it) }
        listener = null
    }

    companion object {
        private var instance: LocationUtils? = null

        fun getInstance(context: Context): LocationUtils {
            // Later calls return the first instance and ignore their context.
            return instance ?: LocationUtils(context).also { instance = it }
        }
    }
}
