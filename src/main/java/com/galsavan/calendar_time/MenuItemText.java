/*
 * Composable lambda that renders one menu label as Material 3 text, skipping its work when Compose
 * reports nothing changed.
 */
package com.galsavan.calendar_time;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class MenuItemText implements Function2 {
    final String label;

    public MenuItemText(String label) {
        this.label = label;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            // Only the label is passed, and the trailing mask leaves all other text settings at
            // their defaults.
            compose.Material3Calls.text(label, null, 0L, 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 131070);
            return;
        }
        composer.skipToGroupEnd();
    }
}
