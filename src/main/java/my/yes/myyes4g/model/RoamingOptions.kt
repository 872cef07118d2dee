package my.yes.myyes4g.model

/**
 * Title, detail and icon are all required; none has a default.
 */
class RoamingOptions(var title: String, var optionDetail: String, var optionIcon: Int)
