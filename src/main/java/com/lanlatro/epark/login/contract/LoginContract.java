/*
 * Contract between the login screen and LoginPresenter. The view supplies the phone and password
 * and receives the result of a successful login.
 */
package com.lanlatro.epark.login.contract;

import com.lanlatro.epark.http.entity.ResLoginInfo;
import com.lanlatro.epark.publics.mvp.BaseView;

public interface LoginContract {

    interface LoginView extends BaseView {
        /** The phone as typed, spaces and dashes removed. */
        String getPhone();

        String getPassword();

        void onLoginSuccess(ResLoginInfo data);
    }
}
