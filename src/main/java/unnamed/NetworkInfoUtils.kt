/*
 * Reads cellular and network details from Android telephony and network-interface APIs and turns
 * them into display strings, with fixed messages returned when permission, location or data is
 * missing. The two cell report functions walk TelephonyManager.allCellInfo, build one CellParamMap
 * per matching LTE or NR cell, and add it under a numbered key to a master CellParamMap whose
 * string form is returned. Both pass nearly every reading through sanitizeValue and call
 * getEnodeBId for each LTE cell, so that helper's permission and location checks run again for
 * every cell. The other functions are independent lookups for 5G status, IP address, Wi-Fi MAC
 * address, LAC, network type and phone type.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityNr
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellSignalStrengthNr
import android.telephony.TelephonyManager
import android.telephony.gsm.GsmCellLocation
import android.text.TextUtils
import androidx.core.content.ContextCompat
import java.net.NetworkInterface
import java.util.Collections

/**
 * Converts the telephony "unavailable" marker into "NA". Callers pass toString() of an Int
 * reading, so only an Int.MAX_VALUE reading matches: "2147483647" becomes "NA", while "-95" or
 * "NA" pass through unchanged. A Long.MAX_VALUE reading prints as a longer string and is not
 * caught here, which is why the gNodeBID code tests nci separately.
 */
fun sanitizeValue(value: String): String {
    return if (value.equals("2147483647", ignoreCase = true)) "NA" else value
}

/**
 * Returns one of four strings: a permission message, "5G_SA", "5G Detected" or "No 5G Detected".
 * It combines the current data network type with the kinds of cells in allCellInfo.
 */
@SuppressLint("MissingPermission")
fun get5gStatus(context: Context): String {
    // 1. Permission gate — READ_PHONE_STATE
    if (ContextCompat.checkSelfPermission(
            context, Manifest.permission.READ_PHONE_STATE
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        return "Network parameters are not present due to user declining to grant permission."
    }

    // 2. Data network type
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    // Any failure reading the data network type becomes -1. That value never equals
    // NETWORK_TYPE_NR, so a failed read counts as "not 5G" rather than aborting the check.
    val dataNetworkType = try {
        telephonyManager.dataNetworkType
    } catch (e: Exception) {
        -1
    }
    val dataIdentifies5G = dataNetworkType == TelephonyManager.NETWORK_TYPE_NR

    // 3. Fetch cell info once and use it for all remaining checks
    val cellInfoList = try {
        // A null list and a SecurityException both become an empty list. With an empty list both
        // "any" checks below are false, and the result depends only on the data network type.
        telephonyManager.allCellInfo ?: emptyList()
    } catch (e: SecurityException) {
        emptyList()
    }

    // 4. NR presence check (API 29+)
    val anyCellInfoIsNr = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfoList.any { cell -> cell is CellInfoNr }
    val anyCellInfoIsLte = cellInfoList.any { cell -> cell is CellInfoLte }

    // 5. Decide — SA confirmed only when data is NR but LTE anchor is absent
    return when {
        // Branches are tried top to bottom, and the first true one wins. Examples: NR data with no
        // LTE cell (including an empty cell list) gives "5G_SA"; NR data with an LTE cell gives
        // "5G Detected"; LTE data with an NR cell listed gives "5G Detected"; LTE data with only
        // LTE cells gives "No 5G Detected".
        dataIdentifies5G && !anyCellInfoIsLte                       -> "5G_SA"
        // Any row that yields "5G Detected" is reached only after the SA row has failed. So "5G
        // Detected" with NR data always means at least one LTE cell was present.
        anyCellInfoIsNr && anyCellInfoIsLte                        -> "5G Detected"
        !dataIdentifies5G && anyCellInfoIsNr && anyCellInfoIsLte   -> "5G Detected"
        dataIdentifies5G                                           -> "5G Detected"
        anyCellInfoIsNr                                            -> "5G Detected"
        else                                                       -> "No 5G Detected"
    }
}

/**
 * Derives the eNodeB id from an LTE cell id by removing its last two hex digits. Requires both
 * fine and coarse location permission on every SDK level, and also requires
 * EdgeToEdgeHelper.isGpsEnabled to return true. Otherwise it returns the permission message, which
 * the cell reports then store as the eNodeB_id value.
 */
fun getEnodeBId(context: Context, cellIdentityLte: CellIdentityLte): String {
    val hasLocationPermission = if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) {
        context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    } else {
        context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
    return if (hasLocationPermission &&
        EdgeToEdgeHelper.isGpsEnabled(context)
    ) {
       // Example: ci 0x1A2B3C formats as "1a2b3c", drops to "1a2b", and parses to 6699. A ci below
       // 256 leaves an empty string, so toInt throws and the catch returns the "No such value"
       // message. Int.MAX_VALUE, the unavailable marker, gives "NA" before any formatting.
       try {
            // eNodeB id is the cell id without its last two hex digits
            cellIdentityLte.ci.let { cellIdentity ->
                if (cellIdentity == Int.MAX_VALUE) "NA" else
                (String.format("%x", cellIdentity).dropLast(2).toInt(16)).toString()
            }
         } catch (e: Exception) {
            "No such value found from the device."
        }
    } else {
        "Network parameters are not present due to user declining to grant permission."
        }
}

/**
 * Scans interfaces and their addresses in enumeration order. It returns the first non-loopback
 * address whose text has no colon. If nothing qualifies, or any step throws, the fallback depends
 * on useIPv4.
 */
fun getIpAddress(useIPv4: Boolean): String {
    try {
        val interfaces = Collections.list(
            NetworkInterface.getNetworkInterfaces()
        )
        for (intf in interfaces) {
            val addrs =
                Collections.list(intf.inetAddresses)
            for (addr in addrs) {
                // Loopback addresses are skipped so the local-only address is never reported.
                if (!addr.isLoopbackAddress) {
                    val sAddr = addr.hostAddress
                    // An address counts as IPv4 when its text has no colon, since IPv6 text forms
                    // always contain one.
                    val isIPv4 = sAddr.indexOf(':') < 0
                    if (isIPv4) return sAddr
                }
            }
        }
    } catch (e: Exception) {
    } // eat exceptions
    // This line is reached when no interfaces exist, when no address qualifies, or when an
    // exception was swallowed above. For example, a null interface enumeration makes
    // Collections.list throw, which lands here.
    return if (useIPv4) "" else "No such value found from the device."
}

/**
 * Returns the location area code of a GSM cell location as text. It needs the same
 * fine-plus-coarse location permission and location-enabled check as getEnodeBId, with the same
 * permission message on failure.
 */
@SuppressLint("MissingPermission")
fun getLac(context : Context, telephonyManager: TelephonyManager): String {
    val hasLocationPermission = if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) {
        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    } else {
        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
    if (!hasLocationPermission) return "Network parameters are not present due to user declining to grant permission."
    if (!EdgeToEdgeHelper.isGpsEnabled(context)) return "Network parameters are not present due to user declining to grant permission."
    return try {
        // The safe cast returns null for any location that is not a GsmCellLocation, and also when
        // cellLocation itself is null. Either case falls through to the "No such value" message
        // instead of throwing.
        val gsmLocation = telephonyManager.cellLocation as? GsmCellLocation
        gsmLocation?.lac?.toString() ?: "No such value found from the device."
    } catch (e: Exception) {
        "No such value found from the device."
    }
}

/**
 * Finds the interface named wlan0, compared case-insensitively, and formats its hardware address
 * as colon-separated uppercase hex. If there is no wlan0 interface, or an exception occurs, it
 * returns the "No such value" message.
 */
fun getWlanMacAddress(): String {
    try {
        val interfaces = Collections.list(
            NetworkInterface.getNetworkInterfaces()
        )
        for (networkInterface in interfaces) {
            if (networkInterface.name.equals("wlan0", true)) {
                val addr = networkInterface.hardwareAddress
                // A wlan0 interface with no readable hardware address returns an empty string,
                // which is not the same as the not-found message.
                if(addr == null){
                    return ""
                }
                val builder = StringBuilder()
                for (i in addr.indices) {
                    // Each byte becomes two uppercase hex digits followed by a colon. A negative
                    // byte such as -1 formats as "FF", because the formatter treats a Byte as
                    // unsigned for %X.
                    builder.append(String.format("%02X:", addr[i]))
                }
                // Drops the trailing colon, so the bytes 0x1A and 0x2B give "1A:2B". An empty
                // address array leaves the builder empty and returns "".
                if (builder.isNotEmpty()) {
                    builder.deleteCharAt(builder.length - 1)
                }
                return builder.toString()
            }
        }
    } catch (e: Exception) {
    }
    return "No such value found from the device."
}

/**
 * Builds a report of neighbour cells only: unregistered LTE cells, and unregistered NR cells on
 * API 29 and later. Registered cells are handled by getRegisteredCellInfoReport.
 */
@SuppressLint("MissingPermission")
fun getLteCellInfoReport(context: Context, telephonyManager: TelephonyManager) : String {
    // Check permissions first
    val hasLocationPermission = if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) {
        context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    } else {
        context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    if (!hasLocationPermission) {
        return "Network parameters are not present due to user declining to grant permission."
    }

    if (!EdgeToEdgeHelper.isGpsEnabled(context)) {
        return "Network parameters are not present due to user declining to grant permission."
    }

    // allCellInfo may be null. In that case the let block is skipped and the master map stays as
    // created.
    val cellMapNeighbour = telephonyManager.allCellInfo
    val master = CellParamMap()
    var exception: Exception? = null

    // LTE and NR neighbours are numbered by separate counters starting at 1. Each counter is
    // incremented only for a cell of its own kind, so other cells in the list use no numbers.
    cellMapNeighbour?.let { cellInfoList ->

        var neighbourCellIndex = 0
        var nrCellIndex = 0
        for (i in cellInfoList.indices) {
            try {
                // Any exception thrown in the LTE branch reaches the outer catch. That catch stops
                // the loop and replaces the whole report, including cells already collected, with
                // the "No such value" message.
                val isLteCell = cellInfoList[i] is CellInfoLte
                if (isLteCell && !(cellInfoList[i].isRegistered)) {
                    // The counter increases before the parameters are read. If a read throws, the
                    // whole report is dropped anyway, so a skipped number never shows in the
                    // output.
                    neighbourCellIndex++

                    // Add individual neighbor cell parameters
                    with(CellParamMap()) {
                        with((cellInfoList[i] as CellInfoLte).cellIdentity) {
                            addParam("LTE_PCI", sanitizeValue(pci.toString()))
                            addParam("TAC", sanitizeValue(tac.toString()))
                            addParam("CI", sanitizeValue(ci.toString()))
                            addParam(
                                "eNodeB_id",
                                sanitizeValue(getEnodeBId(context, this).toString())
                            )
                        }

                        // RSRP, RSRQ and RSSNR readings need API 26, and RSSI needs API 29. On
                        // older devices those keys are omitted rather than filled with "NA".
                        with((cellInfoList[i] as CellInfoLte).cellSignalStrength) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                addParam("RSRP", sanitizeValue(rsrp.toString()))
                                addParam("RSRQ", sanitizeValue(rsrq.toString()))
                                addParam("SNR", sanitizeValue(rssnr.toString()))
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                addParam("RSSI", sanitizeValue(rssi.toString()))
                            }
                            addParam("LTE_DBM", sanitizeValue(dbm.toString()))
                            addParam("SIGNAL_QUALITY_LEVEL", sanitizeValue(level.toString()))
                            addParam(
                                "Timing_Advance_TA",
                                sanitizeValue(timingAdvance.toString())
                            )

                        }
                        // The BAND key is filled from the cell's bandwidth property, and only on
                        // API 28 or later.
                        with((cellInfoList[i] as CellInfoLte).cellIdentity) {
                            addParam("EARFCN", sanitizeValue(earfcn.toString()))
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                addParam("BAND", sanitizeValue(bandwidth.toString()))
                            }
                        }
                        with((cellInfoList[i] as CellInfoLte).cellSignalStrength) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                addParam("CQI", sanitizeValue(cqi.toString()))
                            }
                            addParam("LTE_ASU_LEVEL", sanitizeValue(asuLevel.toString()))
                        }
                        // The per-cell map is added to master.cellMap directly under the key
                        // "LTE-n". Here n is the count of LTE neighbours seen so far.
                        master.cellMap.put("LTE-$neighbourCellIndex", this)
                    }
                } else {
                    // The SDK test must come before the CellInfoNr check, because that class does
                    // not exist below API 29.
                    if (  Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                        cellInfoList[i] is CellInfoNr &&
                        !(cellInfoList[i].isRegistered)) {
                        // NR cells have their own try block, so a failure in one NR cell is logged
                        // and only that cell is skipped. The loop then continues, and the outer
                        // catch never sees the failure.
                        try {
                            with(CellParamMap()) {
                                with((cellInfoList[i] as CellInfoNr).cellIdentity as CellIdentityNr) {
                                    // An empty MCC string becomes "NA". The exact MCC "502" gets a
                                    // country label appended before it is stored.
                                    if (!TextUtils.isEmpty(mccString)) {
                                        val mccStr = sanitizeValue(mccString.toString())
                                        val displayMcc = if (mccStr.equals("502", ignoreCase = true)) "$mccStr (Malaysia)" else mccStr
                                        addParam("MCC", displayMcc)
                                    } else {
                                        addParam("MCC", "NA")
                                    }

                                    if (!TextUtils.isEmpty(mncString)) {
                                        val mncStr = sanitizeValue(mncString.toString())
                                        // The MNC is passed through sanitizeValue first, and then
                                        // through CarrierCodes.formatMnc, before it is stored.
                                        addParam("MNC", CarrierCodes.formatMnc(mncStr))
                                    } else {
                                        addParam("MNC", "NA")
                                    }

                                    addParam("LTE_PCI", sanitizeValue(pci.toString()))
                                    addParam("TAC", sanitizeValue(tac.toString()))
                                    addParam("NCI", sanitizeValue(nci.toString()))
                                    // The lowest 14 bits of nci are dropped and the rest is
                                    // reported. For example, nci 81923 (5 * 16384 + 3) gives 5. A
                                    // Long.MAX_VALUE nci is unavailable and shows as NA.
                                    addParam(
                                        "gNodeBID",
                                        if (nci == Long.MAX_VALUE) "NA" else sanitizeValue((nci shr 14).toInt().toString())
                                    )
                                    addParam("NRARFCN", sanitizeValue(nrarfcn.toString()))
                                    // bands may be null or empty; both cases are stored as "NA"
                                    // rather than passed to formatBands.
                                    val bandArray = this.bands
                                    if (bandArray == null || bandArray.isEmpty()) {
                                        addParam("BAND", "NA")
                                    } else {
                                        addParam("BAND", "${EdgeToEdgeHelper.formatBands(bandArray)}")
                                    }
                                }
                                with((cellInfoList[i] as CellInfoNr).cellSignalStrength as CellSignalStrengthNr) {
                                    addParam("CSI_RSRP", sanitizeValue(csiRsrp.toString()))
                                    addParam("SS_RSRP",  sanitizeValue(ssRsrp.toString()))
                                    addParam("CSI_RSRQ", sanitizeValue(csiRsrq.toString()))
                                    addParam("SS_RSRQ",  sanitizeValue(ssRsrq.toString()))
                                    addParam("CSISINR",  sanitizeValue(csiSinr.toString()))
                                    addParam("SSSINR",   sanitizeValue(ssSinr.toString()))
                                    addParam("LTE_DBM", sanitizeValue(dbm.toString()))
                                    addParam("SIGNAL_QUALITY_LEVEL", sanitizeValue(level.toString()))
                                    addParam("LTE_ASU_LEVEL", sanitizeValue(asuLevel.toString()))
                                }
                                // Upload and download bandwidth come from EdgeToEdgeHelper for the
                                // whole context rather than from this cell. So every NR entry in
                                // one report carries the same pair of values.
                                val upBW = EdgeToEdgeHelper.getUploadBandwidth(context)
                                addParam(
                                    "UPLOAD_BANDWIDTH", upBW
                                )
                                val downBW = EdgeToEdgeHelper.getDownloadBandwidth(context)
                                addParam(
                                    "DOWNLOAD_BANDWIDTH",
                                    downBW
                                )
                                // NR neighbours are counted apart from the LTE ones, so each
                                // has its own key: 5G_LTE-1, 5G_LTE-2, ...
                                nrCellIndex++
                                master.cellMap.put("5G_LTE-$nrCellIndex", this)
                            }
                        } catch (e: NoSuchMethodError) {
                            // NoSuchMethodError is an Error, not an Exception, so it needs its own
                            // catch. Without it, a missing telephony method on the device would
                            // escape both catch blocks.
                            e.printStackTrace()
                        } catch(e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            catch (exc: Exception) {
                // Keeps the first failure and stops the loop. Cells after the failing one are
                // never read.
                exception = exc
                break
            }
        }
        // Any stored exception means the whole report becomes the "No such value" message, even if
        // some cells were read successfully.
        if (exception != null) {
            exception.printStackTrace()
            return "No such value found from the device."
        }
    }
    // An empty string form of the master map becomes the "No such value" message. This happens,
    // for example, when there are no neighbour cells or allCellInfo is null.
    return if (TextUtils.isEmpty(master.toString())) {
        "No such value found from the device."
    } else {
        master.toString()
    }
}

/**
 * Maps a TelephonyManager network type constant to a label with a rough speed. The map is rebuilt
 * on every call. Any type not listed, such as NETWORK_TYPE_NR, returns an empty string.
 */
fun getNetworkTypeDescription(type: Int): String {
    val map = HashMap<Int, String>()
    map[TelephonyManager.NETWORK_TYPE_UNKNOWN] = "UNKNOWN NETWORK"
    map[TelephonyManager.NETWORK_TYPE_GPRS] = "NETWORK_TYPE_GPRS (~100kbps)"
    map[TelephonyManager.NETWORK_TYPE_EDGE] = "NETWORK_TYPE_EDGE (~50-100kbps)"
    map[TelephonyManager.NETWORK_TYPE_UMTS] = "NETWORK_TYPE_UMTS (~ 400-7000 kbps)"
    map[TelephonyManager.NETWORK_TYPE_CDMA] = "NETWORK_TYPE_CDMA (~14-64kbps)"
    map[TelephonyManager.NETWORK_TYPE_EVDO_0] = "NETWORK_TYPE_EVDO_0 (~50-100kbps)"
    map[TelephonyManager.NETWORK_TYPE_EVDO_A] = "NETWORK_TYPE_EVDO_A (~600-1400kbps)"
    map[TelephonyManager.NETWORK_TYPE_1xRTT] = "NETWORK_TYPE_1xRTT (~50-100kbps)"
    map[TelephonyManager.NETWORK_TYPE_HSDPA] = "NETWORK_TYPE_HSDPA (~ 2-14 Mbps)"
    map[TelephonyManager.NETWORK_TYPE_HSUPA] = "NETWORK_TYPE_HSUPA (~ 1-23 Mbps)"
    map[TelephonyManager.NETWORK_TYPE_HSPA] = "NETWORK_TYPE_HSPA (~ 700-1700 kbps)"
    map[TelephonyManager.NETWORK_TYPE_IDEN] = "NETWORK_TYPE_IDEN (~ 25 kbps)"
    map[TelephonyManager.NETWORK_TYPE_EVDO_B] = "NETWORK_TYPE_EVDO_B ( ~ 5 Mbps)"
    map[TelephonyManager.NETWORK_TYPE_LTE] = "NETWORK_TYPE_LTE (~ 10+ Mbps)"
    map[TelephonyManager.NETWORK_TYPE_EHRPD] = "NETWORK_TYPE_EHRPD (~ 1-2 Mbps)"
    map[TelephonyManager.NETWORK_TYPE_HSPAP] = "NETWORK_TYPE_HSPAP (~ 10-20 Mbps)"

    return map[type] ?: ""
}

/**
 * Builds a report of the registered LTE cells, plus every NR cell on API 29 and later. NR cells
 * are included whether or not they are registered, because no isRegistered test is applied to
 * them. It uses the same permission, location and failure rules as getLteCellInfoReport.
 */
@SuppressLint("MissingPermission")
fun getRegisteredCellInfoReport(context: Context, telephonyManager: TelephonyManager) : String {
    val hasLocationPermission = if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) {
        context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    } else {
        context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    if (!hasLocationPermission) {
        return "Network parameters are not present due to user declining to grant permission."
    }

    if (!EdgeToEdgeHelper.isGpsEnabled(context)) {
        return "Network parameters are not present due to user declining to grant permission."
    }

    // A null cell list skips the loop, and the result then depends on the master map's empty
    // string form.
    val cellMapNeighbour = telephonyManager.allCellInfo
    val master = CellParamMap()
    var exception: Exception? = null

    cellMapNeighbour?.let { cellInfoList ->
        var simCellIndex = 0
        var nrCellIndex = 0
        for (i in cellInfoList.indices) {
            try {
                // Only registered LTE cells take this branch. Unregistered LTE cells fall into the
                // else branch and are ignored there, because they are not CellInfoNr.
                if (cellInfoList[i] is CellInfoLte && cellInfoList[i].isRegistered) {
                    simCellIndex++
                    with(CellParamMap()) {
                        with((cellInfoList[i] as CellInfoLte).cellIdentity) {
                            // String MCC and MNC values need API 28. Older devices take the else
                            // branch, which reads the integer mcc and mnc and formats them through
                            // CarrierCodes.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                if (!TextUtils.isEmpty(mccString)) {
                                    val mccStr = sanitizeValue(mccString.toString())
                                    val displayMcc = if (mccStr.equals("502", ignoreCase = true)) "$mccStr (Malaysia)" else mccStr
                                    addParam("MCC", displayMcc)
                                } else {
                                    addParam("MCC", "NA")
                                }
                                if (!TextUtils.isEmpty(mncString)) {
                                    addParam("MNC", CarrierCodes.formatMnc(sanitizeValue(mncString.toString())))
                                }else {
                                    addParam("MNC", "NA")
                                }
                            } else {
                                // On these older devices the MCC is not matched against "502", so
                                // no country label is added.
                                addParam("MCC", CarrierCodes.formatMcc(sanitizeValue(mcc.toString())))
                                addParam("MNC", CarrierCodes.formatMnc(sanitizeValue(mnc.toString())))
                            }

                            addParam("LTE_PCI", sanitizeValue(pci.toString()))
                            addParam("TAC", sanitizeValue(tac.toString()))
                            addParam("CI", sanitizeValue(ci.toString()))
                            addParam(
                                "eNodeB_id",
                                sanitizeValue(getEnodeBId(context, this).toString())
                            )
                        }
                        with((cellInfoList[i] as CellInfoLte).cellSignalStrength) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                addParam("RSRP", sanitizeValue(rsrp.toString()))
                                addParam("RSRQ", sanitizeValue(rsrq.toString()))
                                addParam("SNR", sanitizeValue(rssnr.toString()))
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                addParam("RSSI", sanitizeValue(rssi.toString()))
                            }
                            addParam("LTE_DBM", sanitizeValue(dbm.toString()))
                            addParam("SIGNAL_QUALITY_LEVEL", sanitizeValue(level.toString()))
                            addParam(
                                "Timing_Advance_TA",
                                sanitizeValue(timingAdvance.toString())
                            )
                        }
                        with((cellInfoList[i] as CellInfoLte).cellIdentity) {
                            addParam("EARFCN", sanitizeValue(earfcn.toString()))
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                addParam("BAND", sanitizeValue(bandwidth.toString()))
                            }
                        }
                        with((cellInfoList[i] as CellInfoLte).cellSignalStrength) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                addParam("CQI", sanitizeValue(cqi.toString()))
                            }
                            addParam("LTE_ASU_LEVEL", sanitizeValue(asuLevel.toString()))
                        }

                        // Registered LTE entries are stored through master.addCell under keys
                        // "LTE_SIM-1", "LTE_SIM-2" and so on.
                        master.addCell("LTE_SIM-$simCellIndex", this)
                    }

                } else {
                    // The SDK test is nested outside the CellInfoNr check, because that class does
                    // not exist below API 29.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (cellInfoList[i] is CellInfoNr) {
                            try {
                                with(CellParamMap()) {
                                    with((cellInfoList[i] as CellInfoNr).cellIdentity as CellIdentityNr) {
                                        if (!TextUtils.isEmpty(mccString)) {
                                            val mccStr = sanitizeValue(mccString.toString())
                                            val displayMcc = if (mccStr.equals(
                                                    "502",
                                                    ignoreCase = true
                                                )
                                            ) "$mccStr (Malaysia)" else mccStr
                                            addParam("MCC", displayMcc)
                                        } else {
                                            addParam("MCC", "NA")
                                        }

                                        if (!TextUtils.isEmpty(mncString)) {
                                            addParam("MNC", CarrierCodes.formatMnc(sanitizeValue(mncString.toString())))
                                        }else {
                                            addParam("MNC", "NA")
                                        }
                                        addParam("LTE_PCI", sanitizeValue(pci.toString()))
                                        addParam("TAC", sanitizeValue(tac.toString()))
                                        addParam("NCI", sanitizeValue(nci.toString()))
                                        // The same 14-bit shift is used here: an nci of 16384
                                        // gives 1, and any nci below 16384 gives 0.
                                        addParam(
                                            "gNodeBID",
                                            if (nci == Long.MAX_VALUE) "NA" else sanitizeValue((nci shr 14).toInt().toString())
                                        )
                                        addParam("NRARFCN", sanitizeValue(nrarfcn.toString()))
                                        val bandArray = this.bands
                                        if (bandArray == null || bandArray.isEmpty()) {
                                            addParam("BAND", "NA")
                                        } else {
                                            addParam("BAND", "${EdgeToEdgeHelper.formatBands(bandArray)}")
                                        }
                                    }

                                    with((cellInfoList[i] as CellInfoNr).cellSignalStrength as CellSignalStrengthNr) {
                                        addParam("CSI_RSRP", sanitizeValue(csiRsrp.toString()))
                                        addParam(
                                            "SS_RSRP",
                                            sanitizeValue(ssRsrp.toString())
                                        )
                                        addParam(
                                            "CSI_RSRQ",
                                            sanitizeValue(csiRsrq.toString())
                                        )
                                        addParam(
                                            "SS_RSRQ",
                                            sanitizeValue(ssRsrq.toString())
                                        )
                                        addParam(
                                            "CSISINR",
                                            sanitizeValue(csiSinr.toString())
                                        )
                                        addParam("SSSINR", sanitizeValue(ssSinr.toString()))
                                        addParam("LTE_DBM", sanitizeValue(dbm.toString()))
                                        addParam(
                                            "SIGNAL_QUALITY_LEVEL",
                                            sanitizeValue(level.toString())
                                        )
                                        addParam(
                                            "LTE_ASU_LEVEL",
                                            sanitizeValue(asuLevel.toString())
                                        )
                                    }
                                    val upBW = EdgeToEdgeHelper.getUploadBandwidth(context)
                                    addParam("UPLOAD_BANDWIDTH", upBW)
                                    val downBW = EdgeToEdgeHelper.getDownloadBandwidth(context)
                                    addParam("DOWNLOAD_BANDWIDTH", downBW)
                                    // NR cells are counted apart from the LTE ones, so each has
                                    // its own key: 5G_LTE_SIM-1, 5G_LTE_SIM-2, ...
                                    nrCellIndex++
                                    master.addCell("5G_LTE_SIM-$nrCellIndex", this)
                                }
                            } catch (e: NoSuchMethodError) {
                                // This catch is separate for the same reason as in the neighbour
                                // report. An Error raised in one NR cell is logged, the cell is
                                // skipped, and the loop goes on.
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            catch (exc: Exception) {
                // The first LTE failure ends the loop. The function then returns the "No such
                // value" message in place of the partial report.
                exception = exc
                break
            }
        }
        if (exception != null) {
            exception.printStackTrace()
            return "No such value found from the device."
        }
    }

    // An empty string form of the master map is reported as "No such value" rather than returned
    // as empty text.
    return if (TextUtils.isEmpty(master.toString())) {
        "No such value found from the device."
    } else {
        master.toString()
    }
}

/**
 * Maps the phone type to "GSM", "CDMA", "SIP" or "RADIO", where "RADIO" is used for
 * PHONE_TYPE_NONE. Any other value returns null.
 */
fun getPhoneTypeName(telephonyManager: TelephonyManager): String? {
    val phoneType = telephonyManager.phoneType
    val phoneTypeRadio = "RADIO"
    val phoneTypeGsm = "GSM"
    val phoneTypeCdma = "CDMA"
    val phoneTypeSip = "SIP"

    // Starts as null, so a phone type matching none of the four checks below is returned as null.
    var typeOfPhone: String? = null

    if (phoneType == TelephonyManager.PHONE_TYPE_GSM) typeOfPhone =
        phoneTypeGsm

    if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) typeOfPhone =
        phoneTypeCdma

    if (phoneType == TelephonyManager.PHONE_TYPE_SIP) typeOfPhone =
        phoneTypeSip
    // The checks are independent ifs rather than a chain. They still give one answer, because the
    // constants are distinct and at most one can match.
    if (phoneType == TelephonyManager.PHONE_TYPE_NONE) typeOfPhone =
        phoneTypeRadio

    return typeOfPhone
}
