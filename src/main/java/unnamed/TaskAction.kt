package unnamed

/** A screen's follow-up action, by kind: 20, the express reload screen's start, has nothing to run. */
class TaskAction(private val kind: Int) : FollowUpAction {
    override fun run() {
        when (kind) {
            20 -> {}
        }
    }
}
