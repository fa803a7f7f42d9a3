package compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

/**
 * Arrangement.spacedBy(space.dp) for the compiled Compose Java of ComposeBaobiao: its JVM name is mangled
 * (spacedBy-0680j_4, Dp parameter), so Java can't reach it. Hands on to it.
 */
class SpacedBy(space: Float) : Arrangement.HorizontalOrVertical by Arrangement.spacedBy(space.dp)
