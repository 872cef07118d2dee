package unnamed;

/**
 * R8-merged library internal (CleverTap's profile operations; the served CleverTap lacks profile.traversal). Ordinals as
 * UtilityHub's applyProfileOperation reads them. Public (moved out of UtilityHubParts.java): MultiTypeWrapper's public
 * traverseProfile takes one.
 */
public enum ProfileOperation {
    UPDATE, INCREMENT, DECREMENT, TRAVERSE, ARRAY_ADD, ARRAY_REMOVE, GET
}
