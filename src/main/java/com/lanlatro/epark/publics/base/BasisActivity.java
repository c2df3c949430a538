/*
 * Base screen with presenter slots, message and loading helpers, and cleanup. onCreate fixes the
 * order of the hooks, so a screen that creates its presenter in initPresenter has it ready for
 * initView and loadData. onDestroy gathers presenters from the three fields and from addPresenter
 * and destroys each one once. It also cancels the countdown helpers and closes the dialogs.
 */
package com.lanlatro.epark.publics.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatro.epark.AppConfig;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.countdown.CodeCountdownHelper;
import com.lanlatro.epark.publics.view.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * Base of every screen. onCreate asks getLayoutId() before the content view is set, binds the
 * views, then calls the hooks in this order: initPresenter(s), initWxApi, initViews, initListener(s),
 * initData, initView, onDataReady, loadData.
 * The presenter stands under the three names that the screens use: p, presenter, mPresenter.
 */
public abstract class BasisActivity<P> extends FragmentActivity
        implements com.lanlatro.epark.publics.mvp.BaseView, com.lanlatro.epark.publics.contract.BaseView {

    /**
     * p, presenter and mPresenter are separate fields; a screen sets whichever it uses, and
     * onDestroy checks all three.
     */
    protected P p;
    protected P presenter;
    protected P mPresenter;
    protected Activity activity;
    protected Activity mActivity;
    protected Context context;
    /**
     * Both are read once in onCreate and not updated afterwards.
     */
    protected int screenWidth;
    protected int screenHeight;
    protected String cityName = AppConfig.CITY_NAME;
    protected DialogHelper dialogHelper;
    private ProgressDialog progressDialog;
    /**
     * Keeps the activity from registering twice, and lets onDestroy unregister only when it did
     * register.
     */
    private boolean rxBusRegistered;
    private final List<BasePresenter> presenters = new ArrayList<>();
    private final List<CodeCountdownHelper> helpers = new ArrayList<>();

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = mActivity = this;
        context = this;
        // Made before the content view and the hooks, so any hook can show dialogs.
        dialogHelper = new DialogHelper(this);
        setContentView(getLayoutId());
        // Binding needs the content view set first.
        ButterKnife.bind(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Wires a back_btn in the layout to finish; layouts without one are skipped.
        initToolbar();
        initHeader();
        // initPresenter comes first, so the later hooks can rely on the presenter.
        initPresenter();
        initPresenters();
        initWxApi();
        initViews();
        initListener();
        initListeners();
        initData();
        initView();
        onDataReady();
        loadData();
    }

    protected void initToolbar() {
        View back = findViewById(R.id.back_btn);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void initHeader() {
    }

    protected void initWxApi() {
    }

    public void initPresenter() {
    }

    public void initPresenters() {
    }

    protected void initViews() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    protected void initData() {
    }

    public void initView() {
    }

    public void onDataReady() {
    }

    public void loadData() {
    }

    public void initPaging() {
    }

    public void onNoNetClick() {
    }

    /** Sets the title text of a screen whose layout has the common title bar. */
    public void initTitleBar() {
        initTitleBar(null);
    }

    public void initTitleBar(String title) {
        // A null title leaves the layout's text; the back button is wired again, which replaces
        // the same listener.
        TextView titleView = findViewById(R.id.head_title);
        if (titleView != null && title != null) titleView.setText(title);
        initToolbar();
    }

    public void initWindow() {
        // onCreate does not call this; screens that need pan mode call it themselves.
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void addPresenter(BasePresenter presenter) {
        // Duplicates are not checked here; onDestroy only avoids adding the fields' presenters a
        // second time.
        presenters.add(presenter);
    }

    /** The helper is stopped when the screen is destroyed. */
    public void addHelper(CodeCountdownHelper helper) {
        helpers.add(helper);
    }

    public void registerRxBus() {
        if (!rxBusRegistered) {
            RxBus.getDefault().register(this);
            rxBusRegistered = true;
        }
    }

    @Override
    public void showToast(String msg) {
        // A null message shows nothing.
        if (msg != null) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMsg(String msg) {
        showToast(msg);
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showMessageDialog(String msg, String title, DialogHelper.ConfirmListener listener, boolean cancelable) {
        dialogHelper.showDialog(msg, title, listener, cancelable);
    }

    public void showConfirm(String msg, String title, DialogHelper.ConfirmListener listener, boolean cancelable) {
        showMessageDialog(msg, title, listener, cancelable);
    }

    public void showAlertDialog(String msg, String title, DialogHelper.ConfirmListener listener, boolean cancelable) {
        showMessageDialog(msg, title, listener, cancelable);
    }

    public void showLoading() {
        showLoading(this, "加载中...");
    }

    @Override
    public void showLoading(Context context, String msg) {
        // Nothing is shown on a finishing activity; one ProgressDialog is created on first use and
        // reused with each new message.
        if (isFinishing()) return;
        if (progressDialog == null) progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    @Override
    public void stopLoading() {
        dismissLoading();
    }

    @Override
    public void dismissLoading() {
        // Does nothing before the first showLoading.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        if (rxBusRegistered) RxBus.getDefault().unregister(this);
        // A presenter held in more than one field, or also added by addPresenter, is added once
        // and so destroyed once.
        for (Object o : new Object[]{p, presenter, mPresenter}) {
            if (o instanceof BasePresenter && !presenters.contains(o)) presenters.add((BasePresenter) o);
        }
        for (BasePresenter bp : presenters) bp.onDestroy();
        for (CodeCountdownHelper h : helpers) h.cancel();
        dialogHelper.dismiss();
        // The progress dialog is cancelled only if it is still showing.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
