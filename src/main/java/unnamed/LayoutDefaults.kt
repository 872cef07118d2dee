/*
 * Provides shared layout modifier elements and helpers that chain them onto a UiModifier.
 * Direction and alignment elements are built once and reused. The alignment helpers pick a cached
 * ArrangementElement when their alignment value matches and build a new one otherwise. Each
 * padding helper appends a new SidePaddingElement with the given sides on each call.
 */
package unnamed

import androidx.compose.foundation.layout.Direction

object LayoutDefaults {

    /**
     * There is one shared element per Direction; vertical and horizontal below follow the same
     * pattern.
     */
    public val both: DirectionNodeElement = DirectionNodeElement(
        Direction.Both
    )

    public val vertical: DirectionNodeElement = DirectionNodeElement(
        Direction.Vertical
    )

    public val horizontal: DirectionNodeElement = DirectionNodeElement(
        Direction.Horizontal
    )

    /**
     * Each ArrangementElement passes the same CallbackHandler value to its ArrangementFunction and
     * as its last argument. It pairs Direction.Both with 14, Vertical with 13 and Horizontal with
     * 12.
     */
    public val startAlignment: ArrangementElement = ArrangementElement(
        Direction.Both,
        ArrangementFunction(
            CallbackHandler.CENTER,
            14
        ),
        CallbackHandler.CENTER
    )

    public val endAlignment: ArrangementElement = ArrangementElement(
        Direction.Both,
        ArrangementFunction(
            CallbackHandler.TOP_LEFT,
            14
        ),
        CallbackHandler.TOP_LEFT
    )

    /**
     * Cached for CENTER_AXIS; verticalAlignment returns this instance rather than allocating a new
     * one.
     */
    public val topArrangement: ArrangementElement = ArrangementElement(
        Direction.Vertical,
        ArrangementFunction(
            CallbackHandler.CENTER_AXIS,
            13
        ),
        CallbackHandler.CENTER_AXIS
    )

    public val bottomArrangement: ArrangementElement = ArrangementElement(
        Direction.Vertical,
        ArrangementFunction(
            CallbackHandler.START_AXIS,
            13
        ),
        CallbackHandler.START_AXIS
    )

    /**
     * Cached for CENTER_AXIS_F; horizontalAlignment returns this instance.
     */
    public val startArrangement: ArrangementElement = ArrangementElement(
        Direction.Horizontal,
        ArrangementFunction(
            CallbackHandler.CENTER_AXIS_F,
            12
        ),
        CallbackHandler.CENTER_AXIS_F
    )

    public val centerArrangement: ArrangementElement = ArrangementElement(
        Direction.Horizontal,
        ArrangementFunction(
            CallbackHandler.START_AXIS_F,
            12
        ),
        CallbackHandler.START_AXIS_F
    )

    /**
     * Returns a fresh SpacingElement on each call and, unlike the padding helpers, does not chain
     * onto an existing modifier.
     */
    public fun spacing(
        horizontalSpacing: Float,
        verticalSpacing: Float
    ): UiModifier = SpacingElement(
        horizontalSpacing,
        verticalSpacing
    )

    /**
     * Puts horizontal in the first and third side slots and 0 in the other two, so 8f gives (8, 0,
     * 8, 0).
     */
    public fun paddingHorizontal(
        modifier: UiModifier,
        horizontal: Float
    ): UiModifier = modifier.then(
        SidePaddingElement(
            horizontal,
            0.0f,
            horizontal,
            0.0f,
            androidx.compose.ui.platform.o.a
        )
    )

    /**
     * With alignment fixed to CENTER_AXIS_F, the when resolves to the cached startArrangement on
     * every call.
     */
    public fun horizontalAlignment(modifier: UiModifier): UiModifier {
        val alignment = CallbackHandler.CENTER_AXIS_F
        return modifier.then(
            when (alignment) {
                CallbackHandler.CENTER_AXIS_F -> startArrangement
                CallbackHandler.START_AXIS_F -> centerArrangement
                else -> ArrangementElement(
                    Direction.Horizontal,
                    ArrangementFunction(
                        alignment,
                        12
                    ),
                    alignment
                )
            }
        )
    }

    /**
     * Alignment is fixed to CENTER_AXIS, so this appends the cached topArrangement each time.
     */
    public fun verticalAlignment(modifier: UiModifier): UiModifier {
        val alignment = CallbackHandler.CENTER_AXIS
        return modifier.then(
            when (alignment) {
                CallbackHandler.CENTER_AXIS -> topArrangement
                CallbackHandler.START_AXIS -> bottomArrangement
                else ->
                    ArrangementElement(
                        Direction.Vertical,
                        ArrangementFunction(
                            alignment,
                            13
                        ),
                        alignment
                    )
            }
        )
    }

    /**
     * Uses one value on all four sides, so 4f gives (4, 4, 4, 4).
     */
    public fun padding(
        modifier: UiModifier,
        all: Float
    ): UiModifier = modifier.then(
        SidePaddingElement(
            all,
            all,
            all,
            all,
            androidx.compose.ui.platform.o.a
        )
    )

    /**
     * Returns the element itself rather than chaining it onto a modifier; with CENTER fixed it
     * always yields startAlignment.
     */
    public fun alignment(): UiModifier {
        val alignment = CallbackHandler.CENTER
        return when (alignment) {
            CallbackHandler.CENTER -> startAlignment
            CallbackHandler.TOP_LEFT -> endAlignment
            else -> ArrangementElement(
                Direction.Both,
                ArrangementFunction(
                    alignment,
                    14
                ),
                alignment
            )
        }
    }

    /**
     * Mirror of paddingHorizontal: 6f gives (0, 6, 0, 6).
     */
    public fun paddingVertical(
        modifier: UiModifier,
        vertical: Float
    ): UiModifier = modifier.then(
        SidePaddingElement(
            0.0f,
            vertical,
            0.0f,
            vertical,
            androidx.compose.ui.platform.o.a
        )
    )
}
