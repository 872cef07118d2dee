package unnamed

/** Told the type of the card number being typed: 0 Visa, 1 Mastercard; cleared when it is neither. */
interface CardTypeListener {
    fun onCardTypeChanged(cardType: Int)

    fun onCardTypeCleared()
}
