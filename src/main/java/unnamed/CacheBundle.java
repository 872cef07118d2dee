/*
 * View-model holding five separate state holders, one for items and one each for pending,
 * completed, failed and cancelled entries, all created with the object and never reassigned.
 */
package unnamed;

public final class CacheBundle extends BaseViewModel {

    public final MutableStateHolder items = new MutableStateHolder();
    public final MutableStateHolder pending = new MutableStateHolder();
    public final MutableStateHolder completed = new MutableStateHolder();
    public final MutableStateHolder failed = new MutableStateHolder();
    public final MutableStateHolder cancelled = new MutableStateHolder();
}
