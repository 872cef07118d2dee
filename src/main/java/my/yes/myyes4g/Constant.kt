/*
 * Holds only string constants: each value is the lowercase key that other code passes to
 * preference reads and writes. Renaming a value orphans whatever is already stored under the old
 * key.
 */
package my.yes.myyes4g

/**
 * Preference keys under which the splash screen stores the remote-config flags and outage notices.
 */
object Constant {
    const val IS_FORCE_UPDATE = "is_force_update"
    const val IS_IMMEDIATE_UPDATE = "is_immediate_update"
    const val OTA_YESLINK_ROUTINE_MW_INFO = "ota_yeslink_routine_mw_info"
    const val IS_SSO_ACCESS_TOKEN_REVOKE_V1_OUTAGE_C = "is_sso_access_token_revoke_v1_outage_c"
    const val NAS_OUTAGE_INFO_C = "nas_outage_info_c"
    const val NAS_OUTAGE_INFO_EN_C = "nas_outage_info_en_c"
    /**
     * The constant's name and its key string are spelled differently; stored data goes by the
     * string, so the string must stay as written.
     */
    const val CUSTOMER_SERVICE_OUTGA_BY_YES_C = "customer_service_outage_by_yes_c"
    const val NAS_OUTAGE_INFO = "nas_outage_info"
    const val SSO_V1_API_OUTAGE_EN_INFO = "sso_v1_api_outage_en_info"
    const val SSO_V1_API_OUTAGE_MY_INFO = "sso_v1_api_outage_my_info"
}
