/*
 * Lists, binds and unbinds the user's car plates. A bind checks the plate against one of two
 * patterns before any request is made. Both bind and unbind reload the list on success, and
 * carList is refilled in place each time, so getCarList always returns the same list object.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.http.mode.ResCarPlateList;
import com.lanlatro.epark.parking.contract.BindCarPlateContract;
import com.lanlatro.epark.parking.model.BindCarPlateModel;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 绑定车牌：车牌列表、绑定与解绑。
 */
public class BindCarPlatePresenter extends BasePresenter<BindCarPlateContract.IView, BindCarPlateModel> {
    /** 省份简称 + 字母 + 5 位字母或数字；新能源车牌为 6 位 */
    private static final Pattern PLATE = Pattern.compile("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5}$");
    /**
     * A Han character, an upper-case letter, then six letters or digits, eight characters in all;
     * lower-case letters fail both patterns.
     */
    private static final Pattern ENERGY_PLATE = Pattern.compile("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{6}$");

    /**
     * Cleared and refilled in place, so a caller holding the list from getCarList sees each
     * reload.
     */
    private final ArrayList<ResCarPlate> carList = new ArrayList<>();

    public BindCarPlatePresenter(Activity activity, BindCarPlateContract.IView view, BindCarPlateModel model) {
        super(activity, view, model);
    }

    /** 已绑定的车牌 */
    public List<ResCarPlate> getCarList() {
        return carList;
    }

    public void loadCarList() {
        subscriptions.add(mModel.getCarPlates()
                .compose(NetworkTransformers.<ResCarPlateList>transformer(false, mView))
                .subscribe(new BaseSubscriber<ResCarPlateList>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResCarPlateList res) {
                        // The list is cleared before adding, so a null data leaves it empty rather
                        // than stale.
                        carList.clear();
                        if (res.data != null) carList.addAll(res.data);
                        mView.showCarList(carList);
                        // Full means at least maxcount plates; a maxcount of 0 or less never marks
                        // it full. E.g. maxcount 3 with 3 plates is full, and with 2 it is not.
                        mView.updateAddState(res.maxcount, res.maxcount > 0 && carList.size() >= res.maxcount);
                        mView.setListMode(!carList.isEmpty());
                    }
                }));
    }

    public void bindCar(String plate, boolean isEnergy) {
        // Checks the plate against the pattern for the chosen kind; a null plate or a mismatch
        // shows the error and sends nothing.
        if (plate == null || !(isEnergy ? ENERGY_PLATE : PLATE).matcher(plate).matches()) {
            mView.showError("请输入正确的车牌号");
            return;
        }
        // The kind goes to the server as "1" for the energy plate and "0" otherwise.
        subscriptions.add(mModel.bindPlate(plate, isEnergy ? "1" : "0")
                .compose(NetworkTransformers.<ResBase>transformer(true, mView))
                .subscribe(new BaseSubscriber<ResBase>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBase res) {
                        mView.showToast("绑定成功");
                        mView.resetInput();
                        // Reloads so the new plate and the add state come from the server.
                        loadCarList();
                    }
                }));
    }

    public void unbindCar(String plateNumber) {
        subscriptions.add(mModel.unbindPlate(plateNumber)
                .compose(NetworkTransformers.<ResBase>transformer(true, mView))
                .subscribe(new BaseSubscriber<ResBase>(mActivity, mView) {
                    @Override
                    protected void onSuccess(ResBase res) {
                        mView.showToast("解绑成功");
                        loadCarList();
                    }
                }));
    }
}
