/*
 * Gson root of an inbox payload: an id string plus an optional Msg.
 */
package my.yes.myyes4g.model.ctappinbox

import com.google.gson.annotations.SerializedName

class CTInboxPayload {
    @SerializedName("msg") var msg: Msg? = null
    @SerializedName("id"  ) var id  : String = ""
}
