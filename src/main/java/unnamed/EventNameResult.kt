/*
 * Pairs a cleaned name with its validation outcome and compares by value, so two results are equal
 * exactly when both fields are equal.
 */
package unnamed

class EventNameResult(val cleanedName: String, val outcome: ValidationOutcome) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EventNameResult) {
            return false
        }
        return cleanedName == other.cleanedName && outcome == other.outcome
    }

    override fun hashCode(): Int {
        // Both fields feed the hash, so results that are equal under equals always hash alike.
        return outcome.hashCode() + cleanedName.hashCode() * 31
    }

    override fun toString(): String {
        return "EventNameValidationResult(cleanedName=$cleanedName, outcome=$outcome)"
    }
}
