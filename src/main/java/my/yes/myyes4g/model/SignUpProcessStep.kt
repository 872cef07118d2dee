package my.yes.myyes4g.model

/**
 * Icon and name are required and stay mutable after construction.
 */
class SignUpProcessStep(var processIcon : Int, var processName : String)
