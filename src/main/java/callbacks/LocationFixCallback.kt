package callbacks

/**
 * What GMSLocationHelper hands on: a fix's latitude and longitude, or that none came.
 */
interface LocationFixCallback {
    fun onLocationReceived(latitude: Double, longitude: Double)
    fun onLocationFailed()
}
