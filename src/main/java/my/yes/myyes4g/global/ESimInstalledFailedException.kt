package my.yes.myyes4g.global

/**
 * Reported (not thrown) when the eSIM profile could not be installed on the device.
 */
class ESimInstalledFailedException : Exception()
