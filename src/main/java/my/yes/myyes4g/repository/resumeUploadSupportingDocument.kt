package my.yes.myyes4g.repository

import java.io.File
import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.ActivityTaskRunner
import unnamed.NotificationParams
import unnamed.YosSimRegistrationRepository

/**
 * Calls uploadSupportingDocuments with the file first. The file is not opened, read or checked
 * here.
 */
suspend fun resumeUploadSupportingDocument(
    repository: YosSimRegistrationRepository,
    file: File,
    registrationData: SIMRegistrationData,
    notificationParams: NotificationParams
) {
    ActivityTaskRunner.suspendOnce()
    repository.uploadSupportingDocuments(file, registrationData, notificationParams)
}
