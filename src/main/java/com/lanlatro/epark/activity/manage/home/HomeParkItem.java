/*
 * One page of the home parking carousel, showing a go-park prompt, an empty or no-service notice,
 * or a live roadside or off-road timing card. bindRoadSide starts a RoadTimeService with an action
 * name built from the page position and this item's handler; messages with arg1 3 or 4 feed a
 * ResTimeInfo into bindInfo, which sets the park type, switches the money, renew, card and lock
 * views and updates the timer, place and plate text. The card's child views come from ViewStubs
 * inflated lazily in bindViews, so those fields stay null until a timing type is bound. onClick
 * sends taps to FastParkActivity or to a ParkOperator made on first use, and release stops the
 * service and leaves RxBus.
 */
package com.lanlatro.epark.activity.manage.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.config.UserPrefs;
import com.lanlatro.epark.http.mode.ResTimeInfo;
import com.lanlatro.epark.parking.presenter.ParkOperator;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.helper.HelperManager;
import com.lanlatro.epark.service.RoadTimeService;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.time.ECountTimeView;
import com.lanlatro.epark.view.tx.AutoTextView2;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

/**
 * 首页停车计时显示单元
 * 无记录;路边停车计时;路外停车计时;
 *
 */
public class HomeParkItem extends HomeItem implements View.OnClickListener {
    /**
     * Codes kept in parkType; TYPE_NO_PARK is the page with no timing record, which bindViews
     * shows as the go-park prompt.
     */
    static int TYPE_NO_PARK = 0;
    static int TYPE_OFF_ROAD = 1;
    static int TYPE_ROAD_SIDE = 2;

    /**
     * Starts as the constructor's type and is replaced from each record's parktype in bindInfo.
     */
    private int parkType;
    private View roadSideView;
    private View noParkParent;
    private View toParkView;
    private View noRecordView;
    private View timeRootView;
    private View roadMoneyLayout;
    private TextView parkNumText;//车牌
    private TextView parkPlaceText;//路段
    private TextView parkTypeText;//路边/路外
    private AutoTextView2 moneyText;//金额
    private TextView cardMoneyText;//已办停车卡(路外显示)
    private TextView renewText;//续费
    private TextView lockText;//锁车
    private TextView detailText;//详情
    private ECountTimeView countTimeView;
    private RoadTimeService roadService;
    private String actionName;
    /**
     * The last record bound; onClick and setLockState read it, and it stays null until the first
     * handler message arrives.
     */
    private ResTimeInfo currentInfo;
    private ParkOperator parkOperator;

    @Override
    protected void initHandler() {
        // Created once; bindRoadSide calls this each time the position changes and reuses the same
        // handler.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // arg1 3 and 4 both bind the record; only 4 passes endParkSpace = true to the
                    // timer view.
                    if (msg.arg1 == 3) {
                        bindInfo(msg.obj, false);
                    } else if (msg.arg1 == 4) {
                        bindInfo(msg.obj, true);
                    }
                }
            };
        }
    }

    private void bindInfo(Object obj, boolean endParkSpace) {
        ResTimeInfo info = (ResTimeInfo) obj;
        currentInfo = info;
        // roadSide means the fee-display case: in updateViews any paymethod other than "1" shows
        // the running amount on a roadside card, while "1" shows the renew button instead.
        boolean roadSide = !("1".equals(info.paymethod));
        // parktype "1" is a roadside spot and anything else is off-road, the same split
        // countParkSpaces uses.
        if ("1".equals(info.parktype))
            parkType = TYPE_ROAD_SIDE;
        else
            parkType = TYPE_OFF_ROAD;


        // updateViews runs first because its bindViews call inflates the card stub and fills
        // countTimeView, parkNumText and parkPlaceText, which the code below needs.
        updateViews(roadSide, info);

        if (countTimeView != null) {
            //更新停车时间
            countTimeView.updateTime(info.time, endParkSpace, roadSide);

            //更新停车路段
            String loname = info.ploname;
            // The place is cleared when it is empty or equals the plate text already on screen.
            if (!TextUtils.isEmpty(loname) && !parkNumText.getText().equals(loname)) {
                parkPlaceText.setText(loname);
            } else {
                parkPlaceText.setText("");
            }
            
            // Example: berthcode "A12" gives the prefix "泊位A12 ", and a null or empty berthcode
            // gives "".
            String berth=TextUtils.isEmpty(info.berthcode) ? "" : "泊位".concat(info.berthcode).concat(" ");
            //更新车牌信息
            buildPlateText(berth,info);
        }
    }



    /**
     * 路边,路外更新
     *
     * @param roadSide
     */
    public void updateViews(boolean roadSide, ResTimeInfo info) {
        //路边
        if (TYPE_ROAD_SIDE == parkType) {
            // Roadside and off-road cards both use the same root view and the same inflated stub.
            bindViews(roadSideView);
            // Returns without changing anything if the card's views were not found after
            // bindViews.
            if (parkTypeText == null)
                return;
            parkTypeText.setText("路边停车");
            if (roadSide) {
                //显示钱
                roadMoneyLayout.setVisibility(View.VISIBLE);
                renewText.setVisibility(View.GONE);
                if (!moneyText.getText().equals(info.payprice))
                    moneyText.setText(MoneyUtils.formatMoney(info.payprice));
            } else {
                //显示续费
                roadMoneyLayout.setVisibility(View.GONE);
                renewText.setVisibility(View.VISIBLE);
                detailText.setVisibility(View.GONE);//gone
            }
            cardMoneyText.setVisibility(View.GONE);
            lockText.setVisibility(View.GONE);

        } else if (TYPE_OFF_ROAD == parkType) {
            //路外
            bindViews(roadSideView);
            if (parkTypeText == null)
                return;
            parkTypeText.setText("路外停车场");
            // iscard "1" hides the amount and shows the card label instead.
            if ("1".equals(info.iscard)) {
                //显示月卡状态,hide钱
                roadMoneyLayout.setVisibility(View.GONE);
                cardMoneyText.setVisibility(View.VISIBLE);
            } else {
                //显示钱,hide月卡状态
                roadMoneyLayout.setVisibility(View.VISIBLE);
                cardMoneyText.setVisibility(View.GONE);

                if (!moneyText.getText().equals(info.payprice))
                    moneyText.setText(MoneyUtils.formatMoney(info.payprice));
            }

            // Off-road cards never show renew; they show the lock button, whose selected state
            // comes straight from orderlock.
            renewText.setVisibility(View.GONE);
            lockText.setVisibility(View.VISIBLE);
            detailText.setVisibility(View.GONE);
            setLockState(true, info.orderlock);
        }

        // The record's isForward decides whether tapping the card opens its details.
        updateDetailEntry(info.isForward());
    }

    private void updateDetailEntry(boolean enable) {
        if (enable) {
            // The tap handler is set only when the "contribute" switch in UserPrefs is on and the
            // time root exists.
            if (UserPrefs.getInstance().isEnabled("contribute") && timeRootView != null) {
                timeRootView.setOnClickListener(this);
                if("合肥".equals("延安")||"深圳".equals("延安")) {
                    detailText.setVisibility(View.VISIBLE);
                }else {
                    detailText.setVisibility(View.GONE);
                }
            }
        } else {
            if (timeRootView != null) {
                // Removing the listener stops a record that is not forwarded from opening details.
                timeRootView.setOnClickListener(null);
                detailText.setVisibility(View.GONE);//gone
            }
        }
    }


    /**
     * Example: berth "泊位A12 " and carNum "XYZ" give "泊位A12 XYZ"; an empty carNum leaves only the
     * berth prefix. An empty vehicletype is written back into the record as "1".
     */
    private String buildPlateText(String berth,ResTimeInfo info) {
        String carNum = info.carNum;
        String plateText = berth;
        if (!TextUtils.isEmpty(carNum)) {
            if (TextUtils.isEmpty(info.vehicletype))
                info.vehicletype = "1";//默认1
            if ("1".equals(info.vehicletype)) {
            }
            plateText += carNum;
        }

        if (!parkNumText.getText().equals(plateText))
            parkNumText.setText(plateText);

        return plateText;
    }

    public HomeParkItem(Activity activity, int pos, int type) {
        // type decides which stub bindViews inflates when createView first runs.
        super(activity, pos);
        parkType = type;
    }

    @Override
    public View createView() {
        // The root is inflated once and reused for every later bind, city change and page move.
        if (roadSideView == null) {
            roadSideView = activity.getLayoutInflater().inflate(R.layout.view_count_home_road_side, null);
            bindViews(roadSideView);
        }
        return roadSideView;
    }

    /**
     * On a city-select RxBus event bindViews runs again, which also resets the content to the
     * timing view through setContentVisible(false).
     */
    @RxBusReact(clazz = Boolean.class, tag = "CONSTANT_CITY_SELECT")
    public void onCitySelect(boolean flag) {
        bindViews(roadSideView);
    }

    /**
     * Each stub is inflated at most once: the toParkView and parkTypeText null checks guard it,
     * since a ViewStub replaces itself when inflated and a second lookup by its id would find
     * nothing. It always ends with setContentVisible(false).
     */
    private synchronized void bindViews(View view) {
        if (noParkParent == null)
            noParkParent = view.findViewById(R.id.rl_no_park_parent);

        if (parkType == TYPE_NO_PARK) {
            //导航
            if (toParkView == null) {
                HelperManager.getInstance().prepare();
                inflateStub(view, R.id.stub_to_parking);

                toParkView = view.findViewById(R.id.rl_to_park);
                toParkView.setOnClickListener(this);
                // Switching to the go-park prompt hides any empty-record notice that is already
                // showing.
                if (noRecordView != null)
                    noRecordView.setVisibility(View.GONE);
                toParkView.setVisibility(View.VISIBLE);
            }
        } else {
            if (parkTypeText == null) {
                inflateStub(view, R.id.stub_piece_parking);
                timeRootView = view.findViewById(R.id.ll_time_root);
                parkTypeText = view.findViewById(R.id.tx_stub_park_type);
                roadMoneyLayout = view.findViewById(R.id.rl_road_money);
                moneyText = view.findViewById(R.id.tx_stub_money);
                cardMoneyText = view.findViewById(R.id.tx_stub_mon_card);
                renewText = view.findViewById(R.id.tx_stub_renew);
                lockText = view.findViewById(R.id.tx_stub_park_lock);
                detailText = view.findViewById(R.id.tx_stub_park_detail);
                renewText.setOnClickListener(this);
                lockText.setOnClickListener(this);
                parkNumText = view.findViewById(R.id.tx_stub_park_num);
                parkPlaceText = view.findViewById(R.id.tx_stub_park_place);
                countTimeView = view.findViewById(R.id.ect_stub_time);
            }
        }
        setContentVisible(false);
    }

    /**
     * showRecord true shows the no-timing-record text and image, false the no-service-in-this-city
     * ones; in both cases the go-park view is hidden.
     */
    private void showNoParkView(View view, boolean showRecord) {
        // setContentVisible calls this only while noRecordView is null, so the stub is inflated
        // once there.
        inflateStub(view, R.id.stub_no_geni);
        noRecordView = view.findViewById(R.id.rl_head_no_park_record);
        ImageView noParkImageView = view.findViewById(R.id.img_home_no_park);
        TextView noParkTextView = view.findViewById(R.id.tx_home_no_park);
        noRecordView.setOnClickListener(this);
        String tx = !showRecord ? "当前城市暂未开通停车服务" : "暂无停车计时";
        int imgId = !showRecord ?
                R.drawable.parking_home_ic_not_openparking : R.drawable.parking_home_ic_not_record;
        noParkImageView.setImageResource(imgId);
        noParkTextView.setText(tx);
        if (toParkView != null)
            toParkView.setVisibility(View.GONE);
        noRecordView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContentVisible(boolean visible) {
        // Shown for the empty state (HomeViewManager.updateEmptyState): "暂无停车计时".
        if (visible && noRecordView == null) showNoParkView(roadSideView, true);
        // true is the empty state: it hides the timing root and shows the no-park parent; false
        // does the reverse.
        int timeRootVisibility = visible ? View.GONE : View.VISIBLE;
        int noParkVisibility = visible ? View.VISIBLE : View.GONE;
        if (timeRootView != null && timeRootVisibility != timeRootView.getVisibility())
            timeRootView.setVisibility(timeRootVisibility);

        if (noParkParent != null) {
            // The first page keeps its no-park parent visible whenever it is of the no-park type,
            // whatever the flag.
            if (position == 0 && parkType == TYPE_NO_PARK)
                noParkParent.setVisibility(View.VISIBLE);
            else if (noParkVisibility != noParkParent.getVisibility())
                noParkParent.setVisibility(noParkVisibility);
        }
    }

    /**
     * 展开指定id的ViewStub
     *
     * @param view
     * @param id
     */
    private void inflateStub(View view, int id) {
        ViewStub stub = view.findViewById(id);
        stub.inflate();
    }

    @Override
    public void onPositionChanged(final int position) {
        // Binding is posted to roadSideView's queue and uses the position captured here.
        roadSideView.post(new Runnable() {
            @Override
            public void run() {
                bindRoadSide(position);
            }
        });
    }

    public void bindRoadSide(int position) {
        // Moving to a new position stops the running service and starts the same instance again
        // with the new action name.
        this.position = position;
        initHandler();
        // Example: position 2 gives the action ending in "roadsaas2", so each page listens on its
        // own action.
        actionName = "com.lanlatro.epark.pub.times.acition.one.all.roadsaas" + position;
        ToastUtil.debug(actionName);
        if (roadService != null)
            roadService.stop();
        else
            roadService = new RoadTimeService(handler);
        roadService.start(activity, actionName);
        RxBus.getDefault().register(this);
    }

    @Override
    public void release() {
        if (roadService != null)
            roadService.stop();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_to_park) {
            // Renew opens FastParkActivity with type 1 and adds the berth code and order id only
            // when a record is bound; lock and detail do nothing until then.
            ActivityNavigator.toPark(activity, "");
        } else if (v.getId() == R.id.tx_stub_renew) {
            //续费
            Intent intent = new Intent(activity, FastParkActivity.class);
            intent.putExtra("type", 1);
            if (currentInfo != null) {
                intent.putExtra("data", currentInfo.berthcode);
                intent.putExtra("orderid", currentInfo.orderid);
            }
            activity.startActivity(intent);
        } else if (v.getId() == R.id.tx_stub_park_lock) {
            //锁车
            if (currentInfo != null)
                getParkOperator().switchLock(currentInfo.orderid, currentInfo.orderlock);
        } else if (v.getId() == R.id.ll_time_root) {
            //详情
            if (currentInfo != null)
                getParkOperator().showDetail(currentInfo);
        } else if (v.getId() == R.id.rl_head_no_park_record) {
            //点击无记录
            getParkOperator().onNoRecordClick("暂无停车计时");
        }
    }

    private ParkOperator getParkOperator() {
        // Made on first use and kept for the life of this item.
        if (parkOperator == null)
            parkOperator = new ParkOperator(activity, this);
        return parkOperator;
    }

    /**
     * @param lock 为true时直接按orderlock更新选中状态
     */
    public void setLockState(boolean lock, String orderlock) {
        // orderlock "1" selects the lock button, and any other value clears it.
        boolean value = "1".equals(orderlock);
        if (lock) {
            lockText.setSelected(value);
        } else {
            // With lock false, the button and currentInfo.orderlock change only when a record is
            // bound and its orderlock differs from the new value.
            if (currentInfo != null && !(currentInfo.orderlock.equals(orderlock))) {
                currentInfo.orderlock = orderlock;
                lockText.setSelected(value);
            }
        }
    }
}
