/*
 * Turns the FPX bank-list response into lists the screens can show. getFPXBankList flattens every
 * bank-type group whose type is PERSONALBANKLIST into one list of available banks, keeping their
 * order. getPopularFPXBankList then takes such a list and picks out entries whose code matches one
 * of four hard-coded codes, either bare or with a ":B2C" suffix. It sets a drawable on each one it
 * picks, and it uses containsFPXBank to skip a code that has already been added. The object holds
 * no state of its own, but getPopularFPXBankList changes the caller's FpxDataList objects in
 * place.
 */
package my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata

import my.yes.myyes4g.R

object FPXBankHelper {

    /**
     * Compares codes ignoring case. Entries with a null or empty code never match, and an empty
     * list gives false.
     */
    private fun containsFPXBank(popularFpxDataList: List<FpxDataList>, bankCode: String?): Boolean {
        for (`object` in popularFpxDataList) {
            if (!`object`.bankCode.isNullOrEmpty() && `object`.bankCode.equals(
                    bankCode, true
                )
            ) {
                return true
            }
        }
        return false
    }

    fun getFPXBankList(fpxBankTypeDetailList: List<FpxBankTypeDetailList>): ArrayList<FpxDataList> {
        val fpxDataLists = ArrayList<FpxDataList>()
        for (i in fpxBankTypeDetailList.indices) {
            val fpxTypeDetailList = fpxBankTypeDetailList[i]
            // A case-insensitive equals on a null bankType returns false, so groups with no type
            // are skipped like any other type.
            if (fpxTypeDetailList.bankType.equals(
                    "PERSONALBANKLIST", true
                )
            ) {
                if (!fpxTypeDetailList.fpxDataList.isNullOrEmpty()) {
                    fpxTypeDetailList.fpxDataList?.let {
                        val fpxDataList = it
                        for (j in fpxDataList.indices) {
                            val fpxBankList = fpxDataList[j]
                            // Unavailable banks are dropped here, so the popular list built from
                            // this output only ever sees available entries.
                            if (fpxBankList.available) {
                                fpxDataLists.add(fpxBankList)
                            }
                        }
                    }
                }
            }
        }
        return fpxDataLists
    }

    fun getPopularFPXBankList(fpxDataLists: List<FpxDataList>): ArrayList<FpxDataList> {
        val fpxPopularBankDataLists = ArrayList<FpxDataList>()
        for (i in fpxDataLists.indices) {
            val fpxDataList = fpxDataLists[i]

            // The duplicate check compares the full code, so "BCBB0235" and "BCBB0235:B2C" count
            // as different codes and both can be added, while a second "bcbb0235:b2c" would be
            // skipped.
            if (!fpxDataList.bankCode.isNullOrEmpty() && (fpxDataList.bankCode.equals("BCBB0235:B2C",true) ||
                        fpxDataList.bankCode.equals("BCBB0235", true)) && fpxDataList.available && !containsFPXBank(
                    fpxPopularBankDataLists, fpxDataList.bankCode
                )
            ) {
                // This writes bankIcon on the object from the input list, so the same entry in the
                // full bank list also carries the icon.
                fpxDataList.bankIcon = R.drawable.ic_cimb_clicks
                fpxPopularBankDataLists.add(fpxDataList)
            } else if (!fpxDataList.bankCode.isNullOrEmpty() && (fpxDataList.bankCode.equals("PBB0233:B2C",true) ||
                        fpxDataList.bankCode.equals("PBB0233", true)) && fpxDataList.available && !containsFPXBank(
                    fpxPopularBankDataLists, fpxDataList.bankCode
                )
            ) {
                fpxDataList.bankIcon = R.drawable.ic_maybank2e
                fpxPopularBankDataLists.add(fpxDataList)
            } else if (!fpxDataList.bankCode.isNullOrEmpty() && (fpxDataList.bankCode.equals("HLB0224:B2C",true) ||
                        fpxDataList.bankCode.equals("HLB0224", true)) && fpxDataList.available && !containsFPXBank(
                    fpxPopularBankDataLists, fpxDataList.bankCode
                )
            ) {
                fpxDataList.bankIcon = R.drawable.ic_hong_leong
                fpxPopularBankDataLists.add(fpxDataList)
            } else if (!fpxDataList.bankCode.isNullOrEmpty() && (fpxDataList.bankCode.equals("MB2U0227:B2C", true) ||
                        fpxDataList.bankCode.equals("MB2U0227", true)) && fpxDataList.available && !containsFPXBank(
                    fpxPopularBankDataLists, fpxDataList.bankCode
                )
            ) {
                fpxDataList.bankIcon = R.drawable.ic_maybank2u
                fpxPopularBankDataLists.add(fpxDataList)
            }
        }
        return fpxPopularBankDataLists
    }
}
