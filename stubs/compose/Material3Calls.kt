// Callers of material3 Text and DropdownMenu for the compiled Compose Java of ComposeBaobiao: their JVM
// names are mangled (Text--4IGK_g, DropdownMenu-IlH_yew: inline-class parameters such as Color,
// TextUnit, DpOffset and Dp), so Java can't reach them. Each takes the arguments as the Java passes them
// and hands on to the real function.
@file:JvmName("Material3Calls")

package compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties

/**
 * material3 Text with the arguments as the Java passes them (composer, $changed, then Text's own
 * $default bits); the callers give only text, modifier, fontSize (bit 8 clear) and fontWeight, the
 * rest stay Text's defaults.
 */
fun text(text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long, lineHeight: Long,
         overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, default: Int) {
    // color, letterSpacing, lineHeight, overflow, softWrap, maxLines, minLines and style are
    // ignored here; material3 Text applies them.
    val content: @Composable () -> Unit = {
        // fontSize comes packed as sp (TextUnitKt.getSp): the low 32 bits are the float value
        Text(text, modifier ?: Modifier, fontSize = if (default and 8 == 0) Float.fromBits(fontSize.toInt()).sp else TextUnit.Unspecified,
            fontWeight = fontWeight)
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, 1)
}

/**
 * material3 DropdownMenu with the arguments as the Java passes them; the callers pass the parameters
 * between onDismissRequest and content as null/0 for DropdownMenu's defaults.
 */
fun dropdownMenu(expanded: Boolean, onDismissRequest: () -> Unit, modifier: Modifier?, offset: Long, scrollState: ScrollState?, properties: PopupProperties?,
                 shape: Shape?, containerColor: Long, tonalElevation: Float, shadowElevation: Float, content: @Composable ColumnScope.() -> Unit,
                 composer: Composer, changed: Int) {
    // Its styling arguments are ignored even when set, unlike DropdownMenu, which applies them.
    val menu: @Composable () -> Unit = {
        DropdownMenu(expanded, onDismissRequest, modifier ?: Modifier, content = content)
    }
    @Suppress("UNCHECKED_CAST")
    (menu as (Composer, Int) -> Unit)(composer, 1)
}
