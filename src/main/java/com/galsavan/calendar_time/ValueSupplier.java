package com.galsavan.calendar_time;

import I.d0_2;

/**
 * Supplies a value on demand by kind; source must be a d0_2 for kinds 0 and 1, and a MainActivity
 * otherwise.
 */
public final class ValueSupplier implements a3.a_2 {
    public final int kind;
    public final Object source;

    public ValueSupplier(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object c() {
        switch (kind) {
            case 0:
                return ComposeBaobiao$onCreate$2.expandMenu((d0_2) source);
            case 1:
                return ComposeBaobiao$onCreate$2.collapseMenu((d0_2) source);
            default:
                return MainActivity.checkForUpdate((MainActivity) source);
        }
    }
}
