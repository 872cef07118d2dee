/*
 * Decorates another Transformer. wrap forwards to the delegate and wraps the returned Response2 in
 * a DelayedResponse carrying timeoutMillis. Equality and hashCode use both the delegate and the
 * timeout, so wrappers with equal delegates and equal timeouts are interchangeable.
 */
package unnamed

class TimeoutTransformerWrapper(
    delegate: AnimationSpec,
    val timeoutMillis: Long
) : Transformer {
    val delegate: Transformer

    init {
        this.delegate = delegate
    }

    override fun wrap(variant: VariantHolder): Response2 {
        val response: Response2 = delegate.wrap(variant)
        return DelayedResponse(response, timeoutMillis);
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TimeoutTransformerWrapper) {
            return false;
        }

        val that = other;
        return that.timeoutMillis == this.timeoutMillis && that.delegate == this.delegate;
    }

    override fun hashCode(): Int {
        return 31 * delegate.hashCode() + timeoutMillis.hashCode();
    }
}
