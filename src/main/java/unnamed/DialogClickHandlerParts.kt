package unnamed

// R8-merged library internals (androidx.biometric's negative-button targets): no file holds them and the served jar
// keeps their members package-private; only DialogClickHandler's kinds 0 and 1 reach them.

/** biometric's BiometricViewModel: onConfirmed is its setNegativeButtonPressPending (kind 0, held weakly). */
abstract class ClientHolder {
    abstract fun onConfirmed(pending: Boolean)
}

/** biometric's FingerprintDialogFragment: listener is its mViewModel (kind 1). */
abstract class FingerprintDialogHolder : androidx.fragment.app.DialogFragment() {
    @JvmField var listener: ClientHolder? = null
}
