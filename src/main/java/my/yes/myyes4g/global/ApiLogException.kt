package my.yes.myyes4g.global

/**
 * Marks the API call log that is sent to crash reporting as a non-fatal report.
 */
class ApiLogException : Exception("API log")
