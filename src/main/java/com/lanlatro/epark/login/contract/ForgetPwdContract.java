/*
 * View contract for the second password-reset step; it adds nothing to BaseView.
 */
package com.lanlatro.epark.login.contract;

import com.lanlatro.epark.publics.mvp.BaseView;

public interface ForgetPwdContract {

    /** 忘记密码第二步：设置新密码 */
    interface ForgetPwdTwoView extends BaseView {
    }
}
