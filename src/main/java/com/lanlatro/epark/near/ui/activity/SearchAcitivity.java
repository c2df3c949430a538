/*
 * Search screen that turns typed or submitted keywords into paged city POI searches with the Baidu
 * map SDK and shows the answers, falling back to stored search history. Text changes and the IME
 * search key lead to searchPoi, which records lastKeyword and firstPage and queries poiSearch. The
 * answer comes back in onGetPoiResult, which turns POIs into SearchResultEntity rows with
 * distances and hands them to handleSearchResult through a posted runnable. Pull-to-refresh and
 * load-more re-run lastKeyword for page zero or for the next page after a one-second delay. The
 * showingHistory flag records which list the adapter shows, so item taps pick from historyEntries
 * or searchResults.
 */
package com.lanlatro.epark.near.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lanlatro.epark.database.DbManager;
import com.lanlatro.epark.activity.adapter.SearchResultAdapter;
import com.lanlatro.epark.activity.base.BaseListView;
import com.lanlatro.epark.activity.base.ListDataAdapter;
import com.lanlatro.epark.http.mode.SearchKeysEntity;
import com.lanlatro.epark.http.mode.SearchResultEntity;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragment;
import com.lanlatro.epark.near.contract.NearSearchContract;
import com.lanlatro.epark.near.model.NearSearchModel;
import com.lanlatro.epark.near.presenter.NearSearchPresenter;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.SharedPrefs;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.Refresh.SwipeToRefreshLayout;
import com.litesuits.orm.db.DataBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity is its own listener for refresh, load-more, list taps and POI answers, and also
 * serves as the presenter's view.
 */
public class SearchAcitivity extends BasisActivity<NearSearchPresenter> implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, OnGetPoiSearchResultListener, NearSearchContract.NearSearchView, SwipeToRefreshLayout.LoadMoreListener {
    @Bind(R.id.search_none_data_iv)
    View search_none_data_iv;// 没有数据时的提示View

    @Bind(R.id.pb_search_loadding)
    ProgressBar pb_search_loadding;// 后台加载数据

    @Bind(R.id.btn_clear_search_text)
    ImageView mBtnClearSearchText;// 清空搜索框文字按钮
    @Bind(R.id.et_search)
    EditText mEtSearch;// 搜索内容

    @Bind(R.id.lv_search)
    BaseListView baseListView;//搜索结果列表
    @Bind(R.id.llay_public_swipe)
    com.lanlatro.epark.view.Refresh.SwipeToRefreshLayout mSwipeLayout;
    @Bind(R.id.back_btn)
    View btnBack;
    private View searchKeyFooter;//清除历史记录的footer
    private ListDataAdapter adapter;//listview的adapter
    private LayoutInflater layoutInflater;//获取inflate
    private boolean searchOnInput = true;
    /**
     * loadHistory sets this and handleSearchResult clears it. onItemClick reads it to choose which
     * list a tapped position indexes.
     */
    private boolean showingHistory = true;//是否显示历史搜索记录
    private boolean pendingSearch = false;

    private Handler handler;//用于延迟执行的handler

    /**
     * A first page replaces the contents and later pages append to them. The adapter built in
     * showSearchResults wraps this same list object.
     */
    private List<SearchResultEntity> searchResults; //储存搜索的自动补充结果
    /**
     * Scratch list filled from one POI answer. It is cleared before and after its rows are copied
     * into searchResults.
     */
    private List<SearchResultEntity> pendingResults;//悬而未决的搜索结果
    private List<SearchResultEntity> historyEntries; //储存历史记录
    private List<SearchKeysEntity> searchKeys; //储存搜索关键字
    private List<String> keywordHistory;//String 储存关键词的历史列表

    /**
     * Page index sent to searchInCity. A first-page search sets it to 0 and each next-page request
     * pre-increments it, so the first load-more asks for page 1 and the next one for page 2.
     */
    private int pageNum;//当前搜索结果的页码
    private int pageSize;//每页搜索结果的多少

    private PoiSearch poiSearch = null;//百度POI搜索

    public static String keywordHint = "请输入关键词";//提示搜索提示信息

    /**
     * Static, so it outlives this instance. onDestroy and clearing the field by deletion reset it
     * to empty, and refresh and load-more re-query it.
     */
    public static String lastKeyword = "";//上次搜索的关键词

    /**
     * Set when text is inserted and cleared when a deletion empties the field. handleSearchResult
     * drops answers while it is false.
     */
    private boolean typing;//判断是否为输入

    private SharedPrefs locationPrefs;//定位信息存储

    /**
     * onGetPoiResult reads this when an answer arrives, so it follows whichever request was sent
     * last.
     */
    private boolean firstPage = true;//是否第一页


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset because the field is static and would otherwise carry this keyword into the next
        // instance of the screen.
        lastKeyword = "";
        // Drops pending delayed refresh or load-more runnables so they cannot reach views after
        // destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Releases the search and its listener, so no answer reaches this screen any more.
        poiSearch.destroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_park;
    }


    @Override
    public void initPresenter() {
        mPresenter = new NearSearchPresenter(this, this, new NearSearchModel());
    }


    @Override
    public void initData() {
        handler = new Handler();
        // pageNum starts at 1 here, but searchPoi resets it to 0 on every first-page search.
        pageNum = 1;
        pageSize = 20;
        keywordHistory = new ArrayList<>();
        searchResults = new ArrayList<>();
        pendingResults = new ArrayList<>();
        historyEntries = new ArrayList<>();
        searchKeys = new ArrayList<>();
        // Created here and released in onDestroy. Its answers arrive in onGetPoiResult.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        locationPrefs = new SharedPrefs(this, "frist_location");
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void initView() {
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // All listener wiring and the first history load happen only when the list view was bound.
        if (baseListView != null) {
            baseListView.setOnItemClickListener(this);
            // Footer row that clears history. loadHistory keeps it attached only while history
            // rows exist.
            searchKeyFooter = layoutInflater.inflate(R.layout.include_list_footview_searchkey, null);
            baseListView.addFooter(searchKeyFooter);
            setFooterVisible(false);
            searchKeyFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes every stored SearchResultEntity. loadHistory then finds none and
                    // shows the empty view, and removing all views from mSwipeLayout hides the
                    // list.
                    DbManager.getInstance(getApplicationContext()).getDb().deleteAll(SearchResultEntity.class);// 清除数据库中的历史记录
                    loadHistory();
                    resetListView();
                    baseListView.removeFooter(searchKeyFooter);
                    mSwipeLayout.removeAllViews();
                    showEmptyView();
                }
            });


            mEtSearch.addTextChangedListener(new TextWatcher() {
                // Set in beforeTextChanged when the change adds characters (after > 0), so
                // afterTextChanged can tell typing from deletion.
                boolean isInserting;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    ToastUtil.log("start=" + start + "count=" + count + "after=" + after);
                    if (after > 0) {
                        isInserting = true;
                    } else {
                        isInserting = false;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An insert that leaves text starts a search with the trimmed text on every
                    // change, and an insert that leaves the field empty shows history. A deletion
                    // that leaves text does nothing. A deletion down to empty clears lastKeyword
                    // and shows history.
                    int len = mEtSearch.getText().length();
                    if (isInserting) {
                        typing = true;
                        if (len > 0) {
                            mBtnClearSearchText.setVisibility(View.VISIBLE);
                            onInputChanged(mEtSearch.getText().toString().trim());
                        } else {
                            mBtnClearSearchText.setVisibility(View.GONE);
                            loadHistory();
                            setFooterVisible(false);
                        }
                    } else if (len == 0) {
                        typing = false;
                        mBtnClearSearchText.setVisibility(View.GONE);
                        lastKeyword = "";
                        loadHistory();
                        setFooterVisible(false);
                    }
                }
            });

            mBtnClearSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting empty text runs the watcher as a deletion to length 0, which
                    // restores history.
                    mEtSearch.setText("");
                }
            });


            mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME search action is handled, and an empty keyword only shows a
                    // toast. Returning false leaves the action unconsumed.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String key = mEtSearch.getText().toString().trim();
                        if (!TextUtils.isEmpty(key)) {
                            startSearch(key, true);
                        } else {
                            ToastUtil.show(SearchAcitivity.this, "请输入关键词...");
                        }
                    }
                    return false;
                }
            });
            // History is shown first. bindAdapter then rebinds that adapter and registers the
            // refresh and load-more listeners.
            loadHistory();
            bindAdapter();
        }
    }

    /**
     * Clears the full-data flag on mSwipeLayout so load-more can fire again, then rebinds the
     * current adapter and listeners.
     */
    private void resetListView() {
        if (mSwipeLayout != null) {
            mSwipeLayout.setIsGetedFullData(false);
        }
        bindAdapter();
        if (mSwipeLayout != null) {
            setFooterVisible(true);
            if (baseListView != null && baseListView.getFooterViewsCount() != 0) {
                baseListView.removeViewAt(0);
            }
        }
    }

    /**
     * 加载历史搜索数据。
     */
    private void loadHistory() {
        // Set before the adapter swap, so that item taps index historyEntries.
        showingHistory = true;
        // Resets the load-more state left by an earlier paged search.
        mSwipeLayout.setIsGetedFullData(false);
        mSwipeLayout.resetLoadState();
        DataBase db = DbManager.getInstance(this).getDb();
        historyEntries.clear();
        List<SearchResultEntity> entitylist = db.query(SearchResultEntity.class);
        // Reversed so the rows stored last come first.
        Collections.reverse(entitylist);
        if (entitylist.isEmpty()) {
            db.insert(new SearchResultEntity());
            db.deleteAll(SearchResultEntity.class);
        }
        // Keeps at most 20 rows: with 30 stored, only the 20 stored last are shown.
        int count = 0;
        for (SearchResultEntity entity : entitylist) {
            historyEntries.add(entity);
            count++;
            if (count == 20)
                break;
        }
        // Puts the list back inside mSwipeLayout, because clearing history removes it from there.
        mSwipeLayout.removeAllViews();
        mSwipeLayout.addView(baseListView);
        adapter = new SearchResultAdapter(this, historyEntries);
        baseListView.setMyAdapter(adapter);
        baseListView.refreshData();
        ToastUtil.log(searchResults.toString());
        if (historyEntries.isEmpty()) {
            showEmptyView();
            baseListView.removeFooterView(searchKeyFooter);
        } else {
            hideEmptyView();
            // Re-adds the footer only when none is attached, so repeated loads do not stack it.
            if (baseListView.getFooterViewsCount() == 0) {
                baseListView.addFooter(searchKeyFooter);
            }
        }
        pendingSearch = false;
    }

    @SuppressLint("ResourceAsColor")
    protected void bindAdapter() {
        // The adapter is set only when both the list and the adapter exist. The listeners are
        // registered on every call.
        if (baseListView != null && adapter != null) {
            baseListView.setMyAdapter(adapter);
            baseListView.refreshData();
        }
        if (mSwipeLayout != null) {
            mSwipeLayout.setOnRefreshListener(this); //设置刷新监听
            mSwipeLayout.setOnLoadListener(this);//设置加载更多监听
        }
    }

    /**
     * 隐藏无数据提示View
     */
    private void hideEmptyView() {
        search_none_data_iv.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        search_none_data_iv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {// 刷新
        setFooterVisible(false);
        // Waits one second, stops the spinner, then re-runs the first page of lastKeyword. Posted on
        // handler, so onDestroy drops it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(false);
                retrySearch();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {// 加载更多
        setFooterVisible(false);
        // Same one-second delay on handler, then asks for the page after pageNum.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setLoading(false);
                loadNextPage();
            }
        }, 1000);
    }

    /**
     * 显示或隐藏footer，当前不做处理。
     *
     * @param visible 显示或隐藏
     */
    protected void setFooterVisible(boolean visible) {
    }

    /**
     * 根据keyWord，发送Poi搜索请求
     */
    public void searchPoi(String key, boolean firstPage) {
        this.showLoading();
        this.firstPage = firstPage;
        // A first-page search restarts paging at 0. Otherwise the current pageNum is sent
        // unchanged.
        if (this.firstPage) {
            pageNum = 0;
        }
        // City is cityName when set, otherwise the 'city' string saved under frist_location,
        // otherwise empty.
        String city = (String) (cityName == null ? new SharedPrefs(this, "frist_location").get("city", String.class, "") : cityName);
        ToastUtil.log("搜索关键词 = " + key);
        // 按城市进行搜索
        poiSearch.searchInCity((new PoiCitySearchOption().city(city).keyword(key).pageNum(pageNum).pageCapacity(
                pageSize)));
        lastKeyword = key;
    }

    /**
     * 显示加载，直到dismissed。
     */
    public void showLoading() {
        pb_search_loadding.setVisibility(View.VISIBLE);//显示加载
    }

    /**
     * dismiss loading。
     */
    private void hideLoading() {
        pb_search_loadding.setVisibility(View.GONE);//隐藏加载
    }

    /**
     * 请求下一页数据。
     */
    public void requestNextPage() {
        showLoading();
        firstPage = false;
        // The pre-increment moves pageNum before sending. City follows the same rule as in
        // searchPoi and the keyword is lastKeyword. firstPage is false, so the answer is appended
        // to the shown results.
        poiSearch.searchInCity((new PoiCitySearchOption().city((String) (cityName == null ? new SharedPrefs(this, "frist_location").get("city", String.class, "") : cityName)).keyword(lastKeyword).pageNum(++pageNum).pageCapacity(
                pageSize)));
    }

    /**
     * 定义加载下一页数据的过程。
     */
    protected void loadNextPage() {
        requestNextPage();
    }

    /**
     * 定义重新搜索。
     */
    protected void retrySearch() {
        // Restarts lastKeyword from page 0, so its answer replaces the shown results.
        searchPoi(lastKeyword, true);
    }


    /**
     * 需要在搜索关键词变更时被调用。
     */
    public boolean onInputChanged(String keyword) {
        // Each call made while pendingSearch is false starts a first-page search. The return value
        // is always false.
        if (!pendingSearch) {
            searchOnInput = false;
            searchKeyword(keyword);
        } else {
            pendingSearch = true;
        }
        return false;
    }

    /**
     * 搜索keyword的建议。
     *
     * @param keyword 关键词
     */
    private void searchKeyword(String keyword) {
        searchPoi(keyword, true);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 搜索指定关键字的结果并显示它们。
     *
     * @param keyword 关键词。
     */
    protected void startSearch(String keyword, boolean firstPage) {
        // Hides the empty view before searching. An empty keyword only shows the keywordHint
        // toast.
        hideEmptyView();
        searchOnInput = false;
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show(this, keywordHint);
        } else {
            this.searchPoi(keyword, firstPage);
            lastKeyword = keyword;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list chosen by showingHistory.
        hideKeyboard();
        DataBase db = DbManager.getInstance(this).getDb();
        SearchResultEntity selected;
        if (showingHistory) {
            selected = historyEntries.get(position);
        } else {
            selected = searchResults.get(position);
        }
        // Saving the tapped row puts it in the history table that loadHistory reads.
        db.save(selected);
        // The chosen row travels as the 'searchresult' extra of a broadcast with this action, and
        // then the screen closes.
        Intent intent = new Intent("com.lanlatro.epark.pub.map.acition");
        intent.putExtra("searchresult", selected);
        sendBroadcast(intent);
        finish();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
    }


    /*------------------------getPoiResult----------------------*/
    //获取POI搜索结果，包括searchInCity，searchNearby，searchInBound返回的搜索结果
    @Override
    public void onGetPoiResult(PoiResult result) {
        hideLoading();
        setFooterVisible(true);
        // A null answer, RESULT_NOT_FOUND or a missing POI list counts as no results. A first page
        // falls back to history, and a later page only shows a toast.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND
                || result.getAllPoi() == null) {
            if (firstPage) {
                loadHistory();
                setFooterVisible(false);
                return;
            }
            ToastUtil.show(this, "没有搜索到更多的结果哦~ ");
            return;
        }
        // 结果正常或关键词无歧义时处理搜索结果
        if (result.error == SearchResult.ERRORNO.NO_ERROR
                || result.error != SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            pendingResults.clear();
            // Distances are measured from the fragment's location when it has one. Otherwise they
            // use the latitude and longitude strings saved in locationPrefs, with fixed fallback
            // strings.
            double currentLat = ParkNearViewFragment.getLocation() == null ? Double.parseDouble((String) locationPrefs.get("latitude", String.class, "22.54152")) : ParkNearViewFragment.getLocation().latitude;
            double currentLong = ParkNearViewFragment.getLocation() == null ? Double.parseDouble((String) locationPrefs.get("longitude", String.class, "114.010659")) : ParkNearViewFragment.getLocation().longitude;

            for (PoiInfo poi : result.getAllPoi()) {
                // POIs without a location are skipped, and entities whose haveNull is true are
                // dropped.
                if (poi.location != null) {
                    SearchResultEntity entity = new SearchResultEntity();
                    entity.address = poi.address;
                    entity.ploname = poi.name;
                    entity.latitude = poi.location.latitude;
                    entity.longitude = poi.location.longitude;
                    // Distance is rounded to a whole number. calculateDistance takes longitude
                    // before latitude for each point.
                    entity.distance = Math.round(MoneyUtils.calculateDistance(entity.longitude, entity.latitude, currentLong, currentLat));
                    if (!entity.haveNull()) {
                        pendingResults.add(entity);
                    }
                }
            }

            ToastUtil.log("搜索结果" + searchResults.toString());
            // A first page with rows replaces searchResults, and an empty first page leaves the
            // list as it was. Later pages append.
            if (firstPage) {
                if (!pendingResults.isEmpty()) {
                    searchResults.clear();
                    searchResults.addAll(pendingResults);
                    // The UI update runs in a later message. handleSearchResult gets 1048577 for a
                    // first page and 1048593 for an appended page.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            handleSearchResult(1048577);
                        }
                    });
                }
            } else {
                searchResults.addAll(pendingResults);
                // Posted on the handler field, so onDestroy removes it if it has not yet run.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleSearchResult(1048593);
                    }
                });
            }
            pendingResults.clear();
            pendingSearch = false;
        } else {
            ToastUtil.show(this, "没有搜索到结果哦 ");
        }
    }


    /**
     * 处理返回结果并更新UI。
     *
     * @param mode 模式
     */
    private void handleSearchResult(int mode) {
        hideLoading();
        // Answers are dropped while typing is false, for example after a deletion emptied the
        // field.
        if (!typing) {
            return;
        }
        // Only here do the search rows replace the list, so taps index searchResults from now on.
        showingHistory = false;
        if (mode == 1048577) {
            if (pendingResults != null) {
                showSearchResults();//传入searchResults
                resetListView();
                if (search_none_data_iv != null && search_none_data_iv.isShown()) {
                    this.hideEmptyView();
                }
                setFooterVisible(true);
            } else if (keywordHistory.isEmpty()) {
                baseListView.removeFooter(searchKeyFooter);
                mSwipeLayout.removeAllViews();
                showEmptyView();
            } else if (mode == 1048593) {
                this.hideEmptyView();
            }
        } else if (mode == 1048593) {
            if (pendingResults != null) {
                adapter.setData(searchResults);
                baseListView.refreshData();
            }
        }
    }


    /*------------------------getPoiDetailResult 根据ID拉取POI的详细信息----------------------*/
    //获取POI详情搜索结果，得到searchPoiDetail返回的搜索结果
    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    /**
     * 用搜索结果创建列表的adapter。
     */
    private void showSearchResults() {
        // Does not bind the adapter. Its caller follows with resetListView, which sets the adapter
        // on the list.
        mSwipeLayout.removeAllViews();
        mSwipeLayout.addView(baseListView);
        adapter = new SearchResultAdapter(this, searchResults);
        // The clear-history footer is removed while search results are shown.
        baseListView.removeFooter(searchKeyFooter);

        searchOnInput = false;
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {
    }
}
