package com.zenrovan.esimmanagersdk.utils

/**
 * Each when is exhaustive, so adding an SDKEnvironment value will not compile until it is mapped
 * here.
 */
internal object EnvironmentObject {
    /**
     * When set, the base URL of every environment (the tests and the runner point it at the stub
     * server on this machine).
     */
    var baseUrl: String? = null

    fun getPublicKey(env: SDKEnvironment) =
        when (env) {
            SDKEnvironment.DEVELOPMENT -> "cert-test.crt"
            SDKEnvironment.STAGING -> "cert-stag.crt"
            SDKEnvironment.PRODUCTION -> "cert-prod.crt"
        }

    fun getUrl(env: SDKEnvironment) =
        baseUrl ?: when (env) {
            SDKEnvironment.DEVELOPMENT -> "https://activation-dev.example"
            SDKEnvironment.STAGING -> "https://activation-stage.example"
            SDKEnvironment.PRODUCTION -> "https://activation.example"
        }
}
