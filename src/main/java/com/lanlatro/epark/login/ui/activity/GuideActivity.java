/*
 * Shows the onboarding pages supplied by GuidePresenter in a ViewPager, with one dot per page and
 * a separate selected dot that slides along the row as the pager scrolls. The distance between
 * dots is measured once, on the first window focus after layout, and only then is the presenter
 * started. Page selection and reaching the last page are passed on to the presenter. On view setup
 * the activity asks for storage read and write permissions through the generated dispatcher, whose
 * callbacks here only log debug toasts.
 */
package com.lanlatro.epark.login.ui.activity;

import android.Manifest;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanlatro.epark.login.guide.GuidePresenter;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.AmountUtils;
import com.lanlatro.epark.util.ToastUtil;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 引导页。
 */
@RuntimePermissions
public class GuideActivity extends BasisActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private LinearLayout pointContainer;
    private View selectedPoint;
    private int pointOffset;

    private View indicatorView;
    private boolean firstLayout = true;

    //页面
    private List<View> pageViews;

    private GuidePresenter presenter;

    @Override
    public int getLayoutId() {
        // Android accepts requestWindowFeature only before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_guide;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        // The presenter is created here rather than in initPresenter, and pageViews must be filled
        // before the dots and the adapter below read its size.
        presenter = new GuidePresenter(this);
        pageViews = presenter.getPageViews();

        findViews();
        addIndicatorPoints();
        viewPager.setAdapter(new GuidePagerAdapter());
        // Keeps up to three pages on each side of the current one attached instead of destroying
        // them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);

        /**请求存储卡读写权限*/
        GuideActivityPermissionsDispatcher.requestStoragePermissionWithCheck(this);
    }

    @Override
    protected void initToolbar() {
        //不需要
    }

    private void findViews() {
        viewPager = findViewById(R.id.guide_viewpager);
        pointContainer = findViewById(R.id.splash_point_container);
        selectedPoint = findViewById(R.id.splash_point_selected);
    }

    private void addIndicatorPoints() {
        for (int i = 0; i < pageViews.size(); i++) {
            View point = new View(this);
            point.setBackgroundResource(R.drawable.shape_circle_alpha_black);
            // Each dot is 10dp square and every dot after the first gets a 5dp left margin, so the
            // left edges of neighbouring dots are 15dp apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AmountUtils.dp2px(this, 10.0F), AmountUtils.dp2px(this, 10.0F));
            if (i != 0) {
                params.leftMargin = AmountUtils.dp2px(this, 5.0F);
            }
            pointContainer.addView(point, params);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once: firstLayout is cleared on the first call that has pages, so later focus
        // changes skip the measurement.
        if (pageViews == null || !firstLayout) return;

        firstLayout = false;
        // Needs at least two dots. With 10dp dots and 5dp gaps on a screen of density 2.0, the
        // left edges are 0 and 30, so pointOffset is 30px.
        pointOffset = pointContainer.getChildAt(1).getLeft() - pointContainer.getChildAt(0).getLeft();
        presenter.start();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectedPoint.getLayoutParams();
        // Example with pointOffset 30: halfway from page 1 to page 2 (position 1, offset 0.5)
        // gives 30 + 15 + 0.5 = 45.5, truncated to 45; the added 0.5 rounds to the nearest pixel.
        params.leftMargin = (int) (pointOffset * position + pointOffset * positionOffset + 0.5f);
        selectedPoint.setLayoutParams(params);
        // Fires on every scroll callback while the last page shows, so onLastPage can be called
        // many times.
        if (position == pageViews.size() - 1) {
            presenter.onLastPage();
        }
    }

    @Override
    public void onPageSelected(int position) {
        presenter.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //不需要
    }

    boolean started;

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void requestStoragePermission() {
        ToastUtil.debug("permi---getPermission");
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showStorageRationale(PermissionRequest request) {
        ToastUtil.debug("permi---showRationaleForCallPhone");
        // Continues the system request at once, with no rationale UI.
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStorageDenied() {
        ToastUtil.debug("permishow--showDeniedForCallPhone");
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void onStorageNeverAsk() {
        ToastUtil.debug("permi---showNeverAskForPhoneCall");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is needed for the dispatcher to route the result to the annotated methods
        // above.
        GuideActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 引导页数据适配器。
     */
    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null saves no adapter state, and restoreState ignores whatever it gets.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }
    }
}
