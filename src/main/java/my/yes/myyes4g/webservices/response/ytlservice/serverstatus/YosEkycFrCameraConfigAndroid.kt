package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

class YosEkycFrCameraConfigAndroid {
    @ko4("deviceModel")
    var deviceModel = ""

    /**
     * Text, not a number; callers must parse it and handle empty.
     */
    @ko4("cameraPreviewFrameRate")
    var cameraPreviewFrameRate = ""

}
