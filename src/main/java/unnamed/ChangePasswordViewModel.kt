package unnamed

/**
 * State of the change-password screen: the base view model's request state, and passwordChanged
 * with the server's answer once the new password is accepted.
 */
class ChangePasswordViewModel : BaseViewModel() {
    val passwordChanged = MutableStateHolder()
}
