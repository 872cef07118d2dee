/*
 * Holds one step's Int icon with its styled text; being a data class, it compares by value.
 */
package my.yes.myyes4g.model

import android.text.SpannableString

data class MnpSupplementaryActivationFailedStep(
    var stepIcon: Int,
    var stepDetails: SpannableString
)
