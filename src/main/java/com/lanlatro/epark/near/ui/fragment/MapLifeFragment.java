/*
 * Fragment that lists service types from the server in a pull-to-refresh list. onCreateView
 * inflates the layout and configures a ListPresenter through its builder. Anonymous overrides
 * supply the model (ProviderTypeRequest), a one-type row adapter and a thin divider, and the
 * presenter then drives loading, the empty view and refresh. onDestroyView releases the presenter
 * before the view goes away.
 */
package com.lanlatro.epark.near.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlatro.epark.main.request.ProviderTypeRequest;
import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.helper.mvp.model.BaseModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.publics.ui.BaseView;
import com.lanlatro.epark.util.AmountUtils;
import com.lanlatro.epark.view.decoration.LinearDividerDecoration;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 服务：服务器上的服务类型，下拉刷新
 */
public class MapLifeFragment extends Fragment {
    /**
     * Created in onCreateView and destroyed in onDestroyView, so it lives exactly as long as the
     * fragment's view.
     */
    private ListPresenter<ResCarLifeListInfo.ProviderType> listPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_life, container, false);
        ListPresenter.PtrRecordListBuilder builder = new ListPresenter.PtrRecordListBuilder()
                .setView((BaseView) getActivity())
                .setActivity(getActivity())
                .setPtrView(view.findViewById(R.id.ptr_map_life))
                .setEmptyView(view.findViewById(R.id.map_life_no_data))
                .setPageSize(10)
                .setStartPage(1)
                .setMode(PullToRefreshBase.Mode.PULL_FROM_START); // 服务类型不分页
        // The presenter is built fresh each time the view is created, using views found in this
        // inflated layout.
        listPresenter = new ListPresenter<ResCarLifeListInfo.ProviderType>(builder) {
            @Override
            public BaseModel createModel() {
                return new ProviderTypeRequest();
            }

            @Override
            public MultiItemTypeAdapter<ResCarLifeListInfo.ProviderType> createAdapter(Activity activity, List<ResCarLifeListInfo.ProviderType> data) {
                MultiItemTypeAdapter<ResCarLifeListInfo.ProviderType> adapter = new MultiItemTypeAdapter<>(activity, data);
                adapter.addItemViewDelegate(new ItemViewDelegate<ResCarLifeListInfo.ProviderType>() {
                    @Override
                    public int getItemViewLayoutId() {
                        return R.layout.item_provider_type;
                    }

                    @Override
                    public boolean isForViewType(ResCarLifeListInfo.ProviderType item, int position) {
                        // Every item uses this single delegate, so all rows share
                        // item_provider_type.
                        return true;
                    }

                    @Override
                    public void convert(ViewHolder holder, ResCarLifeListInfo.ProviderType type, int position) {
                        // Each row shows only the type name; typeid is not shown.
                        holder.setText(R.id.tv_provider_name, type.typename);
                    }
                });
                return adapter;
            }

            @Override
            protected android.support.v7.widget.RecyclerView.ItemDecoration createItemDecoration() {
                // The divider is 0.5dp, converted to pixels for this screen's density.
                return new LinearDividerDecoration(getActivity(), AmountUtils.dip2px(getActivity(), 0.5f));
            }
        };
        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed before super.onDestroyView, while the views it holds still
        // exist.
        listPresenter.destroy();
        super.onDestroyView();
    }
}
