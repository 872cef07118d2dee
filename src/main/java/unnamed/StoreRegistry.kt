/*
 * Holds the in-app, assets and file stores, plus two stores that can be set after construction.
 * Equality and hashing combine all five.
 */
package unnamed

class StoreRegistry(
    val legacyInAppStore: DelegatingHandler,
    val inAppAssetsStore: AssetsStore,
    val filesStore: FileStore
) {
    var inAppStore: InAppStore? = null
    var impressionStore: ImpressionTracker? = null

    /**
     * The two settable stores are compared with equals, the three constructor stores by identity.
     * Two registries over equal but distinct store objects are therefore unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is StoreRegistry) {
            if (inAppStore == other.inAppStore && impressionStore == other.impressionStore) {
                if (legacyInAppStore !== other.legacyInAppStore) {
                    return false
                }
                if (inAppAssetsStore !== other.inAppAssetsStore) {
                    return false
                }
                return filesStore === other.filesStore
            }
        }
        return false
    }

    /**
     * The hash includes the two settable fields, so setting them after the registry is used as a
     * hash key changes its hash.
     */
    override fun hashCode(): Int {
        var result = (inAppStore?.hashCode() ?: 0) * 31
        result = (result + (impressionStore?.hashCode() ?: 0)) * 31
        result = (legacyInAppStore.hashCode() + result) * 31
        result = (inAppAssetsStore.hashCode() + result) * 31
        return filesStore.hashCode() + result
    }

    override fun toString(): String =
        "StoreRegistry(inAppStore=" + inAppStore + ", impressionStore=" + impressionStore +
            ", legacyInAppStore=" + legacyInAppStore + ", inAppAssetsStore=" + inAppAssetsStore +
            ", filesStore=" + filesStore + ")"
}
