package com.pelnelix.ventures.tm_discover.pojo;

/**
 * A weather row of the services list, a full row wide.
 */
public class WeatherPlate {
}
