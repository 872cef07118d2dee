/*
 * Gson maps the response's javaSim key to one flag, which stays false if the key is absent.
 */
package my.yes.myyes4g.webservices.response.ytlservice.validsimserialnoforroaming

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.response.BaseResponse

class ResponseValidSimSerialNoForRoaming : BaseResponse(){
    @SerializedName("javaSim")
    var javaSim : Boolean = false
}
