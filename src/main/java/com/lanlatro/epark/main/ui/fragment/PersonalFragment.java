/*
 * Drives the mine tab. Each time it resumes or is unhidden, it asks PersonalPresenter to load the
 * user's data. The presenter answers through setLoading and the show methods, which fill in the
 * nickname, balance, points, coupons and discount. setLoading switches between the user block with
 * its menu and the sign-in entry. A click on the balance opens recharge, each menu item opens its
 * screen, and any other click opens the login screen, the sign-in entry's click included.
 */
package com.lanlatro.epark.main.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.login.ui.activity.LoginActivity;
import com.lanlatro.epark.main.contract.PersonalContract;
import com.lanlatro.epark.main.presenter.PersonalPresenter;
import com.lanlatro.epark.mine.ui.activity.AutoPayActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceActivity;
import com.lanlatro.epark.mine.ui.activity.NickNameActivity;
import com.lanlatro.epark.mine.ui.activity.SetActivity;
import com.lanlatro.epark.parking.ui.activity.RechargeActivity;
import com.lanlatro.epark.prefs.UserPrefs;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.mvp.UserRepository;

/**
 * 我的：未登录时显示登录入口；登录后显示昵称、余额（点按去充值）、积分、优惠券与折扣。Loaded again each
 * time the page shows, e.g. after a sign-in.
 */
public class PersonalFragment extends BasisFragment<PersonalPresenter>
        implements PersonalContract.PersonalView, View.OnClickListener {
    private View loginEntry;
    private View userInfo;
    private View userMenu;
    private TextView nicknameText;
    private TextView balanceText;
    private TextView integralText;
    private TextView couponText;
    private TextView discountText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void initPresenter() {
        presenter = new PersonalPresenter(getActivity(), this, new UserRepository());
    }

    @Override
    public void initView(View view) {
        loginEntry = view.findViewById(R.id.tv_mine_login);
        userInfo = view.findViewById(R.id.ll_mine_user);
        nicknameText = view.findViewById(R.id.tv_mine_nickname);
        balanceText = view.findViewById(R.id.tv_mine_balance);
        integralText = view.findViewById(R.id.tv_mine_integral);
        couponText = view.findViewById(R.id.tv_mine_coupon);
        discountText = view.findViewById(R.id.tv_mine_discount);
        loginEntry.setOnClickListener(this);
        userMenu = view.findViewById(R.id.ll_mine_menu);
        // These four menu items share onClick, which tells them apart by id.
        for (int id : new int[]{R.id.tv_mine_edit_nickname, R.id.tv_mine_auto_pay, R.id.tv_mine_invoice, R.id.tv_mine_set}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // onClick checks this view by reference, before it checks any ids.
        balanceText.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The tab is hidden, not destroyed, when another tab shows, so onResume alone would miss a
        // return to it.
        if (!hidden) refresh();
    }

    private void refresh() {
        // When the user is signed out, the sign-in entry shows at once, before the load starts;
        // the presenter is asked in either case.
        if (!UserPrefs.getInstance().isLogin()) setLoading(false);
        presenter.loadPersonalInfo();
    }

    @Override
    public void onClick(View v) {
        if (v == balanceText) {
            startActivity(new Intent(getActivity(), RechargeActivity.class));
            return;
        }
        // LoginActivity is the default, so loginEntry, whose id matches none of the checks below,
        // opens the login screen.
        Class<?> target = LoginActivity.class;
        if (v.getId() == R.id.tv_mine_edit_nickname) target = NickNameActivity.class;
        else if (v.getId() == R.id.tv_mine_auto_pay) target = AutoPayActivity.class;
        else if (v.getId() == R.id.tv_mine_invoice) target = ElectronicInvoiceActivity.class;
        else if (v.getId() == R.id.tv_mine_set) target = SetActivity.class;
        startActivity(new Intent(getActivity(), target));
    }

    /** true: the user's data has loaded and shows; false: the sign-in entry shows. */
    @Override
    public void setLoading(boolean loading) {
        // The menu follows the user block, and the sign-in entry always takes the opposite state.
        userInfo.setVisibility(loading ? View.VISIBLE : View.GONE);
        userMenu.setVisibility(loading ? View.VISIBLE : View.GONE);
        loginEntry.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showIntegral(int integral) {
        // Points are shown as a plain decimal number.
        integralText.setText(String.valueOf(integral));
    }

    @Override
    public void showBalance(String balanceText) {
        // The parameter shares the field's name, hence the this qualifier.
        this.balanceText.setText(balanceText);
    }

    @Override
    public void showNickname(String nickname) {
        nicknameText.setText(nickname);
    }

    @Override
    public void showDiscount(String discount) {
        discountText.setText(discount);
    }

    @Override
    public void showCouponCount(String couponText) {
        this.couponText.setText(couponText);
    }
}
