/*
 * Gives every fragment the same view lifecycle: onCreateView inflates and binds the layout, runs
 * the hooks and registers on RxBus, and onDestroyView undoes this by unregistering, destroying
 * each collected presenter and unbinding. A presenter reaches that destroy step either through
 * addPresenter or by being the presenter field. Message, dialog and loading calls go to the host
 * activity when it is a BasisActivity, so a fragment shares its host's dialogs and loading
 * indicator.
 */
package com.lanlatro.epark.publics.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanlatro.epark.publics.helper.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * Base of the fragments: inflates getLayoutId(), binds the views, then calls initPresenter(s),
 * initData, initView(view), initViews, initEvents(view) and afterInitView. The fragment is
 * registered on RxBus while its view exists.
 */
public abstract class BasisFragment<P> extends Fragment
        implements com.lanlatro.epark.publics.mvp.BaseView, com.lanlatro.epark.publics.contract.BaseView {

    /**
     * Subclasses set this; if it is a BasePresenter, onDestroyView destroys it even when
     * addPresenter was never called.
     */
    protected P presenter;
    protected Activity activity;
    protected Activity context;
    protected View rootView;
    /**
     * Presenters whose onDestroy runs in onDestroyView; the list is emptied there so a recreated
     * view starts over.
     */
    private final List<BasePresenter> presenters = new ArrayList<>();

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both fields refer to the same host and are refreshed every time the view is recreated.
        activity = context = getActivity();
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before every hook so the injected view fields are ready when initView and
        // the others run.
        ButterKnife.bind(this, rootView);
        initPresenter();
        initPresenters();
        initData();
        initView(rootView);
        initViews();
        initEvents(rootView);
        afterInitView();
        // Done after the hooks so an event handler never meets a half-built view; it is paired
        // with the unregister in onDestroyView.
        RxBus.getDefault().register(this);
        return rootView;
    }

    public void initPresenter() {
    }

    public void initPresenters() {
    }

    protected void initData() {
    }

    public void initView(View view) {
    }

    protected void initViews() {
    }

    public void initEvents(View view) {
    }

    public void afterInitView() {
    }

    public void addPresenter(BasePresenter presenter) {
        presenters.add(presenter);
    }

    @Override
    public void showToast(String msg) {
        // A null message or a detached fragment shows nothing.
        if (msg != null && getActivity() != null) Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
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
        // Outside a BasisActivity host no dialog appears and the listener is never called.
        if (getActivity() instanceof BasisActivity) {
            ((BasisActivity) getActivity()).showMessageDialog(msg, title, listener, cancelable);
        }
    }

    public void showConfirm(String msg, String title, DialogHelper.ConfirmListener listener, boolean cancelable) {
        showMessageDialog(msg, title, listener, cancelable);
    }

    @Override
    public void showLoading(Context context, String msg) {
        if (getActivity() instanceof BasisActivity) ((BasisActivity) getActivity()).showLoading(context, msg);
    }

    @Override
    public void stopLoading() {
        dismissLoading();
    }

    @Override
    public void dismissLoading() {
        if (getActivity() instanceof BasisActivity) ((BasisActivity) getActivity()).dismissLoading();
    }

    @Override
    public void onDestroyView() {
        RxBus.getDefault().unregister(this);
        // Adds the field's presenter unless addPresenter already put it in, so it is not destroyed
        // twice.
        if (presenter instanceof BasePresenter && !presenters.contains(presenter)) presenters.add((BasePresenter) presenter);
        for (BasePresenter bp : presenters) bp.onDestroy();
        presenters.clear();
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
