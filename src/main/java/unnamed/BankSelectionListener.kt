package unnamed

import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList

/** A bank picked from a payment screen's FPX bank list. */
interface BankSelectionListener {
    fun onBankSelected(bank: FpxDataList)
}
