package my.yes.myyes4g.activity.simactivation

import android.view.LayoutInflater
import android.view.ViewGroup
import unnamed.BaseToolbarBinding

/**
 * This is the same toolbar inflater as ActivateSimInflater, used by the activation screen.
 */
val SimActivationInflater =
    { inflater: LayoutInflater, container: ViewGroup, shouldAttach: Boolean ->
        BaseToolbarBinding.inflate(inflater, container, shouldAttach)
    }
