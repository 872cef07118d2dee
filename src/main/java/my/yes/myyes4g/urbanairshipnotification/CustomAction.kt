/*
 * An Airship action that opens its string argument as a URL in whichever app handles ACTION_VIEW
 * for it. Empty or invalid URLs, and URLs that no installed activity resolves, are ignored; every
 * path returns an empty result.
 */
package my.yes.myyes4g.urbanairshipnotification

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil
import com.urbanairship.UAirship
import com.urbanairship.actions.Action
import com.urbanairship.actions.ActionArguments
import com.urbanairship.actions.ActionResult
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.utils.AppLogger

class CustomAction : Action() {

    override fun perform(arguments: ActionArguments): ActionResult {
        AppLogger.debug("UA External URL ::: ${arguments.value.string}")

        if (!TextUtils.isEmpty(arguments.value.string) && URLUtil.isValidUrl(arguments.value.string)) {
            try {
                val uri =
                    Uri.parse(arguments.value.string)
                val check = Intent(Intent.ACTION_VIEW, uri)

                // Checking resolveActivity first skips URLs that no app can open, and NEW_TASK is
                // required because the start comes from the application instance rather than an
                // activity.
                if (check.resolveActivity(UAirship.getPackageManager()) != null) {
                    check.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    MyYes4G.instance.startActivity(check)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ActionResult.newEmptyResult()
    }



}
