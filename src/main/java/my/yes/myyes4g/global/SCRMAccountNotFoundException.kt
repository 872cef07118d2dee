package my.yes.myyes4g.global

/**
 * Marks the report sent to crash reporting when the support service finds no account for the line.
 */
class SCRMAccountNotFoundException : Exception("SCRM account not found")
