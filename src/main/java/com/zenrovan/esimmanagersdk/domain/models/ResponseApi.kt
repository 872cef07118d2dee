package com.zenrovan.esimmanagersdk.domain.models

/**
 * Like Response but holds a ServerError, and has no isOk check.
 */
data class ResponseApi<T>(val value: T?, val error: ServerError?)
