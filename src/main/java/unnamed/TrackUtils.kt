package unnamed

val ZERO_LENGTH = CallbackHandler(
    17,
)

fun zn2.applyIfMatch(other: co4) {
    // Any other d() result leaves a unchecked and does nothing.
    if (other.d() == x05.b) {
        // Fails fast when the value was never set
        a!!
    }
}
