package unnamed

// The early termination charges with the plan details (EarlyTerminationChargesWithPlanDetailsActivity) and the
// recontract's ETC summary (EtcSummaryFragment) under the names the two give their views and streams.
val EtcSummaryBinding.toolbar: HeaderBinding get() = content
val EtcSummaryBinding.remainingMonths get() = remainingMonthsText
val EtcSummaryBinding.currentPlan get() = targetPlanName
val EtcSummaryBinding.etcRow get() = etcLayout
val EtcSummaryBinding.etcAmount get() = etcAmountText
val EtcSummaryBinding.outstandingAmount get() = outstandingAmountText
val EtcSummaryBinding.waiverAmount get() = etcWaiverText
val EtcSummaryBinding.netAmount get() = netAmountText
val HeaderBinding.subtitleView get() = titleText
val HeaderBinding.waiverRow get() = backButton
val HeaderBinding.waiverDivider get() = divider
val EtcStepItemBinding.number get() = stepNumber
val EtcStepItemBinding.icon get() = stepIcon
val EtcStepItemBinding.detail get() = stepDetail

val EarlyTerminationChargesViewModel.isLoading get() = planDetails
val EarlyTerminationChargesViewModel.apiFailure get() = errorState
val EarlyTerminationChargesViewModel.errorMessage get() = planListState
val EarlyTerminationChargesViewModel.etcResponse get() = finalPlanSelection

fun Double?.orZero(): Double = this ?: 0.0
