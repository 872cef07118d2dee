/*
 * Draws a full-width header bar in Compose. A column painted with the given background colour
 * holds an empty row as tall as the status bar, followed by a constraint layout. That layout
 * carries a centred white title and an optional clickable icon at each side. The caller passes
 * drawable ids for the icons, or null to leave a side empty, and the two callbacks run when the
 * matching icon is tapped.
 */
package my.yes.myyes4g.generalcomposable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import my.yes.myyes4g.R

/**
 * Both callbacks must be supplied even when the matching icon is null; in that case they are never
 * attached.
 */
@Composable
fun BaseHeaderView(
    backgroundColor: Color,
    title: String,
    onLeftIconClick: () -> Unit,
    onRightIconClick: () -> Unit,

    leftIcon: Int?,
    rightIcon: Int?
) {
    // space view of area same as statusbar where statusbar default color is overrriden by
    // background of toolbar

    Column(modifier = Modifier
        .fillMaxWidth()
        .background(
            backgroundColor
        )) {

        // Has no content; its height from status_bar_height only reserves space, so the column's
        // background shows behind the status bar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    height = dimensionResource(id = R.dimen.status_bar_height)
                )
        ) {

        } // end of space view

        // constraint
        ConstraintLayout(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen._8sdp),
                    bottom = dimensionResource(R.dimen._8sdp)
                )
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.toolbar_height))
        ) {

            // All three references are created up front, but ivLeft and ivRight are only bound
            // when their icon id is non-null.
            val (ivLeft,text,ivRight) = createRefs()

            if(leftIcon != null) {
                // Padding comes before clickable in the modifier chain, so the margin sits outside
                // the tap area and only the icon itself responds.
                Image(
                    painter = painterResource(id = leftIcon),
                    contentDescription = stringResource(R.string.str_ctd_left_icon),
                    modifier = Modifier
                        .constrainAs(ivLeft) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                        }
                        .padding(
                            start = dimensionResource(R.dimen.common_theme_margin)
                        )
                        .clickable(
                            onClick = onLeftIconClick
                        )
                )

            }


            // Linked to both parent edges, the title centres across the whole bar rather than
            // between the icons. Its font size reuses the numeric value of screen_title_size as
            // sp, so a 16dp resource gives 16sp text.
            Text(modifier =
            Modifier
                .constrainAs(text) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },text = title,
                color= Color.White,
                fontSize = dimensionResource(R.dimen.screen_title_size).value.sp,
                fontFamily = FontFamily(Font(R.font.montserrat_bold))
            )

            // Mirrors the left icon: centred vertically, pinned to the parent's end, inset by the
            // theme margin.
            if(rightIcon != null){
                Image(painter = painterResource(id = rightIcon),
                    contentDescription = stringResource(R.string.str_ctd_right_icon),
                    modifier = Modifier
                        .constrainAs(ivRight) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(parent.end)
                        }
                        .padding(
                            end = dimensionResource(R.dimen.common_theme_margin)
                        )
                        .clickable(
                            onClick = onRightIconClick
                        )
                )
            }
        }

    }
}
