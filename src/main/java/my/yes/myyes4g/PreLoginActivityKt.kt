/*
 * Draws the landing screen shown before sign-in with Jetpack Compose. BeforeLoginLanding stacks a
 * cropped city background under a column that holds a top bar, a logo, a translucent rounded panel
 * and a footer line. The panel is filled by LoadNewUserAndLoginButton, a row of two equal buttons,
 * and by LoadQuickPayAndMoreButton, a gradient bar split by a thin divider. Taps on the new-user,
 * login, quick-pay and top-left icon controls go back to the caller through lambdas, while the
 * language flag and the more-options half start their activities directly through the passed
 * Context.
 */
@file:JvmName("PreLoginActivityKt")

package my.yes.myyes4g

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import theme.dividerColor
import theme.loginButtonColor
import theme.newUserButtonColor
import theme.panelBackgroundColor
import theme.quickPayColor
import java.util.Locale
import my.yes.myyes4g.activity.profile.AppLanguageSelectionActivity
import unnamed.cast

/**
 * yesMenuFlag is a drawable resource id, and padding and paddingButtonView are dimen resource ids,
 * not dp counts. They are resolved with painterResource or dimensionResource, so a plain number
 * that is not a resource id cannot be resolved. Changing padding moves the whole bottom block up
 * or down, while paddingButtonView changes only the gap between the logo and the button panel.
 */
@Composable
fun BeforeLoginLanding(
    context: Context,
    onYesIconClick: () -> Unit,
    onQuickPayClick: () -> Unit,
    onLoginClick: () -> Unit,
    onNewUserClick: () -> Unit,
    yesMenuFlag: Int,
    padding: Int,
    paddingButtonView: Int
) {
    // Box draws its children in order, so the background image added first sits behind the column
    // that follows.
    Box {
        // Crop scales the picture to cover the whole screen while keeping its aspect ratio and
        // trims what overflows, so no empty bars appear on tall or wide displays.
        Image(
            painter = painterResource(id = R.drawable.ic_login_city_background),
            contentDescription = stringResource(R.string.val_city_background),
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {

            // SpaceBetween pushes the icon to the start and the language flag to the end. The end
            // inset uses XL while the start uses L, so the two sides are not symmetric.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(id = R.dimen.dimen_padding_L),
                        top = dimensionResource(id = R.dimen.dimen_padding_50_dp),
                        end = dimensionResource(id = R.dimen.dimen_padding_XL)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // With a remembered interaction source and indication set to null, taps register
                // without a ripple. remember keeps the same source across recompositions.
                Image(
                    painter = painterResource(id = R.drawable.ic_llanding_yes_icon),
                    contentDescription = stringResource(R.string.val_yes_icon),
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        onYesIconClick()
                    },
                )

                Image(
                    painter = painterResource(id = yesMenuFlag),
                    contentDescription = stringResource(R.string.val_languageselection),
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // Opens language selection straight from the given context rather than
                        // through a callback, so the context has to be one that can start an
                        // activity, such as the hosting Activity.
                        context.startActivity(
                            Intent(
                                context, AppLanguageSelectionActivity::class.java
                            )
                        )
                    }
                )
            }

            // Bottom arrangement stacks the logo, panel and footer against the bottom of the space
            // left under the top bar. The caller's padding id lifts all three above the bottom
            // edge.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = dimensionResource(id = padding)),
                verticalArrangement = Arrangement.Bottom
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_yes_line_code_white_text),
                    contentDescription = stringResource(id = R.string.val_yeslogo),
                    modifier = Modifier
                        .padding(start = dimensionResource(id = R.dimen.dimen_padding_L)),
                )

                // Padding comes before background in the chain, so the rounded panel is drawn
                // inside the padded area. It is inset by XXXL on the sides and bottom and set
                // apart from the logo by the caller's paddingButtonView. The 0.85 alpha lets the
                // city background show faintly through the panel.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(id = R.dimen.dimen_padding_XXXL),
                            top = dimensionResource(id = paddingButtonView),
                            end = dimensionResource(id = R.dimen.dimen_padding_XXXL),
                            bottom = dimensionResource(id = R.dimen.dimen_padding_XXXL)
                        )
                        .background(
                            color = panelBackgroundColor.copy(alpha = 0.85f),
                            shape = RoundedCornerShape(dimensionResource(id = R.dimen.dimen_corner_40_dp))
                        )
                ) {
                    // The two rows stack top to bottom in call order: new-user and login first,
                    // then quick pay and more options beneath.
                    LoadNewUserAndLoginButton(context, onLoginClick, onNewUserClick)
                    LoadQuickPayAndMoreButton(context, onQuickPayClick)

                }

                // The font is given as a raw resource id. The size reuses a dp dimen's number as
                // sp, so the value stays the same but scales with the user's font-size setting.
                Text(
                    text = stringResource(R.string.val_bottomTitle),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(id = R.dimen.dimen_padding_10dp_16dp)),
                    color = Color.White,
                    fontSize = dimensionResource(id = R.dimen.dimen_text_size_S).value.sp,
                    fontFamily = FontFamily(Font(2131296264)),
                    textAlign = TextAlign.Center
                )
            }
        }
    }

}

/**
 * Each button tap only calls the matching lambda; navigation is left to the caller.
 */
@Composable
fun LoadNewUserAndLoginButton(
    context: Context,
    onLoginClick: () -> Unit,
    onNewUserClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen.dimen_padding_M),
                top = dimensionResource(id = R.dimen.dimen_padding_XL),
                end = dimensionResource(id = R.dimen.dimen_padding_M),
                bottom = dimensionResource(id = R.dimen.dimen_padding_XL)
            )
    ) {

        // Both buttons carry weight 0.5, which splits the row evenly. This button's end padding
        // and the login button's start padding shrink each one inside its half, so the gap between
        // them is twice XXXL. Default and pressed elevation use the same dimen, so the shadow does
        // not change on press. The label comes from ComposableSingletonsPreLoginActivityKt.lambda1
        // through cast.
        Button(
            onClick = {
                onNewUserClick()
            },
            modifier = Modifier
                .weight(0.5f)
                .height(dimensionResource(id = R.dimen.dimen_buttonWidth))
                .padding(end = dimensionResource(id = R.dimen.dimen_padding_XXXL)),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.dimen_corner_25dp)),
            colors = ButtonDefaults.buttonColors(containerColor = newUserButtonColor),
            elevation = ButtonDefaults.buttonElevation(
                defaultElevation = dimensionResource(id = R.dimen.dimen_padding_XXXL),
                pressedElevation = dimensionResource(id = R.dimen.dimen_padding_XXXL),
                disabledElevation = 0.dp
            ),
            content = cast(ComposableSingletonsPreLoginActivityKt.lambda1)
        )


        // Mirrors the new-user button, with the login colour, padding on the start side and its
        // label from lambda2.
        Button(
            onClick = {
                onLoginClick()
            },
            modifier = Modifier
                .weight(0.5f)
                .height(dimensionResource(id = R.dimen.dimen_buttonWidth))
                .padding(start = dimensionResource(id = R.dimen.dimen_padding_XXXL)),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.dimen_corner_25dp)),
            colors = ButtonDefaults.buttonColors(containerColor = loginButtonColor),
            elevation = ButtonDefaults.buttonElevation(
                defaultElevation = dimensionResource(id = R.dimen.dimen_padding_XXXL),
                pressedElevation = dimensionResource(id = R.dimen.dimen_padding_XXXL),
                disabledElevation = 0.dp
            ),
            content = cast(ComposableSingletonsPreLoginActivityKt.lambda2)
        )
    }


}

/**
 * Builds the lower bar. The left half forwards taps to onQuickPayClick, the right half opens
 * LoginMoreOptionsActivity itself, and a thin divider separates the two.
 */
@Composable
fun LoadQuickPayAndMoreButton(context: Context, onQuickPayClick: () -> Unit) {

    // The gradient runs left to right from 80% to full opacity of quickPayColor. Padding is
    // applied before size and background, so the bar is inset by M at the sides and bottom. Its
    // height and corner radius come from dimen ids written as raw numbers.
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.dimen_padding_M),
                end = dimensionResource(id = R.dimen.dimen_padding_M),
                bottom = dimensionResource(id = R.dimen.dimen_padding_XL)
            )
            .fillMaxWidth()
            .height(dimensionResource(id = 2131165621))
            .background(
                brush = Brush.horizontalGradient(
                    listOf(
                        quickPayColor.copy(alpha = 0.8f),
                        quickPayColor.copy(alpha = 1.0f)
                    )
                ),
                shape = RoundedCornerShape(dimensionResource(id = 2131165389))
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both halves carry weight 0.5 and the divider has a fixed width, so the halves share
        // equally whatever width the divider leaves. clickable covers the whole constraint layout,
        // making its full area the quick-pay tap target with the default ripple, unlike the
        // top-bar icons.
        ConstraintLayout(
            modifier = Modifier
                .weight(0.5f)
                .clickable {
                    onQuickPayClick()
                },
        ) {

            // createRefs supplies one reference per destructured name. The image links to
            // textQuickPay, so both references must exist in this scope.
            val (imgQuickPay, textQuickPay) = createRefs()

            Image(
                painter = painterResource(id = R.drawable.ic_login_quickpay_icon_selector),
                contentDescription = stringResource(R.string.val_quickpaybtn),
                modifier = Modifier
                    .constrainAs(imgQuickPay) {
                        // Tying top and bottom to the parent centres the icon vertically.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // sits inside the text's start padding
                        start.linkTo(textQuickPay.start)
                    }
            )

            Text(
                text = stringResource(R.string.val_quickpaymsg),
                modifier = Modifier
                    .padding(start = dimensionResource(id = R.dimen.dimen_padding_XXXL))
                    .constrainAs(textQuickPay) {
                        top.linkTo(parent.top)
                        // Linking all four sides to the parent centres the text's box. Because
                        // that box includes the start padding, the visible words sit right of
                        // centre.
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    },
                color = Color.White,
                fontSize = dimensionResource(id = R.dimen.dimen_text_size_L).value.sp,
                fontFamily = FontFamily(Font(2131296256)),
                textAlign = TextAlign.Center
            )
        }


        // fillMaxHeight with XXM padding at top and bottom makes the line span the bar's height
        // minus that padding at each end. Its 1.91dp width is taken before the weighted halves are
        // sized.
        Divider(
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = R.dimen.dimen_padding_XXM),
                    bottom = dimensionResource(id = R.dimen.dimen_padding_XXM)
                )
                .fillMaxHeight()
                .width(1.91.dp),
            color = dividerColor.copy(alpha = 0.25f)
        )

        // Unlike quick pay, this half starts LoginMoreOptionsActivity itself from the passed
        // context and has no callback, so callers cannot intercept the tap.
        Row(
            modifier = Modifier
                .weight(0.5f)
                .clickable {
                    context.startActivity(
                        Intent(
                            context, LoginMoreOptionsActivity::class.java
                        )
                    )
                },
            horizontalArrangement = Arrangement.Center
        ) {
            // Locale.ROOT makes the uppercasing the same whatever the device language, so
            // locale-specific case rules do not alter the label.
            Text(
                text = stringResource(R.string.val_login_more_option)
                    .uppercase(Locale.ROOT),
                color = Color.White,
                fontSize = dimensionResource(id = R.dimen.dimen_text_size_L).value.sp,
                fontFamily = FontFamily(Font(2131296256)),
                textAlign = TextAlign.Center
            )

            // The arrow follows the text after a start gap. Center arrangement places text and
            // arrow together as one group in the middle of the half.
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_next),
                contentDescription = stringResource(R.string.val_rightarrow),
                modifier = Modifier
                    .padding(start = dimensionResource(id = R.dimen.dimen_padding_22))
            )
        }


    }


}
