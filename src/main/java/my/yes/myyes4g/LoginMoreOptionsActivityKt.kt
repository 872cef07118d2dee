/*
 * Builds and lays out the "more options" screen in Compose: a logo, a tappable version label, a
 * rounded white list of menu entries and a close icon at the bottom. LoadMoreOptionsUI gets its
 * entries from buildMenuItems and reports taps to the caller through onVersionClick and
 * onMenuItemClick, which receives the tapped MoreMenuLogin. Both functions cast the given Context,
 * to Activity for the close icon and to BaseActivity for the menu rules, so any other context type
 * throws ClassCastException.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import my.yes.myyes4g.model.MoreMenuLogin
import my.yes.myyes4g.utils.AppConfig as GeneralUtils

import theme.dividerColor as DividerColor
import unnamed.BaseActivity

/**
 * Draws the screen and routes taps to the two callbacks; the close icon is handled here by
 * finishing the hosting Activity.
 */
@Composable
fun LoadMoreOptionsUI(
    context: Context,
    onVersionClick: () -> Unit,
    onMenuItemClick: (MoreMenuLogin) -> Unit
) {
    // The list is not wrapped in remember, so buildMenuItems runs again on every recomposition and
    // reads the current SIM and registration state each time.
    val menuItems = buildMenuItems(context)

    // Version label, tagged with the environment of the configured API host
    val versionText = when {
        // The URL checks run in order and ignore case, and the first match wins; for example, the
        // UAT host gives "v2.0.489 (UAT)", while any URL that matches none of the three gives just
        // "v2.0.489".
        MyYes4G.ytlServiceUrl.equals(
            "https://mobileservicesiot.example/mobileselfcare",
            ignoreCase = true
        ) -> String.format("v%s (IOT)", "2.0.489")

        MyYes4G.ytlServiceUrl.equals(
            "https://mobileservicesuat.example/mobileselfcare",
            ignoreCase = true
        ) -> String.format("v%s (UAT)", "2.0.489")

        MyYes4G.ytlServiceUrl.equals(
            "https://mobileservicestt.example/mobileselfcare",
            ignoreCase = true
        ) -> String.format("v%s (TT)", "2.0.489")

        else -> String.format("v%s", "2.0.489")
    }

    // The outer column centres the logo, the version label and the inner column horizontally, with
    // its own padding around all of them.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.padding_light),
                top = dimensionResource(R.dimen.padding_large),
                end = dimensionResource(R.dimen.padding_light),
                bottom = dimensionResource(R.dimen.padding_xsmall)
            )
    ) {
        // Logo
        Image(
            painter = painterResource(R.drawable.ic_launcher),
            contentDescription = null
        )

        // Version text
        Text(
            text = versionText,
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.dp_9)
                )
                .clickable { onVersionClick() },
            color = Color.Black,
            fontFamily = Font(R.font.font_regular).toFontFamily(),
            fontSize = dimensionResource(R.dimen.txt_mediumnew).value.sp
        )

        // Fills the rest of the outer column, so the list area and the close icon share the space
        // under the version label.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives the box all the height the close icon does not use, which keeps the
            // icon at the bottom and centres the list in the space above it.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // The white rounded background is drawn behind the list only, so the padding above
                // it stays transparent.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = dimensionResource(R.dimen.padding_medium)
                        )
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(dimensionResource(R.dimen.dp_25))
                        )
                ) {
                    // LazyColumn item index starts at 0
                    itemsIndexed(menuItems) { index, item ->
                        Row(
                            modifier = Modifier
                                .clickable { onMenuItemClick(item) },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) lets the label take all the row width that the arrow icon
                            // does not need, which pushes the arrow to the end of the row.
                            Text(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(
                                        start = dimensionResource(R.dimen.padding_small),
                                        top = dimensionResource(R.dimen.dp_9),
                                        end = dimensionResource(R.dimen.padding_small),
                                        bottom = dimensionResource(R.dimen.dp_9)
                                    ),
                                text = item.name,
                                color = Color.Black,
                                fontFamily = Font(R.font.font_regular).toFontFamily(),
                                fontSize = dimensionResource(R.dimen.txt_medium).value.sp
                            )
                            // rotate(270f) turns the drawable three quarters of a turn clockwise,
                            // the same as a quarter turn anticlockwise, and the rotation is
                            // applied before the padding.
                            Image(
                                painter = painterResource(R.drawable.ic_arrow_down),
                                contentDescription = null,
                                modifier = Modifier
                                    .rotate(270f)
                                    .padding(dimensionResource(R.dimen.padding_small))
                            )
                        }

                        // Divider between items, none after the last one
                        if (index < menuItems.size - 1) {
                            // With five entries, indexes 0 to 3 get a divider and index 4 gets
                            // none; with a single entry the condition never holds.
                            HorizontalDivider(
                                color = DividerColor
                                    .copy(alpha = 0.25f), thickness = 1.dp, modifier = Modifier.padding(
                                    start = dimensionResource(
                                        R.dimen.padding_small
                                    ),
                                    end = dimensionResource(R.dimen.dp_20)
                                )
                            )
                        }
                    }
                }
            }
            // Tapping the icon finishes the hosting Activity, so this screen relies on context
            // being an Activity.
            Image(
                painter = painterResource(R.drawable.ic_sheet_close),
                contentDescription = "close",
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.padding_xlarge))
                    .clickable { (context as Activity).finish() }
            )
        }
    }

}

/**
 * Builds the entries in display order: four are always added, and two more depend on SIM state,
 * for at most six; each entry pairs a fixed tag with a localized label.
 */
private fun buildMenuItems(context: Context): ArrayList<MoreMenuLogin> {
    val menuItemList: ArrayList<MoreMenuLogin> = arrayListOf()
    // "Detect my number" is added first, and only when GeneralUtils reports that SIM info is
    // available.
    if (GeneralUtils.isSimInfoAvailable()) {
        menuItemList.add(
            MoreMenuLogin(
                "tag_detect_my_number",
                context.getString(R.string.str_detext_my_number)
            )
        )
    }


    menuItemList.add(
        MoreMenuLogin(
            "tag_yos_order_status",
            context.getString(R.string.str_order_status)
        )
    )

    // The cast needs context to be a BaseActivity; when it is, the "know your number" entry is
    // added after order status only if SIM registration is allowed.
    if ((context as BaseActivity).isSimRegistrationAllowed()) {
        menuItemList.add(
            MoreMenuLogin(
                "tag_kyn",
                context.getString(R.string.str_know_your_number)
            )
        )
    }
    menuItemList.add(
        MoreMenuLogin(
            "tag_forgot_pass",
            context.getString(R.string.str_forgot_password_title)
        )
    )


    menuItemList.add(
        MoreMenuLogin(
            "tag_coverage_map",
            context.getString(R.string.str_coverage_map)
        )
    )
    menuItemList.add(
        MoreMenuLogin(
            "tag_roaming_rate",
            context.getString(R.string.str_roaming_rates)
        )
    )

    // A new list is returned on each call, so the caller holds the only reference to it.
    return menuItemList
}
