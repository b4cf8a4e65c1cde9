/*
 * Stand-in for AMap search (com.amap.api.services, not served): plain stand-in; a reverse geocode
 * answers the address a test sets (GeocodeSearch.setTestAddress) or the system property
 * "amap.regeocode", else no address.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
