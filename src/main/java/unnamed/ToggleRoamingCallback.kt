package unnamed

/** Roaming turned on or off from the activation screen's switch: ActivateRoamingCallback's kind 3. */
class ToggleRoamingCallback(viewModel: MultiLiveDataViewModel, @Suppress("UNUSED_PARAMETER") kind: Int) : ActivateRoamingCallback(viewModel, 3)
