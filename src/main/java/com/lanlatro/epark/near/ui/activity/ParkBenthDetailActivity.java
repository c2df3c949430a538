/*
 * Screen showing one parking lot: it reads the lot passed as the "data" intent extra, fills in the
 * name, distance, address and vacancy right away, then asks the presenter for details, which come
 * back through the show* view callbacks (picture, prices, charge rule, discounts, no-cost state).
 * The cost area holds either a price seek bar or a loading text, chosen by the lot's reform
 * status, and tapping the cost link opens a popup inside a dimmed dialog. The map and navigation
 * buttons record which one was pressed, ask for coarse location permission and start locating. An
 * RxBus event then triggers the jump to the map screen or to navigation, using the last location
 * stored in UserPrefs.
 */
package com.lanlatro.epark.near.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mapapi.model.LatLng;
import com.ecar.map.navi.NavigationHelper;
import com.lanlatro.epark.ParkApplication;
import com.lanlatro.epark.config.UserPrefs;
import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.http.mode.GpointInfo;
import com.lanlatro.epark.http.mode.ParkingData;
import com.lanlatro.epark.near.contract.BenthDetailContract.BenthDetailView;
import com.lanlatro.epark.near.model.BenthDetailModel;
import com.lanlatro.epark.near.presenter.BenthDetailPresenter;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.LocationHelper;
import com.lanlatro.epark.publics.net.image.AddressFormatter;
import com.lanlatro.epark.util.AmountUtils;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.BenthFlowLayout;
import com.lanlatro.epark.view.CostSeekBar;
import com.lanlatro.epark.view.CostPopupWindow;
import com.lanlatro.epark.view.ParkLotImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusReact;

@RuntimePermissions
public class ParkBenthDetailActivity extends BasisActivity<BenthDetailPresenter> implements View.OnClickListener, BenthDetailView {
    public static final String TYPE_NORMAL="1";
    /**
     * Only this value is compared in initData: a lot whose reform status equals "2" gets the
     * loading text, and any other status gets the seek bar.
     */
    public static final String TYPE_REFORM ="2";
    public static final String TYPE_OTHER="3";
    @Bind(R.id.rl_head_image)
    RelativeLayout rl_head_image;
    @Bind(R.id.tv_benth_deaddress)
    TextView tv_benth_deaddress;
    @Bind(R.id.tv_benth_name)
    TextView tv_benth_name;
    @Bind(R.id.iv_benth_pic)
    ImageView iv_benth_pic;
    @Bind(R.id.ll_benth_delookmap)
    LinearLayout ll_benth_delookmap;
    @Bind(R.id.ll_benth_destartnavegation)
    LinearLayout ll_benth_destartnavegation;
    @Bind(R.id.tv_benth_vacantnum)
    TextView tv_benth_vacantnum;
    @Bind(R.id.tv_benth_totalnum)
    TextView tv_benth_totalnum;
    @Bind(R.id.tv_current_pos)
    TextView tv_current_pos;
    @Bind(R.id.tv_benth_no_data)
    TextView tv_benth_no_data;
    @Bind(R.id.tv_benth_cost)
    TextView tv_benth_cost;
    @Bind(R.id.iv_person_userhead)
    ParkLotImageView iv_person_userhead;
    @Bind(R.id.rl_park_condition)
    LinearLayout rl_park_condition;
    @Bind(R.id.ll_cost_seekbar)
    LinearLayout ll_cost_seekbar;
    /**
     * Not view-bound; created in initData and attached to ll_cost_seekbar only outside the reform
     * case, though showPriceData feeds it prices in both cases.
     */
    CostSeekBar costSeekBar;
    @Bind(R.id.tv_detail_distance)
    TextView mTvDistance;
    /**
     * Comes from the "data" extra; if the extra is missing this stays null and initData throws on
     * getId.
     */
    private ParkingData.DataEntity parkData;
    @Bind(R.id.line_discount)
    View viewLine;
    @Bind(R.id.benth_flow_layout)
    BenthFlowLayout viewBenthFlow;
    /**
     * Both stay null until the presenter calls showBenthImage; the picture click passes whatever
     * they hold at that moment to ParkShowBenthActivity.
     */
    private String benthImg;
    private String benthImgDomainName;
    private RotateAnimation rotateAnimation;
    /**
     * Set by the map and navigation buttons before locating starts, because the location arrives
     * later and navigateToMap reads this flag to pick its destination.
     */
    private boolean startNavigation;
    @Bind(R.id.tx_pay_rule_tips)
    TextView tx_pay_rule_tips;


    @Override
    public int getLayoutId() {
        return R.layout.activity_benthdetail_new;
    }

    @Override
    public void initListener() {
        // The activity is passed both as context and as the view whose show* methods the presenter
        // calls; initData uses this presenter, so it must already exist when initData runs.
        presenter = new BenthDetailPresenter(this, this, new BenthDetailModel());
    }

    private void resetPicture() {
        iv_benth_pic.clearAnimation();
        iv_benth_pic.setImageResource(R.drawable.park_noimage);
    }

    private void initLoadingAnimation() {
        // Sets up the ImageLoader singleton with default settings; it must run before
        // showBenthImage calls displayImage.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // A full turn around the view's centre, repeated without end, at a constant 360 degrees
        // per second (1000 ms per turn with a linear interpolator).
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
    }

    @Override
    public void initData() {
        initLoadingAnimation();
        // Header height is half the screen width, for example 540 px on a 1080 px wide screen.
        AmountUtils.setViewHeight(this, screenWidth / 2, rl_head_image);
        costSeekBar = new CostSeekBar(this);
        parkData = (ParkingData.DataEntity) getIntent().getSerializableExtra("data");
        presenter.requestParkDetail(parkData.getId());
        tv_benth_name.setText(parkData.getName());
        showDistance();
        tv_benth_vacantnum.setText(parkData.getRest());
        // Reform lots show a loading text until cost data arrives; every other lot gets the seek
        // bar at once.
        if (!TYPE_REFORM.equals(parkData.getReformstatus())) {
            addCostSeekBar();
        } else {
            showCostLoading();
        }
        bindClickListeners();

        // bindClickListeners has just turned clicks off; this call turns the picture back on, so
        // it must stay after that call.
        iv_benth_pic.setClickable(true);
        // Shows a solid fee-coloured drawable in place of a user picture.
        iv_person_userhead.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.yellow_fee)));
    }

    private void bindClickListeners() {
        ll_benth_delookmap.setOnClickListener(this);
        ll_benth_destartnavegation.setOnClickListener(this);
        iv_benth_pic.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this has an effect only because it comes
        // after that call.
        iv_benth_pic.setClickable(false);
        tv_benth_cost.setOnClickListener(this);
    }

    /**
     * The hook runs first, then the cost link is made invisible (it keeps its space) and a padded
     * loading text is added; loadingText stays set so showCostMessage and showNoCostData can
     * update it.
     */
    private void showCostLoading() {
        onCostViewReady();
        tv_benth_cost.setVisibility(View.INVISIBLE);
        loadingText = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingText.setPadding(AmountUtils.dipToPx(this, 20f), 0, AmountUtils.dipToPx(this, 20f), 0);
        loadingText.setText("正在获取收费详情...");
        ll_cost_seekbar.addView(loadingText, params);
    }

    /**
     * Called only from showCostLoading; empty here so that a subclass can react when the loading
     * text is about to be added.
     */
    protected void onCostViewReady() {
    }

    private void addCostSeekBar() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        costSeekBar.setPadding(AmountUtils.dipToPx(this, 20f), 0, AmountUtils.dipToPx(this, 20f), 0);
        // The cost link becomes visible only on this path, so the cost popup can be opened only
        // when the seek bar is shown.
        tv_benth_cost.setVisibility(View.VISIBLE);
        ll_cost_seekbar.addView(costSeekBar, params);
    }

    private void showDistance() {
        // Values above 1000 are divided by 1000 before formatting, e.g. 2500 becomes "2.5" passed
        // to MoneyUtils.format, while 800 and exactly 1000 are formatted unchanged.
        String distance = parkData.getDistance() > 1000 ? MoneyUtils.format((parkData.getDistance() / 1000.0) + "") + "" : MoneyUtils.format(parkData.getDistance() + "") + "";
        mTvDistance.setText(distance);
        tv_benth_deaddress.setText(parkData.getAddress());
        // A non-empty distanceStr replaces the computed text.
        if (!TextUtils.isEmpty(parkData.distanceStr)) {
            mTvDistance.setText(parkData.distanceStr);
        }
    }

    @Override
    public void initView() {
        TitleBarHelper.setup("", this, this);
        // Registers this activity so the RxBusReact method onHelperLocationRequest receives
        // location events.
        RxBus.getDefault().register(this, true);
    }

    /**
     * Stays null unless showCostLoading ran, so the cost message updates do nothing for lots that
     * show the seek bar.
     */
    TextView loadingText;

    /**
     * The popup is shown from the dialog's OnShowListener, so it is placed only after the dialog
     * window is on screen. It appears at the bottom with a 40 px offset, and closing the popup
     * also closes the dialog. A new popup is built on every tap.
     */
    private void showCostPopup() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_empty, null);
        WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
        lay.dimAmount = 0.5f;
        final RelativeLayout popupContent = view.findViewById(R.id.rlay_poup);
        dialog.getWindow().setAttributes(lay);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        costPopup = createCostPopup(dialog.getWindow());
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Clears the container before the popup is anchored to it.
                popupContent.removeAllViews();
                costPopup.showAt(popupContent, Gravity.BOTTOM, 0, 40);
            }
        });
        costPopup.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        dialog.show();
    }

    View costPopupView;
    private CostPopupWindow costPopup;
    TextView costDetailText;

    /**
     * Width is the screen minus a 10 dp margin on each side, e.g. 1080 - 2 × 30 = 1020 px at 3x
     * density. The detail text is taken from the presenter when the popup is built, and
     * showNoCostData can overwrite it later.
     */
    private CostPopupWindow createCostPopup(Window window) {
        costPopupView = View.inflate(this, R.layout.pop_benth_cost, null);
        int margin = AmountUtils.dipToPx(this, 10.0f);
        int wid = screenWidth - margin * 2;
        CostPopupWindow popup = new CostPopupWindow(window, costPopupView, wid, ViewGroup.LayoutParams.WRAP_CONTENT);

        costDetailText = costPopupView.findViewById(R.id.tv_pop_costdetail);
        costDetailText.setText(presenter.getCostDetail());
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.mypopwindow_anim_style);
        popup.getPopupWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return popup;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_benth_pic:
                Intent intent = new Intent(this, ParkShowBenthActivity.class);
                intent.putExtra("benthimg", benthImg);
                intent.putExtra("BENTH_IMG_DOMAIN_NAME", benthImgDomainName);
                startActivity(intent);
                break;
            case R.id.tv_benth_cost:
                showCostPopup();
                break;
            case R.id.ll_benth_delookmap:
                // Set before the permission request because the result and the location both
                // arrive later.
                startNavigation = false;
                ParkBenthDetailLocationPermissions.requestLocation(this);
                break;
            case R.id.ll_benth_destartnavegation:
                startNavigation = true;
                ParkBenthDetailLocationPermissions.requestLocation(this);
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes an open cost popup and then finishes the screen.
        if (costPopup != null && costPopup.isShowing()) {
            costPopup.dismiss();
        }
        finish();
    }

    @Override
    public void showBenthImage(String domainName, String picUrl) {
        this.benthImg = picUrl;
        this.benthImgDomainName = domainName;
        // Asks for an image sized from the screen height and from 361/640 of the screen width,
        // e.g. 1080 × 361 / 640 = 609 with integer division. The domain and path are kept for the
        // full-size picture screen.
        String urlImg = AddressFormatter.buildImageUrl(domainName, picUrl, String.valueOf(screenHeight), String.valueOf(screenWidth * 361 / 640));
        // Uses a refresh placeholder while loading or when the URL is empty and the no-image
        // picture on failure; results are cached in memory and on disk.
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY_STRETCHED).showImageOnLoading(R.drawable.public_loading_yj_refresh).showImageForEmptyUri(R.drawable.public_loading_yj_refresh).showImageOnFail(R.drawable.park_noimage).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
        ImageLoader.getInstance().displayImage(urlImg, iv_benth_pic, displayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // Success, failure and cancellation all switch to FIT_XY, so whatever the view
                // ends up showing fills it.
                fitPicture();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                fitPicture();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
                fitPicture();
            }
        });
    }

    private void fitPicture() {
        // Guards against a callback that arrives after the views have been released.
        if (iv_benth_pic != null)
            iv_benth_pic.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void showCostMessage(String msg) {
        // Has an effect only when showCostLoading created the loading text.
        if (loadingText != null)
            loadingText.setText(msg);
    }

    private boolean hasCostData;

    @Override
    public void showPriceData(List<ParkInfoModel.DataEntity.TimepriceEntity> priceList) {
        // A null list is ignored, so the seek bar keeps any earlier prices.
        if (priceList != null) {
            costSeekBar.setPriceData(priceList);
        }
    }

    @Override
    public void showNoCostData() {
        // costDetailText is null until the popup has been built once, and loadingText exists only
        // in the reform case, so each update is guarded.
        if (costDetailText != null) {
            costDetailText.setText("暂无收费详情");
        }
        if (loadingText != null) {
            loadingText.setText("暂无收费详情");
        }
        // Also stops any picture animation and shows the no-image drawable.
        resetPicture();
    }

    @Override
    public void showDiscounts(List<RoadDataModel.DataEntity.DiscountInfo> list) {
        // Discounts show only when the first entry has a non-empty description; otherwise they are
        // hidden together with their separator line.
        if (list != null && !list.isEmpty() && !TextUtils.isEmpty(list.get(0).discountdesc)) {
            viewBenthFlow.setVisibility(View.VISIBLE);
            viewBenthFlow.setDiscounts(this, list);
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
            viewBenthFlow.setVisibility(View.GONE);

        }
    }

    @Override
    public void showParkInfo(ParkInfoModel.DataEntity parkInfo) {
        // Source type "4" shows the charge rule as text and hides the seek bar area with
        // INVISIBLE, which keeps its space; any other value restores the seek bar area.
        if (!TextUtils.isEmpty(parkInfo.plosourcetype) && "4".equals(parkInfo.plosourcetype) ) {
            tx_pay_rule_tips.setVisibility(View.VISIBLE);
            tx_pay_rule_tips.setText(parkInfo.getChargerule());
            ll_cost_seekbar.setVisibility(View.INVISIBLE);
        } else {
            tx_pay_rule_tips.setVisibility(View.GONE);
            ll_cost_seekbar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reached through the permissions helper class once coarse location is granted.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION})
    void locateWithPermission() {
        ToastUtil.log("citysgetPermission");
        startLocating();
    }


    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION})
    void showLocationRationale(final PermissionRequest request) {
        LocationRationale.show(this);
        ToastUtil.log("citysshowRationaleForCallPhone");
    }


    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationDenied() {
        ToastUtil.log("citysshowDeniedForCallPhone");
        // Shown only as a toast, so the map or navigation action stops here.
        showToast("您已拒绝定位权限");
    }


    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        LocationRationale.show(this);
        ToastUtil.log("citysshowNeverAskForPhoneCall");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper matches the request code and calls the annotated methods above, according to
        // the grant results.
        ParkBenthDetailLocationPermissions.onLocationPermissionResult(this, requestCode, grantResults);
    }


    private void startLocating() {
        showToast("开始定位您的位置");
        // The location result comes back through RxBus under the "Helper_REQ_LOC" tag.
        LocationHelper.getInstance().startLocation();
    }

    /**
     * The posted string is not read; navigateToMap takes the start point from UserPrefs.
     */
    @RxBusReact(clazz = String.class, tag = "Helper_REQ_LOC")
    public void onHelperLocationRequest(String locData) {
        navigateToMap();
    }

    /**
     * Coordinates are parsed with Double.parseDouble, so a null or non-numeric stored location or
     * lot coordinate throws. Element 0 is used as latitude and element 1 as longitude.
     */
    public void navigateToMap() {
        if (startNavigation) {
            String[] location = UserPrefs.getInstance(ParkApplication.getInstance()).getLocation();
            LatLng from = new LatLng(Double.parseDouble(location[0]), Double.parseDouble(location[1]));
            LatLng to = new LatLng(Double.parseDouble(parkData.getLatitude()), Double.parseDouble(parkData.getLongitude()));
            // Navigation starts with empty start and end names, and the map screen is skipped.
            NavigationHelper.navigate(from, to, "", "", ParkBenthDetailActivity.this);
            return;
        }
        // The map screen receives start and end GpointInfo extras under the keys "start" and
        // "end".
        Intent intent = new Intent(this, MapViewActivity.class);
        GpointInfo startPoint = new GpointInfo();
        String[] location = UserPrefs.getInstance(ParkApplication.getInstance()).getLocation();
        startPoint.mLat1 = Double.parseDouble(location[0]);
        startPoint.mLon1 = Double.parseDouble(location[1]);
        intent.putExtra("start", startPoint);
        GpointInfo endPoint = new GpointInfo();
        endPoint.mLat1 = Double.parseDouble(parkData.getLatitude());
        endPoint.mLon1 = Double.parseDouble(parkData.getLongitude());
        intent.putExtra("end", endPoint);
        startActivity(intent);
    }

}
