package unnamed

/**
 * Base of the dashboard tab fragments (home, profile, shop): a DeepLinkFragment whose host
 * activity is also reachable as baseActivity.
 */
open class BaseFragment : DeepLinkFragment() {
    val baseActivity: BaseActivity
        get() = hostActivity
}
