// Stand-in for the shortened name I.d_2.J the compiled Compose Java calls: Updater.set (the node
// update of a Layout), whose JVM name is mangled (set-impl), so Java can't reach it. Hands on to it.
@file:JvmName("d_2")

package I

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

fun <T, V> J(composer: Composer, block: T.(V) -> Unit, value: V) {
    Updater<T>(composer).set(value, block)
}
