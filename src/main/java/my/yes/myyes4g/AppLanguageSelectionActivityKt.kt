/*
 * Shows a Compose screen that lists three app languages and puts a visible tick on the stored
 * choice. Tapping a different language saves its code, sends a local broadcast and closes the
 * hosting activity. buildLanguageList fixes the order of the entries, and findSelectedIndex maps
 * the "default_language" preference back to a position in that same order. The chosen position
 * lives in a remembered MutableState that is read and written through two small helpers, and
 * changing it recomposes the rows. The context passed in is cast to Activity when the screen
 * closes.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import my.yes.myyes4g.model.AppLanguage
import my.yes.myyes4g.preferences.PrefUtils
import theme.dividerColor
import theme.unselectedTextColor

/**
 * Entries are always English, Malay, Chinese, in that order. The selected index points into this
 * order, so reordering changes which row a stored code selects. The first two labels come from
 * string resources and the third is a literal.
 */
private fun buildLanguageList(context: android.content.Context): List<AppLanguage> {
    val list = ArrayList<AppLanguage>()
    list.add(AppLanguage(context.getString(R.string.str_eng), "en"))
    list.add(AppLanguage(context.getString(R.string.str_bahasa_malay), "ms"))
    list.add(AppLanguage("中文", "zh"))
    return list
}

/**
 * Does a linear search that compares each code, ignoring case, with the stored preference. For
 * example, a stored "ZH" matches index 2. The preference is read again for each entry. When
 * nothing matches, the result falls back to 0, which is English.
 */
private fun findSelectedIndex(context: android.content.Context): Int {
    val languages = buildLanguageList(context)
    for (i in languages.indices) {
        if (languages[i].langCode.equals(PrefUtils.readString(context, "default_language"), ignoreCase = true)) {
            return i
        }
    }
    return 0
}

/**
 * Lays out the title and language list in a centred box, with the close icon below it. The context
 * must be an Activity, because both the row tap and the close icon cast it.
 */
@Composable
fun loadLanguageView(context: android.content.Context) {
    val languages = buildLanguageList(context)
    // remember keeps the index across recompositions, so the preference is read only on the first
    // composition; after that the index changes only through row taps.
    val selectedIndex = remember { mutableStateOf(findSelectedIndex(context)) }

    Column(
        modifier = Modifier.padding(dimensionResource(R.dimen.language_screen_padding)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this box all leftover height in the outer column, which pushes the
        // close icon to the bottom.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.lang),
                    color = Color.Black,
                    fontSize = dimensionResource(R.dimen.language_title_text_size).value.sp,
                    fontFamily = FontFamily(Font(R.font.app_font)),
                    textAlign = TextAlign.Center
                )

                LazyColumn(
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(R.dimen.language_list_vertical_padding),
                            bottom = dimensionResource(R.dimen.language_list_vertical_padding)
                        )
                        .fillMaxWidth()
                        .background(
                            Color.White,
                            RoundedCornerShape(dimensionResource(R.dimen.language_list_corner_radius))
                        )
                ) {
                    // Each item compares its own index with the state, so a change to the state
                    // recomposes the rows and moves the tick.
                    itemsIndexed(languages) { index, language ->
                        val isSelected = index == getStateIndex(selectedIndex)

                        Row(
                            modifier = Modifier
                                .height(dimensionResource(R.dimen.language_item_height))
                                .selectable(
                                    selected = isSelected,
                                    onClick = {
                                        val currentIndex = getStateIndex(selectedIndex)
                                        if (currentIndex != index) {
                                            // Tapping the row that is already selected does
                                            // nothing. Otherwise the state changes and the code is
                                            // saved before the broadcast, so both stay in effect
                                            // even if the steps below throw.
                                            setStateIndex(selectedIndex, index)
                                            PrefUtils.saveString(context, "default_language", language.langCode)
                                            try {
                                                // The broadcast goes only through
                                                // LocalBroadcastManager, so only receivers
                                                // registered in this process for
                                                // "action_change_app_language" get it. A failed
                                                // Activity cast happens after the broadcast is sent,
                                                // and the catch below only prints it.
                                                LocalBroadcastManager.getInstance(context)
                                                    .sendBroadcast(Intent("action_change_app_language"))
                                                (context as Activity).finish()
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The tick is always laid out; it is only visible for the selected language
                            if (isSelected) {
                                // The selected row draws black text and a fully opaque tick.
                                Text(
                                    text = language.displayName,
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(start = dimensionResource(R.dimen.language_item_text_start_padding)),
                                    color = Color.Black,
                                    style = MaterialTheme.typography.bodyLarge
                                )
                                Image(
                                    painter = painterResource(R.drawable.tick),
                                    contentDescription = "tick",
                                    modifier = Modifier
                                        .alpha(1f)
                                        .padding(end = dimensionResource(R.dimen.language_item_tick_end_padding))
                                )
                            } else {
                                // The unselected row draws its text in unselectedTextColor.
                                Text(
                                    text = language.displayName,
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(start = dimensionResource(R.dimen.language_item_text_start_padding)),
                                    color = unselectedTextColor,
                                    style = MaterialTheme.typography.bodyLarge
                                )
                                Image(
                                    painter = painterResource(R.drawable.tick),
                                    contentDescription = "tick",
                                    modifier = Modifier
                                        .alpha(0f)
                                        .padding(end = dimensionResource(R.dimen.language_item_tick_end_padding))
                                )
                            }
                        }

                        // Dividers appear only between rows. With three languages, a divider
                        // follows index 0 and index 1, but not index 2.
                        if (index < languages.size - 1) {
                            Divider(
                                modifier = Modifier,
                                thickness = 1.dp,
                                color = dividerColor.copy(alpha = 0.15f)
                            )
                        }
                    }
                }
            }
        }

        // The close icon finishes the activity without saving or broadcasting anything. The cast
        // here is not wrapped in try, so a non-Activity context throws.
        Image(
            painter = painterResource(R.drawable.close_circle),
            contentDescription = "close",
            modifier = Modifier.clickable {
                (context as Activity).finish()
            }
        )
    }
}

/**
 * Reading value during composition ties the caller to later changes of the state.
 */
private fun getStateIndex(state: MutableState<Int>): Int {
    return state.value
}

/**
 * Writing value schedules recomposition of every item that read it through getStateIndex.
 */
private fun setStateIndex(state: MutableState<Int>, value: Int) {
    state.value = value
}
