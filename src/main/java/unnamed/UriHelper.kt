package unnamed

import kotlin.math.max
import kotlin.math.min
import okio.Path

/**
 * Subclasses must supply isOpen, onOpen, onClose and setWritable; setActive may be overridden and
 * does nothing by default.
 */
abstract class UriHelper {

    abstract val isOpen: Boolean
    open fun setActive(active: Boolean) {}

    abstract fun onOpen()
    abstract fun onClose()

    abstract fun setWritable(writable: Boolean)

    companion object {
        fun createFileUri(name: String?): ParsedUri {
            val separator = Path.DIRECTORY_SEPARATOR
            // The scheme is always "file" and the authority null; a null name gives the string
            // "file:" with a null path.
            return ParsedUri("file:${name ?: ""}", separator, "file", null, name)
        }

        fun packFloats(val1: Float, val2: Float): Long {
            val v1 = val1.toRawBits().toLong()
            // The mask stops the sign extension of a negative int from filling the upper half. For
            // example, 1.0f and -0.0f pack to 0x3F80000080000000, while without the mask the upper
            // 32 bits would all be ones.
            val v2 = val2.toRawBits().toLong() and 0xFFFFFFFFL
            return (v1.shl(32) or v2)
        }

        fun currentThreadId(): Long = Thread.currentThread().id

        // Empty segments are dropped, and the separator is put back in front when the path began
        // with it. For example, "/a//b/" with "/" gives "/a/b"; a null path or a path of only
        // slashes gives null.
        fun buildPath(vi: ParsedUri): String? {
            var result: String? = null
            val segments = getPathSegments(vi)
            if (segments.isNotEmpty()) {
                result = segments.joinToString(
                    vi.separator,
                    if (vi.path!!.startsWith(vi.separator, false)) vi.separator else ""
                )
            }
            return result
        }

        fun getPathSegments(vi: ParsedUri): List<String> {
            val path = vi.path ?: return emptyList()
            val result = ArrayList<String>()
            var i = -1
            // The loop splits on '/' whatever the separator is. i starts at -1 so the first ++i
            // reads index 0, and setting i to end lets the next ++i skip that slash; "a//b" yields
            // [a, b].
            while (++i < path.length) {
                var end = path.indexOf('/', i)
                if (end == -1) {
                    end = path.length
                }
                val value = path.substring(i, end)
                if (value.isNotEmpty()) {
                    result.add(value)
                }
                i = end
            }
            return result
        }

        // Only a '%' with at least two characters after it, standing before index len - 2, is
        // decoded; the hex pair becomes one byte and every other character is copied as its low
        // byte. temp must hold len - 2 bytes. If nothing was decoded by the time rp reaches that
        // limit, rp still equals wp and the input is returned as is. Example: "a%41b" writes a,
        // 0x41, b and returns "aAb".
        fun percentDecode(str: String, temp: ByteArray): String {
            val len = str.length
            val limit = max(0, len - 2)
            var rp = 0
            var wp = 0
            while (true) {
                if (rp >= limit) {
                    if (rp == wp) {
                        // nothing was decoded
                        return str
                    }
                    if (rp >= len) {
                        return String(temp, 0, wp, Charsets.UTF_8)
                    }
                } else if (str[rp] == '%') {
                    try {
                        // A pair that is not valid hex throws here, and the '%' is then copied
                        // like any other character.
                        temp[wp] = str.substring(rp + 1, rp + 3).toInt(16).toByte()
                        wp++
                        rp += 3
                        continue
                    } catch (ignored: NumberFormatException) {
                        // copy the '%' as it is
                    }
                }
                temp[wp] = str[rp].code.toByte()
                wp++
                rp++
            }
        }

        fun parseUri(str: String): ParsedUri {
            val separator = Path.DIRECTORY_SEPARATOR
            // Converting the platform separator to '/' lets a single scan handle both forms, but
            // the "://" check below reads the unconverted str.
            val finalString =  if (separator != "/") {
                str.replace(separator, "/", false)
            } else {
                str
            }
                var start = 1
                var doFragment = -1
                var doPath = -1
                var doQuery = -1
                var doAuthority = -1
                var doScheme = -1
                var i = 0

                while (i < finalString.length) {
                    when (finalString[i]) {
                        '/' -> {
                            // Only the first '/' before any '?' or '#' starts the path: at index 0
                            // when no authority was found, otherwise at the slash, which stays in
                            // the path.
                            if (doPath == -1 && doQuery == -1 && doFragment == -1) {
                                doPath = if (doAuthority == -1) 0 else i
                                start = 0
                            }
                        }
                        ':' -> {
                            if (start == 1 && doQuery == -1 && doFragment == -1) {
                                val k = i + 2
                                if (k < str.length && str[i + 1] == '/' && str[k] == '/') {
                                    doScheme = i
                                    i += 2     // skip the double slash
                                    doAuthority = i + 1
                                    start = 0
                                } else if (finalString == str) {
                                    doScheme = i
                                    doPath = i + 1
                                    i = doPath
                                    doAuthority = i
                                }
                            }
                        }
                        '?' -> {
                            if (doQuery == -1 && doFragment == -1) {
                                doQuery = i + 1
                            }
                        }
                        '#' -> {
                            if (doFragment == -1) {
                                doFragment = i + 1
                            }
                        }
                    }
                    i++
                }

                // A missing delimiter ends the part at the string end. Continuing the example,
                // pathEnd is 15 and queryEnd 13, giving "http", "host", "/a", query "q" and
                // fragment "f".
                val pathEnd = min((if (doFragment == -1) Int.MAX_VALUE else doFragment - 1).toLong(), finalString.length.toLong()).toInt()
                val queryEnd = min((if (doQuery == -1) Int.MAX_VALUE else doQuery - 1).toLong(), pathEnd.toLong()).toInt()

                // The scheme is kept only when an authority start was recorded; "/a/b" yields a
                // null scheme and null authority, with the whole string as the path.
                val scheme = if (doAuthority != -1) finalString.substring(0, doScheme) else null
                val auth = if (doAuthority != -1) {
                    finalString.substring(
                        doAuthority, min(
                            (if (doPath != -1) doPath else Int.MAX_VALUE).toLong(),
                            queryEnd.toLong()
                        ).toInt()
                    )
                } else {
                    null
                }
                val path = if (doPath != -1) finalString.substring(doPath, queryEnd) else null
                val query = if (doQuery != -1) finalString.substring(doQuery, pathEnd) else null
                val fragment =
                    if (doFragment != -1) finalString.substring(doFragment, finalString.length) else null

                // Decode into a buffer large enough for the longest part
                val maxLength = max(
                    scheme?.length ?: 0,
                    max(
                        auth?.length ?: 0,
                        max(path?.length ?: 0, max(query?.length ?: 0, fragment?.length ?: 0))
                    )
                )
                // One buffer is reused for every part, since each decoded String is built from it
                // before the next call overwrites it.
                val temp = ByteArray(max(0, maxLength - 2))
                val decodedScheme = if (scheme != null) percentDecode(scheme, temp) else null
                val decodedAuth = if (auth != null) percentDecode(auth, temp) else null
                val decodedPath = if (path != null) percentDecode(path, temp) else null
                // query and fragment are decoded but not kept
                if (query != null) {
                    percentDecode(query, temp)
                }
                if (fragment != null) {
                    percentDecode(fragment, temp)
                }
                // The stored string is the separator-converted input; only scheme, authority and
                // path are passed in decoded form.
                return ParsedUri(finalString, separator, decodedScheme, decodedAuth, decodedPath)
        }

        fun readTableInfo(uh: SupportDatabase, tableName: String): TableInfo {
            // A table with no rows in table_info, such as a name that does not exist, gets an
            // empty column map.
            val columnMap = uh.query("PRAGMA table_info(`$tableName`)").use { cursor ->
                if (!cursor.moveToNext()) {
                    return@use emptyMap<String, TableColumn>()
                }
                val nameIndex = AppUtils.findColumnIndex(cursor, "name")
                val typeIndex = AppUtils.findColumnIndex(cursor, "type")
                val notNullIndex = AppUtils.findColumnIndex(cursor, "notnull")
                val pkIndex = AppUtils.findColumnIndex(cursor, "pk")
                val defaultValueIndex = AppUtils.findColumnIndex(cursor, "dflt_value")
                buildMap<String, TableColumn> {
                    do {
                        val name = cursor.getString(nameIndex)
                        val type = cursor.getString(typeIndex)
                        val notNull = cursor.getLong(notNullIndex) != 0L
                        // SQLite reports 0 for columns outside the primary key, otherwise the
                        // column's 1-based position in it.
                        val primaryKeyPosition = cursor.getLong(pkIndex).toInt()
                        val defaultValue = if (cursor.isNull(defaultValueIndex)) {
                            null
                        } else {
                            cursor.getString(defaultValueIndex)
                        }
                        put(name, TableColumn(
                            name,
                            type,
                            notNull,
                            primaryKeyPosition,
                            defaultValue,
                            2
                        ))
                    } while (cursor.moveToNext())
                }
            }
            val foreignKeys = uh.query("PRAGMA foreign_key_list(`$tableName`)").use { cursor ->
                // Reusable column indices.
                val idColumnIndex = AppUtils.findColumnIndex(cursor, "id")
                val seqColumnIndex = AppUtils.findColumnIndex(cursor, "seq")
                val tableColumnIndex = AppUtils.findColumnIndex(cursor, "table")
                val onDeleteColumnIndex = AppUtils.findColumnIndex(cursor, "on_delete")
                val onUpdateColumnIndex = AppUtils.findColumnIndex(cursor, "on_update")

                val ordered = TableInfoReader.readForeignKeyColumns(cursor)
                // readForeignKeyColumns has already moved the cursor, so it is reset before the
                // second pass over the same rows.
                cursor.reset()
                buildSet<ForeignKeyInfo> {
                    while (cursor.moveToNext()) {
                        // Only the seq-0 row starts a key; its other columns are gathered by id
                        // from ordered. A two-column key therefore yields one ForeignKeyInfo
                        // listing both columns in ordered's order.
                        if (cursor.getLong(seqColumnIndex) != 0L) {
                            // not the first column in the foreign key.
                            continue
                        }
                        val id = cursor.getLong(idColumnIndex).toInt()
                        val columnNames = mutableListOf<String>()
                        val referenceColumnNames = mutableListOf<String>()
                        val allColumns = mutableListOf<IndexColumnInfo>()

                        // a foreign key may have multiple columns
                        for (orderedItem in ordered) {
                            if (orderedItem.id == id) {
                                allColumns.add(orderedItem)
                            }
                        }
                        for (item in allColumns) {
                            columnNames.add(item.fromColumn)
                            referenceColumnNames.add(item.toColumn)
                        }
                        add(
                            ForeignKeyInfo(
                                cursor.getString(tableColumnIndex),
                                cursor.getString(onDeleteColumnIndex),
                                columnNames,
                                cursor.getString(onUpdateColumnIndex),
                                referenceColumnNames
                            )
                        )
                    }
                }
            }

            val indices = uh.query("PRAGMA index_list(`$tableName`)").use { cursor ->
                val nameIndex = AppUtils.findColumnIndex(cursor, "name")
                val originIndex = AppUtils.findColumnIndex(cursor, "origin")
                val uniqueIndex = AppUtils.findColumnIndex(cursor, "unique")
                if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                    return@use null
                }
                buildSet<IndexInfo> {
                    while (cursor.moveToNext()) {
                        // Origin "c" marks indexes made by CREATE INDEX; those from UNIQUE or
                        // PRIMARY KEY constraints are skipped.
                        if ("c" != cursor.getString(originIndex)) {
                            continue
                        }
                        val name = cursor.getString(nameIndex)
                        val unique = cursor.getLong(uniqueIndex) == 1L
                        // If any single index cannot be read, the whole index set becomes null.
                        val indexInfo = TableInfoReader.readIndex(uh, name, unique) ?: return@use null
                        add(indexInfo)
                    }
                }
            }
            return TableInfo(tableName, columnMap, foreignKeys, indices)
        }

    }
}
