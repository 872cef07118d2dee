/*
 * One element of the YosFeatures camera config list, pairing a device model with a preview frame
 * rate; both are strings.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class YosEkycFrCameraConfigAndroid {
    @SerializedName("deviceModel")
    var deviceModel = ""

    @SerializedName("cameraPreviewFrameRate")
    var cameraPreviewFrameRate = ""

}
