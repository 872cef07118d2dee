package unnamed

import org.json.JSONObject

/**
 * The cell report of NetworkInfoUtils: one cell's parameters (addParam), or the report's cells by their key (cellMap,
 * addCell). Its text is the JSON form, and empty while nothing was added.
 */
class CellParamMap {
    val cellMap = JSONObject()

    fun addParam(key: String, value: Any?) {
        cellMap.put(key, value)
    }

    fun addCell(key: String, cell: CellParamMap) {
        cellMap.put(key, cell.cellMap)
    }

    override fun toString(): String = if (cellMap.length() == 0) "" else cellMap.toString()
}
