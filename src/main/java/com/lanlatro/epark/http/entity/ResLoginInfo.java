/*
 * Login result as Gson fills it. getUserPhoneNum returns the tel field, so both always hold the
 * same value.
 */
package com.lanlatro.epark.http.entity;

import com.ecar.ecarnetwork.bean.ResBase;

/** 登录结果：用户编号、昵称、手机号 */
public class ResLoginInfo extends ResBase {
    public String mebId;
    public String nickname;
    public String tel;

    public String getMebId() {
        return mebId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserPhoneNum() {
        return tel;
    }
}
