// Stand-in for the shortened name F.T_2.b the compiled Compose Java calls: material3 Text, whose JVM
// name is mangled (Color/TextUnit parameters), so Java can't reach it. Takes the arguments as the Java
// passes them (composer, $changed, then Text's own $default bits) and hands on to the real Text; the
// callers give only text, modifier, fontSize (bit 8 clear) and fontWeight, the rest stay Text's defaults.
@file:JvmName("T_2")

package F

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

fun b(text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long, lineHeight: Long,
      overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, default: Int) {
    val content: @Composable () -> Unit = {
        // fontSize comes packed as sp (TextUnitKt.getSp): the low 32 bits are the float value
        Text(text, modifier ?: Modifier, fontSize = if (default and 8 == 0) Float.fromBits(fontSize.toInt()).sp else TextUnit.Unspecified,
            fontWeight = fontWeight)
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, 1)
}
