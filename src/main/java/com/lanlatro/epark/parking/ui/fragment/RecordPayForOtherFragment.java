/*
 * Looks up orders by plate number and opens a tapped order in ScanParkDetailActivity.
 * Pull-to-refresh is enabled only while the plate field holds at least seven characters. Pressing
 * Enter with enough input hides the keyboard and asks RefreshListPresenter for the upper-cased
 * plate. Loaded orders replace the contents of the list the adapter shows. After the first resume,
 * each return to the fragment reloads the list after a short delay, provided a plate has been
 * searched.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.parking.adapter.rv.payother.PayOtherAdapter;
import com.lanlatro.epark.parking.model.PayOtherModel;
import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.parking.ui.activity.PayActivity;
import com.lanlatro.epark.parking.ui.activity.ScanParkDetailActivity;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.contract.BaseView;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.callback.ItemClickCallback;
import com.lanlatro.epark.publics.helper.mvp.base.BasePresenter;
import com.lanlatro.epark.publics.helper.mvp.presenter.RefreshListPresenter;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.SimpleTextWatcher;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能：代别人缴费
 */
public class RecordPayForOtherFragment extends BasisFragment<BasePresenter> implements BaseView {
    @Bind(R.id.pay_other_ptr_listview)
    PullToRefreshRecyclerView ptrListViewPayOther;
    @Bind(R.id.pay_other_no_data)
    ListNoDataView emptyView;
    @Bind(R.id.et_pay_other_plate_search)
    EditText etPlate;
    @Bind(R.id.tx_pay_other_search_tips)
    TextView txSearchTips;
    /**
     * Shared with the adapter and updated in place with clear and addAll, so the adapter keeps
     * seeing the same list object.
     */
    private List<ResOrderInfo> orders;
    private PayOtherModel model;
    private RefreshListPresenter listHelper;
    private Bundle arguments;
    private String plateNumber;
    /**
     * Holds the plate being searched; onResume also reads it to decide whether to reload.
     */
    private PtrParamInfo paramInfo;
    private MultiItemTypeAdapter adapter;
    /**
     * Makes onResume skip its first call, so only later returns to the fragment trigger a reload.
     */
    private boolean firstResume = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_payother_record;
    }

    @Override
    public void initPresenter() {
        // The helper and presenter reference each other: the presenter is built around the helper
        // and model, then registered back on the helper as its loader.
        listHelper = new RefreshListPresenter(ptrListViewPayOther, this, emptyView);
        model = new PayOtherModel();
        presenter = new BasePresenter<>(getActivity(), listHelper, model);
        listHelper.setLoader(presenter);
    }

    @Override
    protected void initViews() {
        paramInfo = new PtrParamInfo();
        orders = new ArrayList<ResOrderInfo>();
        adapter = new PayOtherAdapter(getActivity(), orders);
        RecyclerView lv = ptrListViewPayOther.getRefreshableView();
        lv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        lv.setItemAnimator(new DefaultItemAnimator());
        setupItemClick();
        lv.setAdapter(adapter);
    }

    @Override
    public void initEvents(View view) {
        // The list cannot be pulled until a long enough plate has been typed.
        ptrListViewPayOther.setMode(PullToRefreshBase.Mode.DISABLED);
        listHelper.setCallback(new RefreshListPresenter.DataCallback<ResOrderInfo>() {
            @Override
            public void accept(List<ResOrderInfo> data) {
                orders.clear();
                orders.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });
        etPlate.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                //当输入的字符有七位以上的时候执行加载，少于7位取消加载
                if (etPlate.getText().toString().length() < 7) {
                    ptrListViewPayOther.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    ptrListViewPayOther.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        });
        //软键盘点击搜索按钮后的事件
        etPlate.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-down half of Enter is handled, so one press triggers one search.
                // Enter is consumed by returning true whether or not the input passes, while other
                // keys return false and pass through.
                if (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (etPlate.getText().toString().length() < 7) {
                        showToast("请输入正确的车牌号");
                    } else {
                        TitleBarHelper.hideSoftInput(activity);
                        searchByPlate();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void searchByPlate() {
        plateNumber = etPlate.getText().toString().trim();
        // Re-checks the trimmed text against a minimum of four. Untrimmed input that passed the
        // seven-character check can still fail here: "  AB1  " trims to three characters.
        if (TextUtils.isEmpty(plateNumber) || plateNumber.length() < 4) {
            showToast("请输入正确的车牌号");
        } else {
            // Plates are sent upper-cased, so "ab12345" is searched as "AB12345".
            paramInfo.carPlate = plateNumber.toUpperCase();
            listHelper.requestPage(paramInfo, 1);
            txSearchTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            // Runs 500 ms later and checks that the activity is present and not finishing before
            // touching the list.
            ptrListViewPayOther.postDelayed(new Runnable() {//切换界面使用延时刷新
                @Override
                public void run() {
                    //车牌号长度大于6位时刷新当前列表
                    if (activity != null && !activity.isFinishing()) {
                        // More than six characters matches the seven-character threshold used
                        // while typing; this reload passes 2 to requestPage where a new search
                        // passes 1.
                        if (!TextUtils.isEmpty(paramInfo.carPlate) && paramInfo.carPlate.length() > 6) {
                            listHelper.requestPage(paramInfo, 2);
                        }
                    }
                }
            }, 500);

        }
    }


    private void setupItemClick() {
        adapter.setOnItemClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(v, holder, position);
                // Opens the detail screen with the tapped order's id, the FROM_ORDER_NEW source
                // flag and a fixed title; an empty list makes the tap do nothing.
                if (orders != null && !orders.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderid", orders.get(position).orderid);
                    bundle.putInt("INTENT_FROM_FLAG", PayActivity.FROM_ORDER_NEW);
                    bundle.putString("INTENT_TITLE", "代人缴费");
                    ActivityNavigator.start(activity, ScanParkDetailActivity.class, bundle);
                }
            }
        });
    }
}
