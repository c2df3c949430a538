/*
 * Hosts BarCodeScannerFragment and passes it images picked from the album. The path of the picked
 * image is posted on RxBus under the fragment's SCAN_IMAGE tag, and the fragment reads it from
 * there.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;

import com.lanlatro.epark.parking.ui.fragment.BarCodeScannerFragment;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 扫码：BarCodeScannerFragment 的界面。相册里选中的图片（请求 114）交给它识别。
 */
public class BarCodeScannerActivity extends BasisActivity {
    public static final int REQUEST_ALBUM = 114;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bar_code_scanner;
    }

    @Override
    public void initView() {
        initTitleBar("扫一扫");
        // Adds the fragment only when the container is empty, so a recreated activity keeps the
        // restored fragment instead of stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_scan_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_scan_container, new BarCodeScannerFragment()).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an album result that is OK and carries data is passed on; a cancel or a null intent
        // is ignored.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            RxBus.getDefault().post(data.getStringExtra(LocalPhotoSelectorActivity.EXTRA_PATH), BarCodeScannerFragment.RxTags.SCAN_IMAGE);
        }
    }
}
