// Stand-in for the shortened name F.e_2.a the compiled Compose Java calls: material3 DropdownMenu,
// whose JVM name is mangled (DpOffset/Color/Dp parameters), so Java can't reach it. Takes the
// arguments as the Java passes them and hands on to the real DropdownMenu; the callers pass the
// parameters between onDismissRequest and content as null/0 for DropdownMenu's defaults.
@file:JvmName("e_2")

package F

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.window.PopupProperties

fun a(expanded: Boolean, onDismissRequest: () -> Unit, modifier: Modifier?, offset: Long, scrollState: ScrollState?, properties: PopupProperties?,
      shape: Shape?, containerColor: Long, tonalElevation: Float, shadowElevation: Float, content: @Composable ColumnScope.() -> Unit,
      composer: Composer, changed: Int) {
    val menu: @Composable () -> Unit = {
        DropdownMenu(expanded, onDismissRequest, modifier ?: Modifier, content = content)
    }
    @Suppress("UNCHECKED_CAST")
    (menu as (Composer, Int) -> Unit)(composer, 1)
}
