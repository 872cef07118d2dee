// The app's pieces that CountdownTimerTask's cases 2 and 4 reach and that no file holds (LocationController, the HMS
// twin of LocationHelper, holds the last three): written from their callers with only the members they use.
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A screen's view model told when its countdown ends (CountdownTimerTask's case 2). */
class CountdownViewModel : ViewModel() {
    val timerFinished = MutableLiveData<Boolean>()
}

/** What LocationController reports to: here its timer ran out without a fix (CountdownTimerTask's case 4). */
interface LocationUpdateCallback {
    fun onTimeout()
}

/** LocationController's HMS location updates receiver (LocationSettingsListener registers it). */
class LocationHandler(val controller: LocationController)

/** LocationController's GNSS status listener (LocationSettingsListener makes it). */
class Dialog2
