/*
 * Shows one berth picture full screen in a zoomable view. The image path and the image host arrive
 * as string extras under BENTH_IMG_KEY and DOMAIN_NAME_KEY. AddressFormatter combines them with a
 * requested size into a URL, and Universal Image Loader fetches that URL into the view. Tapping
 * the picture or the back arrow closes the screen.
 */
package com.lanlatro.epark.near.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.config.address.AddressFormatter;
import com.lanlatro.epark.view.ZoomImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ParkShowBenthActivity extends BasisActivity {
    /**
     * 泊位图片。
     */
    public static final String BENTH_IMG_KEY = "benthimg";
    /**
     * 域名。
     */
    public static final String DOMAIN_NAME_KEY = "BENTH_IMG_DOMAIN_NAME";

    @Override
    public int getLayoutId() {
        return R.layout.activity_showbenth;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void initView() {
        Intent i = getIntent();
        String imagePath = i.getStringExtra(BENTH_IMG_KEY);
        String baseUrl = i.getStringExtra(DOMAIN_NAME_KEY);

        ZoomImageView iv = findViewById(R.id.iv_benth_pic);
        ImageView back_left = findViewById(R.id.iv_back_left);
        // With no image path nothing is loaded, but both click handlers below are still set.
        if (imagePath != null) {
            // The requested width is the screen width and the requested height is 361/640 of the
            // screen height, using integer division. For example, a 1280-pixel-tall screen gives
            // 1280 * 361 / 640 = 722.
            String url = AddressFormatter.buildImageUrl(baseUrl, imagePath, String.valueOf(screenWidth), String.valueOf(screenHeight * 361 / 640));
            // The placeholder shows while loading, for an empty URI and on failure. The decoded
            // image is cached in memory and on disk, so a repeat of the same URL can be served
            // from the cache.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY) /* 图像将完全按比例缩小的目标大小*/
                    .showImageOnLoading(R.drawable.park_noimage)
                    .showImageForEmptyUri(R.drawable.park_noimage)
                    .showImageOnFail(R.drawable.park_noimage)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码类型
                    .build();// 构建完成
            ImageLoader.getInstance().displayImage(url, iv, options);

        }

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
