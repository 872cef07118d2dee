package unnamed

/**
 * Buttons of the dashboard's security dialogs: the primary button (setOnClose), the secondary
 * one (onSkip) and the close icon (onDismiss).
 */
interface SecurityPromptListener {
    fun onSkip()

    fun setOnClose()

    fun onDismiss()
}
