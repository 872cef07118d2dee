/*
 * Supplies a RowLayoutPolicy during composition. It reuses one shared default when the arrangement
 * and alignment are both the defaults, and otherwise keeps a policy in the composer's remembered
 * slot.
 */
package unnamed;

public abstract class ComposeStateHelper {
    public static final RowLayoutPolicy DEFAULT_STATE = new RowLayoutPolicy(Arrangements.DEFAULT_ARRANGEMENT, Alignments.DEFAULT_VERTICAL);

    public static final RowLayoutPolicy rememberState(ScrollDispatcher arrangement, FloatValue alignment, UiComposer composer, int changedFlags) {
        if (arrangement.equals(Arrangements.DEFAULT_ARRANGEMENT) && alignment.equals(Alignments.DEFAULT_VERTICAL)) {
            // Each branch opens its own replace group with a fixed key and closes it before
            // returning, keeping the slot table consistent across recompositions.
            composer.startReplaceGroup(-1446604504);
            composer.endGroup(false);
            return DEFAULT_STATE;
        }
        composer.startReplaceGroup(-1446550657);
        // Recreate the policy when either argument changed since the last composition
        boolean arrangementChanged = (((changedFlags & 14) ^ 6) > 4 && composer.changed(arrangement)) || (changedFlags & 6) == 4;
        boolean alignmentChanged = (((changedFlags & 112) ^ 48) > 32 && composer.changed(alignment)) || (changedFlags & 48) == 32;
        boolean changed = arrangementChanged | alignmentChanged;
        Object remembered = composer.rememberedValue();
        // An empty slot on the first composition also forces a new policy.
        if (changed || remembered == ComposerEmpty.defaultSetting) {
            remembered = new RowLayoutPolicy(arrangement, alignment);
            composer.updateRememberedValue(remembered);
        }
        RowLayoutPolicy policy = (RowLayoutPolicy) remembered;
        composer.endGroup(false);
        return policy;
    }
}
