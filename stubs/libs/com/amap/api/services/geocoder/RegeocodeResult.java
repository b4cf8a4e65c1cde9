/*
 * Stand-in for AMap search (com.amap.api.services, not served): plain stand-in; a reverse geocode
 * answers the address a test sets (GeocodeSearch.setTestAddress) or the system property
 * "amap.regeocode", else no address.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeQuery query;
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        this.query = query;
        this.address = address;
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return query;
    }

    /** The address found, or null. */
    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
