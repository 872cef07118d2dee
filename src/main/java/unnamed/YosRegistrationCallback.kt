package unnamed

/** Hands a YOS registration answer to the family plans view model: step 0 the activation, 1 the number's reservation. */
class YosRegistrationCallback(viewModel: YesFamilyPlansViewModel, step: Int) : LiveDataResultCallback(
    viewModel, if (step == 0) viewModel.createPasswordResult else viewModel.verifyMsisdnResult
)
