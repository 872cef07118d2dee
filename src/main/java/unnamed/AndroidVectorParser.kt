/*
 * Reads float attributes from a TypedArray only when the wrapped XML parser has an attribute of
 * that name, and merges the changing-configuration flags of each array it reads into one bitmask.
 * Equality, hashing and toString use only the parser and that mask, so two instances are equal
 * only when they share the parser and have gathered the same flags.
 */
package unnamed

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import org.xmlpull.v1.XmlPullParser

class AndroidVectorParser
constructor(
    xmlParser: XmlResourceParser
) {
    val xmlParser: XmlPullParser = xmlParser
    var changingConfigurations: Int = 0
    // Starts with a 64-slot float buffer; it plays no part in equals, hashCode or toString.
    val pathData: CallbackDispatcher = CallbackDispatcher(0).apply {
        target = FloatArray(64)
    }

    fun readFloatAttribute(
        array: TypedArray,
        name: String,
        condenseBy: Int,
        defaultValue: Float
    ): Float {
        // Presence is checked by name on the parser, but the value is read by the index
        // condenseBy, so the two must refer to the same attribute.
        val value =
            if (AttributeUtils.hasAttribute(xmlParser, name)) {
                array.getFloat(condenseBy, defaultValue)
            } else {
                defaultValue
            }
        // Flags are merged even when the default was returned without reading the array.
        addChangingConfigurations(array.changingConfigurations)
        return value
    }

    fun addChangingConfigurations(configs: Int) {
        // OR only adds bits and nothing clears them, e.g. merging 0x1 and then 0x4 leaves 0x5.
        changingConfigurations = changingConfigurations or configs
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false

        if (xmlParser != other.xmlParser) return false
        if (changingConfigurations != other.changingConfigurations) return false

        return true
    }

    override fun hashCode(): Int {
        var result = xmlParser.hashCode()
        result = 31 * result + changingConfigurations.hashCode()
        return result
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$xmlParser, config=$changingConfigurations)"
    }
}
