package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

/**
 * Every flag starts false and every duration or timeout starts at 0, so a fresh instance runs no
 * test.
 */
class NetworkSpeedTest {
    @ko4("speedtest_enabled")
    var speedtestEnabled = false

    @ko4("speedtest_public_ip_enable")
    var speedtestPublicIpEnable = false

    @ko4("speedtest_socket_timeout")
    var speedtestSocketTimeout: Long = 0

    @ko4("speedtest_upload_test_duration")
    var speedtestUploadTestDuration: Long = 0

    @ko4("speedtest_download_test_duration")
    var speedtestDownloadTestDuration: Long = 0

    @ko4("speedtest_download_URL")
    var speedtestDownloadURL = ""

    @ko4("speedtest_upload_URL")
    var speedtestUploadURL = ""

    @ko4("speedtest_network_subtypes_association")
    var speedtestNetworkSubtypesAssociation = ""
}
