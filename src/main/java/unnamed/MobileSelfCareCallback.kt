package unnamed

/** Hands a self-care answer to the family plans view model: step 0 the activation, 1 the number's reservation. */
class MobileSelfCareCallback(viewModel: YesFamilyPlansViewModel, step: Int) : LiveDataResultCallback(
    viewModel, if (step == 0) viewModel.createPasswordResult else viewModel.verifyMsisdnResult
)
