/*
 * Value or ServerError, both null by default; out T makes it covariant.
 */
package com.zenrovan.esimmanagersdk.domain.models

data class ResponseApi<out T>(val value: T? = null, val error: ServerError? = null)
