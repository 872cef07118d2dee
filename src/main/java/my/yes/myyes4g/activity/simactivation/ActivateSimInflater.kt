package my.yes.myyes4g.activity.simactivation

import android.view.LayoutInflater
import android.view.ViewGroup
import unnamed.BaseToolbarBinding

/**
 * Inflater for AndroidViewBinding. It places the shared toolbar above the SIM screen content.
 */
val ActivateSimInflater =
    { inflater: LayoutInflater, container: ViewGroup, shouldAttach: Boolean ->
        BaseToolbarBinding.inflate(inflater, container, shouldAttach)
    }
