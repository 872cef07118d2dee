/*
 * Subclass of PlanAdapterBase that declares no members of its own.
 */
package unnamed;

public final class EmptyPlanAdapter extends PlanAdapterBase {
}
