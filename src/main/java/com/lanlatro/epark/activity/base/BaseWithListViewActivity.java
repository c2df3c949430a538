/*
 * Base screen for a list with pull-to-refresh and load-more. The refresh layout's callbacks go to
 * the abstract fetchRefresh and fetchMore, and subclasses report the outcome by sending the MSG_*
 * codes to handler, which refreshes or rebinds the list and clears the spinners. initPaging starts
 * at page 1 with 20 rows and calls loadFirstPage. The listeners are only attached in bindAdapter,
 * so no refresh or load-more callback arrives before it has run once.
 */
package com.lanlatro.epark.activity.base;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;

import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.view.Refresh.SwipeToRefreshLayout;

@SuppressLint({ "ResourceAsColor", "NewApi", "WrongViewCast" })
public abstract class BaseWithListViewActivity extends BasisActivity
		implements SwipeRefreshLayout.OnRefreshListener, SwipeToRefreshLayout.LoadMoreListener {
	// Values for msg.what read in handleMessage; any other value only re-enables refresh.
	public static final int MSG_LOAD_DONE =65538;
	public static final int MSG_REFRESH_DONE =65539;
	public static final int MSG_LOAD_END =65542;
	public static final int MSG_ERROR =65540;
	public static final int MSG_NO_NET =65541;
	/**ListView*/
	protected BaseListView listView;
	// Raw type; subclasses assign it, and bindAdapter hands it to listView.
	protected ListDataAdapter adapter;
	protected SwipeToRefreshLayout refreshLayout;

	// Page number starting at 1, set together with pageSize in initPaging.
	protected int pageIndex;
	protected int pageSize;
	private View noNetView;

	// Every message first re-enables pull-to-refresh. MSG_ERROR also ends a load or refresh in
	// progress, so the list can be pulled again to retry.
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setRefreshEnabled(true);
			switch (msg.what) {
				case MSG_LOAD_DONE:
					// Load-more only notifies the adapter already attached, so appended rows show
					// without rebinding the list.
					listView.refreshData();
					if (refreshLayout != null)
						refreshLayout.setLoading(false);
					break;
				case MSG_REFRESH_DONE:
					if (refreshLayout != null)
						refreshLayout.setIsGetedFullData(false);
					// bindAdapter sets the adapter again and registers this as the refresh and
					// load-more listener.
					bindAdapter();
					if (refreshLayout != null) {
						setRefreshEnabled(true);
						refreshLayout.setRefreshing(false);
					}
					break;
				case MSG_ERROR:
					bindAdapter();
					if (refreshLayout != null) {
						refreshLayout.setLoading(false);
						refreshLayout.setRefreshing(false);
					}
					break;
				case MSG_LOAD_END:
					if (refreshLayout != null)
						refreshLayout.setLoading(false);
					listView.refreshData();
					break;
				case MSG_NO_NET:
					// The no-network view is shown only if the layout contains include_none_net;
					// its retry button leads to onNoNetClick, which is empty here.
					noNetView = findViewById(R.id.include_none_net);
					if (null != noNetView) {
						Button retry = findViewById(R.id.button_setnet);
						noNetView.setVisibility(View.VISIBLE);
						retry.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								onNoNetClick();
							}
						});
					}
					break;
				default:
					break;
			}
		};
	};

	@Override
	public void initPaging() {
		pageIndex = 1;
		pageSize = 20;
		loadFirstPage(); // 默认首次加载
	};

	@Override
	public void onNoNetClick() {
	}

	public void loadFirstPage() {
	}

	protected void setRefreshEnabled(boolean enabled) {
		if (refreshLayout != null) {
			refreshLayout.setEnabled(enabled);
		}
	}

	protected void bindAdapter() {
		// Each call sets the adapter again; when listView or adapter is null only the listeners
		// are registered.
		if (listView != null && adapter != null) {
			listView.setMyAdapter(adapter);
			listView.refreshData();
		}

		if (refreshLayout != null) {
			refreshLayout.setOnRefreshListener(this);
			refreshLayout.setOnLoadListener(this);
		}
	}

	public void onDataEmpty() {
	}
	@Override
	public void onRefresh() {
		fetchRefresh();
	}

	@Override
	public void onLoadMore() {
		fetchMore();
	}

	// Called on pull-to-refresh; the spinner only stops when the handler later gets
	// MSG_REFRESH_DONE or MSG_ERROR.
	protected abstract void fetchRefresh();

	protected abstract void fetchMore();
}
