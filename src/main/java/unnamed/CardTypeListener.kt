package unnamed

/** What a card number field's watcher tells its screen: the card type seen (0 VISA, 1 MASTER) or none. */
interface CardTypeListener {
    fun onCardTypeChanged(cardType: Int)

    fun onCardTypeCleared()
}
