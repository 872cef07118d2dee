package unnamed

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Stores the device's public IP from the lookup's {"ip": ...} answer; "None" when it fails.
 */
class PublicIpCallback : Callback {
    override fun onResponse(call: Call, response: Response) {
        AppConfig.publicIp = try {
            JSONObject(response.body!!.string()).optString("ip", "None")
        } catch (e: Exception) {
            "None"
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        AppConfig.publicIp = "None"
    }
}
