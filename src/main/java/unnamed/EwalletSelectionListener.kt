package unnamed

import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet

/** An e-wallet picked from a payment screen's wallet list (EwalletAdapter). */
interface EwalletSelectionListener {
    fun onEwalletSelected(eWallet: RmEwallet)
}
