/*
 * A BaseFragment subclass that only adds a public mutable DelegateNode field.
 */
package unnamed;

public final class ViewModelHolder extends BaseFragment {
    public DelegateNode state;
}
