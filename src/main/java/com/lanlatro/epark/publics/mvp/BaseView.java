/*
 * Extends the shared loading and toast view with an error message and with a message dialog that
 * gets its title, listener and cancelable flag passed through.
 */
package com.lanlatro.epark.publics.mvp;

import com.lanlatro.epark.publics.helper.DialogHelper;

public interface BaseView extends com.lanlatro.epark.publics.ui.BaseView {
    void showError(String msg);

    void showMessageDialog(String msg, String title, DialogHelper.ConfirmListener listener, boolean cancelable);
}
