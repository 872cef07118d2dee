package callbacks

/**
 * What GMSLocationHelper hands on: a fix's latitude and longitude, or that none came.
 */
interface LocationCallback2 {
    fun onLocationReceived(latitude: Double, longitude: Double)
    fun onLocationFailed()
}
