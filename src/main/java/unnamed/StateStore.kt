/*
 * Keeps merged primary, content and accessibility levels in a state flow and notifies listeners
 * when they change. updateState merges the caller's own levels, an optional child's levels and the
 * stored levels through mergeLevels. It then retries until the flow's k call accepts the new value
 * and passes that value to each listener. When the recomputed state equals the stored one, nothing
 * is written and no listener runs.
 */
package unnamed

class StateStore {
    val stateFlow: kotlinx.coroutines.flow.o = FlowFactory.createStateFlow(null)
    val state: ReadonlyFlow = ReadonlyFlow(stateFlow)

    val listeners = ObserverList()

    companion object {

        @JvmStatic
        fun mergeLevels(
            oldLevel: Level,
            newParentLevel: Level,
            newOwnLevel: Level,
            newChildLevel: Level?
        ): Level {
            // With no child level the own level wins outright, whatever the old level was.
            if (newChildLevel == null) {
                return newOwnLevel
            }

            // An inherited old level is replaced only when both the parent and the child are base
            // levels, or the child is forced. For example, an inherited old level with a forced
            // child yields the forced child.
            if (oldLevel is InheritedLevel) {
                if (newParentLevel is BaseLevel && newChildLevel is BaseLevel) {
                    return newChildLevel
                } else if (newChildLevel is ForcedLevel) {
                    return newChildLevel
                } else {
                    return oldLevel
                }
            }
            // Any old level that is not inherited is simply overwritten by the child level.
            return newChildLevel
        }
    }

    fun updateState(ownState: LevelSet, childState: LevelSet?) {
        val asFlow = stateFlow

        var newState: MergedLevels
        while (true) {
            // Reread on each pass so a retry merges against the latest stored value; a null value
            // falls back to BaseLevel.DEFAULT for every level.
            val oldState = asFlow.value as MergedLevels?
            val oldParentLevel = oldState?.primary ?: BaseLevel.DEFAULT
            // For the primary level, ownState.primary is passed as both the parent and the own
            // level.
            val newParentLevel = mergeLevels(
                oldParentLevel,
                ownState.primary,
                ownState.primary,
                childState?.primary
            )
            val newContentLevel = mergeLevels(
                oldState?.content ?: BaseLevel.DEFAULT,
                ownState.primary,
                ownState.content,
                childState?.content
            )
            val newAccessibilityLevel = mergeLevels(
                oldState?.accessibility ?: BaseLevel.DEFAULT,
                ownState.primary,
                ownState.accessibility,
                childState?.accessibility
            )
            val newOwnState = ownState
            val newChildState = childState
            newState = MergedLevels(
                newParentLevel,
                newContentLevel,
                newAccessibilityLevel,
                newOwnState,
                newChildState
            )
            // An equal state means nothing changed, so the method returns without writing or
            // notifying.
            if (oldState == newState) {
                return
            }
            // When k returns false, the loop starts over from the value now in the flow.
            if (asFlow.k(oldState, newState)) {
                break
            }
        }

        (listeners as Iterable<Function1<MergedLevels, *>>).forEach { listener -> listener.invoke(newState) }
    }
}
