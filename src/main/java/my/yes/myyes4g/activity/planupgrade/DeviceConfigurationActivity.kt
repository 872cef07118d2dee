package my.yes.myyes4g.activity.planupgrade

import android.content.Intent
import android.os.Bundle
import unnamed.BaseActivity

/**
 * The broadband plan's device configuration step, which DevicePlanSummaryActivity starts for a result and no file
 * holds. Written as the shortest screen its caller needs: a broadband plan has no device configuration to choose (the
 * summary's Proceed sends it straight to the accessories), so this step goes on to the accessories and hands their
 * result back to the summary.
 */
class DeviceConfigurationActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            startActivityForResult(Intent(this, DeviceExtraAccessoriesActivity::class.java), 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setResult(resultCode)
        finish()
    }
}
