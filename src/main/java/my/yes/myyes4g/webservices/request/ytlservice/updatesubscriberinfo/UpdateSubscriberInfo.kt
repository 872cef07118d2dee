/*
 * Holds the list of subscriber entries. The list starts empty, so it serializes as an empty array
 * until entries are added.
 */
package my.yes.myyes4g.webservices.request.ytlservice.updatesubscriberinfo

import com.google.gson.annotations.SerializedName

 class UpdateSubscriberInfo {

    @SerializedName("accountBasicInfoList")
     var accountBasicInfoList = arrayListOf<UpdateSubscriberInfoContentData>()

}
