/*
 * Loads the logged-in user's parking state, consumption list and account info, and turns each
 * response into view updates, preference writes and RxBus events for other screens. refreshAll
 * starts the loaders independently of each other. Results from loadParkState and pollParkState
 * both go into applyParkState, which stores the response in parkState. An empty response stops
 * UpdateService; a response with items recomputes the per-item time info and starts the service
 * with it. The waitingForRefresh flag is set once items arrive and decides whether a later empty
 * response or error is shown, and each request subscription is added to subscriptions.
 */
package com.lanlatro.epark.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ecar.ecarnetwork.http.exception.CommonException;
import com.ecar.ecarnetwork.subscriber.ProgressSubscriber;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.http.mode.ResParkState;
import com.lanlatro.epark.http.mode.ResTimeInfo;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.main.contract.MainContract;
import com.lanlatro.epark.main.request.ParkingRepository;
import com.lanlatro.epark.main.ui.fragment.ParkingFragment;
import com.lanlatro.epark.parking.entity.ResReservedCancelInfo;
import com.lanlatro.epark.parking.ui.dialog.ParkingDialog;
import com.lanlatro.epark.prefs.AutoPayPrefs;
import com.lanlatro.epark.prefs.UserPrefs;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public class ParkingPresenter extends BasePresenter<MainContract.MainView, ParkingRepository> {
    public final static int STATE_FREE = 0X01;
    public final static int STATE_BUSY = 0X02;
    /**
     * Static, so all presenter instances share it; set from the user info and true only when
     * ifpark is 2.
     */
    public static boolean isParking = false;
    private Set<String> pendingIds;
    ParkingDialog parkingDialog;
    /**
     * Holds the isPayEnough string of the last item that went through applyPayState.
     */
    private String payEnoughFlag;


    /**
     * Set when a park-state response has items and cleared once an empty one is handled. While it
     * is true, an empty response shows the empty-parking view and a load error shows the failure
     * view, so both appear only after parking was seen earlier.
     */
    private boolean waitingForRefresh = false;
    /**
     * Latest response given to applyParkState; it may be null or have no items.
     */
    private ResParkState parkState;
    /**
     * Per-item time info last broadcast on the bus and passed to UpdateService; replaced, not
     * cleared in place, when parking ends.
     */
    List<ResTimeInfo> timeInfos = new ArrayList<>();

    public ParkingPresenter(Activity activity, MainContract.MainView view, ParkingRepository model) {
        super(activity, view, model);
    }

    private void showMessage(String content) {
        mView.showToast(content);
    }

    /**
     * Starts four requests with no ordering between them, and each handles its own result.
     * loadParkState, loadUserInfo and loadReservation return early when logged out;
     * loadConsumeList does not check login.
     */
    public void refreshAll() {
        loadParkState();
        loadConsumeList();
        loadUserInfo();
        loadReservation();
    }

    private boolean isLoggedIn() {
        return UserPrefs.getInstance().isLogin();
    }

    /**
     * 获取预约取消信息
     */
    public void loadReservation() {
        if (!isLoggedIn()) {
            return;
        }
        if (!"宜昌".equals("延安")) {
            return;
        }
        Subscription subscribe = getModel().getReservation()
                .compose(NetworkTransformers.transformer(false, mView))
                .subscribe(new BaseSubscriber<ResReservedCancelInfo>(mContext, mView) {
                    @Override
                    protected void onSuccess(ResReservedCancelInfo o) {
                        handleSuccess(o);
                    }

                    @Override
                    protected void onFailure(CommonException e) {

                    }

                    protected void handleSuccess(ResReservedCancelInfo info) {
                        handleReservationCancel(info);
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * Posts the booking state to RX_MAIN_RESERVED_COUNTING on every call, but shows the
     * cancellation dialog only when the cancel list is non-empty and differs from the stored one.
     * The new list is stored after the dialog, so each cancellation is announced once: with "X"
     * stored, receiving "X" shows nothing, while receiving "Y" shows the dialog and stores "Y".
     */
    private void handleReservationCancel(ResReservedCancelInfo info) {
        String lastCancelList = UserPrefs.getInstance().getLastCancelList();
        RxBus.getDefault().post(info.getBookingState(), "RX_MAIN_RESERVED_COUNTING");
        String cancelListStr = info.getCancelListStr();
        if (!TextUtils.isEmpty(cancelListStr) && !cancelListStr.equals(lastCancelList)) {
            // Falls back to a fixed apology text when the server sends no hint.
            info.cancelhint = TextUtils.isEmpty(info.cancelhint) ? "由于泊位故障，您的预约暂被取消，还请谅解！" : info.cancelhint;
            mView.showMessageDialog(info.cancelhint, "", null, true);
            UserPrefs.getInstance().setLastCancelList(cancelListStr);
        }
    }

    /**
     * On success, applies the user model in a fixed sequence: auto-pay flag, balance, park state
     * to the view, berth code type and open activity into preferences, then stops the refresh
     * indicator and may show a promotion. On failure only the refresh indicator is stopped.
     */
    public void loadUserInfo() {
        if (!isLoggedIn()) {
            return;
        }
        Subscription subscribe = getModel().getUserInfo()
                .compose(NetworkTransformers.transformer(false, mView))
                .subscribe(new BaseSubscriber<UserModel>(mContext, mView) {
                    @Override
                    protected void onSuccess(UserModel data) {
                        handleSuccess(data);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        mView.setRefreshing(false);
                    }

                    protected void handleSuccess(UserModel data) {
                        AutoPayPrefs.setAutoPay(mContext, data.isautopay);

                        handleUserOptions(data);

                        // The balance is formatted for display but stored in preferences as its
                        // raw string form.
                        String balance = MoneyUtils.formatMoney(data.getBalance() + "");
                        UserPrefs.getInstance().setBalance(data.getBalance() + "");
                        // The formatted balance goes to the view as a toast message.
                        showMessage(balance);

                        updateParkState(data);
                        saveBerthCodeType(data);
                        saveOpenActivity(data);
                        mView.setRefreshing(false);
                        showUserPromotion(data);
                    }
                });
        subscriptions.add(subscribe);
    }


    /**
     * 显示活动弹窗 */
    private void showUserPromotion(UserModel data) {
        ResPromotionEntity act = data.actresult;
        // A null actresult means no promotion; otherwise the entity's own isShowResultDialog
        // decides.
        if (act != null && act.isShowResultDialog()) {
            mView.showPromotion(act);
        }
    }


    /**
     * 保存泊位编码类型 */
    private void saveBerthCodeType(UserModel data) {
        // A null or empty value overwrites the stored one with an empty string, so a value from an
        // earlier response does not linger.
        if (!TextUtils.isEmpty(data.berthcodetype)) {
            UserPrefs.getInstance().setBerthCodeType(data.berthcodetype);
        } else {
            UserPrefs.getInstance().setBerthCodeType("");
        }
    }

    /**
     * 开通了某活动时，设置相应值 */
    private void saveOpenActivity(UserModel data) {
        // Same clearing rule as saveBerthCodeType: null or empty stores an empty string.
        if (!TextUtils.isEmpty(data.openactivity)) {
            UserPrefs.getInstance().setOpenActivity(data.openactivity);
        } else {
            UserPrefs.getInstance().setOpenActivity("");
        }
    }

    private void handleUserOptions(UserModel data) {
    }


    /**
     * 更新停车状态 */
    private void updateParkState(UserModel data) {
        //更新停车状态
        if (2 == data.ifpark) {
            // Only an ifpark of exactly 2 sets isParking; any other value, such as 0 or 1, clears
            // it.
            isParking = true;
        } else {
            isParking = false;
        }

        // reserved needs ifhasarr to be exactly 1, and the view always gets
        // ParkingFragment.PARK_STATE as the state code whatever ifpark was.
        boolean reserved = (1 == data.ifhasarr);

        notifyParkState(ParkingFragment.PARK_STATE, reserved);
    }

    private void notifyParkState(int parkState, boolean reserved) {
        mView.setParkState(parkState, reserved);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (parkingDialog != null) {
            if (!parkingDialog.isShowing())
                parkingDialog.dismiss();
        }
        parkingDialog = null;
    }


    /**
     * Requests the list with the fixed arguments "1", "2", "1". Both the failure and error paths
     * pass null to showConsumeList.
     */
    public void loadConsumeList() {
        Subscription subscribe = getModel().getConsumeList("1", "2", "1")
                .compose(NetworkTransformers.transformer(false, mView))
                .subscribe(new BaseSubscriber<ResBaseList<ParkConsuInfo>>(mContext, mView) {
                    @Override
                    protected void onSuccess(ResBaseList<ParkConsuInfo> o) {
                        handleSuccess(o);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        mView.showConsumeList(null);
                    }

                    protected void handleSuccess(ResBaseList<ParkConsuInfo> data) {
                        mView.showConsumeList(data);
                    }

                    @Override
                    protected void onError(CommonException e) {
                        mView.showConsumeList(null);
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * When logged out it still posts false on REFRESH_COMPLITE, so a listener waiting for the
     * refresh to end gets an answer. Each outcome of the request also posts that event, with true
     * only on success.
     */
    public void loadParkState() {
        if (!isLoggedIn()) {
            RxBus.getDefault().post(false, "REFRESH_COMPLITE");
            return;
        }
        ToastUtil.logInfo("reqParking");
        // onBackpressureLatest keeps only the newest pending park-state item when the subscriber
        // falls behind.
        Subscription subscribe = getModel().getParkState()
                .onBackpressureLatest()
                .compose(NetworkTransformers.transformer(false, mView))
                .subscribe(new ProgressSubscriber<ResParkState>(mContext, mView) {
                    @Override
                    protected void onSuccess(ResParkState data) {
                        handleSuccess(data);
                    }

                    protected void handleSuccess(ResParkState data) {
                        applyParkState(data);
                        RxBus.getDefault().post(true, "REFRESH_COMPLITE");
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        mView.showError(e.getMsg());
                        RxBus.getDefault().post(false, "REFRESH_COMPLITE");
                    }

                    @Override
                    protected void onError(CommonException e) {
                        // An error reaches the failure view only after items were seen earlier; a
                        // first-time error just ends the refresh.
                        if (waitingForRefresh) {
                            handleLoadFailure();
                        }
                        RxBus.getDefault().post(false, "REFRESH_COMPLITE");
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * 请求时异常处理 */
    private void handleLoadFailure() {
        if (waitingForRefresh) {
            ToastUtil.logInfo("handleGetFail Get_Error");
            mView.showGetFailure();
        }
    }

    /**
     * Polling variant of loadParkState that uses the same request and sends success through
     * applyParkState. It has no backpressure operator and posts no REFRESH_COMPLITE events.
     * Business failures are ignored, and errors are only logged, and only while waitingForRefresh
     * is set.
     */
    public void pollParkState() {
        if (!isLoggedIn()) {
            return;
        }
        ToastUtil.logInfo("PollingParking");
        Subscription subscribe = getModel().getParkState()
                .compose(NetworkTransformers.transformer(false, mView))
                .subscribe(new ProgressSubscriber<ResParkState>(mContext, mView) {
                    @Override
                    protected void onSuccess(ResParkState data) {
                        handleSuccess(data);
                    }

                    @Override
                    protected void onFailure(CommonException e) {

                    }

                    protected void handleSuccess(ResParkState data) {
                        applyParkState(data);
                    }

                    @Override
                    protected void onError(CommonException e) {
                        handlePollFailure();
                    }
                });
        subscriptions.add(subscribe);

    }

    /**
     * The view always receives the raw response first. A missing or empty item list then runs the
     * not-parking path, posts false to RV_MAIN_ITEM_TO_PARK and true to IS_MONEY_ENOUGH, and
     * resets waitingForRefresh. A non-empty list sets the flag and recomputes the time info.
     */
    public void applyParkState(ResParkState data) {
        parkState = data;
        notifyViewParkState();
        //防止服务状态为空
        if (!hasParkItems()) {
            // Runs before the flag is reset below, because handleNotParking reads
            // waitingForRefresh to decide whether to show the empty view.
            handleNotParking();
            if (waitingForRefresh) {
            }
            RxBus.getDefault().post(false, "RV_MAIN_ITEM_TO_PARK");
            RxBus.getDefault().post(true, "IS_MONEY_ENOUGH");
            // Reset last, so later empty responses stay silent until items are seen again.
            waitingForRefresh = false;
        } else {
            // Set before updateTimeInfos, so a later empty response or error is shown to the user.
            markWaiting();
            updateTimeInfos(parkState.items);
        }
    }

    /**
     * 停车状态轮询异常处理 */
    private void handlePollFailure() {
        if (waitingForRefresh) {
            ToastUtil.logInfo("handlePollingFail Get_Error");
        }
    }


    private boolean hasParkItems() {
        // True only when a response is stored and it has at least one item; a null parkState or
        // null items count as empty.
        return parkState != null && parkState.items != null && parkState.items.size() > 0;
    }

    private void markWaiting() {
        waitingForRefresh = true;
    }

    /**
     * 停车服务数据不存在时处理
     */
    public void handleNotParking() {
        ToastUtil.logDebug("notParking");
        // The service is stopped on every not-parking result, whether or not the empty view is
        // shown.
        stopUpdateService();

        if (waitingForRefresh) {
            notifyEmptyParking();
        }
    }

    private void postTimeInfos() {
        // Broadcasts the current timeInfos list under this tag to any RxBus subscriber listening
        // for it.
        RxBus.getDefault().post(timeInfos, "com.lanlatro.epark.pub.times.acition.one.all.items.changesaas");
    }

    private void notifyViewParkState() {
        mView.showParkState(parkState);
    }


    /**
     * 1.计算出每条停车记录费用信息,并判断出当前用户是否可交易
     * <br>2.通知界面刷新费用信息
     * <br>3.监控余额是否满足支付可交易
     * <br>4.开启服务
     */
    private void updateTimeInfos(List<ResTimeInfo> datas) {
        // A null list returns before timeInfos is replaced or the service is started, so the
        // earlier values stay in place.
        if (datas == null) {
            return;
        }
        for (ResTimeInfo info : datas) {
            //是否单点支付
            boolean isDanDian = !"1".equals(info.paymethod);

            //是否开启单点支付
            if ("1".equals(info.parktype)) {
                // Only items with parktype "1", a paymethod other than "1" and applyway 1 publish
                // their pay state, and each such item posts in list order.
                if (isDanDian && 1 == info.applyway) {
                    applyPayState(info);
                }
            }

            // Shifts second by a minute. Items whose paymethod is not "1", or whose second is
            // negative, gain 60, and the rest lose 60. For example, paymethod "2" with 120 becomes
            // 180, paymethod "1" with 120 becomes 60, and paymethod "1" with -30 becomes 30.
            if (isDanDian || info.second < 0) {
                info.second += 60;
            } else {
                info.second = info.second - 60;
            }
        }

        // Only the first item's parktype decides these events. A value other than "1" posts true
        // to both IS_MONEY_ENOUGH and RV_MAIN_ITEM_TO_PARK. A value of "1" posts false to
        // RV_MAIN_ITEM_TO_PARK only and leaves the money flag as set by applyPayState.
        if (datas.size() > 0) {
            //非单点支付，显示停车中
            if (!"1".equals(datas.get(0).parktype)) {
                RxBus.getDefault().post(true, "IS_MONEY_ENOUGH");
                RxBus.getDefault().post(true, "RV_MAIN_ITEM_TO_PARK");
            } else {
                // |-- 单点支付，显示余额不足
                RxBus.getDefault().post(false, "RV_MAIN_ITEM_TO_PARK");
            }
        }
        // The adjusted list becomes timeInfos before the broadcast and the service start, because
        // both read that field.
        timeInfos = datas;
        postTimeInfos();
        startUpdateService();
    }

    /**
     * 通知余额是否充足
     */
    private void applyPayState(ResTimeInfo data) {
        //余额是否充足
        payEnoughFlag = data.isPayEnough;
        // Only the exact string "1" counts as enough; null or any other value posts false.
        boolean enough = "1".equals(data.isPayEnough);
        RxBus.getDefault().post(enough, "IS_MONEY_ENOUGH");
    }

    /**
     * 启动服务
     */
    private void startUpdateService() {
        Intent intent = new Intent(mContext, UpdateService.class);
        intent.putExtra("service", 1);
        // The cast throws ClassCastException unless the list's runtime class implements
        // Serializable.
        intent.putExtra("timeInfos", (Serializable) timeInfos);
        // Calling startService on a service that is already running delivers the new intent to it
        // instead of creating a second instance.
        mContext.startService(intent);
    }

    /**
     * 关闭服务
     */
    private void stopUpdateService() {
        Intent intent = new Intent(mContext, UpdateService.class);
        mContext.stopService(intent);
    }

    /**
     * 通知主调页面处理车辆服务条数为0处理
     */
    private void notifyEmptyParking() {
        // Broadcasts an empty list first, so listeners drop old items before the view switches.
        timeInfos = new ArrayList<>();
        postTimeInfos();
        // Shows the empty-parking view after a 100 ms timer instead of immediately.
        Observable
                .timer(100, TimeUnit.MILLISECONDS)
                .compose(NetworkTransformers.transformer(false, mView))
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onTimer(aLong);
                    }

                    public void onTimer(Long aLong) {
                        mView.showEmptyParking();
                    }
                });
    }
}
