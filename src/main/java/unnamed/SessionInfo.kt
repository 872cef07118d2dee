/*
 * Immutable value describing one session: its id, the first session's id, its index, an event
 * timestamp, a collection status, an installation id and an authentication token. equals, hashCode
 * and toString all cover these seven fields, so two instances with equal values compare equal.
 */
package unnamed

class SessionInfo(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val eventTimestampUs: Long,
    val dataCollectionStatus: SessionCollectionStatus,
    val firebaseInstallationId: String,
    val firebaseAuthenticationToken: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionInfo) return false
        return this.sessionId == other.sessionId &&
            this.firstSessionId == other.firstSessionId &&
            this.sessionIndex == other.sessionIndex &&
            this.eventTimestampUs == other.eventTimestampUs &&
            this.dataCollectionStatus == other.dataCollectionStatus &&
            this.firebaseInstallationId == other.firebaseInstallationId &&
            this.firebaseAuthenticationToken == other.firebaseAuthenticationToken
    }

    /**
     * Folds all seven fields in declaration order with multiplier 31 through the StringHash,
     * IntHash and LongHash helpers, the same fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = StringHash.accumulate(this.sessionId.hashCode() * 31, 31, this.firstSessionId)
        result = LongHash.accumulate(IntHash.accumulate(this.sessionIndex, result, 31), 31, this.eventTimestampUs)
        result = StringHash.accumulate((this.dataCollectionStatus.hashCode() + result) * 31, 31, this.firebaseInstallationId)
        return this.firebaseAuthenticationToken.hashCode() + result
    }

    /**
     * Builds "SessionInfo(sessionId=…, …, firebaseAuthenticationToken=" in field order, then hands
     * the token and the closing ')' to TextBuilders.finishWith.
     */
    override fun toString(): String {
        return TextBuilders.finishWith(
            StringBuilder("SessionInfo(sessionId=").append(this.sessionId).append(", firstSessionId=").append(this.firstSessionId)
                .append(", sessionIndex=").append(this.sessionIndex).append(", eventTimestampUs=").append(this.eventTimestampUs)
                .append(", dataCollectionStatus=").append(this.dataCollectionStatus).append(", firebaseInstallationId=").append(this.firebaseInstallationId)
                .append(", firebaseAuthenticationToken="),
            this.firebaseAuthenticationToken,
            ')'
        )
    }
}
