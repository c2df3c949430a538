/*
 * Shows one news item as a park list row: title, body text, a top image loaded through Universal
 * Image Loader, and a release time. The image display options live in one static field that is
 * built lazily on the first bind and then shared by every instance. bindNews must call initOptions
 * before displayImage so that options is not null when it is passed. The image address comes from
 * item.TopImgUrl turned into a full URL through AddressFormatter.
 */
package com.lanlatro.epark.parking.adapter.rv.news;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanlatro.epark.ParkApplication;
import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.config.address.AddressFormatter;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class NewsDelegate implements ItemViewDelegate {
    /**
     * Shared by all instances and null until the first bindNews calls initOptions.
     */
    private static DisplayImageOptions options;

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindNews(holder, (ParkConsuInfo) item, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return matchesInfo((ParkConsuInfo) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_park_list;
    }

    public boolean matchesInfo(ParkConsuInfo item, int position) {
        return true;
    }

    private boolean flipped;

    public void bindNews(ViewHolder holder, ParkConsuInfo item, int position) {
        // Must run before displayImage below, which reads options.
        initOptions();
        holder.setText(R.id.consu_title, item.Title);
        holder.setText(R.id.consu_context, item.ArticleContent);
        flipped = !flipped;
        // Turns the relative TopImgUrl into a full address. The image loads asynchronously into
        // consu_img, and a memory- or disk-cached copy is reused on later binds.
        ImageLoader.getInstance().displayImage(AddressFormatter.getFullUrl(item.TopImgUrl), (ImageView) holder.getView(R.id.consu_img), options);
        // A ReleaseDate of 0 means no date, and the time text is cleared so a recycled row does
        // not keep the previous item's time.
        if (item.ReleaseDate != 0)
            holder.setText(R.id.consu_time, DateUtils.formatDateTime(
                    item.ReleaseDate));
        else
            holder.setText(R.id.consu_time, "");
    }

    // Display options are built once and shared by all items
    private void initOptions() {
        // The null check means the builder and the ActivityNavigator init run only on the first
        // bind in the process.
        if (options == null) {
            ActivityNavigator.init(ParkApplication.getInstance());
            // The same default drawable shows while loading, for an empty address and on failure.
            // Images are cached in memory and on disk, scaled EXACTLY and decoded as ARGB_8888.
            options = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .showImageOnLoading(R.drawable.parking_home_ic_information_default)
                    .showImageForEmptyUri(R.drawable.parking_home_ic_information_default)
                    .showImageOnFail(R.drawable.parking_home_ic_information_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .build();
        }
    }
}
