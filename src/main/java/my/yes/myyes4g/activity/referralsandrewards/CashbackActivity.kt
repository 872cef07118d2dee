/*
 * Shows the cashback screen: scrollable text with terms and FAQ links, plus a bottom bar whose two
 * buttons close the activity. Claim sets RESULT_OK before finishing, while Cancel only finishes,
 * so a caller that started this activity for a result can tell the two apart. onCreate records the
 * screen view and an analytics event before it sets the Compose content. StepItem lays out a
 * numbered step and sizes a dashed Separator to the measured height of the step's content.
 */
package my.yes.myyes4g.activity.referralsandrewards

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import my.yes.myyes4g.R
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.EventTracker

/**
 * Lets the user confirm or cancel a cashback claim, and reports the choice back to the caller
 * through the activity result.
 */
class CashbackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen name comes from the cashback title string and is tagged with the selected
        // account's msisdn, so the selected account must be read before any UI is shown.
        trackScreenWithUser(getString(R.string.cashback_title), userSession.getSelectedAccount().msisdn)
        EventTracker.pushEvent("myyes-cashback-view")
        // The content is set after both tracking calls, so the view is logged even if composition
        // later fails.
        setContent { Screen() }
    }

    override fun onResume() {
        super.onResume()
        // Edge-to-edge is applied again on every resume, not just once in onCreate.
        EdgeToEdgeHelper.applyEdgeToEdge(this, null)
    }

    @Composable
    fun Screen() {
        // innerPadding from the Scaffold is applied to the outer Column so that content clears the
        // system insets the Scaffold reports.
        Scaffold { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                // weight(1f) gives this column all the height left after ButtonRow is measured.
                // Only the terms text scrolls, and the button bar stays pinned at the bottom.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    TermsText()
                }
                ButtonRow()
            }
        }
    }

    /**
     * A white bar with a shadow and rounded top corners, holding Cancel and Claim side by side.
     */
    @Composable
    fun ButtonRow() {
        // Shadow and background use the same top-rounded shape, so the shadow follows the rounded
        // corners instead of a plain rectangle.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = dimensionResource(2131165793),
                    shape = RoundedCornerShape(
                        topStart = dimensionResource(2131165860),
                        topEnd = dimensionResource(2131165860)
                    )
                )
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(
                        topStart = dimensionResource(2131165860),
                        topEnd = dimensionResource(2131165860)
                    )
                )
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(2131166067),
                        top = dimensionResource(2131165353),
                        end = dimensionResource(2131166067),
                        bottom = dimensionResource(2131165353)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Cancel finishes without setting a result, so the caller receives the default
                // cancelled result.
                Button(
                    onClick = { finish() },
                    modifier = Modifier
                        .height(dimensionResource(2131166062))
                        .weight(0.5f)
                        .padding(end = dimensionResource(2131166067)),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.White,
                        contentColor = colorResource(2131099771)
                    ),
                    border = BorderStroke(
                        dimensionResource(2131165305),
                        colorResource(2131100757)
                    ),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Text(text = stringResource(R.string.cancel))
                }
                // Claim sets RESULT_OK before finish(). If the order were swapped, the result
                // could be set too late to reach the caller.
                Button(
                    onClick = {
                        setResult(RESULT_OK)
                        finish()
                    },
                    modifier = Modifier
                        .height(dimensionResource(2131166062))
                        .weight(0.5f),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(2131100760),
                        contentColor = colorResource(2131100761)
                    ),
                    border = BorderStroke(
                        dimensionResource(2131165305),
                        colorResource(2131100760)
                    ),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Text(text = stringResource(R.string.cash_back_claim))
                }
            }
        }
    }

    /**
     * Draws one step as a number on the left and, to its right, an icon, a title and a
     * description. When showLine is true, a dashed line runs down from the number.
     */
    @Composable
    fun StepItem(
        icon: String,
        number: String,
        title: String,
        description: String,
        showLine: Boolean,
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // numberRef, contentRef and lineRef are the constraint handles for the number, the
            // content column and the dashed line.
            val (numberRef, contentRef, lineRef) = createRefs()

            // Measured height of the step content, used to size the connecting line
            val contentHeight = remember { mutableIntStateOf(0) }

            if (showLine) {
                // The line is centred under the number. Its height is contentHeight converted from
                // pixels to dp, so it stays 0dp until the content has been measured. For example,
                // 300px at density 2.0 gives a 150dp line.
                Separator(
                    modifier = Modifier
                        .constrainAs(lineRef) {
                            top.linkTo(numberRef.bottom)
                            start.linkTo(numberRef.start)
                            end.linkTo(numberRef.end)
                        }
                        .height(with(LocalDensity.current) { contentHeight.intValue.toDp() })
                )
            }

            // The top padding is applied before drawBehind, so the red circle is drawn around the
            // number's own area, below the padding. drawCircle's default radius is half the
            // smaller side of that area.
            Text(
                text = number,
                modifier = Modifier
                    .constrainAs(numberRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .padding(top = dimensionResource(2131165860))
                    .drawBehind { drawCircle(color = Color.Red) },
                color = Color.White,
                fontSize = dimensionResource(2131165244).value.sp,
                fontFamily = FontFamily(Font(2131296258))
            )

            // onSizeChanged writes the column's pixel height into contentHeight. That change
            // recomposes the step and resizes the line to match the content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .onSizeChanged { contentHeight.intValue = it.height }
                    .constrainAs(contentRef) {
                        // Width is fillToConstraints between the number's end and the parent's
                        // end, so the column takes the rest of the row after the number.
                        top.linkTo(parent.top)
                        start.linkTo(numberRef.end)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
                    .padding(start = dimensionResource(2131165439))
            ) {
                // The icon is loaded asynchronously from the icon string and shown at a fixed
                // size.
                AsyncImage(
                    model = icon,
                    contentDescription = "Step Icon",
                    modifier = Modifier.size(dimensionResource(2131165683))
                )
                Text(
                    text = "$title",
                    modifier = Modifier.padding(top = dimensionResource(2131165860)),
                    color = Color.Black,
                    fontSize = dimensionResource(2131165220).value.sp,
                    fontFamily = FontFamily(Font(2131296258))
                )
                Text(
                    text = "$description",
                    modifier = Modifier.padding(top = dimensionResource(2131165793)),
                    color = Color.Black,
                    fontSize = dimensionResource(2131165220).value.sp,
                    fontFamily = FontFamily(Font(2131296267))
                )
            }
        }
    }

    /**
     * Draws one vertical dashed line down the middle of whatever area the modifier gives it.
     */
    @Composable
    fun Separator(modifier: Modifier) {
        Canvas(modifier = modifier) {
            // The line sits at x = width / 2 and runs from top to bottom. The dash pattern is 10px
            // drawn, then 10px skipped, starting at phase 0. A 4px-wide area puts the line at x =
            // 2.
            drawLine(
                color = Color.Gray,
                start = Offset(size.width / 2, 0f),
                end = Offset(size.width / 2, size.height),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
            )
        }
    }

    /**
     * Builds one annotated string with two tappable links, terms and FAQ, separated by a blank
     * line. It is shown as a single padded, full-width Text.
     */
    @Composable
    fun TermsText() {
        // Each link's url is read from AppConfig.serverStatus when the string is built. The
        // visible words come from string resources.
        val text = buildAnnotatedString {

            // TERMS LINK
            withLink(
                LinkAnnotation.Url(
                    url = AppConfig.serverStatus.rewardAndRefferalCampaign?.cashbackTnc.toString(),
                    styles = TextLinkStyles(
                        style = SpanStyle(
                            color = Color.Blue,
                            textDecoration = TextDecoration.Underline
                        )
                    ),
                    linkInteractionListener = LinkInteractionListener { link ->
                        try {
                            // The listener receives the clicked annotation and casts it back to
                            // LinkAnnotation.Url to get its url, then opens it with ACTION_VIEW.
                            // ActivityNotFoundException is caught and ignored, so a tap with no
                            // app to handle the url does nothing.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse((link as LinkAnnotation.Url).url)))
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                )
            ) {
                append(stringResource(R.string.cashback_tnc_keyword))
            }

            // NEW LINE
            append("\n\n")

            // FAQ LINK
            withLink(
                LinkAnnotation.Url(
                    url = AppConfig.serverStatus.faqUrl.toString(),
                    styles = TextLinkStyles(
                        style = SpanStyle(
                            color = Color.Blue,
                            textDecoration = TextDecoration.Underline
                        )
                    ),
                    linkInteractionListener = LinkInteractionListener { link ->
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse((link as LinkAnnotation.Url).url)))
                    }
                )
            ) {
                // The FAQ link uses the same style and the same ACTION_VIEW intent as the terms
                // link, with url taken from serverStatus.faqUrl.
                append(stringResource(R.string.cashback_faq_keyword))
            }
        }

        // fontSize is taken from a dimension resource's numeric value and reused as sp. A
        // dimension defined as 14 therefore becomes 14.sp.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(2131165353),
                    bottom = dimensionResource(2131165353)
                ),
            style = TextStyle(
                color = Color.Black,
                fontSize = dimensionResource(2131165196).value.sp,
                fontFamily = FontFamily(Font(2131296262))
            )
        )
    }
}
