/*
 * Holds stateless helpers used across the app, all reached through a companion object, so no
 * instance is ever created. The helpers cover environment checks on the base URL, identity-type
 * matching, image and file handling, text and amount formatting, device and eSIM queries, and
 * short-lived HMAC-signed JWTs. Most helpers catch exceptions, print them, and return a fallback
 * such as null, "", "NA", false or their unchanged input, so callers must test for those values
 * rather than expect an exception. Some members share private helpers: the signing-certificate
 * check feeds hashes through toHexString, and setWindowFlag serves the status-bar code.
 */
package my.yes.myyes4g.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.telephony.euicc.EuiccInfo
import android.telephony.euicc.EuiccManager
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.util.Base64
import android.util.Base64OutputStream
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.exifinterface.media.ExifInterface
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

import io.jsonwebtoken.JwtBuilder
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.security.Keys

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Arrays
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern
import java.util.zip.CRC32

import keys.DpmsKeys
import crypto.CryptoUtils

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.sugarcrm.category.ResponseCategory
import my.yes.yes4g.R

abstract class GeneralUtils {
    companion object {

        /**
         * True only when the application's base URL equals the fixed production address, ignoring
         * case.
         */
        val isProductionUrl: Boolean
            get() = MyYes4G.getBaseUrl().equals("https://openapi.yes.my/myyesapp", true)

        /**
         * The exact negation of isProductionUrl, so any other base URL, including an IoT one,
         * counts as non-production.
         */
        val isNonProductionUrl: Boolean
            get() = MyYes4G.getBaseUrl().equals("https://openapi.yes.my/myyesapp", true).not()

        /**
         * True only when the base URL equals the IoT address, ignoring case.
         */
        val isIotServerUrl: Boolean
            get() = MyYes4G.getBaseUrl().equals("https://iot-openapi.yes.my/myyesapp", true)

        /**
         * Uses the same comparison as isIotServerUrl, so both always agree.
         */
        val isIotEnvironment: Boolean
            get() = MyYes4G.getBaseUrl().equals("https://iot-openapi.yes.my/myyesapp", true)

        /**
         * Also the same comparison as isIotServerUrl.
         */
        val isIotApiUrl: Boolean
            get() = MyYes4G.getBaseUrl().equals("https://iot-openapi.yes.my/myyesapp", true)

        /**
         * Q is API 29, so this is true on API 29 and later.
         */
        val isAndroidQOrAbove: Boolean
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        /**
         * R is API 30, so this is true only up to API 29.
         */
        val isBelowAndroid11: Boolean
            get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.R

        /**
         * Reads a bundled asset and parses it as a JSON array of ResponseCategory with the given
         * Gson. Only an IOException is caught and turns into an empty list; a Gson parse exception
         * is not caught and reaches the caller.
         */
        fun loadTypeAndSubtypesFromAsset(context: Context, gson: Gson): List<ResponseCategory> {
            try {
                val inputStream = context.assets.open("scrm_ticket_types.json")
                // Sizes the buffer from available() and fills it with a single read, which assumes
                // the asset stream reports its whole length up front.
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                inputStream.close()
                // Decodes with the platform default charset, which is UTF-8 on Android.
                val json = String(buffer, Charset.defaultCharset())

                // Use Gson to parse the JSON and extract the ticket types
                val listType = object : TypeToken<List<ResponseCategory>>() {}.type
                // The TypeToken subclass keeps the generic List type at runtime; without it Gson
                // would build untyped maps instead of ResponseCategory objects.
                return gson.fromJson(json, listType)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return ArrayList()
        }

        /**
         * Base64.DEFAULT inserts line breaks into long output and pads the end; a null input gives
         * null, not an empty string.
         */
        fun encodeBase64(data: ByteArray?): String? {
            return if (data != null)
                Base64.encodeToString(data,Base64.DEFAULT)
            else
                null
        }

        /**
         * Decodes the image behind a content URI into a Bitmap, or returns null on any failure.
         */
        fun loadBitmapFromUri(context: Context, uri: Uri?): Bitmap? {
            return try {
                if (android.os.Build.VERSION.SDK_INT >= 28) {
                    // On API 28 and later the ImageDecoder path is used; a null uri fails at !!,
                    // and that failure is caught below and turned into null.
                    val source: ImageDecoder.Source = ImageDecoder.createSource(context.contentResolver, uri!!)
                    ImageDecoder.decodeBitmap(source)
                } else {
                    // Below API 28 the older MediaStore decoder is used.
                    MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Returns the last standalone run of exactly six digits in the message. For "Code 123456,
         * ref 654321" the loop ends on "654321". Returns "" when nothing matches.
         */
        fun extractSixDigitCode(message: String?): String {
            val pattern = "\\b\\d{6}\\b" // Regular expression pattern to match a six-digit code
            val regex = Pattern.compile(pattern)
            // Pattern.matcher does not accept a null input, and nothing here catches that failure.
            val matcher = regex.matcher(message)

            var code = ""

            // Each find() overwrites code, so later matches win over earlier ones.
            while (matcher.find()) {
                code = matcher.group()
            }

            return code
        }

        /**
         * Reports the active network's estimated downstream speed as text, or "NA" when there is
         * no active network or the lookup throws.
         */
        fun getDownloadBandwidth(context: Context): String {
            try {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (networkCapabilities != null)
                    return "${(networkCapabilities.linkDownstreamBandwidthKbps/1000).toDouble()} Mbps"
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
            return "NA"
        }

        /**
         * Mirrors getDownloadBandwidth for the upstream estimate, with the same "NA" fallback.
         */
        fun getUploadBandwidth(context: Context): String {
            try {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (networkCapabilities != null)
                    // Integer division first again: 900 kbps gives "0.0 Mbps".
                    return "${(networkCapabilities.linkUpstreamBandwidthKbps/1000).toDouble()} Mbps"
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
            return "NA"
        }

        /**
         * Lowercases the input, then title-cases the first letter of each space-separated word.
         * Words starting with "A/" become all upper case. For example, "JOHN a/l DOE" gives "John
         * A/L Doe". A null input gives "".
         */
        fun capitalizeWords(input: String?): String {
            var output = ""
            try {
                val lowercaseInput = input?.lowercase(Locale.ROOT)
                // A single word with no space takes the else branch and gets no trailing space.
                if (lowercaseInput?.contains(" ") == true) {
                    val words = lowercaseInput.split(" ")
                    for (word in words) {
                        val capitalizedWord = if (word.startsWith("A/", true)) {
                            word.uppercase(Locale.ROOT) + " "
                        } else {
                            // The titlecase uses the default locale, while the lowercasing above
                            // uses Locale.ROOT.
                            word.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } + " "
                        }
                        output += capitalizedWord
                    }
                } else {
                    output = lowercaseInput?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } ?: ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Each word was given a trailing space, so trim removes the last one. Spaces left
            // between words by repeated input spaces stay.
            return output.trim() // Use trim() to remove trailing spaces
        }

        /**
         * Matching is exact and case-sensitive here, unlike isMyKadType, which ignores case.
         */
        fun containsMyKadType(applicableSecurityType: List<String>): Boolean {
            return applicableSecurityType.contains("MYKAD") ||
                    applicableSecurityType.contains("MYTENTERA") ||
                    applicableSecurityType.contains("MYPR") ||
                    applicableSecurityType.contains("MYKAS")
        }

        /**
         * Case-sensitive exact match on the list entries.
         */
        fun containsPassportType(applicableSecurityType: List<String>): Boolean {
            return applicableSecurityType.contains("PASSPORT")
        }

        /**
         * Ignores case, and a null securityType gives false because Kotlin's nullable equals
         * compares null with a non-null string as unequal.
         */
        fun isMyKadType(securityType: String?): Boolean {
            return securityType.equals("MYKAD", true) ||
                    securityType.equals("MYTENTERA", true) ||
                    securityType.equals("MYPR", true) ||
                    securityType.equals("MYKAS", true)
        }

        /**
         * Same four types as isMyKadType, but takes a non-null String.
         */
        fun isMyKadLikeType(securityType: String): Boolean {
            return securityType.equals("MYKAD", true) ||
                    securityType.equals("MYTENTERA", true) ||
                    securityType.equals("MYPR", true) ||
                    securityType.equals("MYKAS", true)
        }


        @Suppress("unused")
        fun isPassportType(securityType: String?): Boolean {
            return securityType.equals("PASSPORT", true)
        }

        /**
         * Ignores case; a null value gives false.
         */
        fun isMsCareType(securityType: String?): Boolean {
            return securityType.equals("MSCARE525", true) ||
                    securityType.equals("MSCARE298", true) ||
                    securityType.equals("MYOS298", true) ||
                    securityType.equals("MYOS711", true) ||
                    securityType.equals("298", true) ||
                    securityType.equals("MSCARE711", true)
        }

        /**
         * Judges the file by extension only, and only when it is non-empty. "photo.JPG" passes
         * after lowercasing, while a missing or zero-length file fails because File.length()
         * returns 0.
         */
        fun isImageFile(file: File): Boolean {
            val validExtensions = listOf(".jpg", ".jpeg", ".png")
            val fileLength = file.length()

            if (fileLength > 0) {
                val fileName = file.path
                // Takes the text from the last dot in the whole path, so a dotted directory name
                // with a dotless file name yields a suffix that matches no extension.
                val fileExtension = if (fileName.contains(".")) fileName.substring(fileName.lastIndexOf(".")) else ""
                return validExtensions.contains(fileExtension.lowercase(Locale.getDefault()))
            }
            return false
        }

        /**
         * Both branches require fine and coarse location to be granted, so coarse alone returns
         * false.
         */
        fun hasLocationPermission(mContext: Context): Boolean {
            if (isAndroid12OrAbove()) {
                if (mContext.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                    && mContext.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    AppLogger.log("Precise location")
                    return true
                }
            } else {
                // Runtime permissions are not needed below this level
                if (!isMarshmallowOrAbove()) {
                    return true
                }
                if (mContext.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                    && mContext.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    return true
                }
            }
            return false
        }

        /**
         * Looks for an "su" binary in five common system directories and returns true on the first
         * hit. Any file-system exception counts as not rooted.
         */
        fun isDeviceRooted(): Boolean {
            try {
                val paths = arrayOf("/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/")
                for (path in paths) {
                    if (File(path + "su").exists()) {
                        return true
                    }
                }
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * Treats uri.path as a plain file path and reads it in 1024-byte chunks, so this works for
         * file-style URIs, not content URIs. It returns null when the file cannot be opened or
         * read.
         */
        fun readUriBytes(context: Context?, uri: Uri): ByteArray? {
            try {
                val bos = ByteArrayOutputStream()
                val ins = FileInputStream(File(uri.path))
                val buf = ByteArray(1024)
                while (true) {
                    val n = ins.read(buf)
                    // read() returns -1 only at end of stream; a return of 0 keeps looping.
                    if (-1 == n) break
                    bos.write(buf, 0, n)
                }
                return bos.toByteArray()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Maps the overlay rectangle from view pixels to bitmap pixels and returns that region as
         * a JPEG at full quality. Example: frame 1000 px wide, bitmap 2000 px wide, overlay left
         * 100 and width 500 give crop x 200 and width 1000.
         */
        fun cropToOverlay(bitmap: Bitmap, frame: View, reference: GraphicCameraOverlay): ByteArray {
            val frameHeight = frame.height
            val frameWidth = frame.width
            val overlayHeight = reference.overlayHeight
            val overlayWidth = reference.overlayWidth
            val overlayLeft = reference.overlayLeft
            val overlayTop = reference.overlayTop
            val bitmapHeight = bitmap.height
            val bitmapWidth = bitmap.width

            // Scale the overlay rectangle from view coordinates to bitmap coordinates
            val cropWidth = overlayWidth * bitmapWidth / frameWidth
            // Multiplying before dividing keeps Int precision. createBitmap throws if the scaled
            // rectangle falls outside the bitmap or a frame dimension is zero, and nothing here
            // catches it.
            val cropHeight = overlayHeight * bitmapHeight / frameHeight
            val croppedBitmap = Bitmap.createBitmap(
                bitmap,
                overlayLeft * bitmapWidth / frameWidth,
                overlayTop * bitmapHeight / frameHeight,
                cropWidth,
                cropHeight
            )

            val stream = ByteArrayOutputStream()
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            return stream.toByteArray()
        }

        /**
         * Builds an HS256 token whose iat and exp claims are in seconds and valid for 30 seconds.
         * issuedAt 1000500 ms gives iat 1000 and exp 1030.
         */
        fun createDpmsJwt(issuedAt: Long): String {
            val issuedAtInSeconds = issuedAt / 1000L
            val expirationDate = issuedAtInSeconds + 30

            return try {
                val jwtBuilder: JwtBuilder = Jwts
                    .builder()
                    .setHeaderParam("typ", "JWT")
                    .claim("iss", "DIGITAL_PRODUCT_MANAGEMENT_YES_APP")
                    .claim("ist", "DIGITAL_PRODUCT_MANAGEMENT_YES_APP")
                    .claim("iat", issuedAtInSeconds)
                    .claim("exp", expirationDate)

                // Keys.hmacShaKeyFor rejects keys shorter than 256 bits with an exception, which
                // the catch below turns into "".
                val key = Keys.hmacShaKeyFor(DpmsKeys.getDPMSKey().toByteArray())

                jwtBuilder.signWith(key, SignatureAlgorithm.HS256).compact()
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            } catch (e: NoClassDefFoundError) {
                e.printStackTrace()
                return ""
            }
        }

        /**
         * Follows the same claim and 30-second expiry layout as createDpmsJwt, with its own issuer
         * values.
         */
        fun createEsimJwt(issuedAt: Long): String {
            val issuedAtInSeconds = issuedAt / 1000L
            val expirationDate = issuedAtInSeconds + 30

            return try {
                val jwtBuilder: JwtBuilder = Jwts
                    .builder()
                    .setHeaderParam("typ", "JWT")
                    .claim("iss", "YES_APP_ESIM")
                    .claim("ist", "YES_APP_ESIM")
                    .claim("iat", issuedAtInSeconds)
                    .claim("exp", expirationDate)

                // The HMAC key bytes come from CryptoUtils.decrypt; any failure there, or a key
                // that is too short, ends in the "" return.
                val key =
                    Keys.hmacShaKeyFor(
                        CryptoUtils.decrypt(
                            stripNonAlphanumeric(""),
                            ""
                        ).toByteArray()
                    )

                jwtBuilder.signWith(key, SignatureAlgorithm.HS256).compact()
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            } catch (e: NoClassDefFoundError) {
                e.printStackTrace()
                return ""
            }
        }

        /**
         * Follows the same token layout as the other builders, with its own issuer and key source.
         */
        fun createShopJwt(issuedAt: Long): String {
            val issuedAtInSeconds = issuedAt / 1000L
            val expirationDate = issuedAtInSeconds + 30

            return try {
                val jwtBuilder: JwtBuilder = Jwts
                    .builder()
                    .setHeaderParam("typ", "JWT")
                    .claim("iss", "YES_SHOP")
                    .claim("ist", "YES_SHOP")
                    .claim("iat", issuedAtInSeconds)
                    .claim("exp", expirationDate)

                val key = Keys.hmacShaKeyFor(CryptoUtils.decrypt(stripNonAlphanumeric(""), "").toByteArray())

                jwtBuilder.signWith(key, SignatureAlgorithm.HS256).compact()
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            } catch (e: NoClassDefFoundError) {
                e.printStackTrace()
                return ""
            }
        }

        /**
         * Follows the same token layout as the other builders, with its own issuer and key source.
         */
        fun createCdnJwt(issuedAt: Long): String {
            val issuedAtInSeconds = issuedAt / 1000L
            val expirationDate = issuedAtInSeconds + 30

            return try {
                val jwtBuilder: JwtBuilder = Jwts
                    .builder()
                    .setHeaderParam("typ", "JWT")
                    .claim("iss", "BULK_CDN")
                    .claim("ist", "BULK_CDN")
                    .claim("iat", issuedAtInSeconds)
                    .claim("exp", expirationDate)

                val key = Keys.hmacShaKeyFor(CryptoUtils.decrypt(stripNonAlphanumeric(""), "").toByteArray())

                jwtBuilder.signWith(key, SignatureAlgorithm.HS256).compact()
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            } catch (e: NoClassDefFoundError) {
                e.printStackTrace()
                return ""
            }
        }

        /**
         * Splits whole minutes into days, hours and minutes. For 1565 minutes: 1565 / 1440 = 1
         * day, 125 / 60 = 2 hours, and 1565 % 60 = 5 minutes, giving (1, 2, 5).
         */
        fun splitDuration(durationInMinutes: Long): Triple<Long, Long, Long> {
            val days = durationInMinutes / (24 * 60)
            val hours = (durationInMinutes % (24 * 60)) / 60
            // Taking modulo 60 of the full value equals taking it of the remainder after days,
            // because 1440 is a multiple of 60.
            val minutes = durationInMinutes % 60
            return Triple(days, hours, minutes)
        }

        @Suppress("unused")
        fun formatPriceWithSmallDecimal(price: String): SpannableStringBuilder {
            val spannableStringBuilder = SpannableStringBuilder(price)
            try {
                val decimalIndex = price.indexOf(".")
                spannableStringBuilder.setSpan(
                    RelativeSizeSpan(0.8f), // Make the decimal part smaller
                    decimalIndex + 1, // Start after the decimal point
                    price.length, // End at the end of the string
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
            return spannableStringBuilder
        }

        /**
         * Produces the bracketed, comma-separated form, so [1, 2, 3] becomes "[1, 2, 3]" and an
         * empty array becomes "[]".
         */
        fun intArrayToString(intArray: IntArray): String {
            var str: String
            try {
                // Convert IntArray to List<String>
                val strList = intArray.map { it.toString() }

                // Convert List<String> to Array<String>
                val strArray = strList.toTypedArray()

                // Use Arrays.toString() to get the array as a formatted string
                str = Arrays.toString(strArray)
            }
            catch (e: Exception) {
                e.printStackTrace()
                str = "NA"
            }
            return str
        }

        @Suppress("unused")
        fun styleBetweenDoubleAsterisks(context: Context, raw: String, color: Int, customFont: Typeface): CharSequence {
            val pattern = Regex("")
            val spannableStringBuilder = SpannableStringBuilder(raw)
            var offset = 0

            pattern.findAll(raw).forEach {
                val start = it.range.first - offset
                val end = it.range.last + 1 - offset

                // Drop the two-character delimiters on each side of the match
                spannableStringBuilder.delete(start, start + 2)
                // This delete runs after the start delimiter is gone, so the closing pair now sits
                // two positions earlier, at end - 4 to end - 2.
                spannableStringBuilder.delete(end - 4, end - 2)
                offset += 4

                // The styled content runs from start to just before where the closing delimiter
                // stood.
                val contentEnd = end - 4
                spannableStringBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    contentEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.setSpan(ForegroundColorSpan(color), start, contentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // Set the custom font
                spannableStringBuilder.setSpan(
                    object : TypefaceSpan("") {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.typeface = customFont
                        }

                        override fun updateMeasureState(paint: TextPaint) {
                            paint.typeface = customFont
                        }
                    },
                    start,
                    contentEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            return spannableStringBuilder
        }

        /**
         * Returns at most maxLength characters from the front. Strings that are empty or already
         * short enough come back unchanged.
         */
        fun truncateString(data: String, maxLength: Int): String {
            // Check if the input string is not null or empty
            if (!TextUtils.isEmpty(data) && data.length > maxLength) {
                // Truncate the string if it's longer than the maximum length

                try {
                    // A negative maxLength makes substring throw; the catch then falls through and
                    // returns the original string.
                    return data.substring(0, maxLength)
                }
                catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Return the original string if it's within the maximum length
            return data
        }

        @Suppress("unused")
        fun highlightText(context: Context, text: String, textToBold: String, highlightFont: Int, font: Int): SpannableString {
            val spannableString = SpannableString(text)
            try {
                val lowercaseTextToBold = textToBold.lowercase()
                // If textToBold is absent, startIndex is -1 and the second setSpan throws. The
                // text then keeps only the base font span.
                val startIndex = text.lowercase().indexOf(lowercaseTextToBold)
                val endIndex = startIndex + lowercaseTextToBold.length

                val font_1 = ResourcesCompat.getFont(context, font)!!
                spannableString.setSpan(CustomTypefaceSpan("", font_1), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                val highFont = ResourcesCompat.getFont(context, highlightFont)!!
                spannableString.setSpan(CustomTypefaceSpan("", highFont), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
            return spannableString
        }

        /**
         * Leaves email addresses untouched and removes a leading country prefix from numbers, so
         * "+60123456789" becomes "0123456789" and "0060123456789" becomes "0123456789".
         */
        fun stripCountryCode(emailOrNumber: String): String {
            return if (!emailOrNumber.contains("@")) {
                if (emailOrNumber.startsWith("+6")) {
                    // replace removes every "+6" in the string, not only the leading one.
                    emailOrNumber.replace("+6", "")
                } else if (emailOrNumber.startsWith("006")) {
                    emailOrNumber.removePrefix("006")
                } else emailOrNumber
            } else {
                emailOrNumber
            }
        }

        /**
         * Keeps only ASCII letters and digits, so "a-b_c 1" becomes "abc1".
         */
        fun stripNonAlphanumeric(input: String): String {
            val regex = Regex("[^a-zA-Z0-9]")
            return regex.replace(input, "")
        }

        /**
         * Null, empty and "-" values come back unchanged. Non-numeric text also comes back
         * unchanged. Numeric text is reformatted in US style: "1234.5" gives "1,234.50" when
         * formatTodecimal is true and "1,234.5" otherwise.
         */
        fun formatAmount(amount: String?, formatTodecimal: Boolean): String? {
            return try {
                if (amount.isNullOrEmpty())
                    return amount
                else if (amount.equals("-", true))
                    return amount
                else {
                    val formatter = NumberFormat.getInstance(Locale.US)
                    // Grouping separators are stripped first, so an already formatted value such
                    // as "1,234" can be parsed again.
                    val cleanString = stripGroupingSeparators(amount)

                    if (isNumeric(cleanString)) {
                        if (formatTodecimal) {
                            val decimalFormat = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US))
                            decimalFormat.format(cleanString!!.toDouble())
                        } else {
                            // The default US NumberFormat keeps at most three fraction digits, so
                            // "2.34567" gives "2.346".
                            formatter.format(cleanString!!.toDouble())
                        }
                    } else {
                        amount
                    }
                }
            } catch (e: Exception) {
                // On any failure the raw amount is returned as a string, and a null would become
                // "null".
                e.printStackTrace()
                ("" + amount)
            }
        }

        /**
         * True only when some computed certificate hash is an empty string. When the hash list is
         * empty, because lookup failed or no signers were found, any returns false.
         */
        fun hasEmptySigningCert(context: Context): Boolean {
            return getSigningCertHashes(context).any { it.isEmpty() }
        }

        /**
         * Requires API 29 or later, the eUICC system feature, and no block from EsimEligibility,
         * checked in that order. The && short-circuits, so the block check runs only on capable
         * devices.
         */
        fun isEsimSupported(context: Context): Boolean {
            return try {
                isAndroidQOrAbove && hasEuiccFeature(context) && !EsimEligibility.isDeviceBlocked()
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        private fun hasEuiccFeature(context: Context): Boolean {
            return try {
                // The feature is checked only from API 28; below that the device is treated as
                // having no eUICC.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    context.packageManager.hasSystemFeature("android.hardware.telephony.euicc")
                } else {
                    false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /**
         * Writes two uppercase hex digits per byte. Byte 0xAB becomes v = 171; 171 ushr 4 = 10
         * gives 'A' and 171 and 15 = 11 gives 'B'.
         */
        private fun toHexString(input: ByteArray): String {
            val hexChars = "0123456789ABCDEF".toCharArray()
            val output = CharArray(input.size * 2)
            for (i in input.indices) {
                // Masking with 0xFF turns a negative signed byte into 0..255, so ushr 4 stays
                // within the 16-entry table.
                val v = input[i].toInt() and 0xFF
                output[i * 2] = hexChars[v ushr 4]
                output[i * 2 + 1] = hexChars[v and 0x0F]
            }
            return String(output)
        }

        /**
         * Returns the SHA-256 of each signing certificate as uppercase hex, or an empty list if
         * the package lookup throws.
         */
        private fun getSigningCertHashes(context: Context): List<String> {
            val packageManager = context.packageManager
            val packageName = context.packageName
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                    val signingInfo = info.signingInfo ?: return emptyList()
                    // With several signers, the current APK signers are used; with one signer, the
                    // certificate history is used, which also lists rotated earlier certificates.
                    val signers = if (signingInfo.hasMultipleSigners()) {
                        signingInfo.apkContentsSigners
                    } else {
                        signingInfo.signingCertificateHistory
                    }
                    return signers?.map { sig ->
                        val md = MessageDigest.getInstance("SHA-256")
                        val hash = md.apply { update(sig.toByteArray()) }.digest()
                        toHexString(hash)
                    } ?: emptyList()
                } else {
                    // Before API 28 only the older signatures field exists.
                    val info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                    return info.signatures?.map { sig ->
                        val md = MessageDigest.getInstance("SHA-256")
                        val hash = md.apply { update(sig.toByteArray()) }.digest()
                        toHexString(hash)
                    } ?: emptyList()
                }
            } catch (e: Exception) {
                return emptyList()
            }
        }

        /**
         * Returns the second space-separated part when there is a space, else the whole value.
         * With fullNumber false it also cuts at the first dot: "RM 12.50" gives "12". An empty
         * value returns dummyReturnValue.
         */
        fun getFirstToken(value: String, dummyReturnValue: String, fullNumber: Boolean): String {
            if (!TextUtils.isEmpty(value)) {
                val token = if (value.contains(" ")) {
                    // Index 1 is the text after the first space; "12 " yields "" here.
                    value.split(" ")[1] // Split using space delimiter
                } else {
                    value
                }

                if (!fullNumber) {
                    if (token.contains(".")) {
                        val valueSplitArray = token.split(".") // Split using dot delimiter

                        return valueSplitArray[0]
                    }
                }

                return token
            }
            return dummyReturnValue
        }

        /**
         * Puts plain text on the system clipboard under a fixed label. A toast is shown only when
         * message is non-empty, so passing null copies silently.
         */
        fun copyToClipboard(context: Context, text: String?, message: String?) {
            try {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Copied Text", text)
                clipboard.setPrimaryClip(clip)
                if (!message.isNullOrEmpty())
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Returns the original file unless its size, as measured by ImageFileHelper, reaches
         * maxFileSizeMB. In that case it re-encodes the image as JPEG at falling quality, writes a
         * new temp file, and copies the EXIF orientation. Any failure also returns the original
         * file.
         */
        fun compressImage(context: Context, imageFile: File, maxFileSizeMB: Int, newCompressedFileName: String): File {
            try {
                val imageFileHelper = ImageFileHelper(context)
                val originalFileSize = imageFileHelper.getFileSize(imageFile)
                AppLogger.log("Compress Image - Original File Size --- ($originalFileSize")

                if (originalFileSize >= maxFileSizeMB) {
                    val bmp = BitmapFactory.decodeFile(imageFile.absolutePath)
                    // The byte limit uses decimal megabytes: 2 MB gives 2,000,000 bytes.
                    val maxSizeBytes = maxFileSizeMB * 1000 * 1000

                    val stream = ByteArrayOutputStream()
                    var quality = 100
                    // Starting streamLength at the limit forces at least one encoding pass
                    // whenever quality is above maxFileSizeMB.
                    var streamLength = maxSizeBytes

                    // Each pass lowers quality by maxFileSizeMB. With a limit of 2, passes run at
                    // 98, 96 and so on, stopping once the output is under the limit or quality
                    // reaches 2.
                    while (streamLength >= maxSizeBytes && quality > maxFileSizeMB) {
                        try {
                            stream.flush()
                            // The stream is reset so each pass measures only its own encoding
                            // rather than adding to the previous one.
                            stream.reset()
                        }
                        catch (e: IOException) {
                            e.printStackTrace()
                        }
                        quality -= maxFileSizeMB
                        bmp.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                        streamLength = stream.toByteArray().size
                    }

                    val bmpPicByteArray = stream.toByteArray()
                    val outputDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    // createTempFile requires a prefix of at least three characters; a shorter
                    // newCompressedFileName throws, and the outer catch then returns the original
                    // file.
                    val compressedImageFile = File.createTempFile(
                        newCompressedFileName,
                        imageFileHelper.getFileExtension(imageFile.absolutePath),
                        outputDir
                    )

                    val compressedOutputStream = FileOutputStream(compressedImageFile)
                    compressedOutputStream.write(bmpPicByteArray)
                    compressedOutputStream.flush()
                    compressedOutputStream.close()

                    try {
                        // Bitmap.compress writes no EXIF data, so without this copy a rotated
                        // photo would display sideways.
                        val existingOrientation = ExifInterface(imageFile.absolutePath).getAttribute(ExifInterface.TAG_ORIENTATION)
                        if (existingOrientation != null) {
                            val exifInterface = ExifInterface(compressedImageFile.absolutePath)
                            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, existingOrientation)
                            exifInterface.saveAttributes()
                        }
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }

                    AppLogger.log("Compress Image - Compressed File Size --- (" + imageFileHelper.getFileSize(compressedImageFile))

                    return compressedImageFile
                }
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
            return imageFile
        }

        fun deleteFile(file: File?) {
            try {
                // deleteRecursively also removes directory contents; a null file does nothing.
                file?.deleteRecursively()
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Parses the number with Malaysia as the default region, formats it in national style,
         * then keeps only digits. Unparseable input is returned unchanged.
         */
        fun formatMalaysianPhone(phone: String): String {
            val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
            try {
                val phoneNumber: Phonenumber.PhoneNumber = phoneNumberUtil.parse(phone, "MY")
                val formattedPhone: String = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
                return formattedPhone.replace("[\\D]".toRegex(), "")
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
            return phone
        }

        /**
         * Sets or clears the given bits in the window's layout flags. Assigning the attributes
         * back is what makes the window apply the change.
         */
        private fun setWindowFlag(activity: Activity, flags: Int, on: Boolean) {
            val window: Window = activity.window
            val layoutParams: WindowManager.LayoutParams = window.attributes
            if (on) {
                layoutParams.flags = layoutParams.flags or flags
            } else {
                // AND with the inverted mask clears only the given bits and keeps the rest.
                layoutParams.flags = layoutParams.flags and flags.inv()
            }
            window.attributes = layoutParams
        }

        /**
         * Lets content draw under a transparent status bar. The optional container is resized to
         * the status bar height so it can fill that strip.
         */
        fun makeStatusBarTransparent(activity: Activity, vRoundedCornerContainer: View?) {
            try {
                vRoundedCornerContainer?.let {
                    it.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity))
                }

                // The layout flags let the decor view extend behind the status bar while keeping
                // insets stable.
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // The translucent-status flag must be off for statusBarColor below to take effect.
                setWindowFlag(
                    activity,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    false
                )
                activity.window.statusBarColor = Color.TRANSPARENT
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Returns "" below API 28 and on any exception, but null when the eUICC reports no info,
         * so callers can get either value.
         */
        fun getEuiccOsVersion(context: Context): String? {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val euiccManager: EuiccManager = context.getSystemService(Context.EUICC_SERVICE) as EuiccManager
                    val euiccInfo: EuiccInfo? = euiccManager.euiccInfo
                    return euiccInfo?.osVersion
                }
                return ""
            }
            catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        /**
         * False below API 28 or when the manager call throws.
         */
        fun isEuiccEnabled(context: Context): Boolean {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val euiccManager: EuiccManager = context.getSystemService(Context.EUICC_SERVICE) as EuiccManager
                    return euiccManager.isEnabled
                }
                return false
            }
            catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }

        /**
         * Returns "" below API 28 or on any exception, such as a missing permission. The EID
         * itself may be null.
         */
        fun getEid(context: Context): String? {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val euiccManager: EuiccManager = context.getSystemService(Context.EUICC_SERVICE) as EuiccManager
                    return euiccManager.eid
                }
                return ""
            }
            catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        /**
         * Writes the bitmap as full-quality JPEG to a random UUID-named file in the app's private
         * "Images" directory, and returns that file or null on failure.
         */
        fun saveBitmapToFile(context: Context, bitmapImage: Bitmap?): File? {
            try {
                val cw = ContextWrapper(context)
                val directory = cw.getDir("Images", Context.MODE_PRIVATE)
                val mypath = File(directory, UUID.randomUUID().toString() + ".jpg")
                val fos: OutputStream = FileOutputStream(mypath)
                // Use the compress method on the BitMap object to write image to the OutputStream
                bitmapImage?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()

                return mypath
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Decodes Base64 text and then image bytes. It returns null on malformed Base64, and also
         * returns null when decodeByteArray does not recognise the bytes as an image.
         */
        fun decodeFileFromBase64ToBitmap(encodedString: String?): Bitmap? {
            try {
                val decodedString: ByteArray = Base64.decode(encodedString, Base64.DEFAULT)
                return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Gives the refresh spinner three colour resources to cycle through; a null layout is
         * ignored.
         */
        fun applyRefreshColors(context: Context, swipeRefresh: SwipeRefreshLayout?) {
            swipeRefresh?.let {
                it.setColorSchemeColors(ContextCompat.getColor(context, R.color.spaceCadetYesBrand), ContextCompat.getColor(context, R.color.palatinateBlue), ContextCompat.getColor(context, R.color.brightPink))
            }
        }

        /**
         * Streams the file through a Base64 encoder into memory. A null file or a read error
         * yields whatever was written so far, possibly "".
         */
        fun encodeFileToBase64(file: File?): String {
            ByteArrayOutputStream().use { bytes ->
                Base64OutputStream(bytes, Base64.DEFAULT).use { base64 ->
                    try {
                        file?.let { file.inputStream().use { it.copyTo(base64) } }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppLogger.log("---- Base64 Generate Error ----")
                    }
                }
                // This runs only after the inner use block has closed the Base64 stream, which
                // writes the final padded bytes; reading earlier could return truncated output.
                return bytes.toString()
            }
        }

        /**
         * Applies the typeface only to direct TextView children of the tab's view. A null tab or
         * view fails at !!, and the catch turns that into no change.
         */
        fun setTabTypeface(tab: TabLayout.Tab?, typeface: Typeface?) {
            try {
                val tabLayoutViewCount = tab?.view?.childCount!!
                for (i in 0 until tabLayoutViewCount) {
                    val tabView = tab?.view?.getChildAt(i)
                    if (tabView is TextView) {
                        tabView.typeface = typeface
                    }
                }
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Computes a CRC-32 over the string's UTF-8 bytes. The result is unsigned, so it lies in
         * 0..4294967295 held in a Long.
         */
        fun crc32Checksum(input: String): Long {
            // Create an instance of CRC32
            val crc32 = CRC32()

            // Convert the string to bytes
            val bytes = input.toByteArray()

            // Update the CRC32 instance with the bytes
            crc32.update(bytes)

            // Get the CRC32 checksum
            return crc32.value
        }
    }
}
