/*
 * An immutable point holding latitude, longitude and an integer type, all set by the constructor.
 */
package unnamed;

public final class GeoPoint {
    public final int type;
    public final double latitude;
    public final double longitude;

    public GeoPoint(double latitude, double longitude, int type) {
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
