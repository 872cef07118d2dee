/*
 * Shows an in-app notification whose first media entry becomes a still bitmap, an animated GIF or
 * player-driven media, together with a title, a message, up to two styled buttons and an optional
 * close control. onCreate chooses the MediaHandle implementation, onCreateView inflates and fills
 * the layout and starts any player media, and the lifecycle callbacks stop, release and re-attach
 * that media. The player view and closeImage live in mediaContainer, may sit in attachContainer
 * while dialogShowing is true, and are moved back by restoreLayout. addCloseButton has to run
 * before attachMediaViews, because that method adds closeImage to mediaContainer.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.media3.common.util.UnstableApi

import com.clevertap.android.sdk.gif.GifImageView
import com.clevertap.android.sdk.inapp.CTInAppNotificationButton
import com.clevertap.android.sdk.inapp.CTInAppNotificationMedia
import com.clevertap.android.sdk.inapp.data.CtCacheType
import com.clevertap.android.sdk.video.VideoLibraryIntegrated

@UnstableApi
class InAppMediaFragment : CtButtonStyler() {
    var dialog: FullscreenDialog? = null
    var closeImage: ImageView? = null
    var gifView: GifImageView? = null
    /**
     * Assigned in onCreate; every later use relies on that, since reading a lateinit property
     * before assignment throws.
     */
    lateinit var mediaHandle: MediaHandle
    var contentLayout: RelativeLayout? = null
    var mediaContainer: FrameLayout? = null
    var attachContainer: FrameLayout? = null
    /**
     * Applied to closeImage when restoreLayout moves it back into mediaContainer.
     */
    var mediaLayoutParams: ViewGroup.LayoutParams? = null
    /**
     * Checked in onPause so that the layout is restored and backPressCallback disabled before the
     * player is released.
     */
    var dialogShowing = false
    val backPressCallback: BackPressCallback = BackPressCallback(this)

    /**
     * Reverses the full-screen arrangement: the fullscreen flag is cleared, attachContainer is
     * emptied, and the player view and closeImage return to mediaContainer. An Android view can
     * have only one parent, so any copy still inside attachContainer must be removed before
     * addView can take it.
     */
    fun restoreLayout() {
        val view = mediaHandle.playerView()
        mediaHandle.updateFullScreen(false)
        closeImage?.layoutParams = mediaLayoutParams
        attachContainer?.removeAllViews()
        mediaContainer?.addView(view)
        mediaContainer?.addView(closeImage)
        dialogShowing = false
        dialog?.dismiss()
        closeImage?.setImageDrawable(ContextCompat.getDrawable(requireContext(), 2131230930))
    }

    /**
     * Builds a new closeImage on each call, with FullscreenClickListener mode 0. Its square size
     * is 30dp when notification.G and isTabletDevice are both true and 20dp otherwise. At density
     * 2.0 that gives 60px or 40px, with a top margin of 4dp (8px) and a right margin of 2dp (4px).
     */
    fun addCloseButton() {
        closeImage = ImageView(requireContext())
        val drawable = ColorResolver.tempValue
        closeImage?.setImageDrawable(resources.getDrawable(2131230930, null))
        closeImage?.setOnClickListener(FullscreenClickListener(this, 0))
        val displayMetrics = resources.displayMetrics
        val size = if (notification.G && isTabletDevice) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, displayMetrics)
        } else {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, displayMetrics)
        }.toInt()
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, displayMetrics).toInt()
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, displayMetrics).toInt()
        closeImage?.layoutParams = FrameLayout.LayoutParams(size, size).apply {
            gravity = Gravity.END
            setMargins(0, padding, margin, 0)
        }
    }

    /**
     * Initialises the player view on every call, but adds it and closeImage only to an empty
     * mediaContainer, so the call from onResume does not add them twice. preparePlayer still runs
     * each time with the first media entry's a.
     */
    fun attachMediaViews() {
        mediaHandle.initPlayerView(requireContext(), notification.G && isTabletDevice)
        mediaContainer?.visibility = View.VISIBLE
        val view = mediaHandle.playerView()
        if (mediaContainer?.childCount == 0) {
            mediaContainer?.apply {
                addView(view)
                addView(closeImage)
            }
        } else {
            DebugLogger.log("Video views and controls are already added, not re-attaching")
        }
        mediaHandle.preparePlayer(requireContext(), (notification.I[0] as CTInAppNotificationMedia).a)
    }

    /**
     * Stops the GIF and releases the player in the same way onStop does.
     */
    override fun onSetupComplete() {
        gifView?.b()
        mediaHandle.release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses ExoPlayerController when ThreadPool.videoLibrary is MEDIA3 and LegacyMediaHandle
        // otherwise. Both get -1 by -1 params, the MATCH_PARENT value, so they fill their
        // container.
        mediaHandle = if (ThreadPool.videoLibrary == VideoLibraryIntegrated.MEDIA3) {
            ExoPlayerController().apply {
                layoutParams = FrameLayout.LayoutParams(-1, -1)
            }
        } else {
            LegacyMediaHandle().apply {
                layoutParams = FrameLayout.LayoutParams(-1, -1)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = if (notification.G && isTabletDevice) {
            inflater.inflate(2131558976, container, false)
        } else {
            inflater.inflate(2131558727, container, false)
        }

        val wrapper = view.findViewById<FrameLayout>(R.id.media_wrapper)
        closeButton = wrapper.findViewById(199272)
        contentLayout = wrapper.findViewById<RelativeLayout>(R.id.content_layout)
        mediaContainer = contentLayout?.findViewById(R.id.media)
        contentLayout?.setBackgroundColor(Color.parseColor(notification.v))
        wrapper.setBackground(ColorDrawable(-1157627904))
        val closeBtn = closeButton

        // Positions 1 and 2 register a LayoutListener, in mode 0 or 1, that runs once the layout
        // has been measured; any other position registers none.
        when (position) {
            1 -> contentLayout?.getViewTreeObserver()
                ?.addOnGlobalLayoutListener(LayoutListener(this, wrapper, closeBtn, 0))
            2 -> contentLayout?.getViewTreeObserver()
                ?.addOnGlobalLayoutListener(LayoutListener(this, wrapper, closeBtn, 1))
        }

        // Only the first media entry is read, and its checks run in the order c(), b(), d(), a(),
        // so the first one that is true decides. Nothing is shown when the needed bitmap or GIF
        // bytes are missing from imageStore.
        if (!notification.I.isEmpty()) {
            val mediaObj = notification.I[0] as CTInAppNotificationMedia
            val isImage = mediaObj.c()
            val desc = mediaObj.c

            if (isImage) {
                val bitmap = imageStore.a(mediaObj.a)
                if (bitmap != null) {
                    val imageView = contentLayout?.findViewById<ImageView>(R.id.image)
                    if (imageView != null && !StringTrimmer.isBlank(desc)) {
                        imageView.contentDescription = desc
                    }
                    imageView?.visibility = View.VISIBLE
                    imageView?.setImageBitmap(bitmap)
                }
            } else if (mediaObj.b()) {
                val bytes = imageStore.b(Pair(mediaObj.a, CtCacheType.GIF), BytesDecoder.DEFAULT) as ByteArray?
                if (bytes != null) {
                    gifView = contentLayout?.findViewById(R.id.gifImage)
                    if (gifView != null && !StringTrimmer.isBlank(desc)) {
                        gifView?.setContentDescription(desc)
                    }
                    gifView?.visibility = View.VISIBLE
                    gifView?.setBytes(bytes)
                    gifView?.d = true
                    gifView?.d()
                }
            } else if (mediaObj.d()) {
                // closeImage is created first because attachMediaViews places it in mediaContainer
                // beside the player view.
                addCloseButton()
                attachMediaViews()
                mediaHandle.play()
                if (mediaContainer != null && !StringTrimmer.isBlank(desc)) {
                    mediaContainer?.setContentDescription(desc)
                }
            } else if (mediaObj.a()) {
                addCloseButton()
                attachMediaViews()
                mediaHandle.play()
                // In the a() branch the close image is still added but is hidden.
                closeImage?.visibility = View.GONE
                if (mediaContainer != null && !StringTrimmer.isBlank(desc)) {
                    mediaContainer?.setContentDescription(desc)
                }
            }
        }

        val titleTv = contentLayout?.findViewById<TextView>(R.id.title)
        titleTv?.text = notification.l
        titleTv?.setTextColor(Color.parseColor(notification.M))

        val msgTv = contentLayout?.findViewById<TextView>(R.id.message)
        msgTv?.text = notification.m
        msgTv?.setTextColor(Color.parseColor(notification.J))

        // The list holds only the button views that were found, so if button1 is missing, index 0
        // refers to button2.
        val buttonList = arrayListOf<Button>()
        val buttonLayout = contentLayout?.findViewById<LinearLayout>(R.id.buttons_layout)
        val btn1 = buttonLayout?.findViewById<Button>(R.id.button1)
        if (btn1 != null) buttonList.add(btn1)
        val btn2 = buttonLayout?.findViewById<Button>(R.id.button2)
        if (btn2 != null) buttonList.add(btn2)

        val buttons = notification.i
        // A single notification button is always drawn on button2 with index 0. Button1 is GONE at
        // position 2 and INVISIBLE at position 1, and at other positions it is left as inflated.
        if (buttons.size == 1) {
            if (position == 2) {
                btn1?.setVisibility(View.GONE)
            } else if (position == 1 && btn1 != null) {
                btn1.visibility = View.INVISIBLE
            }
            if (btn2 != null) {
                styleButton(btn2, buttons[0] as CTInAppNotificationButton, 0)
            }
        } else if (!buttons.isEmpty()) {
            val btnCount = buttons.size
            for (i in 0 until btnCount) {
                if (i >= 2) break
                val btn = buttons[i] as CTInAppNotificationButton
                styleButton(buttonList[i], btn, i)
            }
        }

        // When notification.E is false the close button's listener is cleared and it is hidden;
        // otherwise it gets FullscreenClickListener mode 1.
        val showClose = notification.E
        val closeIcon = closeButton
        if (!showClose) {
            closeIcon?.setOnClickListener(null)
            closeButton?.setVisibility(View.GONE)
        } else {
            closeIcon?.visibility = View.VISIBLE
            closeButton?.setOnClickListener(FullscreenClickListener(this, 1))
        }

        return view
    }

    /**
     * The full-screen layout is restored before pause and release, so the player view is back in
     * mediaContainer when onResume attaches again.
     */
    override fun onPause() {
        super.onPause()
        gifView?.b()
        if (dialogShowing) {
            restoreLayout()
            backPressCallback.setEnabled(false)
        }
        mediaHandle.pause()
        mediaHandle.release()
    }

    /**
     * Re-attaches and plays only when the first media entry passes d() or a(), matching the
     * onCreateView branches that use mediaHandle.
     */
    override fun onResume() {
        super.onResume()
        val mediaList = notification.I
        if (!mediaList.isEmpty()) {
            val mediaObj = mediaList[0] as CTInAppNotificationMedia
            if (mediaObj.d() || mediaObj.a()) {
                attachMediaViews()
                mediaHandle.play()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // gifView is set only when onCreateView took the GIF branch, and bytes are reloaded here
        // because onPause and onStop call b() on it.
        if (gifView != null) {
            val mediaObj = CollectionUtils.firstOrNull(notification.I) as CTInAppNotificationMedia?
            if (mediaObj != null) {
                val bytes = imageStore.b(Pair(mediaObj.a, CtCacheType.GIF), BytesDecoder.DEFAULT) as ByteArray?
                gifView?.setBytes(bytes)
                gifView?.d = true
                gifView?.d()
            }
        }
    }

    /**
     * The player is released here, and onResume prepares it again through attachMediaViews.
     */
    override fun onStop() {
        super.onStop()
        gifView?.b()
        mediaHandle.release()
    }
}
