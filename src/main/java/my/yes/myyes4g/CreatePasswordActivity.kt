/*
 * Collects a new password in two fields, checks them on every keystroke, and hands the trimmed
 * value back to the calling activity as its result. onCreate inflates the binding, runs setupViews
 * (which leaves the confirm button disabled) and attaches a text watcher to each field that calls
 * validateInput. validateInput switches the button and the styling of both boxes together.
 * Pressing confirm validates again, stores the password in the result intent and finishes. When
 * the intent carries is_supplementary_flow set to true, the toolbar back layout is not made
 * visible and back presses do nothing.
 */
package my.yes.myyes4g

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import databinding.CreatePasswordBinding
import java.util.ArrayList
import my.yes.myyes4g.utils.GeneralUtils
import res.ColorResources

/**
 * One onClick serves both the toolbar back layout and the confirm button, which is why the
 * activity implements View.OnClickListener itself.
 */
class CreatePasswordActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before setupViews runs; any helper called earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CreatePasswordBinding
    /**
     * validateInput calls exactly one of this and enableSubmitButton on each run, so the button
     * state always matches the latest check.
     */
    private fun disableSubmitButton() {
        binding.btnConfirm.setBackgroundResource(R.drawable.confirm_selection_bg_disabled)
        binding.btnConfirm.setTextColor(ContextCompat.getColor(this, R.color.eden))
        binding.btnConfirm.isEnabled = false
    }

    /**
     * Both boxes are restyled together because validity is judged on the pair of fields, not on
     * each field alone.
     */
    private fun setBoxesValid() {
        binding.tilEnterPassword.setBoxBackgroundColor(Color.TRANSPARENT)
        binding.tilConfirmPassword.setBoxBackgroundColor(Color.TRANSPARENT)

        binding.tilEnterPassword.setBoxStrokeColorStateList(
            ColorResources.getColorStateList(
                this,
                R.color.picton_blue
            )
        )  //set default stroke color
        binding.tilConfirmPassword.setBoxStrokeColorStateList(
            ColorResources.getColorStateList(
                this,
                R.color.picton_blue
            )
        )
    }

    private fun enableSubmitButton() {
        binding.btnConfirm.setBackgroundResource(R.drawable.black_rounded_button)
        binding.btnConfirm.setTextColor(Color.WHITE)
        binding.btnConfirm.isEnabled = true
    }

    /**
     * Runs on any failed check, including empty fields, so the first keystroke that leaves the
     * pair invalid turns both boxes red.
     */
    private fun setBoxesInvalid() {
        binding.tilEnterPassword.setBoxBackgroundColor(Color.WHITE)
        binding.tilConfirmPassword.setBoxBackgroundColor(Color.WHITE)
        binding.tilEnterPassword.setBoxStrokeColorStateList(
            ColorResources.getColorStateList(
                this,
                R.color.persian_red
            )
        )  //set error stroke color
        binding.tilConfirmPassword.setBoxStrokeColorStateList(
            ColorResources.getColorStateList(
                this,
                R.color.persian_red
            )
        )
    }

    /**
     * Returns true only when the extra is present and set to true; a missing extra or a false
     * value both give false.
     */
    private fun isSupplementaryFlow(): Boolean {
        return intent?.hasExtra("is_supplementary_flow") == true && intent.getBooleanExtra(
            "is_supplementary_flow",
            false
        )
    }

    /**
     * Applies three checks to the trimmed text of both fields: both non-empty, both at least 8
     * characters, and equal. For example, "abcd1234" and " abcd1234 " pass, since both trim to 8
     * equal characters. "abc12345" and "abc1234" fail on the length check.
     */
    private fun validateInput(shouldShowToast: Boolean): Boolean {
        if (!TextUtils.isEmpty(binding.edtEnterPassword.text.toString().trim()) &&
            !TextUtils.isEmpty(binding.edtConfirmPassword.text.toString().trim())
        ) {
            if (binding.edtEnterPassword.text.toString().trim().length >= 8 &&
                binding.edtConfirmPassword.text.toString().trim().length >= 8
            ) {
                if (binding.edtEnterPassword.text.toString()
                        .trim() == binding.edtConfirmPassword.text.toString().trim()
                ) {
                    // Valid input
                    enableSubmitButton()
                    setBoxesValid()
                    return true
                }
            }
        }
        // Reached from any failed check, because only the innermost branch returns early.
        setBoxesInvalid()
        disableSubmitButton()
        return false
    }


    /**
     * Inflates one note card per string and appends it in the order note_1, note_3, note_2. It is
     * called once from setupViews; calling it again would add duplicate cards.
     */
    private fun addPasswordNotes() {
        val notesList = ArrayList<String>()
        notesList.add(getString(R.string.password_note_1))
        notesList.add(getString(R.string.password_note_3))
        notesList.add(getString(R.string.password_note_2))

        if (notesList.isNotEmpty()) {
            val inflater =
                getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (i in notesList.indices) {
                val parentLayout: View =
                    inflater.inflate(R.layout.card_item_password_note, null)
                (parentLayout.findViewById<View>(R.id.noteTitle) as AppCompatTextView).text =
                    notesList[i]
                binding.layoutPasswordNotes.addView(parentLayout)
            }
        }
    }

    /**
     * Only sets the result. The caller must still call finish() for the calling activity to
     * receive it under this extra key.
     */
    private fun returnSelectedPassword(passwordSelected: String?) {
        val intent = Intent()
        intent.putExtra(
            "user_selected_password_from_sim_activation",
            passwordSelected
        )
        setResult(RESULT_OK, intent)
    }

    private fun setupViews() {
        binding.toolbar.tvTitle.text = getString(R.string.create_password)
        // The back layout is made visible only outside the supplementary flow, but its click
        // listener is attached in both cases.
        if (!isSupplementaryFlow())
            binding.toolbar.backButtonLayout.visibility = View.VISIBLE
        binding.toolbar.ivBackIcon.setImageResource(R.drawable.ic_icon_back)
        binding.toolbar.backIconContainer.visibility = View.VISIBLE
        binding.toolbar.backButtonLayout.setOnClickListener(this)

        binding.btnConfirm.setOnClickListener(this)

        addPasswordNotes()

        // The button starts disabled and is enabled only by a successful validateInput pass.
        disableSubmitButton()
    }

    /**
     * In the supplementary flow neither navigation nor the back event log happens.
     */
    override fun onBackPressed() {
        if (!isSupplementaryFlow()) {
            super.onBackPressed()
            logEvent(getString(R.string.event_back_clicked))
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.toolbar.backButtonLayout)
            onBackPressed()
        else if (v == binding.btnConfirm) {
            // Validation runs again on tap, so invalid input keeps the screen open and returns
            // nothing.
            if (validateInput(true)) {
                logEvent(getString(R.string.event_confirm_clicked))
                // By this point the two fields are equal after trimming, so the confirm field's
                // value stands for both.
                returnSelectedPassword(binding.edtConfirmPassword.text.toString().trim())
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CreatePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()

        // Each field's watcher validates both fields, so editing either one can enable or disable
        // the button.
        binding.edtEnterPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // This method is called to notify you that, within s, the count characters beginning at start are about to be replaced by new text with length after.
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                validateInput(false)
            }

            override fun afterTextChanged(editable: Editable?) {
                // This method is called to notify you that, somewhere within s, the text has been changed.
            }
        })

        binding.edtConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                validateInput(false)
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })
    }

    /**
     * Refreshes the toolbar each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        GeneralUtils.refreshToolbar(this, binding.toolbar.toolbarLayout)
    }
}
