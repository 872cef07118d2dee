package unnamed

/** What a payment screen's formatted input field (the card expiry) tells its screen after each change. */
interface PaymentInputListener {
    fun onInputChanged()
}
