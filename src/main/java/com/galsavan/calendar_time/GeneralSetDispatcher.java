package com.galsavan.calendar_time;

/**
 * Routes an activity result to one of GeneralSet's three result handlers by mode; any mode other
 * than 0 or 1 goes to the third.
 */
public final class GeneralSetDispatcher implements d.b_2 {
    public final int mode;
    public final GeneralSet owner;

    public GeneralSetDispatcher(GeneralSet owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void a(Object result) {
        switch (mode) {
            case 0:
                GeneralSet.onFirstLauncherResult(owner, (d.a_2) result);
                break;
            case 1:
                GeneralSet.onSecondLauncherResult(owner, (d.a_2) result);
                break;
            default:
                GeneralSet.onThirdLauncherResult(owner, (d.a_2) result);
                break;
        }
    }
}
