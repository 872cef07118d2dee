package unnamed

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom-sheet popups (plan upgrade type, device details, device filter, device
 * conversion); each builds its own dialog in onCreateDialog.
 */
open class BaseBottomSheetFragment : BottomSheetDialogFragment()
