/*
 * Pairs a bullet with its indentation level and start position.
 */
package unnamed

data class BulletSpanWithLevel(
    val bullet: DefaultBridgeImpl,
    val indentationLevel: Int,
    val start: Int,
)
