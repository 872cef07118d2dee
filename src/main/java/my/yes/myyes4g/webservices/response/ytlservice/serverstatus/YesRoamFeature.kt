package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

/**
 * Each text starts as an empty string; the sim alert has a bn variant the footer note lacks.
 */
class YesRoamFeature {
    @ko4("roaming_pass_footer_note_en")
    var roamingPassFooterNoteEn = ""

    @ko4("roaming_pass_footer_note_bm")
    var roamingPassFooterNoteBm = ""

    @ko4("roaming_pass_footer_note_ch")
    var roamingPassFooterNoteCh = ""

    @ko4("java_native_sim_alert_en")
    var javaNativeSimAlertEn = ""

    @ko4("java_native_sim_alert_bm")
    var javaNativeSimAlertBm = ""

    @ko4("java_native_sim_alert_ch")
    var javaNativeSimAlertCh = ""

    @ko4("java_native_sim_alert_bn")
    var javaNativeSimAlertBn = ""
}
