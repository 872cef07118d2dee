/*
 * Computes sunrise and sunset, in epoch milliseconds, for a latitude, longitude and instant. The
 * results go into mutable fields along with a state flag, so each call overwrites the previous
 * results. sInstance is a static slot for one shared instance.
 */
package unnamed;

public final class TwilightCalculator {
    public static TwilightCalculator sInstance;
    public long sunset;
    public long sunrise;
    public int state;

    // Computes sunrise and sunset around the given time; state is 0 while the sun is up, 1 otherwise.
    public final void calculateTwilight(double latitude, double longitude, long time) {
        // Converts the time into fractional days since a fixed reference epoch, in float
        // precision.
        float daysSince2000 = (time - 946728000000L) / 8.64E07F;
        float meanAnomaly = 0.01720197F * daysSince2000 + 6.24006F;
        double anomaly = meanAnomaly;
        double center1 = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        double center2 = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + center1;
        double trueLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + center2 + 1.796593063 + 3.141592653589793;
        double longitudeOffset = -longitude / 360.0;
        // Rounds to the nearest whole day for this longitude, so transit is the solar noon nearest
        // to time, not necessarily the noon of time's calendar day.
        double cycle = Math.round(daysSince2000 - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset;
        double approxTransit = Math.sin(anomaly) * 0.0053 + cycle;
        double transit = Math.sin(2.0 * trueLongitude) * -0.0069 + approxTransit;
        double sinLongitude = Math.sin(trueLongitude);
        double declination = Math.asin(Math.sin(0.4092797040939331) * sinLongitude);
        double latitudeRad = 0.01745329238474369 * latitude;
        double sinAltitude = Math.sin(-0.10471975803375244);
        double sinLatitude = Math.sin(latitudeRad);
        double numerator = sinAltitude - Math.sin(declination) * sinLatitude;
        double cosLatitude = Math.cos(latitudeRad);
        double cosHourAngle = numerator / (Math.cos(declination) * cosLatitude);
        // A value of 1 or more means the sun stays below the target altitude all day: state 1 and
        // both times -1. A value of -1 or less means it never sets: state 0 and both times -1.
        if (cosHourAngle >= 1.0) {
            state = 1;
            sunset = -1L;
            sunrise = -1L;
            return;
        }
        if (cosHourAngle <= -1.0) {
            state = 0;
            sunset = -1L;
            sunrise = -1L;
            return;
        }
        // Half the time above the target altitude, as a fraction of a day. For example, acos of
        // π/2 gives 0.25, putting sunrise and sunset 6 hours either side of transit.
        double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
        sunset = Math.round((transit + hourAngle) * 8.64E07) + 946728000000L;
        // State is 0 only when time lies strictly between the computed sunrise and sunset.
        if ((sunrise = Math.round((transit - hourAngle) * 8.64E07) + 946728000000L) < time && sunset > time) {
            state = 0;
            return;
        }
        state = 1;
    }
}
