/*
 * A counter kept per dialog. For example, two shows and then one dismiss leave 1, so shouldDismiss
 * is false; the second dismiss makes it true.
 */
package com.lanlatro.epark.publics.view.dialog;

/**
 * Counts the shows and dismisses of a dialog: it may close once every show has been matched by a
 * dismiss, so nested loads keep one dialog up until the last one ends.
 */
class ShowTimer {
    private int shown;

    void onShow() {
        shown++;
    }

    void onDismiss() {
        // Never goes below zero, so an extra dismiss cannot make a later show close early.
        if (shown > 0) shown--;
    }

    boolean shouldDismiss() {
        return shown == 0;
    }
}
