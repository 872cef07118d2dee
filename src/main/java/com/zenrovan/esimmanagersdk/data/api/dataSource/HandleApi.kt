package com.zenrovan.esimmanagersdk.data.api.dataSource

import com.google.gson.JsonParseException
import com.zenrovan.esimmanagersdk.domain.models.ResponseApi
import com.zenrovan.esimmanagersdk.domain.models.ServerError

import java.util.Objects

import okhttp3.ResponseBody

import unnamed.po2

/**
 * Turns an error body into a ResponseApi with null data; a missing body yields the unknown error.
 */
internal fun <T> errorFromBody(responseBody: ResponseBody?): ResponseApi<T> {
    return try {
        if (responseBody == null) {
            ResponseApi(data = null, error = ServerError.toUnknownError())
        } else {
            // string() consumes the body, so it can only be read once.
            val response = responseBody.string()
            val obj = po2.b(response).c().a
            ResponseApi(
                data = null, error = ServerError(
                    Objects.requireNonNull(obj["error"]!!.e()),
                    Objects.requireNonNull(obj["description"]!!.e()),
                    obj["extra"]?.c().toString()
                )
            )
        }
    } catch (e : JsonParseException) {
        // Malformed JSON maps to the JSON error instead of propagating.
        ResponseApi(data = null, error = ServerError.toJsonError())
    }
}
