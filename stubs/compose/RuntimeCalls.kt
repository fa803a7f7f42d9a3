// Caller of Updater.set (the node update of a Layout) for the compiled Compose Java of ComposeBaobiao:
// its JVM name is mangled (set-impl), so Java can't reach it. Hands on to it.
@file:JvmName("RuntimeCalls")

package compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

fun <T, V> updaterSet(composer: Composer, block: T.(V) -> Unit, value: V) {
    Updater<T>(composer).set(value, block)
}
