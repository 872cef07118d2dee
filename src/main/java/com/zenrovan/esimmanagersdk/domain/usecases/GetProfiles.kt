package com.zenrovan.esimmanagersdk.domain.usecases

import android.telephony.SubscriptionManager
import com.google.gson.Gson
import com.zenrovan.esimmanagersdk.domain.models.ESim
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerErrors
import com.zenrovan.esimmanagersdk.domain.models.ESimStatus
import com.zenrovan.esimmanagersdk.domain.models.EncryptedData
import com.zenrovan.esimmanagersdk.domain.models.GetProfilesResponse
import com.zenrovan.esimmanagersdk.domain.models.Response
import com.zenrovan.esimmanagersdk.domain.repositories.AuthorizationRepository
import com.zenrovan.esimmanagersdk.domain.repositories.ValidRepository
import com.zenrovan.esimmanagersdk.security.SymmetricEncryption
import java.util.Objects

/**
 * Holds use cases to work with network data from the backend
 *
 * @property authorizationRepository Required repository to access local [authorizationRepository]
 * @property validRepository Required repository to request network data from the backend servers
 * @property symmetricEncryption [SymmetricEncryption] utility to make network request encryption and decryption
 * @property subscriptionManager Android provided [SubscriptionManager]
 */
internal class GetProfiles(
    private val authorizationRepository: AuthorizationRepository,
    private val validRepository: ValidRepository,
    private val symmetricEncryption: SymmetricEncryption,
    private val subscriptionManager: SubscriptionManager
) {
    /**
     * Gets installed profiles from device local data.
     * The installer might send profiles through different flows then [InstallESim].
     *
     * This [localData.subscriptionId] id will be used in the next operations when the profile is managed
     * by the backend. Used for the case that a profile was not installed using SDK's [InstallESim] flow.
     *
     * @param remoteData The list of remote ESim profiles retrieved from the backend server
     */
    private fun readLocalDataAndUpdateSubId(remoteData: MutableList<ESim>) {
        // Duplicate iccIds keep the last entry. The map holds the same objects as remoteData, so
        // changing an id below also changes the list entry.
        val remoteDataAsMap = remoteData.associateBy({ it.iccId }, { it })
        val localDataList = subscriptionManager.accessibleSubscriptionInfoList

        // A null list from SubscriptionManager leaves remoteData unchanged. Only embedded
        // subscriptions are merged.
        localDataList?.forEach { localData ->
            if (localData.isEmbedded) {
                val remoteItem = remoteDataAsMap[localData.iccId]
                if (remoteItem != null) {
                    // "0" is the placeholder execute sets when the backend sent no subscriptionId.
                    // A real backend id is never overwritten.
                    if (remoteItem.id == "0") {
                        remoteItem.id = localData.subscriptionId.toString()
                    }
                } else {
                    // Embedded profiles the backend does not know are appended. They are not added
                    // to the map, so a second local entry with the same iccId is appended again.
                    remoteData.add(
                        ESim(
                            id = localData.subscriptionId.toString(),
                            status = ESimStatus.INSTALLED.value,
                            iccId = Objects.requireNonNull(localData.iccId),
                            nativeObj = Objects.requireNonNull(localData.toString()),
                            lastUpdate = null,
                            events = null,
                            createdAt = null,
                            updatedAt = null,
                        )
                    )
                }
            }
        }
    }

    /**
     * Get profiles installed on the device from the backend.
     * Receives encrypted data.
     * Decrypts data using [SymmetricEncryption.decrypt] algorithm.
     * Uses [SubscriptionManager] to detect profiles installed in the background
     *
     * @param onlyActive Select if the status filter will be applied on fetch.
     * @return List of ESim model.
     */
    suspend fun execute(onlyActive: String = "false"): Response<List<ESim>> {
        val esims = mutableListOf<ESim>()
        val esimsResponse = mutableListOf<ESim>()
        val jwt = authorizationRepository.getJWT()
        val key = authorizationRepository.getSessionKey()

        // Both values are required: the jwt authorizes the request and the session key decrypts
        // the response.
        if (jwt.isNullOrEmpty() || key.isNullOrEmpty()) {
            return Response(
                value = null,
                error = ESimManagerError(
                    error = (ESimManagerErrors.ERROR_UNAUTHORIZED.error),
                )
            )
        }

        val response = validRepository.getProfiles(jwt, onlyActive)

        if (response.value != null) {
            // A non-null value must be EncryptedData, or this cast throws.
            val requestEncryptedData: String? = (response.value as EncryptedData).encryptedData

            // If encryptedData is null, nothing is decrypted and null is passed on to the parser.
            val responseDecryptedData: String? = requestEncryptedData?.let {
                symmetricEncryption.decrypt(
                    key,
                    it
                )
            }

            esims += Gson().fromJson(responseDecryptedData, GetProfilesResponse::class.java)
                ?.profiles
                ?.map {
                    ESim(
                        id = it.subscriptionId ?: "0", //add subscription id,
                        status = it.status,
                        iccId = it.iccId,
                        nativeObj = "",
                        lastUpdate = it.lastUpdate,
                        events = it.events,
                        createdAt = it.createdAt,
                        updatedAt = it.updatedAt,
                    )
                }
                .orEmpty()

            // This runs after mapping so that "0" ids can be replaced by local subscription ids
            // and device-only profiles are included.
            readLocalDataAndUpdateSubId(esims)

            return Response(value = esims, error = null)

        } else if (response.error != null) {
            // The backend error code, description and extra are passed through unchanged.
            return Response(
                value = null,
                error = ESimManagerError(
                    error = (response.error!!.error),
                    description = (response.error!!.description),
                    extra = (response.error!!.extra),
                )
            )
        } else {
            //when the service returns neither a value nor an error,
            //read the locally installed embedded sims instead.
            subscriptionManager.accessibleSubscriptionInfoList?.forEach { sub ->
                if (sub.isEmbedded) {
                    // In this fallback, only device data is used. Every profile is reported as
                    // INSTALLED with no timestamps or events.
                    esimsResponse += ESim(
                        id = (sub.subscriptionId.toString()), // sub id
                        status = ESimStatus.INSTALLED.value,
                        iccId = Objects.requireNonNull(sub.iccId),
                        nativeObj = Objects.requireNonNull(sub.toString()),
                        lastUpdate = null,
                        events = null,
                        createdAt = null,
                        updatedAt = null,
                    )
                }
            }
        }


        // This is reached only from the fallback branch. It returns an empty list when there are
        // no embedded subscriptions or the list is null.
        return Response(value = esimsResponse, error = null)
    }
}
