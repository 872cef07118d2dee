package unnamed

import my.yes.myyes4g.webservices.response.yesshop.filter.ResponseDeviceFilter

/** An observed value's handling that needs no screen, by [kind]: 21 keeps the device filters with a name and options for the filter dialog. */
class StatelessCallback(val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            21 -> (value as List<ResponseDeviceFilter>?)?.let {
                DeviceFilterFragment.deviceFilters.clear()
                DeviceFilterFragment.deviceFilters.addAll(it.filter { f -> !f.optionName.isNullOrEmpty() && !f.optionList.isNullOrEmpty() })
            }
        }
    }
}
