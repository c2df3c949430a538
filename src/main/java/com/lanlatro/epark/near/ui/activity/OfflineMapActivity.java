/*
 * Manages the download of one offline map package through Baidu's MKOfflineMap for the city named
 * by getCityName. initData creates the offline map with this activity as listener and finds the
 * city id by search. initView then fills in the size text and, from stored update info, the
 * progress and finished state. The start button toggles between starting and pausing, and the SDK
 * reports progress through onGetOfflineMapState. Delete and update open prompt dialogs. onPause
 * pauses a running download, and onDestroy frees the offline map.
 */
package com.lanlatro.epark.near.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.StorageUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.PromptDialog;

import java.util.ArrayList;

/**
 * 离线地图下载界面
 */
public class OfflineMapActivity extends BasisActivity implements View.OnClickListener, MKOfflineMapListener {


    /**
     * START means the next click starts or resumes the download; PAUSE means it pauses.
     */
    private enum E_BUTTON_TYPE {
        START, PAUSE, FINISH
    }

    private ProgressBar progressBar;//进度条
    private TextView progressText;//百分比
    private TextView deleteBtn;//删除
    private TextView updateBtn;
    private TextView startBtn;
    private TextView downloadSizeTx;
    private E_BUTTON_TYPE buttonState;
    private MKOfflineMap offlineMap;
    /**
     * Null when the name search did not give exactly one city. Download actions then do nothing or
     * show a notice.
     */
    private String cityId = null;//延安cityID
    /**
     * Package size text taken from a search record. updateSizeText uses it while the server size
     * is still 0.
     */
    private String citySizeText = null;
    private ArrayList<MKOLUpdateElement> updateElements =null; //更新列表

    @Override
    public int getLayoutId() {
        return R.layout.activity_offline_map;
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void initData() {
        // downloadSizeTx is looked up first because findCityId hides it when the city cannot be
        // resolved.
        downloadSizeTx = findViewById(R.id.download_size_tx);
        //初始化地图
        offlineMap = new MKOfflineMap();
        // init registers this activity for the state callbacks and has to run before any search or
        // download call.
        offlineMap.init(this);// 初始化离线地图
        // initView relies on offlineMap and cityId being set here.
        cityId = findCityId(getCityName());
        buttonState = E_BUTTON_TYPE.START;


    }

    @Override
    public void initView() {
        /**
         * 标题
         */
        TextView head_title = findViewById(R.id.head_title);
        head_title.setText("离线地图下载");
        /**
         * 城市
         */
        TextView txView = findViewById(R.id.tx_offline_city_name);
        String shownName = getCityName();
        // Only the displayed name changes; the search and the update matching still use
        // getCityName.
        if (!TextUtils.isEmpty(shownName) && "襄樊".equals(shownName))
            shownName = "襄阳";
        txView.setText(shownName);
        /**
         * 返回
         */
        final Button back = findViewById(R.id.back_btn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        /**
         * 进度条
         */
        progressText = findViewById(R.id.progress_details);//百分比
        progressBar = findViewById(R.id.progress_bar);
        // The bar runs from 0 to 100 to match the percentage ratio the SDK reports.
        progressBar.setMax(100);
        /**
         * 开始
         */
        startBtn = findViewById(R.id.start_btn);
        startBtn.setOnClickListener(this);
        /**
         * 删除
         */
        deleteBtn = findViewById(R.id.button_delete);
        deleteBtn.setOnClickListener(this);
        /**
         * 更新
         */
        updateBtn = findViewById(R.id.button_update);
        updateBtn.setOnClickListener(this);
        ArrayList<MKOLSearchRecord> hotCityRecords = offlineMap.getHotCityList();//列出热门城市，返回支持离线地图的热门城市列表
        offlineMap.getOfflineCityList();//支持离线地图的城市列表
        if (null != hotCityRecords) {
            for (MKOLSearchRecord hotCity : hotCityRecords) {
                // A hot-city record with the same id replaces the size text found by findCityId.
                // With a null cityId, nothing matches.
                if (!TextUtils.isEmpty(cityId) && cityId.equals(String.valueOf(hotCity.cityID))) {
                    citySizeText = formatSize(hotCity.size);
                }
            }
        }
        // Shows 0K over the known or fallback size before any update info is read.
        updateSizeText(0, 0);
        //增加更新UI
        updateElements = offlineMap.getAllUpdateInfo();//获取所有更新信息
        if (updateElements != null) {
            for (int i = 0; i < updateElements.size(); i++) {
                //更新城市包
                MKOLUpdateElement updateElement=updateElements.get(i);
                // Matches by substring, so any stored element whose name contains the city name
                // updates the view. A finished package hides the start button and shows the remove
                // view.
                if (updateElement.cityName.contains(getCityName())) {
                    updateSizeText(updateElement.size, updateElement.serversize);
                    progressText.setText(updateElement.ratio + "%");
                    progressBar.setProgress(updateElement.ratio);
                    if (updateElement.ratio == 100) {
                        startBtn.setVisibility(View.INVISIBLE);
                        findViewById(R.id.remove_view).setVisibility(View.VISIBLE);
                        progressText.setText("已完成!");
                    }
                }

            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.start_btn:
                //检查SD卡是否可用
                if (!StorageUtil.isSdCardAvailable()) {
                    ToastUtil.showToast(this, "请检查SD卡是否可用!");
                    return;
                }
                // START starts the download and flips to PAUSE with a "暂停" label; PAUSE pauses and
                // flips back with "继续". The state changes even when startDownload only shows a
                // notice because cityId is null.
                if (buttonState == E_BUTTON_TYPE.START) {
                    startBtn.setText("暂停");
                    startDownload();
                    buttonState = E_BUTTON_TYPE.PAUSE;
                } else if (buttonState == E_BUTTON_TYPE.PAUSE) {
                    startBtn.setText("继续");
                    pauseDownload();
                    buttonState = E_BUTTON_TYPE.START;
                }
                break;
            case R.id.button_delete:
                showDeleteConfirm();
                break;
            case R.id.button_update:
                showUpToDatePrompt();
                break;

        }
    }

    //离线地图返回监听
    @Override
    public void onGetOfflineMapState(int type, int state) {
        switch (type) {
            case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
                // For download updates, the state value is used as the city id, the same key
                // onPause passes to getUpdateInfo.
                MKOLUpdateElement update = offlineMap.getUpdateInfo(state);
                if (update != null) {
                    // 处理下载进度更新提示
                    ToastUtil.log(update.cityName + " : " + update.ratio);
                    //更新百分比，进度条
                    progressText.setText(update.ratio + "%");
                    progressBar.setProgress(update.ratio);
                    //更新进度条百分比
                    updateSizeText(update.size, update.serversize);
                    // At 100 percent, the same finished layout as in initView is applied.
                    if (update.ratio == 100) {
                        startBtn.setVisibility(View.INVISIBLE);
                        findViewById(R.id.remove_view).setVisibility(View.VISIBLE);
                        progressText.setText("已完成!");
                    }
                }
            }
            break;
            case MKOfflineMap.TYPE_NEW_OFFLINE:
                // 有新离线地图安装
                ToastUtil.log(String.format("add offlinemap num:%d", state));
                break;
            default:
                break;
        }
    }

    /**
     * 查找城市Id
     * @param targetCityName 城市名称
     * @return 城市ID
     */
    private String findCityId(String targetCityName) {
        //搜索，模糊搜索
        ArrayList<MKOLSearchRecord> cityRecords = offlineMap.searchCity(targetCityName);
        String cityId = null;
        // Exactly one match is required. With, say, two results, the id stays null and the size
        // text is hidden. A single match also stores its size text as a side effect.
        if (null != cityRecords && cityRecords.size() == 1) {
            citySizeText = formatSize(cityRecords.get(0).size);
            cityId = String.valueOf(cityRecords.get(0).cityID);
        } else {
            downloadSizeTx.setVisibility(View.GONE);
        }
	return  cityId;
    }
    public void startDownload() {
        // With no city id, a notice is shown instead and the size text keeps its current
        // visibility.
        if (cityId == null) {
            ToastUtil.showToast("离线地图开发中");
        } else {
            downloadSizeTx.setVisibility(View.VISIBLE);
            // cityId holds the SDK's int id as a string, so it parses back to the same number.
            int id = Integer.parseInt(cityId);
            offlineMap.start(id);
            Toast.makeText(this, "开始下载离线地图", Toast.LENGTH_SHORT).show();
        }
    }

    public void pauseDownload() {
        if (null != cityId) {
            int id = Integer.parseInt(cityId);
            offlineMap.pause(id);
            Toast.makeText(this, "暂停下载离线地图", Toast.LENGTH_SHORT).show();
        }
    }

    public void deleteOfflineMap() {
        if (null != cityId) {
            int id = Integer.parseInt(cityId);
            offlineMap.remove(id);
            Toast.makeText(this, "您已删除离线地图", Toast.LENGTH_SHORT).show();
        }
    }

    public void importOfflineData() {
        // Imports packages already placed on storage and reports the count. A count of 0 may mean
        // none were found or all had been imported before.
        int num = offlineMap.importOfflineData();
        String msg = "";
        if (num == 0) {
            msg = "没有导入离线包，这可能是离线包放置位置不正确，或离线包已经导入过";
        } else {
            msg = String.format("成功导入 %d 个离线包，可以在下载管理查看", num);
        }
        Toast.makeText(OfflineMapActivity.this, msg, Toast.LENGTH_SHORT).show();
    }



    @Override
    protected void onPause() {
        // Pauses only an active download, so leaving the screen stops downloading. The button
        // then offers to resume it, as after a pause click.
        if (null != cityId) {
            int id = Integer.parseInt(cityId);
            MKOLUpdateElement updateData = offlineMap.getUpdateInfo(id);
            if (null != updateData && updateData.status == MKOLUpdateElement.DOWNLOADING) {
                offlineMap.pause(id);
                startBtn.setText("继续");
                buttonState = E_BUTTON_TYPE.START;
            }
        }
        super.onPause();
    }

    public String formatSize(int size) {
        // Sizes below 1 MiB show as whole kilobytes, so 512000 gives "500K". From 1 MiB up they
        // show megabytes with one decimal, so 2621440 gives "2.5M".
        return size < 1024 * 1024 ? String.format("%dK", size / 1024) : String.format("%.1fM", size / (1024.0 * 1024.0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // offlineMap is set only in initData, hence the check.
        if (null != offlineMap) {
            offlineMap.destroy();
        }
    }

    /**
     * Only informs the user: the single confirm button closes the dialog, and no update check or
     * download is made.
     */
    private void showUpToDatePrompt() {
        final PromptDialog dialog = new PromptDialog(this);
        dialog.show();
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btn_cal = dialog.findViewById(R.id.prompt_cal);
        Button btn_confirm = dialog.findViewById(R.id.prompt_sub);
        btn_confirm.setBackgroundResource(R.drawable.pub_btn_submit_selector);
        btn_cal.setVisibility(View.GONE);
        TextView text = dialog.findViewById(R.id.prompt_text);
        text.setText("您的地图数据已是最新!");
    }

    private void showDeleteConfirm() {
        final PromptDialog dialog = new PromptDialog(this);
        dialog.show();
        // Confirming removes the package and resets the screen to its start: START state with a
        // "开始" label, 0K size, 0 progress and the start button visible again.
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonState = E_BUTTON_TYPE.START;
                startBtn.setText("开始");
                deleteOfflineMap();
                updateSizeText(0, 0);
                findViewById(R.id.remove_view).setVisibility(View.GONE);
                startBtn.setVisibility(View.VISIBLE);
                progressText.setText("0%");
                progressBar.setProgress(0);
                dialog.dismiss();
            }
        });
        Button btn_cal = dialog.findViewById(R.id.prompt_cal);
        btn_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView text = dialog.findViewById(R.id.prompt_text);
        text.setText("确定删除离线地图数据？");
    }

    /**
     * 更新进度条文字显示
     *
     * @param loadsize   已下载大小
     * @param serversize 服务器上的总大小
     */
    private void updateSizeText(int loadsize, int serversize) {
        String serverSizeStr = "";
        // A server size of 0 means no download info yet. The size from the city search is used
        // then, or the fixed text "11.7M" when none was found. For example, (0, 0) with no search
        // record shows "( 0K/11.7M )".
        if (serversize == 0) {
            if (citySizeText != null) {
                serverSizeStr = citySizeText;
            } else {
                serverSizeStr = "11.7M";
            }
        } else {
            serverSizeStr = formatSize(serversize) + "";
        }
        downloadSizeTx.setText("( " + formatSize(loadsize) + "/" + serverSizeStr + " )");
    }

    /**
     * Fixed city name that drives the search, the shown title text and the update matching.
     */
    private String getCityName() {
        return "延安";
    }
}
