/*
 * Describes a text style by nine constructor values and gives each instance a serial number from a
 * shared counter. equals and hashCode use only the nine values, never instanceId, so two specs
 * built alike are equal though their ids differ. width and height compare through
 * DpValues.equalsDp and packedValue through PackedValues.equalsPacked; the other fields use plain
 * equality.
 */
package unnamed

class TextStyleSpec(val name: String,
                    val width: Float,
                    val height: Float,
                    val spacing: Float,
                    val offset: Float,
                    val fontFamily: VectorGroupData,
                    val packedValue : Long,
                    val weight: Int,
                    val enabled: Boolean) {

    /**
     * Post-increment under idLock: the first spec gets 0 and the next gets 1, and two threads
     * constructing at once cannot get the same id.
     */
    val instanceId = synchronized(idLock) { instanceCount++ }

    companion object {
        var instanceCount = 0;
        val idLock = CallbackHandler(24)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextStyleSpec) return false

        if (this.name == other.name &&
            DpValues.equalsDp(this.width, other.width) &&
            DpValues.equalsDp(this.height, other.height) &&
            this.spacing == other.spacing &&
            this.offset == other.offset &&
            this.fontFamily == other.fontFamily &&
            PackedValues.equalsPacked(this.packedValue, other.packedValue) &&
            this.weight == other.weight &&
            this.enabled == other.enabled) return true

        return false
    }

    override fun hashCode(): Int {
        var hashCode = name.hashCode() * 31
        hashCode = HashMixer.mixFloat(width, hashCode, 31)
        hashCode = HashMixer.mixFloat(height, hashCode, 31)
        hashCode = HashMixer.mixFloat(spacing, hashCode, 31)
        hashCode = HashMixer.mixFloat(offset, hashCode, 31)
        hashCode = (this.fontFamily.hashCode() + hashCode) * 31
        hashCode = AnalyticsHelper.mixLong(hashCode, 31, packedValue)
        hashCode = IntHashMixer.mixInt(weight, hashCode, 31)
        return enabled.hashCode() + hashCode
    }
}
