package unnamed

import android.content.Context
import com.google.android.gms.tasks.TaskCompletionSource

/** R8-merged library internal (Play Core's service connection manager): no file holds it and the served jar keeps it private; only MultiCallback2's case 4 reaches it. */
class ConnectionManager {
    @JvmField val lock = Any()
    @JvmField val pendingTasks: MutableSet<TaskCompletionSource<*>> = HashSet()
}

/** R8-merged library internal (Play Core's other service manager's pending tasks): no file holds it and the served jar keeps it private; only MultiCallback2's onComplete default reaches it. */
class TaskSourceTracker {
    @JvmField val lock = Any()
    @JvmField val sources: MutableSet<TaskCompletionSource<*>> = HashSet()
}

/** R8-merged library internal (Play Core's component provider): no file holds it and the served jar keeps it private; only MultiCallback2's case 6 reaches it. */
interface LazyProvider {
    fun provide(): Any
}

/** R8-merged library internal (Play Core's module, holding the context): only MultiCallback2's case 6 reaches it. */
class ModuleConfig(@JvmField val context: Context)

/** R8-merged library internal (Play Core's provider of the module's context): only MultiCallback2's case 6 reaches it. */
class LoadCallback2(@JvmField val target: Any, @JvmField val kind: Int)

/** R8-merged library internal (Play Core's service helper): only MultiCallback2's case 6 reaches it. */
interface ServiceHelper

/** R8-merged library internal (Play Core's service over the context and its helper): only MultiCallback2's case 6 builds it. */
class ContextService(@JvmField val context: Context, @JvmField val service: ServiceHelper)
