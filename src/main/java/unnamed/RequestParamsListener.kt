package unnamed

/**
 * The follow-up that ActivityTaskRunner runs for a screen's call site ([kind] 26: the inbox,
 * site 22, once its list is set up). The inbox has nothing more to do there.
 */
class RequestParamsListener(val kind: Int) : FollowUpAction {
    override fun run() {
    }
}
