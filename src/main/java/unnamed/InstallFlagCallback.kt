package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils

/**
 * Answer of the SCRM install flag update: once the server took it, the request flag is cleared so
 * the update is not sent again.
 */
class InstallFlagCallback(@JvmField val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        PrefUtils.saveBoolean(MyYes4G.instance, "is_need_to_call_scrm_install_flag_service", false)
    }
}
