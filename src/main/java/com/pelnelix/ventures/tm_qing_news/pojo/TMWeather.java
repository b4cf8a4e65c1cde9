package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * The weather service's answer for an area.
 */
public class TMWeather {
    public Weather weather;

    public static class Weather {
        public NowWeather nowWeather;
    }

    public static class NowWeather {
        public String weather;
        /**
         * Both are text as the service sends them.
         */
        public String temperature;
    }
}
