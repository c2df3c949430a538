/*
 * Lists the device's images from MediaStore, newest first, and returns the tapped image's file
 * path to the caller under EXTRA_PATH with RESULT_OK. initView builds the list, then loads at once
 * if the read permission is held, or asks for it. After a grant, onRequestPermissionsResult does
 * the loading. loadImages fills two parallel lists: names for display and paths for the result, so
 * one row position indexes both.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册：列出设备上的图片（新的在前），选中一张后把路径（"path"）交回。
 */
public class LocalPhotoSelectorActivity extends BasisActivity implements AdapterView.OnItemClickListener {
    public static final String EXTRA_PATH = "path";
    /**
     * From API 33 images are read through READ_MEDIA_IMAGES; older versions need
     * READ_EXTERNAL_STORAGE.
     */
    private static final String PERMISSION = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Kept in the same order and size as names; onItemClick uses the clicked row position to read
     * the path from here.
     */
    private final List<String> paths = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_photo_selector;
    }

    @Override
    public void initView() {
        initTitleBar("相册");
        ListView list = findViewById(R.id.lv_photos);
        list.setEmptyView(findViewById(R.id.tx_photos_empty));
        // The adapter wraps names itself, so rows appear only after notifyDataSetChanged in
        // loadImages.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        if (ContextCompat.checkSelfPermission(this, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{PERMISSION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which matches the single permission requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) loadImages();
    }

    private void loadImages() {
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves both lists empty and the empty view shown.
        if (c == null) return;
        try {
            // Rows follow DATE_ADDED DESC, so the newest image comes first; the shown name is the
            // part after the last separator, e.g. "/sdcard/DCIM/a.jpg" shows "a.jpg".
            while (c.moveToNext()) {
                String path = c.getString(0);
                paths.add(path);
                names.add(new File(path).getName());
            }
        } finally {
            c.close();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, paths.get(position)));
        finish();
    }
}
