/*
 * View model that exposes one MutableStateHolder, created with each instance.
 */
package unnamed;

public final class ContainerViewModel extends BaseViewModel {
    public final MutableStateHolder liveData = new MutableStateHolder();
}
