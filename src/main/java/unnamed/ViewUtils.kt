package unnamed

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import android.content.Context
import android.content.Intent

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import android.widget.TextView

/** Small view and text helpers. */
object ViewUtils {
    /** prefix followed by value; a null value adds nothing. */
    @JvmStatic
    fun concat(prefix: String, value: String?): String = prefix + (value ?: "")

    /** Shows text, separator and suffix joined, e.g. "3 attempts left". */
    @JvmStatic
    fun setTextWithSuffix(text: String?, separator: String, suffix: String?, textView: TextView) {
        textView.text = text + separator + suffix
    }

    @JvmStatic
    fun findView(view: View, id: Int): View? = view.findViewById(id)

    /**
     * Whether the string stored under key in the "MyYes" preferences equals value (a missing key
     * reads as ""). The second context is the one the caller also holds; the first is read.
     */
    @JvmStatic
    fun prefEquals(context: Context, owner: Context, key: String, value: String, ignoreCase: Boolean): Boolean =
        (context.getSharedPreferences("MyYes", Context.MODE_PRIVATE).getString(key, "") ?: "").equals(value, ignoreCase)

    /** The intent with the selected account's number under key. */
    @JvmStatic
    fun putMsisdnExtra(session: SessionManager, intent: Intent, key: String): Intent =
        intent.putExtra(key, session.getSelectedAccount().msisdn)

    /** Whether the selected account is of the given type (POSTPAID, PREPAID). */
    @JvmStatic
    fun isAccountType(session: SessionManager, type: String, ignoreCase: Boolean): Boolean =
        session.getSelectedAccount().accountType.equals(type, ignoreCase)

    /** Gives the list a LinearLayoutManager of the given orientation (0 horizontal, 1 vertical). */
    @JvmStatic
    fun setupRecyclerView(recyclerView: RecyclerView, orientation: Int) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, orientation, false)
    }

    /** Shakes the view sideways (a short horizontal wiggle), e.g. to point at a choice still to be made. */
    @JvmStatic
    fun shake(view: View) {
        android.animation.ObjectAnimator.ofFloat(view, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f).setDuration(600L).start()
    }

    @JvmStatic
    fun getRoundingAdjustmentsNote(): String? =
        if (AppConfig.serverStatus != null) {
          if (LocaleUtils.isChinese()) {
            AppConfig.serverStatus.roundingAdjustmentsNoteCh
          } else if (LocaleUtils.isMalay()) {
            AppConfig.serverStatus.roundingAdjustmentsNoteBm
          } else if (LocaleUtils.isBengali()) {
            AppConfig.serverStatus.roundingAdjustmentsNoteBn
          } else {
            AppConfig.serverStatus.roundingAdjustmentsNoteEn
          }
        } else {
          ""
        }

    /**
     * Shows the note only when the feature is enabled and the note is non-empty, and hides the
     * view otherwise. A null view is allowed.
     */
    @JvmStatic
    fun updateRoundingNoteView(text: AppCompatTextView?) {
      if (AppConfig.serverStatus.roundingAdjustmentsNoteEnabled) {
        val note = getRoundingAdjustmentsNote()
        if (note != null && note.length != 0) {
          text?.text = getRoundingAdjustmentsNote()
          if (text != null) {
            text.visibility = View.VISIBLE
          }
          return
        }
      }
      text?.visibility = View.GONE
    }

    /** Whether the field holds nothing but blanks. */
    @JvmStatic
    fun isInputEmpty(field: my.yes.myyes4g.customview.CommonInputField): Boolean = field.editText.text.toString().trim().isEmpty()

    /** The length of the field's text without its surrounding blanks. */
    @JvmStatic
    fun inputLength(field: my.yes.myyes4g.customview.CommonInputField): Int = field.editText.text.toString().trim().length
}
