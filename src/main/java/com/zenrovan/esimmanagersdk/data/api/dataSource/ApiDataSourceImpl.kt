/*
 * Wraps each remote eSIM-profile endpoint of ESimManagerService in a suspend call that runs on an
 * injected dispatcher and turns every outcome, including a thrown exception, into a ResponseApi
 * holding either data or a ServerError. Each call builds a new Retrofit service from the
 * environment, passes the SDK version string as an argument and reads the transaction-id response
 * header. Five methods (the two availability lookups, release, validate and reserve) repackage the
 * body into a typed response carrying that transaction id, and they need both the body and the
 * header to be present. auth extracts the jwt from its body. The other five pass the body straight
 * through and only log the header. Non-2xx responses go to errorFromBody. The only state is the
 * environment and two constant strings, so this class imposes no order on its calls.
 */
package com.zenrovan.esimmanagersdk.data.api.dataSource

import com.zenrovan.esimmanagersdk.data.api.ESimManagerRequest
import com.zenrovan.esimmanagersdk.data.api.ESimManagerService
import com.zenrovan.esimmanagersdk.domain.models.ActivationCodeResponse
import com.zenrovan.esimmanagersdk.domain.models.AuthBody
import com.zenrovan.esimmanagersdk.domain.models.AvailableProfileResponse
import com.zenrovan.esimmanagersdk.domain.models.EncryptedData
import com.zenrovan.esimmanagersdk.domain.models.ReleaseProfileResponse
import com.zenrovan.esimmanagersdk.domain.models.ReserveProfileResponse
import com.zenrovan.esimmanagersdk.domain.models.ResponseApi
import com.zenrovan.esimmanagersdk.domain.models.ServerError
import com.zenrovan.esimmanagersdk.utils.Logger
import com.zenrovan.esimmanagersdk.utils.SDKEnvironment
import com.zenrovan.esimmanagersdk.utils.convertExtrasToString
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The env is handed to ESimManagerRequest on every call to build the Retrofit client. The
 * dispatcher defaults to Dispatchers.IO and can be swapped, for example for a test dispatcher,
 * because every method switches to it with withContext before any network work.
 */
internal class ApiDataSourceImpl(
    private val env: SDKEnvironment,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ApiDataSource {

    /**
     * This response header name is looked up with OkHttp's Headers get, which ignores case. A
     * missing header gives null.
     */
    private val headerTransactionId = "x-valid-sdk-transactionid"
    /**
     * This value is passed as an explicit argument into every service call rather than being added
     * centrally, so changing it changes what every endpoint receives.
     */
    private val headerVersionSDK: String = "4.1.0"

    override suspend fun activationCodeAvailableIccId(jwt: String, encryptedData: EncryptedData):
            ResponseApi<AvailableProfileResponse> =
        withContext(dispatcher) {
            try {
                // A new Retrofit instance and service proxy are created on each call, so nothing
                // is cached between calls and any change to env takes effect on the next call.
                val service = ESimManagerRequest(env).buildRetrofit().create(ESimManagerService::class.java)
                service.activationCodeAvailableIccId(jwt, headerVersionSDK, encryptedData).let { response ->
                    if (response.isSuccessful) {
                        // The typed result is built only when the body is non-null and the
                        // transaction header is present. If either is missing, both lets yield
                        // null and control falls through to the empty-body error below.
                        response.body()?.let {
                            response.headers()[headerTransactionId]?.let { id ->
                                Logger.d("installProfileAvailable: (TransactionID: $id)")
                                // If the body carries encryptedData, that data and the header id
                                // become the success value, and any error fields in the same body
                                // are ignored.
                                return@withContext if (it.encryptedData != null)
                                    ResponseApi(AvailableProfileResponse(encryptedData = it.encryptedData, transactionId = id))
                                else {
                                    // A ServerError is built only when both error and description
                                    // are non-null. If just one of them is set, the returned
                                    // ResponseApi has a null error and no data.
                                    val error = if (it.error != null && it.description != null)
                                        ServerError(it.error, it.description, it.extra.convertExtrasToString()) else null
                                    ResponseApi<AvailableProfileResponse>(error = error)
                                }
                            }
                        }
                        // This line is reached for a 2xx response with a null body, and also for a
                        // valid body whose transaction header is absent. For example, a 200 with
                        // encryptedData but no header is reported as an empty-body error.
                        return@withContext ResponseApi<AvailableProfileResponse>(error = ServerError.toEmptyBodyError())
                    } else {
                        // For a non-2xx status, the raw error body, which may be null, is handed
                        // to errorFromBody to produce the typed error result.
                        return@withContext errorFromBody<AvailableProfileResponse>(response.errorBody())
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown while building the client, performing the request or
                // reading the response collapses into the same unknown-error result, and the
                // exception itself is dropped.
                return@withContext ResponseApi<AvailableProfileResponse>(error = ServerError.toUnknownError())
            }
        }

    /**
     * This method follows the same body-plus-header rules as activationCodeAvailableIccId but
     * calls the profile-type endpoint. It logs under the same label, so log lines from the two
     * methods cannot be told apart.
     */
    override suspend fun activationCodeAvailableProfileType(jwt: String,
                                                            encryptedData: EncryptedData):
            ResponseApi<AvailableProfileResponse> =
        withContext(dispatcher) {
            try {
                val service = ESimManagerRequest(env).buildRetrofit().create(ESimManagerService::class.java)
                service.activationCodeAvailableProfileType(jwt, headerVersionSDK, encryptedData).let { response ->
                    if (response.isSuccessful) {
                        response.body()?.let {
                            response.headers()[headerTransactionId]?.let { id ->
                                Logger.d("installProfileAvailable: (TransactionID: $id)")
                                return@withContext if (it.encryptedData != null)
                                    ResponseApi(AvailableProfileResponse(encryptedData = it.encryptedData, transactionId = id))
                                else {
                                    val error = if (it.error != null && it.description != null)
                                        ServerError(it.error, it.description, it.extra.convertExtrasToString()) else null
                                    ResponseApi<AvailableProfileResponse>(error = error)
                                }
                            }
                        }
                        return@withContext ResponseApi<AvailableProfileResponse>(error = ServerError.toEmptyBodyError())
                    } else {
                        return@withContext errorFromBody<AvailableProfileResponse>(response.errorBody())
                    }
                }
            } catch (e: Exception) {
                return@withContext ResponseApi<AvailableProfileResponse>(error = ServerError.toUnknownError())
            }
        }

    /**
     * The transactionId may be null and is forwarded unchanged to the service. The id in the
     * result comes from the response header, not from this argument.
     */
    override suspend fun activationCodeReleased(jwt: String,
                                                transactionId: String?,
                                                encryptedData: EncryptedData):
            ResponseApi<ReleaseProfileResponse?> =
        withContext(dispatcher) {
            try {
                val service = ESimManagerRequest(env).buildRetrofit().create(ESimManagerService::class.java)
                service.activationCodeReleased(jwt, transactionId, headerVersionSDK, encryptedData).let { response ->
                    if (response.isSuccessful) {
                        // As in the availability calls, a missing body or a missing transaction
                        // header leads to the empty-body error at the end of this branch.
                        response.body()?.let {
                            response.headers()[headerTransactionId]?.let { id ->
                                Logger.d("installProfileRelease: (TransactionID: $id)")
                                return@withContext if (it.encryptedData != null)
                                    ResponseApi(ReleaseProfileResponse(encryptedData = it.encryptedData, transactionId = id))
                                else {
                                    val error = if (it.error != null && it.description != null)
                                        ServerError(it.error, it.description, it.extra.convertExtrasToString()) else null
                                    ResponseApi<ReleaseProfileResponse>(error = error)
                                }
                            }
                        }
                        return@withContext ResponseApi<ReleaseProfileResponse>(error = ServerError.toEmptyBodyError())
                    } else {
                        return@withContext errorFromBody<ReleaseProfileResponse>(response.errorBody())
                    }
                }
            } catch (e: Exception) {
                return@withContext ResponseApi<ReleaseProfileResponse>(error = ServerError.toUnknownError())
            }
        }

    /**
     * This method validates an activation code with the same success and error rules as the other
     * typed calls. Its result carries the transaction id reported by the server.
     */
    override suspend fun activationCodeValidate(jwt: String,
                                                encryptedData: EncryptedData):
            ResponseApi<ActivationCodeResponse?> =
        withContext(dispatcher) {
            try {
                val service = ESimManagerRequest(env).buildRetrofit().create(ESimManagerService::class.java)
                service.activationCodeValidate(jwt, headerVersionSDK, encryptedData).let { response ->
                    if (response.isSuccessful) {
                        response.body()?.let {
                            response.headers()[headerTransactionId]?.let { id ->
                                Logger.d("activationCodeValidate: (TransactionID: $id)")
                                return@withContext if (it.encryptedData != null)
                                    ResponseApi(ActivationCodeResponse(encryptedData = it.encryptedData, transactionId = id))
                                else {
                                    val error = if (it.error != null && it.description != null)
                                        ServerError(it.error, it.description, it.extra.convertExtrasToString()) else null
                                    ResponseApi<ActivationCodeResponse>(error = error)
                                }
                            }
                        }
                        return@withContext ResponseApi<ActivationCodeResponse>(error = ServerError.toEmptyBodyError())
                    } else {
                        return@withContext errorFromBody<ActivationCodeResponse>(response.errorBody())
                    }
                }
            } catch (e: Exception) {
                return@withContext ResponseApi<ActivationCodeResponse>(error = ServerError.toUnknownError())
            }
        }

    /**
     * auth is the only method without a jwt parameter, and it does not read the transaction
     * header. Its success value is the jwt field of the response body, which is typed
     * EncryptedData.
     */
    override suspend fun auth(body: AuthBody): ResponseApi<EncryptedData?> =
        withContext(dispatcher) {
            try {
                val service = ESimManagerRequest(env).buildRetrofit().create(ESimManagerService::class.java)
                service.auth(headerVersionSDK, body).let { response ->
                    if (response.isSuccessful) {
                        response.body()?.let {
                            // A non-null body whose jwt field is null still counts as success here
                            // and yields a ResponseApi wrapping null. Only a null body produces
                            // the empty-body error.
                            return@withContext ResponseApi(it.jwt)
                        }
                        return@withContext ResponseApi<EncryptedData>(error = ServerError.toEmptyBodyError())
                    } else {
                        return@withContext errorFromBody<EncryptedData>(response.errorBody())
                    }
                }
            } catch (e: Exception) {
                return@withContext ResponseApi<EncryptedData>(error = ServerError.toUnknownError())
            }
        }

    /**
     * Unlike the other calls, this one accepts a null encryptedData and forwards it to the service
     * as given.
     */
    override suspend fun cancel(jwt: String,
                                transactionId: String?,
                                encryptedData: EncryptedData?):
            ResponseApi<EncryptedData?> =
        withContext(dispatcher) {
            try {
                val service = ESimManagerRequest(env).buildRetrofit().create(ESimManagerService::class.java)
                service.cancel(jwt, transactionId, headerVersionSDK, encryptedData).let { response ->
                    if (response.isSuccessful) {
                        // Here the transaction header is only logged. Whether it is present has no
                        // effect on the result.
                        response.headers()[headerTransactionId]?.let { id ->
                            Logger.d("cancel: (TransactionID: $id)")
                        }
                        // The body is passed through as is. A 2xx with no body therefore yields a
                        // ResponseApi wrapping null rather than the empty-body error used by the
                        // typed methods.
                        return@withContext ResponseApi(response.body())
                    } else {
                        // The type argument of errorFromBody is inferred from the declared return
                        // type ResponseApi<EncryptedData?>.
                        return@withContext errorFromBody(response.errorBody())
                    }
                }
            } catch (e: Exception) {
                return@withContext ResponseApi<EncryptedData>(error = ServerError.toUnknownError())
            }
        }

    override suspend fun confirmProfile(jwt: String,
                                        transactionId: String?,
                                        encryptedData: EncryptedData):
            ResponseApi<EncryptedData?> =
        withContext(dispatcher) {
            try {
                val service = ESimManagerRequest(env).buildRetrofit().create(ESimManagerService::class.java)
                // This call follows the pass-through pattern: the header is only logged and the
                // raw EncryptedData body, or null, becomes the result.
                service.confirmProfile(jwt, transactionId, headerVersionSDK, encryptedData).let { response ->
                    if (response.isSuccessful) {
                        response.headers()[headerTransactionId]?.let { id ->
                            Logger.d("confirmProfile: (TransactionID: $id)")
                        }
                        return@withContext ResponseApi(response.body())

                    } else {
                        return@withContext errorFromBody(response.errorBody())
                    }
                }
            } catch (e: Exception) {
                return@withContext ResponseApi<EncryptedData>(error = ServerError.toUnknownError())
            }
        }

    /**
     * This call sends the encrypted device data and returns the server's encrypted reply
     * unchanged. It shares the null-body and exception behaviour of cancel.
     */
    override suspend fun deviceCheck(jwt: String,
                                     encryptedData: EncryptedData):
            ResponseApi<EncryptedData?> =
        withContext(dispatcher) {
            try {
                val service = ESimManagerRequest(env).buildRetrofit().create(ESimManagerService::class.java)
                service.deviceCheck(jwt, headerVersionSDK, encryptedData).let { response ->
                    if (response.isSuccessful) {
                        response.headers()[headerTransactionId]?.let { id ->
                            Logger.d("deviceCheck: (TransactionID: $id)")
                        }
                        return@withContext ResponseApi(response.body())

                    } else {
                        return@withContext errorFromBody(response.errorBody())
                    }
                }
            } catch (e: Exception) {
                return@withContext ResponseApi<EncryptedData>(error = ServerError.toUnknownError())
            }
        }

    /**
     * No request body is sent. The onlyActive string is forwarded to the service exactly as the
     * caller provides it, with no parsing or validation here.
     */
    override suspend fun getProfiles(jwt: String,
                                     onlyActive: String):
            ResponseApi<EncryptedData?> =
        withContext(dispatcher) {
            try {
                val service = ESimManagerRequest(env).buildRetrofit().create(ESimManagerService::class.java)
                service.getProfiles(jwt, headerVersionSDK, onlyActive).let { response ->
                    if (response.isSuccessful) {
                        response.headers()[headerTransactionId]?.let { id ->
                            Logger.d("getESimProfiles: (TransactionID: $id)")
                        }
                        return@withContext ResponseApi(response.body())
                    } else {
                        return@withContext errorFromBody(response.errorBody())
                    }
                }
            } catch (e: Exception) {
                return@withContext ResponseApi<EncryptedData>(error = ServerError.toUnknownError())
            }
        }

    /**
     * This method applies the same body-and-header rule as the availability calls but logs
     * nothing. A reservation that arrives without the transaction header is reported as an
     * empty-body error.
     */
    override suspend fun reserveProfile(jwt: String,
                                        encryptedData: EncryptedData):
            ResponseApi<ReserveProfileResponse?> =
        withContext(dispatcher) {
            try {
                val service = ESimManagerRequest(env).buildRetrofit().create(ESimManagerService::class.java)
                service.reserveProfile(jwt, headerVersionSDK, encryptedData).let { response ->
                    if (response.isSuccessful) {
                        response.body()?.let {
                            response.headers()[headerTransactionId]?.let { id ->
                                return@withContext if (it.encryptedData != null)
                                    // The transaction id stored in ReserveProfileResponse is taken
                                    // from the response header, so callers receive the id assigned
                                    // by the server.
                                    ResponseApi(ReserveProfileResponse(encryptedData = it.encryptedData, transactionId = id))
                                else {
                                    val error = if (it.error != null && it.description != null)
                                        ServerError(it.error, it.description, it.extra.convertExtrasToString()) else null
                                    ResponseApi<ReserveProfileResponse>(error = error)
                                }
                            }
                        }
                        return@withContext ResponseApi<ReserveProfileResponse>(error = ServerError.toEmptyBodyError())
                    } else {
                        return@withContext errorFromBody<ReserveProfileResponse>(response.errorBody())
                    }
                }
            } catch (e: Exception) {
                return@withContext ResponseApi<ReserveProfileResponse>(error = ServerError.toUnknownError())
            }
        }

    /**
     * The transactionId, possibly null, is forwarded with the encrypted update. The response is
     * passed through unchanged in the same way as cancel and confirmProfile.
     */
    override suspend fun updateProfile(jwt: String,
                                       transactionId: String?,
                                       encryptedData: EncryptedData):
            ResponseApi<EncryptedData?> =
        withContext(dispatcher) {
            try {
                val service = ESimManagerRequest(env).buildRetrofit().create(ESimManagerService::class.java)
                service.updateProfile(jwt, transactionId, headerVersionSDK, encryptedData).let { response ->
                    if (response.isSuccessful) {
                        response.headers()[headerTransactionId]?.let { id ->
                            Logger.d("updateProfile: (TransactionID: $id)")
                        }
                        return@withContext ResponseApi(response.body())
                    } else {
                        return@withContext errorFromBody(response.errorBody())
                    }
                }
            } catch (e: Exception) {
                // The exception path returns an unknown error whose type argument matches the
                // declared nullable EncryptedData result.
                return@withContext ResponseApi<EncryptedData?>(error = ServerError.toUnknownError())
            }
        }

}
