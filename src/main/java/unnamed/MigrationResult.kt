/*
 * Pairs optional migration data with a flag telling whether migration succeeded.
 */
package unnamed

data class MigrationResult(val data: String?, val migrationSuccessful: Boolean)
