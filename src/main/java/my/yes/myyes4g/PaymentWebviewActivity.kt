/*
 * Hosts a web page for a payment flow, taking the screen title and URL from intent extras and
 * loading the URL through WebViewFragment into homeFrameLayout. The toolbar back button and the
 * hardware Back key share the same rule: when the fragment back stack has entries,
 * supportFragmentManager.f1() is called; when it is empty, a confirmation dialog is shown and the
 * activity finishes only if the user picks OK.
 */
package my.yes.myyes4g

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import databinding.PaymentWebviewBinding
import dialog.AlertDialogBuilder
import fragment.WebViewFragment

class PaymentWebviewActivity : BaseActivity() {

    private lateinit var binding: PaymentWebviewBinding

    /**
     * Only the positive button has behaviour here; it closes the activity.
     */
    private fun showExitDialog() {
        AlertDialogBuilder(this).apply {
            setTitle(getString(R.string.alert))
            setMessage(getString(R.string.exit_alert))
            setShowNegativeButton(true)
            setNegativeButtonText(getString(R.string.cancel))
            setPositiveButtonText(getString(R.string.ok))
            setDialogButtonListener(object : AlertDialogBuilder.DialogButtonListener {
                override fun onPositiveButtonClick() {
                    finish()
                }
            })
        }.show()
    }

    /**
     * An absent or empty web_url loads no fragment at all, leaving the container empty.
     */
    private fun handleIntent() {
        intent?.apply {
            if (hasExtra("screen_title")) {
                binding.toolbar.screenTitle.text =getStringExtra("screen_title")
            }
            if (hasExtra("web_url")) {
                if(!TextUtils.isEmpty(getStringExtra("web_url"))){
                    replaceFragment(getStringExtra("web_url"))
                }
            }
        }
    }

    /**
     * The toolbar shows its back button and title and hides its icon, which is made invisible so
     * it still takes up space.
     */
    private fun initViews() {

        binding.toolbar.toolbarIcon.visibility =
            View.INVISIBLE
        binding.toolbar.backButton.visibility =
            View.VISIBLE
        binding.toolbar.screenTitle.visibility =
            View.VISIBLE

        handleIntent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PaymentWebviewBinding.inflate(layoutInflater)

        setContentView(binding.root)
        initViews()

        binding.toolbar.backButton.setOnClickListener {
            // A back stack count is never negative, so the two branches cover every case.
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.f1()
            } else if (supportFragmentManager.backStackEntryCount == 0) {
                showExitDialog()
            }
        }
    }

    /**
     * Returning true for Back consumes the key, so super never sees it; all other keys fall
     * through to the default handling.
     */
    override fun onKeyDown(keyCode: kotlin.Int, event: KeyEvent): Boolean {
        val action = event.action
        if (action == KeyEvent.ACTION_DOWN) {

            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (supportFragmentManager.backStackEntryCount > 0) {
                        supportFragmentManager.f1()
                    } else if (supportFragmentManager.backStackEntryCount == 0) {
                        showExitDialog()
                    }
                    return true
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * The parameter is the URL string handed to WebViewFragment.newInstance, not a fragment.
     * Adding to the back stack means a later Back reaches the f1() branch instead of the exit
     * dialog.
     */
    fun addFragment(fragment: String?) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        fragmentTransaction.add(
            R.id.homeFrameLayout,
            WebViewFragment.newInstance(fragment)
        )

        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.j()
    }

    /**
     * No back stack entry is recorded here, so the first page loaded from handleIntent leaves the
     * count at zero and Back there shows the exit dialog.
     */
    fun replaceFragment(fragment: String?) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        fragmentTransaction.replace(
            R.id.homeFrameLayout,
            WebViewFragment.newInstance(fragment)
        )

        fragmentTransaction.j()
    }


}
