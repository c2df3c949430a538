/*
 * Callbacks for the update check's three outcomes: a newer version, no update with the reason in
 * the reply, or an unreachable server.
 */
package com.lanlatro.epark.publics.helper.mvp.contract;

import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.publics.mvp.BaseView;

public interface AppUpdateContract {

    interface IView extends BaseView {
        /** The server holds a newer version. */
        void onUpdateSuccess(ResAppUpdate data);

        /** No update: data.msg says why (e.g. the app is up to date). */
        void onUpdateFailed(ResAppUpdate data);

        /** The server could not be reached. */
        void onTimeout();
    }
}
