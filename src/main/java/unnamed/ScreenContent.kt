package unnamed

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composer
import my.yes.myyes4g.activity.ilmu.IlmuChatActivity
import my.yes.myyes4g.webservices.response.ytlservice.ilmusso.ResponseGetIlmuSsoDetails

/**
 * The ILMU chat screen's content (kind 0, the only one that the screen names): the popup with the
 * SSO details the dashboard hands on ("ilmu_sso_details"). Close ends the screen; the install
 * button opens the ILMU app's store page; the verify-email button opens the SSO link in the app.
 */
class ScreenContent(private val activity: IlmuChatActivity, private val kind: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (activity.ssoDetails == null) {
            activity.ssoDetails = activity.intent.getParcelableExtra<ResponseGetIlmuSsoDetails>("ilmu_sso_details")
        }
        activity.renderPopup(
            { activity.finish() },
            {
                val packageName = AppConfig.serverStatus.ilmuChatAppFeature?.ilmuAppPackageNameAndroid
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            },
            { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.ssoDetails?.deeplinkURL))) },
            composer,
            0,
        )
    }
}
