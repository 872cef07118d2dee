/*
 * Styles one in-app button from its config; a null config hides the button. Otherwise it sets
 * text, text color, tag and listener, and with a non-empty corner radius it builds a two-layer
 * rounded background. The radius is scaled by screen density before both layers use it.
 */
package unnamed

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Button
import com.clevertap.android.sdk.inapp.CTInAppNotificationButton

abstract class CtButtonStyler : InAppLayoutSizer() {

    fun styleButton(
        button: Button,
        buttonConfig: CTInAppNotificationButton?,
        index: Int
    ) {
        if (buttonConfig != null) {
            val borderColor = buttonConfig.c
            val cornerRadius = buttonConfig.d
            // Visibility 0 and 8 are View.VISIBLE and View.GONE. Each button is tagged with its
            // index, and every button gets the same kind of listener.
            button.setVisibility(0)
            button.setTag(index)
            button.setText(buttonConfig.a)
            // Color.parseColor throws on a malformed color string, so a bad e or b value stops
            // styling partway.
            button.setTextColor(Color.parseColor(buttonConfig.e))
            button.setOnClickListener(IndexedClickListener(this, 3))

            // An empty radius means no custom background, so the button keeps its own. A
            // non-numeric radius becomes 0: square corners, but still layered.
            val cornerRadiusValue = if (cornerRadius.length > 0) {
                cornerRadius.toFloatOrNull() ?: 0.0f
            } else {
                null
            }

            val backgroundShape: ShapeDrawable?
            val borderShape: ShapeDrawable?

            if (cornerRadiusValue != null) {
                val windowManager =
                    requireContext().getSystemService("window") as WindowManager?
                val displayDensity = windowManager?.let {
                    // API 30 and later read densityDpi from the configuration, older versions from
                    // the default display's metrics. A missing window manager or a non-positive
                    // density falls back to 160.
                    val density = if (Build.VERSION.SDK_INT >= 30) {
                        requireContext().resources.configuration.densityDpi
                    } else {
                        val metrics = DisplayMetrics()
                        it.defaultDisplay.getMetrics(metrics)
                        metrics.densityDpi
                    }
                    if (density > 0) density else 160
                } ?: 160

                // Radius scaled by 480 / display density, then doubled
                val adjustedRadius = 480.0f / displayDensity * cornerRadiusValue * 2.0f

                // For example, radius "10" at 320 dpi gives 480 / 320 * 10 * 2 = 30 px for all
                // eight corner values. With a null inset the inner radii are ignored, so this is a
                // solid rounded fill.
                backgroundShape = ShapeDrawable(
                    RoundRectShape(
                        floatArrayOf(
                            adjustedRadius, adjustedRadius,
                            adjustedRadius, adjustedRadius,
                            adjustedRadius, adjustedRadius,
                            adjustedRadius, adjustedRadius
                        ),
                        null,
                        floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                    )
                ).apply {
                    paint.color = Color.parseColor(buttonConfig.b)
                    paint.style = Paint.Style.FILL
                    paint.isAntiAlias = true
                }

                borderShape = ShapeDrawable(
                    RoundRectShape(
                        floatArrayOf(
                            adjustedRadius, adjustedRadius,
                            adjustedRadius, adjustedRadius,
                            adjustedRadius, adjustedRadius,
                            adjustedRadius, adjustedRadius
                        ),
                        null,
                        floatArrayOf(
                            adjustedRadius, adjustedRadius,
                            adjustedRadius, adjustedRadius,
                            adjustedRadius, adjustedRadius,
                            adjustedRadius, adjustedRadius
                        )
                    )
                )
            } else {
                backgroundShape = null
                borderShape = null
            }

            // LayerDrawable nests layer padding by default, so the 1 px padding places the
            // background 1 px inside the border layer, leaving a 1 px border-colored rim. Without
            // a border color there is no padding, and the background covers the border layer.
            if (borderColor.isNotEmpty() && borderShape != null) {
                borderShape.paint.color = Color.parseColor(borderColor)
                borderShape.setPadding(1, 1, 1, 1)
                borderShape.paint.style = Paint.Style.FILL
            }

            if (backgroundShape != null && borderShape != null) {
                val layers = arrayOf<Drawable>(borderShape, backgroundShape)
                button.background = LayerDrawable(layers)
            }

        } else {
            button.setVisibility(8)
        }
    }
}
