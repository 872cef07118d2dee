package unnamed

/**
 * The ID verification's outcome messages (which refusal, a verified ID): each is recorded as a screen view under its
 * text; the screen shows the server's message itself.
 */
object MessageHelper {
    @JvmStatic
    fun showMessage(activity: BaseActivity, resId: Int) = activity.trackScreenView(activity.getString(resId))
}
