package com.raltelio.xunhuan.util;

/**
 * Distance on the earth's surface between two points given in degrees.
 */
public class DistanceUtil {
    private static final double EARTH_RADIUS = 6371000;

    /**
     * Haversine distance in metres; each point is longitude before latitude.
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }
}
