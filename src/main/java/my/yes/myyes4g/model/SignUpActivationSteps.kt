/*
 * Immutable step in sign-up activation, with number, icon, title and optional flag.
 */
package my.yes.myyes4g.model

class SignUpActivationSteps(val stepsNo: String, val icon: Int, val title: String, val isOptional: Boolean)
