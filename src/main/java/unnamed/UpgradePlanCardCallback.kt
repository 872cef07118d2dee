package unnamed

/** The upgrade plan screen's card answers, by [mode]: 0 the card's one-click eligibility, 1 a page payment's status, 2 the saved card. */
class UpgradePlanCardCallback(owner: StatefulViewModel, mode: Int) : ViewModelResultCallback(owner, mode) {
    override fun holder(): MutableStateHolder = when (mode) {
        0 -> owner.addonData
        1 -> owner.paymentResult
        else -> owner.bankData
    }
}
