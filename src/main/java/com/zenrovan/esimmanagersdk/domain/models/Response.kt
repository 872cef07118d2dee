/*
 * isOk needs value non-null and error null; both set means not ok.
 */
package com.zenrovan.esimmanagersdk.domain.models

data class Response<T>(val value: T?, val error: ESimManagerError?) {
    val isOk: Boolean
        get() = value != null && error == null

}
