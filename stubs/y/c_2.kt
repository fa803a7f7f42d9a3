package y

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

/**
 * Stand-in for the shortened name y.c_2 the compiled Compose Java creates: Arrangement.spacedBy(space.dp),
 * whose JVM name is mangled (Dp parameter), so Java can't reach it. Hands on to it.
 */
class c_2(space: Float) : Arrangement.HorizontalOrVertical by Arrangement.spacedBy(space.dp)
