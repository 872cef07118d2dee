package unnamed

/**
 * Kind 15: supplies the component for view models created through KeyedViewModelFactory.
 */
class ViewModelComponentSupplier(val kind: Int)
