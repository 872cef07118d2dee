/*
 * Collects static helpers used across the app. Several getters pick strings or lists from
 * AppConfig.serverStatus by locale, trying Chinese, then Malay, then Bengali, and falling back to
 * English. A Sugar ORM chain finds domain class names, loads and filters them, lists their
 * persistable fields and writes field values into ContentValues. Resource helpers read font
 * families, provider certificates, colors, drawables, dimensions and motion-easing interpolators
 * from XML and themes. The rest covers permission and app-op checks, process lookup, and a few
 * Compose routines that keep objects in remembered composer slots.
 */
package unnamed

import android.animation.TimeInterpolator
import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.os.Binder
import android.os.Build
import android.os.Process
import android.os.Trace
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.util.Xml
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.gestures.Orientation
import androidx.activity.addCallback
import androidx.compose.ui.draw.clip
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.layout.PinnableContainer
import androidx.core.content.res.FontResourcesParserCompat
import androidx.compose.animation.core.generateDecayAnimationSpec
import androidx.paging.LoadType
import com.google.android.gms.common.util.ProcessUtils
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails as ProcessInfo
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.math.BigDecimal
import java.sql.Timestamp
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KProperty0
import my.yes.myyes4g.MyYes4G
import unnamed.CommonUtils as AppUtils3
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.CashbackStep
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.DiscountPlanAndAddonDetails
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Subclasses supply applyScroll and copyWith. Everything else lives in the companion, where
 * JvmStatic and JvmField expose the helpers and constants to Java as static members.
 */
abstract class AppUtils2 {
  abstract fun applyScroll(state: ScrollTarget, dx: Float, dy: Float)

  abstract fun copyWith(spansCount: Serializable): AppUtils2

  companion object {
    /**
     * A single executor instance shared by the whole process.
     */
    @JvmField
    val DIRECT_EXECUTOR = DirectExecutor2(1)

    /**
     * A shared zero-length byte array that callers can reuse instead of allocating a new empty
     * array.
     */
    @JvmField
    val EMPTY_BYTES = ByteArray(0)

    /**
     * Holds the composer's Empty sentinel, which rememberedValue returns for a slot that has never
     * been written.
     */
    @JvmField
    val DEFAULT_INSTANCE: Any = androidx.compose.runtime.Composer.Empty

    /**
     * A shared zero-length long array.
     */
    @JvmField
    val EMPTY_LONGS = LongArray(0)

    /**
     * A shared empty stack trace array.
     */
    @JvmField
    val EMPTY_STACK_TRACE = emptyArray<StackTraceElement>()

    @JvmStatic
    fun readIntBigEndian(
      pos: Int,
      `in`: ByteArray
    ): Int {
      // The top byte is not masked. Its sign-extended bits are shifted out by shl 24, so only its
      // low 8 bits survive.
      val b1 = `in`[pos].toInt()
      // The lower three bytes are masked with 255. Without the mask, a negative byte would
      // sign-extend and set every higher bit in the OR.
      val b2 = `in`[pos + 1].toInt() and 255
      val b3 = `in`[pos + 2].toInt() and 255
      val b4 = `in`[pos + 3].toInt() and 255
      // The value is big-endian, with in[pos] most significant. Bytes 0x01 0x02 0x03 0x04 give
      // 0x01020304, which is 16909060, and a leading 0xFF gives a negative result. Exactly four
      // bytes are read, so pos + 3 must be inside the array or indexing throws.
      val output = (b1 shl 24) or
          (b2 shl 16) or
          (b3 shl 8) or
          b4

      return output
    }

    @JvmStatic
    fun writeIntBigEndian(
      pos: Int,
      `val`: Int,
      ret: ByteArray
    ) {
      // This is the inverse of readIntBigEndian. ushr shifts without sign fill and toByte keeps
      // the low 8 bits, so 0x01020304 writes 0x01, 0x02, 0x03 and 0x04 at pos through pos+3.
      ret[pos] = `val`.ushr(24).toByte()
      ret[pos + 1] = `val`.ushr(16).toByte()
      ret[pos + 2] = `val`.ushr(8).toByte()
      ret[pos + 3] = `val`.toByte()
    }

    @JvmStatic
    fun readLocal(node: coil3.request.ImageRequest, key: coil3.Extras.Key<*>): Any? {
      // The lookup order is the request's own extras, then the extras of its defaults, then the
      // key's default. A per-request value therefore overrides a defaults-level one.
      val value = node.extras.get(key)
      if (value == null) {
        val inherited = node.defaults.extras.get(key)
        return inherited ?: key.default
      }
      return value
    }

    @JvmStatic
    fun readScopedLocal(scope: coil3.request.Options, key: coil3.Extras.Key<*>): Any? {
      // Only the options' extras are consulted before the key default; there is no defaults layer
      // here.
      val value = scope.extras.get(key)
      return value ?: key.default
    }

    @JvmStatic
    fun parseControlPoint(index: Int, values: Array<String>): Float {
      // Parses one cubic-bezier coordinate. The range check is inclusive, so 0 and 1 are accepted
      // while 1.5 is reported.
      val value = java.lang.Float.parseFloat(values[index])
      if (!(value < 0.0f) && !(value > 1.0f)) {
        return value
      }
      // Out-of-range values go to ArgumentChecks.illegalArgument. The 0f below is returned only if
      // that call returns.
      ArgumentChecks.illegalArgument(
        "Motion easing control point value must be between 0 and 1; instead got: " +
        value
      )
      return 0.0f
    }

    /**
     * Picks the login notice for the current locale. An absent serverStatus yields an empty
     * string, while a null localized field is returned as it is.
     */
    @JvmStatic
    fun getLoginFieldNotice(): String? =
        if (AppConfig.serverStatus != null) {
          if (LocaleUtils.isChinese()) {
            AppConfig.serverStatus.loginFieldNoticeCh
          } else if (LocaleUtils.isMalay()) {
            AppConfig.serverStatus.loginFieldNoticeBm
          } else if (LocaleUtils.isBengali()) {
            AppConfig.serverStatus.loginFieldNoticeBn
          } else {
            AppConfig.serverStatus.loginFieldNoticeEn
          }
        } else {
          ""
        }

    /**
     * Uses the same locale order as getLoginFieldNotice but reads from yosFeatures, returning an
     * empty string when yosFeatures is absent.
     */
    @JvmStatic
    fun getYosEkycOcrMaxRetryMessage(): String? =
        if (AppConfig.serverStatus.yosFeatures != null) {
          if (LocaleUtils.isChinese()) {
            AppConfig.serverStatus.yosFeatures?.yosEkycOcrMaxRetryMessageCh
          } else if (LocaleUtils.isMalay()) {
            AppConfig.serverStatus.yosFeatures?.yosEkycOcrMaxRetryMessageBm
          } else if (LocaleUtils.isBengali()) {
            AppConfig.serverStatus.yosFeatures?.yosEkycOcrMaxRetryMessageBn
          } else {
            AppConfig.serverStatus.yosFeatures?.yosEkycOcrMaxRetryMessageEn
          }
        } else {
          ""
        }

    /**
     * Returns the locale's referral earn-step list, or a new empty list when no referral campaign
     * is configured. A campaign that exists but has no list for the locale gives null.
     */
    @JvmStatic
    fun getAjakEarnSteps(): List<*>? =
        if (AppConfig.serverStatus.rewardAndRefferalCampaign != null) {
          if (LocaleUtils.isChinese()) {
            AppConfig.serverStatus.rewardAndRefferalCampaign
                ?.ajakEarnStepCh
          } else if (LocaleUtils.isMalay()) {
            AppConfig.serverStatus.rewardAndRefferalCampaign
                ?.ajakEarnStepBm
          } else if (LocaleUtils.isBengali()) {
            AppConfig.serverStatus.rewardAndRefferalCampaign
                ?.ajakEarnStepBn
          } else {
            AppConfig.serverStatus.rewardAndRefferalCampaign
                ?.ajakEarnStepEn
          }
        } else {
          ArrayList<Any?>()
        }


    /**
     * Prefers the matching entry from getRunningProcesses, which carries real importance and
     * default-process values. Otherwise it builds a minimal record for this pid.
     */
    @JvmStatic
    fun getCurrentProcessInfo(context: Context): ProcessInfo {
      val myPid = Process.myPid()
      val current = getRunningProcesses(context).firstOrNull { it.pid == myPid }
      if (current == null) {
        val sdkInt = Build.VERSION.SDK_INT
        // The name source depends on the API level. Above 33 it is Process.myProcessName; from 28
        // to 33 it is Application.getProcessName; on older devices, or when that returns null, it
        // is ProcessUtils, with an empty name as the last resort.
        val processName: String =
            if (sdkInt > 33) {
              Process.myProcessName()
            } else {
              (if (sdkInt >= 28) Application.getProcessName() else null)
                  ?: ProcessUtils.getMyProcessName()
                  ?: ""
            }
        // The fallback record always reports importance 0 and not-default, because no
        // ActivityManager entry matched this pid.
        return ProcessInfo.builder().setProcessName(processName).setPid(myPid).setImportance(0).setDefaultProcess(false).build()
      }
      return current
    }

    /**
     * Returns the locale-picked text shown when there is no active add-on, or a new empty list
     * when addonDetails is absent.
     */
    @JvmStatic
    fun getNoActiveAddonInfo(): List<*>? {
      return if (AppConfig.serverStatus.addonDetails != null) {
        if (LocaleUtils.isChinese()) {
          AppConfig.serverStatus.addonDetails?.noActiveAddonInfoCh
        } else if (LocaleUtils.isMalay()) {
          AppConfig.serverStatus.addonDetails?.noActiveAddonInfoBm
        } else if (LocaleUtils.isBengali()) {
          AppConfig.serverStatus.addonDetails?.noActiveAddonInfoBn
        } else {
          AppConfig.serverStatus.addonDetails?.noActiveAddonInfoEn
        }
      } else {
        ArrayList<Any?>()
      }
    }

    /**
     * Builds the cashback step list for the current locale by copying the localized title and
     * description into each step's stepTitle and stepDesc. The list is empty when there is no
     * cashback block or it has no steps.
     */
    @JvmStatic
    fun getCashbackSteps(): ArrayList<CashbackStep> {
      val cashbackSteps = ArrayList<CashbackStep>()
      if (AppConfig.serverStatus.rewardAndRefferalCampaign?.rrCashback != null) {
        val rewardCashbackSteps: Collection<*>? =
            AppConfig.serverStatus.rewardAndRefferalCampaign?.rrCashback?.cashbackSteps
        if (rewardCashbackSteps != null && !rewardCashbackSteps.isEmpty()) {
          if (LocaleUtils.isChinese()) {
            val steps = AppConfig.serverStatus.rewardAndRefferalCampaign?.rrCashback?.cashbackSteps
            if (steps != null) {
              // The steps are the same objects held in serverStatus, and this loop overwrites
              // their display fields in place. A later call in another locale therefore changes
              // what earlier callers already hold.
              for (cashbackStep in steps) {
                cashbackStep.stepTitle = cashbackStep.titleCh
                cashbackStep.stepDesc = cashbackStep.descCh
                cashbackSteps.add(cashbackStep)
              }
            }
          } else if (LocaleUtils.isMalay()) {
            val steps = AppConfig.serverStatus.rewardAndRefferalCampaign?.rrCashback?.cashbackSteps
            if (steps != null) {
              for (cashbackStep in steps) {
                cashbackStep.stepTitle = cashbackStep.titleBm
                cashbackStep.stepDesc = cashbackStep.descBm
                cashbackSteps.add(cashbackStep)
              }
            }
          } else if (LocaleUtils.isBengali()) {
            val steps = AppConfig.serverStatus.rewardAndRefferalCampaign?.rrCashback?.cashbackSteps
            if (steps != null) {
              for (cashbackStep in steps) {
                cashbackStep.stepTitle = cashbackStep.titleBn
                cashbackStep.stepDesc = cashbackStep.descBn
                cashbackSteps.add(cashbackStep)
              }
            }
          } else {
            val steps = AppConfig.serverStatus.rewardAndRefferalCampaign?.rrCashback?.cashbackSteps
            if (steps != null) {
              for (cashbackStep in steps) {
                cashbackStep.stepTitle = cashbackStep.titleEn
                cashbackStep.stepDesc = cashbackStep.descEn
                cashbackSteps.add(cashbackStep)
              }
            }
          }
        }
      }

      return cashbackSteps
    }


    /**
     * Returns the current-locale alert message of the first special plan whose name matches
     * planName. It returns an empty string when the feature, its list or a match is missing.
     */
    @JvmStatic
    fun getSpecialPlanAlertMessage(planName: String?): String? {
      val specialPlanFeature = AppConfig.serverStatus.specialPlanFeature
      if (specialPlanFeature != null) {
        val specialPlanList = specialPlanFeature.planList
        if (specialPlanList != null) {
          for (plan in specialPlanList) {
            val name = plan.name
            var trimmedPlanName: String? = null
            // Both names pass through StringTrimmer.trim before the StringUtils.equals call with
            // its flag set, and a null name stays null.
            val trimmedName = if (name != null) StringTrimmer.trim(name).toString() else null
            if (planName != null) {
              trimmedPlanName = StringTrimmer.trim(planName).toString()
            }
            if (StringUtils.equals(trimmedName, trimmedPlanName, true)) {
              if (LocaleUtils.isChinese()) {
                return plan.alertMessageCh
              }
              if (LocaleUtils.isMalay()) {
                return plan.alertMessageBm
              }
              if (LocaleUtils.isBengali()) {
                return plan.alertMessageBn
              }
              return plan.alertMessageEn
            }
          }
        }
      }
      return ""
    }

    /**
     * Returns the persistable fields of c, computing them once and storing them in SugarConfig.
     * Later calls return the cached list without logging.
     */
    @JvmStatic
    fun getTableFields(c: Class<*>): List<*> {
      val cached: List<*>? = com.orm.util.SugarConfig.getFields(c)
      if (cached != null) {
        return cached
      }
      Log.d("Sugar", "Fetching properties")
      val allFields = ArrayList<Field>()
      // Gathers the declared fields of c and of every superclass, with subclass fields first.
      collectFields(allFields, c)
      val fields = ArrayList<Field>()
      for (field in allFields) {
        // Only instance fields that are neither transient nor marked Ignore are kept, so static
        // constants and Ignore-annotated fields never become columns.
        if (!field.isAnnotationPresent(com.orm.dsl.Ignore::class.java) &&
            !Modifier.isStatic(field.modifiers) &&
            !Modifier.isTransient(field.modifiers)
        ) {
          fields.add(field)
        }
      }
      com.orm.util.SugarConfig.setFields(c, fields)
      return fields
    }

    // True when the files path contains "999" or more than two dots.
    @JvmStatic
    fun isRunningInClonedSpace(context: Context): Boolean {
      try {
        val path = context.filesDir.path
        if (!StringTrimmer.containsText(path, "999", false)) {
          val length = path.length
          var dotCount = 0
          // The loop stops counting once the count passes 2, which is all the result needs. A path
          // such as /data/data/a.b.c.d/files has three dots and yields true, while
          // /data/user/0/a.b/files yields false.
          for (i in 0 until length) {
            val ch = path[i]
            if (dotCount > 2) {
              break
            }
            if (ch == '.') {
              dotCount++
            }
          }
          return dotCount > 2
        }
        return true
      } catch (e: Exception) {
        // Any failure while reading the files directory is printed and treated as not cloned.
        e.printStackTrace()
        return false
      }
    }

    /**
     * The threshold is inclusive: a font scale of exactly 1.3 counts as large, while 1.15 does
     * not.
     */
    @JvmStatic
    fun isLargeFontScale(context: Context): Boolean =
        context.resources.configuration.fontScale >= 1.3f

    /**
     * Requires the exact name followed by an opening parenthesis, and a closing parenthesis at the
     * end. For example, cubic-bezier(0,0,1,1) matches the name cubic-bezier, while "path (0)",
     * with a space, does not match path.
     */
    @JvmStatic
    fun isFunctionCall(value: String, name: String): Boolean =
        value.startsWith("$name(") && value.endsWith(")")

    /**
     * Returns true only when the device is connected, the server enables the speed test and its
     * subtype association lists networkSubtype. The association is either a single value or
     * comma-separated values.
     */
    @JvmStatic
    fun isNetworkSubtypeAllowed(context: Context, networkSubtype: String): Boolean {
      try {
        if (AppUtils3.isNetworkConnected(context)) {
          val serverStatus = AppConfig.serverStatus
          if (serverStatus != null && serverStatus.networkSpeedTest != null) {
            val speedtestEnabled: Boolean? = AppConfig.serverStatus.networkSpeedTest?.speedtestEnabled
            if (speedtestEnabled!!) {
              if (!TextUtils.isEmpty(
                      AppConfig.serverStatus.networkSpeedTest?.speedtestNetworkSubtypesAssociation
                  )
              ) {
                val association =
                    AppConfig.serverStatus.networkSpeedTest?.speedtestNetworkSubtypesAssociation
                if (StringTrimmer.containsText(association!!, ",", false)) {
                  val subtypes =
                      AppConfig.serverStatus.networkSpeedTest?.speedtestNetworkSubtypesAssociation
                  // Splits on commas and drops trailing empty pieces, so "LTE,NR," gives LTE and
                  // NR. Each piece is trimmed and compared with the trimmed subtype, and the first
                  // match returns true.
                  val networkSubtypeArray = Regex(",").split(subtypes!!)
                      .dropLastWhile { it.isEmpty() }
                      .toTypedArray()
                  for (subtype in networkSubtypeArray) {
                    if (StringUtils.equals(
                            StringTrimmer.trim(subtype).toString(),
                            StringTrimmer.trim(networkSubtype).toString(),
                            true
                        )
                    ) {
                      return true
                    }
                  }
                  return false
                }
                // Without a comma, the whole association string is treated as the single allowed
                // subtype.
                val subtype =
                    AppConfig.serverStatus.networkSpeedTest?.speedtestNetworkSubtypesAssociation
                return StringUtils.equals(
                    StringTrimmer.trim(subtype!!).toString(),
                    StringTrimmer.trim(networkSubtype).toString(),
                    true
                )
              }
            }
          }
        }
        return false
      } catch (e: Exception) {
        // Any exception in the checks above, including from the !! assertions, is printed and
        // turns into false.
        e.printStackTrace()
        return false
      }
    }

    /**
     * Appends a LazyLayoutElement to the end of the modifier chain through then, keeping the
     * earlier modifiers first.
     */
    @JvmStatic
    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")
    fun lazyLayoutModifier(
      modifier: androidx.compose.ui.Modifier,
      property: KProperty0<*>,
      state: androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState,
      orientation: Orientation,
      reverse: Boolean
    ): androidx.compose.ui.Modifier = modifier.then(LazyLayoutElement(property, state, orientation, reverse))

    /**
     * Reads a font-family resource into either a provider-backed entry or a list of font files.
     * The parser must be positioned before the root element.
     */
    @JvmStatic
    @Throws(IOException::class, XmlPullParserException::class)
    fun parseFontFamily(parser: XmlResourceParser, resources: Resources): FontResourcesParserCompat.FamilyResourceEntry? {
      var next: Int
      // Skips prolog events up to the first start tag. If the document ends first, there is no
      // element to read and an exception is thrown. The require that follows throws unless that
      // tag is font-family.
      do {
        next = parser.next()
      } while (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT)
      if (next != XmlPullParser.START_TAG) {
        throw XmlPullParserException("No start tag found")
      }
      parser.require(XmlPullParser.START_TAG, null, "font-family")
      if (parser.name == "font-family") {
        val familyAttrs =
            resources.obtainAttributes(Xml.asAttributeSet(parser), FontStyleable.familyAttrs)
        // The attribute indices follow the order of FontStyleable.familyAttrs. Strategy defaults
        // to 1 and timeout to 500 when they are unset.
        val providerAuthority = familyAttrs.getString(0)
        val providerPackage = familyAttrs.getString(5)
        val query = familyAttrs.getString(6)
        val secondaryQuery = familyAttrs.getString(2)
        val certificatesResId = familyAttrs.getResourceId(1, 0)
        val strategy = familyAttrs.getInteger(3, 1)
        val timeout = familyAttrs.getInteger(4, 500)
        val familyName = familyAttrs.getString(7)
        // The family attributes are recycled before the children are read, because every needed
        // value has already been copied out.
        familyAttrs.recycle()
        // Having both a provider authority and a package selects the provider branch; otherwise
        // the children are read as font files.
        if (providerAuthority != null && providerPackage != null) {
          val certificates = readCertificates(resources, certificatesResId)
          val fontRequests = ArrayList<ProviderFontRequest>()
          // Loops until the end tag of font-family. Only fallback children are used, and any other
          // element is skipped together with its whole subtree.
          while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
              continue
            }
            if (parser.name == "fallback") {
              val fallbackAttrs =
                  resources.obtainAttributes(Xml.asAttributeSet(parser), FontStyleable.fallbackAttrs)
              val request = fallbackAttrs.use {
                val fallbackQuery = fallbackAttrs.getString(0)
                val systemFont = fallbackAttrs.getString(1)
                val variationSettings = fallbackAttrs.getString(2)
                // A fallback element without a query aborts the whole parse with an exception.
                if (fallbackQuery == null) {
                  throw XmlPullParserException("query attribute must be set in fallback element")
                }
                // Consumes the fallback element's contents so that the outer loop resumes after
                // its end tag.
                while (parser.next() != XmlPullParser.END_TAG) {
                  skipSubtree(parser)
                }
                ProviderFontRequest(
                  providerAuthority,
                  providerPackage,
                  fallbackQuery,
                  certificates,
                  systemFont,
                  variationSettings
                )
              }
              fontRequests.add(request)
              continue
            }
            skipSubtree(parser)
          }
          // Fallback children take precedence: when any exist, the family's own query and
          // secondary query are not used.
          if (!fontRequests.isEmpty()) {
            return ProviderFontFamilyEntry(fontRequests, strategy, timeout, familyName)
          }
          // Without fallbacks the query attribute is required; if it is missing, the problem is
          // logged and the family yields null.
          if (query == null) {
            Log.e("FontResourcesParser", "The provider font XML requires query attribute or fallback children.")
            return null
          }
          // Requests are added with query first, then secondaryQuery if it is set.
          fontRequests.add(
            ProviderFontRequest(providerAuthority, providerPackage, query, certificates, null, null)
          )
          if (secondaryQuery != null) {
            fontRequests.add(
              ProviderFontRequest(providerAuthority, providerPackage, secondaryQuery, certificates, null, null)
            )
          }
          return ProviderFontFamilyEntry(fontRequests, strategy, timeout, familyName)
        }
        val fontEntries = ArrayList<FontResourcesParserCompat.FontFileResourceEntry>()
        while (parser.next() != XmlPullParser.END_TAG) {
          if (parser.eventType != XmlPullParser.START_TAG) {
            continue
          }
          if (parser.name == "font") {
            val fontAttrs =
                resources.obtainAttributes(Xml.asAttributeSet(parser), FontStyleable.fontAttrs)
            // Each font attribute has two indices, and the higher one wins when present. Weight
            // uses 8 else 1 (default 400), italic 6 else 2, variation settings 7 else 4, ttc index
            // 9 else 3, and the font file 5 else 0.
            var weightIndex = 8
            if (!fontAttrs.hasValue(8)) {
              weightIndex = 1
            }
            val weight = fontAttrs.getInt(weightIndex, 400)
            // The font is italic only when the stored integer equals 1; an unset value reads as 0,
            // which means upright.
            val italic = 1 == fontAttrs.getInt(if (fontAttrs.hasValue(6)) 6 else 2, 0)
            var ttcIndexIndex = 9
            if (!fontAttrs.hasValue(9)) {
              ttcIndexIndex = 3
            }
            val variationSettings = fontAttrs.getString(if (fontAttrs.hasValue(7)) 7 else 4)
            val ttcIndex = fontAttrs.getInt(ttcIndexIndex, 0)
            val resourceIndex = if (fontAttrs.hasValue(5)) 5 else 0
            val resourceId = fontAttrs.getResourceId(resourceIndex, 0)
            val fileName = fontAttrs.getString(resourceIndex)
            fontAttrs.recycle()
            // Consumes the font element's contents so that the outer loop continues after its end
            // tag.
            while (parser.next() != XmlPullParser.END_TAG) {
              skipSubtree(parser)
            }
            // The !! requires the font attribute's string to be present, while weight, italic and
            // ttc index fall back to the defaults read above.
            fontEntries.add(FontResourcesParserCompat.FontFileResourceEntry(fileName!!, weight, italic, variationSettings, ttcIndex, resourceId))
            continue
          }
          skipSubtree(parser)
        }
        // A family with no font children yields null rather than an empty entry.
        if (fontEntries.isEmpty()) {
          return null
        }
        return FontResourcesParserCompat.FontFamilyFilesResourceEntry(fontEntries.toTypedArray())
      }
      skipSubtree(parser)
      return null
    }

    /**
     * Recursively lists class names under a directory tree. Directory names build the dotted
     * package path, and a trailing .class is removed from file names.
     */
    @JvmStatic
    fun collectClassNames(
      file: File,
      contents: ArrayList<String>,
      path: String
    ) {
      if (file.isDirectory) {
        val children = file.listFiles()
        for (child in children!!) {
          // At the top level the directory's own name starts the path; deeper levels join their
          // name onto the path already built.
          if ("" == path) {
            collectClassNames(child, contents, file.name)
          } else {
            collectClassNames(
              child,
              contents,
              StringFormatter.joinToBuilder(path, ".").append(file.name).toString()
            )
          }
        }
        return
      }
      var name = file.name
      if (name.endsWith(".class")) {
        // Removes the six characters of ".class", so B.class becomes B; other files keep their
        // full name.
        name = name.substring(0, name.length - 6)
      }

      // A file at the top level is added bare. Otherwise path and name are joined with a dot, so
      // path com.a with B.class gives com.a.B.
      if ("" == path) {
        contents.add(name)
        return
      }
      contents.add("$path.$name")
    }

    @JvmStatic
    fun firstCompletedTask(task1: Task<Any>, task2: Task<Any>): Task<Any> {
      // Delegates to CrashlyticsTasks.race with both tasks.
      return com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks.race(task1, task2)
    }

    /**
     * Reads certificate sets for a font provider. Each returned element is a list of
     * Base64-decoded byte arrays.
     */
    @JvmStatic
    fun readCertificates(resources: Resources, resId: Int): List<*> {
      // Resource id 0 means no certificates attribute was given, so an empty list is returned
      // without touching resources.
      if (resId == 0) {
        return Collections.EMPTY_LIST
      }
      val array = resources.obtainTypedArray(resId)
      val certificates: ArrayList<List<ByteArray>>
      try {
        // The finally block below recycles the array on this early return as well.
        if (array.length() == 0) {
          return Collections.EMPTY_LIST
        }
        certificates = ArrayList()
        // If the first item is a reference, the array is treated as a list of string-array
        // resources, each becoming one certificate set. Otherwise resId itself is one string array
        // and yields a single set.
        if (array.getType(0) == TypedValue.TYPE_REFERENCE) {
          var i = 0
          while (i < array.length()) {
            val resourceId = array.getResourceId(i, 0)
            // Entries whose id is 0 are skipped rather than added as empty sets.
            if (resourceId != 0) {
              val stringArray = resources.getStringArray(resourceId)
              val decoded = ArrayList<ByteArray>()
              for (item in stringArray) {
                // Flag 0 is Base64.DEFAULT.
                decoded.add(Base64.decode(item, 0))
              }
              certificates.add(decoded)
            }
            i++
          }
        } else {
          val stringArray = resources.getStringArray(resId)
          val decoded = ArrayList<ByteArray>()
          for (item in stringArray) {
            decoded.add(Base64.decode(item, 0))
          }
          certificates.add(decoded)
        }
      } finally {
        array.recycle()
      }
      return certificates
    }

    /**
     * Accepts only a decimal integer attribute. A hex integer, a dimension or an unresolved
     * attribute returns defaultValue.
     */
    @JvmStatic
    fun resolveInteger(context: Context, attr: Int, defaultValue: Int): Int {
      val value = com.google.android.material.resources.MaterialAttributes.resolve(context, attr)
      if (value != null && value.type == TypedValue.TYPE_INT_DEC) {
        return value.data
      }
      return defaultValue
    }

    /**
     * Turns a theme attribute into an interpolator. A string value may be
     * cubic-bezier(x1,y1,x2,y2) or path(data), and any other string is loaded as an interpolator
     * resource through value.resourceId.
     */
    @JvmStatic
    fun resolveInterpolator(
      context: Context,
      attr: Int,
      defaultInterpolator: TimeInterpolator?
    ): TimeInterpolator? {
      val value = TypedValue()
      // An unresolvable attribute falls back to defaultInterpolator, which may itself be null.
      if (!context.theme.resolveAttribute(attr, value, true)) {
        return defaultInterpolator
      }
      if (value.type == TypedValue.TYPE_STRING) {
        val easing = java.lang.String.valueOf(value.string)
        if (!isFunctionCall(easing, "cubic-bezier") && !isFunctionCall(easing, "path")) {
          return AnimationUtils.loadInterpolator(context, value.resourceId)
        }
        if (isFunctionCall(easing, "cubic-bezier")) {
          // Index 13 is just past "cubic-bezier(", and the last character is the closing
          // parenthesis. For example, cubic-bezier(0.4,0,0.2,1) yields 0.4, 0, 0.2 and 1, and
          // parseFloat tolerates spaces around each value.
          val points = easing.substring(13, easing.length - 1)
              .split(",".toRegex())
              .dropLastWhile { it.isEmpty() }
              .toTypedArray()
          // Exactly four points are required, each in [0,1] as checked by parseControlPoint. They
          // become x1, y1, x2 and y2 of the PathInterpolator.
          if (points.size == 4) {
            val x1 = parseControlPoint(0, points)
            val y1 = parseControlPoint(1, points)
            val x2 = parseControlPoint(2, points)
            val y2 = parseControlPoint(3, points)
            return PathInterpolator(x1, y1, x2, y2)
          }
          ArgumentChecks.illegalArgument(
            "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " +
            points.size
          )
          return null
        }
        if (isFunctionCall(easing, "path")) {
          // Index 5 is just past "path(". The remaining path data is parsed into nodes, which are
          // then drawn into a Path.
          val pathData = easing.substring(5, easing.length - 1)
          val path = Path()
          val nodes = androidx.core.graphics.PathParser.createNodesFromPathData(pathData)
          try {
            androidx.core.graphics.PathParser.nodesToPath(nodes, path)
          } catch (e: RuntimeException) {
            // Parse failures are rethrown as IllegalArgumentException carrying the path data that
            // failed.
            throw IllegalArgumentException("Error in parsing " + pathData, e)
            return null
          }
          return PathInterpolator(path)
        }
        ArgumentChecks.illegalArgument("Invalid motion easing type: " + easing)
        return null
      }
      // Reached when the attribute resolves to a type other than a string.
      ArgumentChecks.illegalArgument(
        "Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes."
      )
      return null
    }

    /**
     * A composable body written in composer-call form. It remembers a PinnableItem for key, keeps
     * it attached to the current parent pinnable container, disposes it when it leaves composition
     * and provides it to content as LocalPinnableContainer.
     */
    @JvmStatic
    @OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.foundation.ExperimentalFoundationApi::class)
    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")
    fun providePinnableItem(
      key: Any?,
      index: Int,
      pinnedItems: androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList,
      content: androidx.compose.runtime.internal.ComposableLambda,
      composer: UiComposer,
      changed: Int
    ) {
      // The group key must stay fixed across compositions so the composer can match this group's
      // slots.
      composer.startRestartGroup(872548579)
      // Bit 0 of changed forces recomposition, and each parameter has its own slot, tested with
      // masks 6, 0x30, 0x180 and 0xc00. When the caller left a slot unknown, the composer compares
      // the value and writes 4, 32, 256 or 2048 for different, or 2, 16, 128 or 1024 for same.
      var dirty: Int =
          if ((changed and 6) == 0) {
            (if (composer.changedInstance(key)) 4 else 2) or changed
          } else {
            changed
          }
      if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(index)) 32 else 16)
      }
      if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(pinnedItems)) 256 else 128)
      }
      if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedInstance(content)) 2048 else 1024)
      }
      // 0x492 (1170) means every slot says "same". The body is skipped only when that holds and
      // the composer is skipping; otherwise it recomposes.
      if ((dirty and 0x493) != 1170 || !composer.skipping) {
        // The PinnableItem is recreated when key or pinnedItems changes, or on first composition,
        // when the slot still holds Empty.
        val invalid = composer.changed(key) or composer.changed(pinnedItems)
        var remembered = composer.rememberedValue()
        val empty = UiComposer.Empty
        if (invalid || remembered === empty) {
          remembered = PinnableItem(key, pinnedItems)
          composer.updateRememberedValue(remembered)
        }
        val item = remembered as PinnableItem
        // index is refreshed on every pass, even when the item is reused.
        item.index = index
        val parentState = item.parentContainerState
        val local = androidx.compose.ui.layout.LocalPinnableContainer
        val parent = composer.consume(local)
        // The parent check runs with read observation switched off, so reading parentState does
        // not subscribe this scope to it. restoreNonObservable in the finally block puts the
        // previous snapshot and observer back.
        val snapshot = Snapshot.currentThreadSnapshot
        val readObserver = if (snapshot != null) snapshot.readObserver else null
        val previousSnapshot = Snapshot.makeCurrentNonObservable(snapshot)
        try {
          if (parent !== (parentState as MutableState<PinnableContainer?>).value) {
            parentState.value = parent
            // Only a pinned item holds a handle. It releases the pin on the old parent and pins
            // the new one, or holds none when there is no parent, so the pin follows the item to
            // its new container.
            if (item.pinCount > 0) {
              item.parentHandle?.release()
              item.parentHandle = if (parent != null) {
                parent.pin()
              } else {
                null
              }
            }
          }
        } finally {
          Snapshot.restoreNonObservable(snapshot, previousSnapshot, readObserver)
        }
        // This is the second remembered slot, and the dispose callback is rebuilt whenever item
        // changes. The slot reads must stay in this order, PinnableItem then callback, for the
        // composer to match them.
        val itemChanged = composer.changed(item)
        var callback = composer.rememberedValue()
        if (itemChanged || callback === empty) {
          // When this item leaves composition, onDispose calls item.onDisposed.
          callback = { scope: DisposableEffectScope -> scope.onDispose { item.onDisposed() } }
          composer.updateRememberedValue(callback)
        }
        composer.read { DisposableEffect(item, cast<DisposableEffectScope.() -> androidx.compose.runtime.DisposableEffectResult>(callback)) }
        // content runs with this item as its LocalPinnableContainer, so pins requested inside it
        // go through the item.
        composer.read { CompositionLocalProvider(local.provides(item), cast<@androidx.compose.runtime.Composable () -> Unit>(content)) }
      } else {
        // Reached when all inputs are unchanged and the composer is skipping, so the group's
        // existing content is kept.
        composer.skipToGroupEnd()
      }
      // A non-null scope means the group read state. updateScope registers how to rerun this
      // function alone when that state changes.
      val scope = composer.endRestartGroup()
      if (scope != null) {
        // The restart block re-enters with the original changed value (bit 0 set), not with dirty.
        scope.updateScope { c, _ -> providePinnableItem(key, index, pinnedItems, content, c, changed or 1) }
      }
    }

    /**
     * Decides whether hint should replace previous as the hint that drives loads of loadType.
     */
    @JvmStatic
    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")
    fun shouldPrioritizeOver(hint: androidx.paging.ViewportHint, previous: androidx.paging.ViewportHint?, loadType: LoadType): Boolean {
      // Returns true when there is no previous hint, and when an Access hint replaces an Initial
      // one, but an Initial never replaces an Access. Otherwise the new hint wins if either
      // original page offset differs, or if it has fewer presented items beyond the anchor. For
      // example, previous 10 and hint 3 gives true, while equal offsets and counts give false.
      return previous == null ||
          previous is androidx.paging.ViewportHint.Initial && hint is androidx.paging.ViewportHint.Access ||
          (hint !is androidx.paging.ViewportHint.Initial || previous !is androidx.paging.ViewportHint.Access) &&
          (hint.originalPageOffsetFirst != previous.originalPageOffsetFirst ||
              hint.originalPageOffsetLast != previous.originalPageOffsetLast ||
              previous.presentedItemsBeyondAnchor(loadType) > hint.presentedItemsBeyondAnchor(loadType))
    }

    /**
     * Registers an enabled back callback that runs onBackPressed, tied to owner's lifecycle when
     * owner is given. The function is cast without checking, so it must accept an
     * OnBackPressedCallback.
     */
    @JvmStatic
    fun addBackCallback(
      dispatcher: androidx.activity.OnBackPressedDispatcher,
      owner: androidx.lifecycle.LifecycleOwner?,
      onBackPressed: Function1<*, *>
    ) {
      @Suppress("UNCHECKED_CAST")
      dispatcher.addCallback(owner, true, onBackPressed as Function1<androidx.activity.OnBackPressedCallback, Unit>)
    }

    /**
     * Writes one field of obj into values under the field's SQL column name. The branch is chosen
     * by the field's declared type, not by the value's runtime class.
     */
    @JvmStatic
    fun putFieldValue(values: ContentValues, field: Field, obj: Any?, entityIds: Map<*, *>) {
      // Lets reflection read private fields.
      field.isAccessible = true
      val type = field.type
      try {
        val column = com.orm.util.NamingHelper.toSQLName(field)
        val value = field.get(obj)
        // A Table-annotated type stores its related object's id field as a string. If that type
        // has no id field, the id is looked up in entityIds keyed by the related object, and
        // nothing is written when it is absent.
        if (type.isAnnotationPresent(com.orm.dsl.Table::class.java)) {
          try {
            val idField = type.getDeclaredField("id")
            idField.isAccessible = true
            values.put(column, java.lang.String.valueOf(idField.get(value)))
          } catch (e: NoSuchFieldException) {
            if (entityIds.containsKey(value)) {
              values.put(column, entityIds.get(value) as Long?)
            }
          }
        } else if (com.orm.SugarRecord::class.java.isAssignableFrom(type)) {
          // A SugarRecord reference stores the referenced id as a string, or "0" for a null
          // reference.
          values.put(
            column,
            if (value != null) java.lang.String.valueOf((value as com.orm.SugarRecord).id) else "0"
          )
        } else if (type == Short::class.javaObjectType || type == Short::class.javaPrimitiveType) {
          // Primitive and boxed types are both matched, so int and Integer fields take the same
          // branch, and a null boxed value is passed through as null.
          values.put(column, value as Short?)
        } else if (type == Int::class.javaObjectType || type == Int::class.javaPrimitiveType) {
          values.put(column, value as Int?)
        } else if (type == Long::class.javaObjectType || type == Long::class.javaPrimitiveType) {
          values.put(column, value as Long?)
        } else if (type == Float::class.javaObjectType || type == Float::class.javaPrimitiveType) {
          values.put(column, value as Float?)
        } else if (type == Double::class.javaObjectType || type == Double::class.javaPrimitiveType) {
          values.put(column, value as Double?)
        } else if (type == Boolean::class.javaObjectType || type == Boolean::class.javaPrimitiveType) {
          values.put(column, value as Boolean?)
        } else if (type == BigDecimal::class.java) {
          // BigDecimal is stored in its string form, and a null field lands in the
          // NullPointerException handler, which writes SQL NULL.
          try {
            values.put(column, field.get(obj).toString())
          } catch (e: NullPointerException) {
            values.putNull(column)
          }
        } else if (Timestamp::class.java == type) {
          // Timestamp, Date and Calendar are stored as epoch milliseconds, and a null value lands
          // in the handler, which writes a null Long.
          try {
            values.put(column, (field.get(obj) as Timestamp).time)
          } catch (e: NullPointerException) {
            values.put(column, null as Long?)
          }
        } else if (Date::class.java == type) {
          try {
            values.put(column, (field.get(obj) as Date).time)
          } catch (e: NullPointerException) {
            values.put(column, null as Long?)
          }
        } else if (Calendar::class.java == type) {
          try {
            values.put(column, (field.get(obj) as Calendar).timeInMillis)
          } catch (e: NullPointerException) {
            values.put(column, null as Long?)
          }
        } else if (type == ByteArray::class.java) {
          // A null byte array is stored as a zero-length array rather than as NULL.
          if (value == null) {
            values.put(column, "".toByteArray())
          } else {
            values.put(column, value as ByteArray)
          }
        } else if (value == null) {
          // This null check comes after the typed branches, which handle null themselves. For the
          // remaining types, null becomes SQL NULL, enums store their name and anything else
          // stores its toString().
          values.putNull(column)
        } else if (type.isEnum) {
          values.put(column, (value as Enum<*>).name)
        } else {
          values.put(column, value.toString())
        }
      } catch (e: IllegalAccessException) {
        // An inaccessible field is logged, and its column is left out of values.
        Log.e("Sugar", e.message.toString())
      }
    }

    /**
     * Anonymous classes use the full class name because their simple name is empty. The suffix is
     * the identity hash in hex, zero-padded to at least 7 digits, as in Foo@00001a2.
     */
    @JvmStatic
    fun debugName(obj: Any): String {
      val name = if (obj.javaClass.isAnonymousClass) obj.javaClass.name else obj.javaClass.simpleName
      return name + "@" + String.format("%07x", System.identityHashCode(obj))
    }

    /**
     * Skips the rest of the element the parser is on, so the parser must sit on that element's
     * START_TAG. Depth starts at 1, each nested start adds 1 and each end subtracts 1, so for
     * <a><b/></a> it stops after </a>.
     */
    @JvmStatic
    @Throws(IOException::class, XmlPullParserException::class)
    fun skipSubtree(xpp: XmlPullParser) {
      var level = 1
      while (level > 0) {
        when (xpp.next()) {
          XmlPullParser.END_TAG -> level--
          XmlPullParser.START_TAG -> level++
        }
      }
    }

    /**
     * Returns 0 when granted and -1 when the permission itself is denied or uid has no packages.
     * It returns -2 when the permission is granted but its app op is not allowed.
     */
    @JvmStatic
    fun checkPermission(
      context: Context,
      permission: String,
      pid: Int,
      uid: Int,
      packageName: String?
    ): Int {
      // -1 is PackageManager.PERMISSION_DENIED, and a permission that maps to no app op needs no
      // further check.
      if (context.checkPermission(permission, pid, uid) != -1) {
        val op = AppOpsManager.permissionToOp(permission)
        if (op != null) {
          // Without a package name, the first package registered for uid is used.
          var targetPackage = packageName
          if (targetPackage == null) {
            val packagesForUid = context.packageManager.getPackagesForUid(uid)
            if (packagesForUid == null || packagesForUid.size <= 0) {
              return -1
            }
            targetPackage = packagesForUid[0]
          }
          val myUid = Process.myUid()
          val ownPackage = context.packageName
          val mode: Int
          // When checking this app itself on Q and later, the op is checked without noting it. The
          // first check is for the Binder calling uid and targetPackage; if that is allowed, uid
          // is checked under this context's opPackageName. A missing AppOpsManager gives a
          // non-zero mode.
          if (myUid == uid && Objects.equals(ownPackage, targetPackage)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
              val appOps = context.getSystemService(AppOpsManager::class.java)
              val callingUid = Binder.getCallingUid()
              var result =
                  if (appOps == null) {
                    1
                  } else {
                    appOps.checkOpNoThrow(op, callingUid, targetPackage)
                  }
              if (result == 0) {
                val opPackage = context.opPackageName
                result = if (appOps != null) appOps.checkOpNoThrow(op, uid, opPackage) else 1
              }
              mode = result
            } else {
              // On older releases, and for any other uid or package, noteProxyOpNoThrow records
              // the op as a proxy access and returns its mode.
              mode = context.getSystemService(AppOpsManager::class.java)!!
                  .noteProxyOpNoThrow(op, targetPackage)
            }
          } else {
            mode = context.getSystemService(AppOpsManager::class.java)!!
                .noteProxyOpNoThrow(op, targetPackage)
          }
          // Any mode other than 0, which is AppOpsManager.MODE_ALLOWED, is reported as the app-op
          // denial.
          if (mode != 0) {
            return -2
          }
        }
        return 0
      }
      return -1
    }

    /**
     * Emits a named trace counter; below Q the call does nothing.
     */
    @JvmStatic
    fun setTraceCounter(value: Long, name: String) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        Trace.setCounter(name, value)
      }
    }

    /**
     * Checks the permission for this process's own pid, uid and package, so checkPermission takes
     * its self-check branch.
     */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        checkPermission(context, permission, Process.myPid(), Process.myUid(), context.packageName)

    /**
     * Applies Modifier.clip with shape on top of modifier.
     */
    @JvmStatic
    fun clip(modifier: androidx.compose.ui.Modifier, shape: androidx.compose.ui.graphics.Shape): androidx.compose.ui.Modifier =
        modifier.clip(shape)

    /**
     * Resolves to datastore/<n> under the application context's files directory, so every context
     * of the app maps the same name to the same file.
     */
    @JvmStatic
    fun getDataStoreFile(
      context: Context,
      n: String
    ): File = File(context.applicationContext.filesDir, "datastore/" + n)

    /**
     * Remembers a fling behavior for the current density. The decay spec is rebuilt when density
     * changes, and the DefaultFlingBehavior is rebuilt when the spec changes.
     */
    @JvmStatic
    @OptIn(androidx.compose.runtime.InternalComposeApi::class)
    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    fun rememberWindowInfo(xn: UiComposer): androidx.compose.foundation.gestures.FlingBehavior {
      val defaultScale = androidx.compose.foundation.gestures.ScrollableDefaults

      val configurationContext =
          xn.consume(androidx.compose.ui.platform.LocalDensity) as androidx.compose.ui.unit.Density

      // The first remembered slot holds a spline-based decay spec built from the current Density,
      // and Empty means it was never stored.
      val e = xn.changed(configurationContext.density)

      var varg0 = xn.rememberedValue()
      val empty = UiComposer.Empty

      if (e || varg0 === empty) {
        val scaler = androidx.compose.animation.SplineBasedFloatDecayAnimationSpec(configurationContext)
        varg0 = scaler.generateDecayAnimationSpec<Float>()
        xn.updateRememberedValue(varg0)
      }

      val infoImpl = varg0 as androidx.compose.animation.core.DecayAnimationSpec<Float>
      // The second slot holds the fling behavior. A new spec instance forces a new
      // DefaultFlingBehavior; otherwise the stored one is reused, and the two slot reads must keep
      // this order.
      val rememberSaved = xn.changed(infoImpl)
      var rememberSavedUsed = xn.rememberedValue()
      if (rememberSaved || rememberSavedUsed === empty) {
        rememberSavedUsed = androidx.compose.foundation.gestures.DefaultFlingBehavior(infoImpl)
        xn.updateRememberedValue(rememberSavedUsed)
      }

      return rememberSavedUsed as androidx.compose.foundation.gestures.FlingBehavior
    }

    /**
     * Returns the 5G referral URL, with ajak appended as a query value when the campaign enables
     * the query string, and the bare URL otherwise. It returns an empty string when there is no
     * campaign or referral detail.
     */
    @JvmStatic
    fun buildReferralUrl(ajak: String?): String {
      val campaign = AppConfig.serverStatus.rewardAndRefferalCampaign
      if (campaign != null) {
        val rr5gReferralDetail = campaign.rr5gReferralDetail
        if (rr5gReferralDetail != null) {
          if (rr5gReferralDetail.rr5gDefaultQueryStringEnable) {
            // Joins the URL, "?", the parameter name and "=" through StringFormatter, then appends
            // ajak as the parameter's value.
            return StringFormatter.joinToBuilder(
              " ", rr5gReferralDetail.rr5gDefaultReferralURL,
              "?",
              rr5gReferralDetail.rr5gDefaultQueryStringParam, "="
            )
                .append(ajak).toString()
          }
          // Without the query flag, the default URL is returned through StringFormatter.join
          // alone.
          return StringFormatter.join(" ", rr5gReferralDetail.rr5gDefaultReferralURL)
        }
      }
      return ""
    }

    /**
     * Builds the share message from the localized share text followed by the URL from
     * buildReferralUrl. It returns an empty string when the campaign or its referral detail is
     * missing.
     */
    @JvmStatic
    fun buildShareText(ajak: String?): String {
      val campaign = AppConfig.serverStatus.rewardAndRefferalCampaign
      if (campaign != null) {
        val rr5gReferralDetail = campaign.rr5gReferralDetail
        if (rr5gReferralDetail != null) {
          val app = MyYes4G.instance
          val shareText: String?
          val referralUrl: String
          // The BM text is used only when the stored default_language preference is set and
          // matches "ms"; every other case uses the English text.
          if (!CommonHelpers.isPrefEmpty(app, app, "default_language") &&
              MyYes4G.instance.let { ViewUtils.prefEquals(it, it, "default_language", "ms", true) }
          ) {
            shareText = rr5gReferralDetail.rr5gDefaultShareTextBm
            referralUrl = buildReferralUrl(ajak)
          } else {
            shareText = rr5gReferralDetail.rr5gDefaultShareTextEn
            referralUrl = buildReferralUrl(ajak)
          }
          return TextConcat.concat(shareText, referralUrl)
        }
      }
      return ""
    }

    /**
     * Builds the quirk list for one camera: CameraX's CameraQuirks.get, where each quirk's
     * device-derived default goes through the QuirkSettings policy (shouldEnableQuirk).
     */
    @JvmStatic
    fun createCameraQuirks(cameraCharacteristics: androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat): androidx.camera.core.impl.Quirks =
        androidx.camera.camera2.internal.compat.quirk.CameraQuirks.get(cameraCharacteristics.cameraId, cameraCharacteristics)

    /**
     * Lists the names of classes whose names start with the domain package read from the manifest.
     */
    @JvmStatic
    fun findDomainClassNames(u: Context): ArrayList<String> {
      val domainPackageName: String =
          com.orm.util.ManifestHelper.getDomainPackageName(u) ?: ""

      val contents = ArrayList<String>()
      try {
        // The primary path takes every class name from the app's dex files through MultiDexHelper
        // and filters them by the package prefix.
        val classNames = com.orm.util.MultiDexHelper.getAllClasses(u)
        for (item in classNames) {
          val className = item as String
          if (className.startsWith(domainPackageName)) {
            contents.add(className)
          }
        }
      } catch (e: NullPointerException) {
        // A NullPointerException switches to scanning the class loader's resource roots. Only
        // roots whose path mentions bin, classes or retrolambda are walked.
        val resources =
            Thread.currentThread().contextClassLoader.getResources("")

        while (resources.hasMoreElements()) {
          val initialContents = ArrayList<String>()
          val path = resources.nextElement().file
          if (!path.contains("bin") &&
              !path.contains("classes") &&
              !path.contains("retrolambda")
          ) {
            continue
          }

          val files = File(path).listFiles()
          for (file in files!!) {
            // Each top-level entry starts with an empty path, so names are built relative to the
            // root before the same prefix filter applies.
            collectClassNames(file, initialContents, "")
          }

          for (className in initialContents) {
            if (className.startsWith(domainPackageName)) {
              contents.add(className)
            }
          }
        }
      }

      return contents
    }

    /**
     * Appends c's declared fields, then recurses into each superclass until Object's null
     * superclass ends it. The returned list is the same one that was passed in.
     */
    @JvmStatic
    fun collectFields(fields: ArrayList<Field>, c: Class<*>): List<Field> {
      Collections.addAll(fields, *c.declaredFields)
      return if (c.superclass != null) collectFields(fields, c.superclass) else fields
    }

    /**
     * Lists the processes that share this app's uid, marking each as default when its name equals
     * the application's process name.
     */
    @JvmStatic
    fun getRunningProcesses(context: Context): ArrayList<ProcessInfo> {
      val uid = context.applicationInfo.uid
      val packageName = context.applicationInfo.processName
      // A missing ActivityManager or a null process list leads to an empty result.
      val activityManager = context.getSystemService("activity") as? ActivityManager
      val runningAppProcesses: List<ActivityManager.RunningAppProcessInfo> =
          activityManager?.runningAppProcesses ?: emptyList()
      return ArrayList(runningAppProcesses)
          .filter { (it as ActivityManager.RunningAppProcessInfo).uid == uid }
          .mapTo(ArrayList()) {
            val info = it as ActivityManager.RunningAppProcessInfo
            // requireNonNull throws if the system reports a process with a null name.
            ProcessInfo.builder().setProcessName(
              Objects.requireNonNull(info.processName)).setPid(
              info.pid).setImportance(
              info.importance).setDefaultProcess(
              info.processName == packageName
            ).build()
          }
    }

    /**
     * A resource id is first resolved through AppCompatResources. If there is no id, or that call
     * returns null, the wrapped array's own getColorStateList is used.
     */
    @JvmStatic
    fun getTintColorStateList(context: Context, attrs: androidx.appcompat.widget.TintTypedArray, index: Int): ColorStateList? {
      val typedArray = attrs.wrappedTypeArray as TypedArray
      if (typedArray.hasValue(index)) {
        val resourceId = typedArray.getResourceId(index, 0)
        if (resourceId != 0) {
          val colorStateList = androidx.appcompat.content.res.AppCompatResources.getColorStateList(context, resourceId)
          if (colorStateList != null) {
            return colorStateList
          }
        }
      }
      return attrs.getColorStateList(index)
    }

    /**
     * Follows the same lookup order as getTintColorStateList, on a plain TypedArray.
     */
    @JvmStatic
    fun getColorStateList(context: Context, array: TypedArray, index: Int): ColorStateList? {
      if (array.hasValue(index)) {
        val resourceId = array.getResourceId(index, 0)
        if (resourceId != 0) {
          val colorStateList = androidx.appcompat.content.res.AppCompatResources.getColorStateList(context, resourceId)
          if (colorStateList != null) {
            return colorStateList
          }
        }
      }
      return array.getColorStateList(index)
    }

    /**
     * A theme attribute reference such as ?attr/x is resolved against context's theme first.
     * Otherwise the array's own dimension is used, or defaultValue when it is unset.
     */
    @JvmStatic
    fun getDimensionPixelSize(context: Context, array: TypedArray, index: Int, defaultValue: Int): Int {
      val value = TypedValue()
      if (array.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
        val themeArray = context.theme.obtainStyledAttributes(intArrayOf(value.data))
        val dimensionPixelSize = themeArray.getDimensionPixelSize(0, defaultValue)
        themeArray.recycle()
        return dimensionPixelSize
      }
      return array.getDimensionPixelSize(index, defaultValue)
    }

    /**
     * Returns the first discount plan whose trimmed name matches planName. It returns null when
     * the price-discount flag is off, the list is empty or nothing matches. Only the plan's name
     * is trimmed; planName is compared as given.
     */
    @JvmStatic
    fun findDiscountPlan(planName: String?): DiscountPlanAndAddonDetails? {
      var plan: DiscountPlanAndAddonDetails? = null
      if (FeatureFlags.isPriceDiscountFeatureEnabled()) {
        val discount = AppConfig.serverStatus
        if (discount != null && discount.priceDiscountFeature != null) {
          val discountPlans: Collection<*>? =
              AppConfig.serverStatus.priceDiscountFeature?.discountPlanList
          if (discountPlans != null && !discountPlans.isEmpty()) {
            val discountPlanList =
                AppConfig.serverStatus.priceDiscountFeature?.discountPlanList
            if (discountPlanList != null) {
              for (discountPlanAndAddonDetails in discountPlanList) {
                val name = discountPlanAndAddonDetails.name
                if (StringUtils.equals(
                        if (name != null) StringTrimmer.trim(name).toString() else null,
                        planName,
                        true
                    )
                ) {
                  plan = discountPlanAndAddonDetails
                  break
                }
              }
            }
          }
        }
      }

      return plan
    }

    /**
     * Loads the class with static initialization through the context's class loader. It accepts
     * only a concrete SugarRecord subclass other than SugarRecord itself, or a concrete
     * Table-annotated class.
     */
    @JvmStatic
    fun loadDomainClass(
      u: Context,
      domainClassName: String
    ): Class<*>? {
      var discoveredClass: Class<*>?

      try {
        discoveredClass =
            Class.forName(domainClassName, true, u.javaClass.classLoader)
      } catch (e: Throwable) {
        // Any load failure, including linkage errors, is logged and treated as not a domain class.
        Log.e(
          "Sugar",
          if (e.message == null)
              TextConcat.concat(
                  "getDomainClass ",
                  domainClassName,
                  " error"
              )
          else
              e.message!!
        )
        discoveredClass = null
      }

      if (discoveredClass != null &&
          (
              (
                  com.orm.SugarRecord::class.java.isAssignableFrom(discoveredClass) &&
                      com.orm.SugarRecord::class.java != discoveredClass
              ) ||
                  discoveredClass.isAnnotationPresent(com.orm.dsl.Table::class.java)
          ) &&
          !Modifier.isAbstract(discoveredClass.modifiers)
      ) {
        Log.i("Sugar", "domain class : " + discoveredClass.simpleName)
        return discoveredClass
      }
      return null
    }

    /**
     * Combines findDomainClassNames and loadDomainClass. If discovery fails with IOException or
     * NameNotFoundException, the error is logged and the list is returned as built so far.
     */
    @JvmStatic
    fun getDomainClasses(u: Context): ArrayList<Class<*>> {
      val domainClasses = ArrayList<Class<*>>()

      try {
        val domainClassNames = findDomainClassNames(u)
        for (className in domainClassNames) {
          val domainClass = loadDomainClass(u, className)
          if (domainClass != null) {
            domainClasses.add(domainClass)
          }
        }
      } catch (e: IOException) {
        Log.e("Sugar", e.message.toString())
      } catch (e: PackageManager.NameNotFoundException) {
        Log.e("Sugar", e.message.toString())
      }

      return domainClasses
    }

    /**
     * Follows the same lookup order as getColorStateList: AppCompatResources for a resource id,
     * then the array's own drawable.
     */
    @JvmStatic
    fun getDrawable(context: Context, array: TypedArray, index: Int): Drawable? {
      if (array.hasValue(index)) {
        val resourceId = array.getResourceId(index, 0)
        if (resourceId != 0) {
          val drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resourceId)
          if (drawable != null) {
            return drawable
          }
        }
      }
      return array.getDrawable(index)
    }
  }
}
