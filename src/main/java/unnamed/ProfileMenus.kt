package unnamed

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import my.yes.myyes4g.model.ProfileMenu

/** The profile screen's top bar: the back icon (labelled iconLabel) and the title on the bar colour. */
@Composable
fun ProfileTopBar(color: Color, title: String, onTitleClick: () -> Unit, onBackClick: () -> Unit, action: (@Composable () -> Unit)?, backIcon: Int, iconLabel: String? = null) {
    Row(Modifier.fillMaxWidth().height(56.dp).background(color), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(backIcon), iconLabel, Modifier.padding(16.dp).size(24.dp).clickable { onBackClick() })
        Text(title, Modifier.weight(1f).clickable { onTitleClick() }, color = Color.White)
        action?.invoke()
    }
}

/** One profile menu row: icon, title, and the sub text when it is shown. */
@Composable
fun ProfileMenuRow(menu: ProfileMenu, onClick: (ProfileMenu) -> Unit) {
    Row(Modifier.fillMaxWidth().clickable { onClick(menu) }.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(menu.icon), null, Modifier.size(24.dp))
        Text(menu.title, Modifier.weight(1f).padding(start = 16.dp))
        if (menu.isSubTextVisible) {
            Text(menu.subText)
        }
    }
}

/** The profile screen's top-level menu. */
@Composable
fun ProfileMenuList(onMenuClick: (ProfileMenu) -> Unit, menus: SnapshotStateList<ProfileMenu>) {
    Column(Modifier.fillMaxWidth().background(Color.White)) {
        for (menu in menus) {
            ProfileMenuRow(menu, onMenuClick)
        }
    }
}

/**
 * The profile screen's grouped menus, in key order, each group on its own card; a group's rows are
 * the code's own menu column (PlanDetailsContentLambda's branch 0), whose PUK row shows or hides
 * its details and tells onMenuToggle the new state.
 */
@Composable
fun ProfileMenuGroups(context: Context, groups: SnapshotStateMap<Int, List<ProfileMenu>>, onMenuClick: (ProfileMenu) -> Unit, onMenuToggle: (ProfileMenu) -> Unit) {
    for (entry in groups.entries.sortedBy { it.key }) {
        Spacer(Modifier.height(12.dp))
        Column(Modifier.fillMaxWidth().background(Color.White)) {
            PlanDetailsContentLambda(entry, onMenuClick, onMenuToggle, 0).invoke(this, currentComposer, 0)
        }
    }
}
