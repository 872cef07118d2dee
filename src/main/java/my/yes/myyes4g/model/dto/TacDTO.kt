/*
 * Holds an otp string with two flags marking error and time-out outcomes.
 */
package my.yes.myyes4g.model.dto

class TacDTO(
    var otp: String?,
    var isError: Boolean,
    var isTimeOut: Boolean
)
