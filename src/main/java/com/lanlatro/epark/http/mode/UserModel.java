/*
 * User profile response with balance, auto-pay, parking and reservation flags, promotion data,
 * contact details, points and counts.
 */
package com.lanlatro.epark.http.mode;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;

public class UserModel extends ResBase {
    /**
     * Boxed Double, null when the server omits it, so unboxing needs a null check.
     */
    public Double balance;
    /** "1" 开通自动支付 */
    public String isautopay;
    /** 2 停车中 */
    public int ifpark;
    /** 1 有预约 */
    public int ifhasarr;
    public String berthcodetype;
    public String openactivity;
    public ResPromotionEntity actresult;
    public String tel;
    public String nickname;
    public int integral;
    public String couponCount;
    public String discountNum;

    public Double getBalance() {
        return balance;
    }

    public String getTel() {
        return tel;
    }

    public String getNickname() {
        return nickname;
    }
}
