/*
 * Builds Retrofit clients against the base URL that EnvironmentObject gives for the SDK
 * environment, with Gson converting bodies.
 */
package com.zenrovan.esimmanagersdk.data.api

import com.zenrovan.esimmanagersdk.utils.EnvironmentObject
import com.zenrovan.esimmanagersdk.utils.SDKEnvironment

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class BaseRequest<T>(private var env: SDKEnvironment) {

    fun buildRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(EnvironmentObject.getUrl(env))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Each call builds a new Retrofit instance. This reified T is resolved at the call site and is
     * separate from the class's type parameter.
     */
    inline fun <reified T> getService(): T {
        return buildRetrofit().create(T::class.java)
    }
}
