/*
 * Wraps Android platform calls on notification builders, menu items, locations, view
 * configuration, receivers and file moves in plain functions and extensions, and turns a
 * ColorSpaceSpec into a platform ColorSpace. Apart from the two BT2020 specs in toColorSpace, none
 * of the wrappers check Build.VERSION, so callers decide when each one may run. The wrappers keep
 * no state and can be called in any order.
 */
package unnamed

import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.graphics.PorterDuff
import android.graphics.drawable.Icon
import android.location.Location
import android.os.Build
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import android.view.autofill.AutofillId

import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption

fun clearShortcutId(builder: Notification.Builder) {
    builder.setShortcutId(null)
}

fun setNotificationTimeout(builder: Notification.Builder, durationMs: Long) {
    builder.setTimeoutAfter(durationMs)
}

fun setMenuItemTooltip(item: MenuItem, text: CharSequence?) {
    item.tooltipText = text
}

fun startForegroundServiceCompat(context: Context, intent: Intent) {
    context.startForegroundService(intent)
}

/**
 * Named specs map one to one onto ColorSpace.Named; anything else goes to the else branch, which
 * tries the newer named spaces, then a custom RGB build, then falls back to sRGB.
 */
fun ColorSpaceSpec.toColorSpace(): ColorSpace {
    return when (this) {
        ColorSpaceSpecs.SRGB -> ColorSpace.get(ColorSpace.Named.SRGB)
        ColorSpaceSpecs.ACES -> ColorSpace.get(ColorSpace.Named.ACES)
        ColorSpaceSpecs.ACESCG -> ColorSpace.get(ColorSpace.Named.ACESCG)
        ColorSpaceSpecs.ADOBE_RGB -> ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
        ColorSpaceSpecs.BT2020 -> ColorSpace.get(ColorSpace.Named.BT2020)
        ColorSpaceSpecs.BT709 -> ColorSpace.get(ColorSpace.Named.BT709)
        ColorSpaceSpecs.CIE_LAB -> ColorSpace.get(ColorSpace.Named.CIE_LAB)
        ColorSpaceSpecs.CIE_XYZ -> ColorSpace.get(ColorSpace.Named.CIE_XYZ)
        ColorSpaceSpecs.DCI_P3 -> ColorSpace.get(ColorSpace.Named.DCI_P3)
        ColorSpaceSpecs.DISPLAY_P3 -> ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
        ColorSpaceSpecs.EXTENDED_SRGB -> ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
        ColorSpaceSpecs.LINEAR_EXTENDED_SRGB -> ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
        ColorSpaceSpecs.LINEAR_SRGB -> ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
        ColorSpaceSpecs.NTSC_1953 -> ColorSpace.get(ColorSpace.Named.NTSC_1953)
        ColorSpaceSpecs.PRO_PHOTO_RGB -> ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
        ColorSpaceSpecs.SMPTE_C -> ColorSpace.get(ColorSpace.Named.SMPTE_C)
        else -> {
            // BT2020_HLG and BT2020_PQ exist in ColorSpace.Named only from API 34. On older
            // releases those specs skip this lookup and go on to the checks below. A spec matching
            // neither case yields null here and also goes on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                when (this) {
                    ColorSpaceSpecs.BT2020_HLG -> ColorSpace.get(ColorSpace.Named.BT2020_HLG)
                    ColorSpaceSpecs.BT2020_PQ -> ColorSpace.get(ColorSpace.Named.BT2020_PQ)
                    else -> null
                }?.let { return it }
            }
            // A custom spec is rebuilt field by field. Both constructor calls below take name, h
            // and the white point as their first three arguments.
            if (this is androidx.compose.ui.graphics.colorspace.a) {
                val name = this.name
                val white = d.a()
                // The platform expects the gamma coefficient last
                val transferParameters = g?.let {
                    ColorSpace.Rgb.TransferParameters(
                        it.b,
                        it.c,
                        it.d,
                        it.e,
                        it.f,
                        it.g,
                        it.a,
                    )
                }
                // With transfer parameters the four-argument constructor is used. Without them,
                // the two adapters fill the constructor's OETF and EOTF slots, and e and f fill
                // its range minimum and maximum.
                return if (transferParameters != null) {
                    ColorSpace.Rgb(
                        name,
                        h,
                        white,
                        transferParameters,
                    )
                } else {
                    ColorSpace.Rgb(
                        name,
                        h,
                        white,
                        TransferFunctionAdapter(
                            0,
                            l,
                        ),
                        TransferFunctionAdapter(
                            1,
                            o,
                        ),
                        e,
                        f,
                    )
                }
            }
            // Any spec that matched nothing above ends up as plain sRGB rather than an error.
            ColorSpace.get(ColorSpace.Named.SRGB)
        }
    }
}

fun Notification.Builder.clearSettingsText() {
    setSettingsText(null)
}

fun createNotificationBuilder(context: Context, id: String?): Notification.Builder {
    return Notification.Builder(context, id)
}

fun createAdaptiveIcon(bitmap: Bitmap): Icon {
    return Icon.createWithAdaptiveBitmap(bitmap)
}

fun getAutofillIdOf(view: View): AutofillId {
    return view.autofillId
}

fun getBearingAccuracy(location: Location): Float {
    return location.bearingAccuracyDegrees
}

fun getHorizontalScrollFactor(configuration: ViewConfiguration): Float {
    return configuration.scaledHorizontalScrollFactor
}

/**
 * Kotlin property syntax and an explicit getter call compile to the same method, so this returns
 * the same value as getHorizontalScrollFactor. The vertical pair behaves the same way.
 */
fun getHorizontalScrollFactorCompat(configuration: ViewConfiguration): Float {
    return configuration.getScaledHorizontalScrollFactor()
}

fun getVerticalScrollFactor(configuration: ViewConfiguration): Float {
    return configuration.scaledVerticalScrollFactor
}

fun getSpeedAccuracy(location: Location): Float {
    return location.speedAccuracyMetersPerSecond
}

fun getVerticalAccuracy(location: Location): Float {
    return location.verticalAccuracyMeters
}

fun getVerticalScrollFactorCompat(configuration: ViewConfiguration): Float {
    return configuration.getScaledVerticalScrollFactor()
}

fun isBearingAccuracyAvailable(location: Location): Boolean {
    return location.hasBearingAccuracy()
}

fun isSpeedAccuracyAvailable(location: Location): Boolean {
    return location.hasSpeedAccuracy()
}

fun isVerticalAccuracyAvailable(location: Location): Boolean {
    return location.hasVerticalAccuracy()
}

/**
 * REPLACE_EXISTING overwrites an existing target instead of failing. Any IOException, such as a
 * missing source, turns into false, while other exceptions still propagate.
 */
fun moveFileReplacing(sourceFile: File, targetFile: File): Boolean {
    return try {
        Files.move(
            sourceFile.toPath(),
            targetFile.toPath(),
            StandardCopyOption.REPLACE_EXISTING,
        )
        true
    } catch (_: IOException) {
        false
    }
}

fun registerReceiverCompat(
    context: Context,
    receiver: BroadcastReceiver,
    filter: IntentFilter,
    broadcastPermission: String?,
    scheduler: Handler?,
    flags: Int,
): Intent? {
    // When the bit with value 4 is set and no permission is given, mu0 supplies the permission and
    // the four-argument overload is used, so no flags are passed at all. For example, flags 5 with
    // a null permission takes this branch.
    if (flags.and(4) != 0 && broadcastPermission == null) {
        return context.registerReceiver(
            receiver,
            filter,
            mu0.obtainAndCheckReceiverPermission(
                context,
            ),
            scheduler,
        )
    }
    // Only the lowest bit of flags is forwarded. For example, flags 5 with a permission passes 1,
    // and flags 4 with a permission passes 0.
    return context.registerReceiver(
        receiver,
        filter,
        broadcastPermission,
        scheduler,
        flags and 1,
    )
}

fun registerReceiverRaw(
    context: Context,
    receiver: BroadcastReceiver,
    filter: IntentFilter,
    broadcastPermission: String?,
    scheduler: Handler?,
    flags: Int,
): Intent? {
    // Unlike registerReceiverCompat, this forwards flags unchanged and never fills in a
    // permission.
    return context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags)
}

fun MenuItem.setAlphabeticShortcutCompat(alphaChar: Char, alphaKind: Int) {
    setAlphabeticShortcut(alphaChar, alphaKind)
}

/**
 * Kotlin resolves a member before an extension with the same signature. So this body calls
 * Notification.Builder's own setBadgeIconType instead of recursing, and a caller writing
 * builder.setBadgeIconType(x) also reaches the member, not this function.
 */
fun Notification.Builder.setBadgeIconType(type: Int) {
    setBadgeIconType(type)
}

fun Notification.Builder.setColorizedCompat(colorize: Boolean) {
    setColorized(colorize)
}

fun MenuItem.setMenuItemContentDescription(text: CharSequence?) {
    contentDescription = text
}

/**
 * Takes no argument; the alert behavior is always GROUP_ALERT_ALL.
 */
fun Notification.Builder.setGroupAlertBehavior() {
    setGroupAlertBehavior(Notification.GROUP_ALERT_ALL)
}

fun MenuItem.setMenuItemIconTintList(tint: ColorStateList?) {
    iconTintList = tint
}

fun MenuItem.setMenuItemIconTintMode(tintMode: PorterDuff.Mode?) {
    iconTintMode = tintMode
}

fun MenuItem.setMenuItemNumericShortcut(numericChar: Char, numericModifiers: Int) {
    setNumericShortcut(numericChar, numericModifiers)
}
