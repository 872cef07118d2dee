/*
 * Holds an image URL paired with its accessibility content description.
 */
package unnamed

internal data class CTInboxImageData(
    val url: String,
    val contentDescription: String,
)
