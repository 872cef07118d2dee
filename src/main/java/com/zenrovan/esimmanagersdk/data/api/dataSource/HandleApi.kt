/*
 * Turns an error response body into a failed ResponseApi whose value is null.
 */
package com.zenrovan.esimmanagersdk.data.api.dataSource

import com.google.gson.JsonParseException
import com.zenrovan.esimmanagersdk.domain.models.ResponseApi
import com.zenrovan.esimmanagersdk.domain.models.ServerError

import java.util.Objects

import okhttp3.ResponseBody

import com.google.gson.JsonParser

internal fun <T> errorFromBody(responseBody: ResponseBody?): ResponseApi<T> {
    return try {
        // With no body to parse, the unknown-error variant is used.
        if (responseBody == null) {
            ResponseApi(value = null, error = ServerError.toUnknownError())
        } else {
            // string() consumes the OkHttp body, so it can be read only once.
            val response = responseBody.string()
            val errorJson = JsonParser.parseString(response).asJsonObject
            ResponseApi(
                value = null, error = ServerError(
                    Objects.requireNonNull(errorJson["error"]!!.asString),
                    Objects.requireNonNull(errorJson["description"]!!.asString),
                    errorJson["extra"]?.asJsonObject.toString()
                )
            )
        }
    } catch (e : JsonParseException) {
        // Malformed JSON text maps to the JSON-error variant.
        ResponseApi(value = null, error = ServerError.toJsonError())
    }
}
