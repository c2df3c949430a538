/*
 * Builds the about page from AppConfig constants and the AboutConfigure held by ConfigManager, and
 * sends every row tap through one onClick switch. Three presenters work here: the base presenter
 * opens the manual, app description and WeChat pages, AppUpdatePresenter runs the version check,
 * and ConfigPagePresenter opens the business scope page. A version check follows a fixed order:
 * checkUpdate marks the row busy, and the presenter reports back through onUpdateSuccess,
 * onUpdateFailed or onTimeout, each of which frees the row. Only success goes on to the storage
 * permission request and then to startUpdate, with AboutUsPermissions dispatching the permission
 * outcomes to the annotated methods.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.lanlatro.epark.AppConfig;
import com.lanlatro.epark.configure.ConfigManager;
import com.lanlatro.epark.configure.entity.AboutConfigure;
import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.mine.contract.AboutUsContract;
import com.lanlatro.epark.mine.model.AboutUsModel;
import com.lanlatro.epark.mine.presenter.AboutUsPresenter;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.contract.AppUpdateContract;
import com.lanlatro.epark.publics.helper.mvp.model.AppUpdateModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.AppUpdatePresenter;
import com.lanlatro.epark.publics.helper.mvp.presenter.ConfigPagePresenter;
import com.lanlatro.epark.view.CommonDialog;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * About screen. The WeChat, app, hotline and official site rows are shown or hidden from the
 * AboutConfigure in ConfigManager. Version update needs storage permissions, requested through
 * AboutUsPermissions.
 */
@RuntimePermissions
public class AboutUsNewActivity extends BasisActivity<AboutUsPresenter>
        implements View.OnClickListener,
        AboutUsContract.IView,
        AppUpdateContract.IView {
    private ProgressBar progressBar;
    private RelativeLayout updateItem;
    private TextView phoneText;
    private AppUpdatePresenter appUpdatePresenter;
    private ConfigPagePresenter scopePresenter;
    @Bind(R.id.tx_copyright_time)
    TextView txCpTime;
    @Bind(R.id.customer_hot_item)
    View item_customer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us_new2;
    }


    @Override
    public void initPresenters() {
        // presenter is the base class's main presenter; the other two are passed to addPresenter
        // instead, and ConfigPagePresenter is built without a model.
        presenter = new AboutUsPresenter(this, this, new AboutUsModel());
        appUpdatePresenter = new AppUpdatePresenter(this, this, new AppUpdateModel());
        addPresenter(appUpdatePresenter);

        scopePresenter = new ConfigPagePresenter(this,this,null);
        addPresenter(scopePresenter);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initViews() {
        //设置标题
        TitleBarHelper.initTitle("关于我们", this, null);

        // 手册
        findViewById(R.id.manual_item).setOnClickListener(this);
        // 公司网站
        findViewById(R.id.portals_item).setOnClickListener(this);

        // 客服热线
        item_customer.setOnClickListener(this);

        // 经营范围
        findViewById(R.id.scope_of_business_item).setOnClickListener(this);
        // The business scope row and its divider are always made visible here, whatever
        // AboutConfigure holds.
        findViewById(R.id.scope_of_business_item).setVisibility(View.VISIBLE);
        findViewById(R.id.scope_of_business_line).setVisibility(View.VISIBLE);

        // 设置联系电话
        phoneText = findViewById(R.id.tv_phone);
        phoneText.setText(AppConfig.HOTLINE);
        // An empty HOTLINE hides the hotline row; the AboutConfigure check further down can show
        // it again with the configured number.
        if (TextUtils.isEmpty(AppConfig.HOTLINE)) {
            item_customer.setVisibility(View.GONE);
        }

        //设置公司名称
        TextView enterpriseName = findViewById(R.id.tx_enterprise_name);
        enterpriseName.setText("示例企业");

        // 版本更新
        updateItem = findViewById(R.id.update_item);
        updateItem.setOnClickListener(this);

        // 版本号
        TextView version = findViewById(R.id.about_us_version);
        version.setText(AppConfig.VERSION_NAME);

        progressBar = findViewById(R.id.version_progress);

        //版权说明
        txCpTime.setText(AppConfig.COPYRIGHT);


        updateCopyrightTime();

        // The official site tap in onClick reads the configuration again rather than keeping this
        // reference.
        AboutConfigure about = ConfigManager.getInstance().getAbout();
        // 添加公众号
        View attentionWechat = findViewById(R.id.attention_wechat_item);
        // Each configuration-driven row is null-checked because findViewById returns null when the
        // inflated layout has no such id; each row and its divider line are shown or hidden
        // together.
        if(attentionWechat!=null) {
            if (about.hasAttentionWechat()) {
                attentionWechat.setOnClickListener(this);
                attentionWechat.setVisibility(View.VISIBLE);
                findViewById(R.id.attention_wechat_line).setVisibility(View.VISIBLE);
            } else {
                attentionWechat.setVisibility(View.GONE);
                findViewById(R.id.attention_wechat_line).setVisibility(View.GONE);
            }
        }

        //关于停车App
        View aboutApp = findViewById(R.id.about_app_item);
        if(aboutApp!=null){
            // Uses the same hasAttentionWechat flag as the WeChat row, so the two rows are shown
            // or hidden together.
            if(about.hasAttentionWechat()){
                ((TextView) findViewById(R.id.about_app_tv)).setText(getString(R.string.about_application,getString(R.string.app_name)));
                aboutApp.setOnClickListener(this);
                aboutApp.setVisibility(View.VISIBLE);
                findViewById(R.id.about_app_line).setVisibility(View.VISIBLE);
            }else{
                aboutApp.setVisibility(View.GONE);
                findViewById(R.id.about_app_line).setVisibility(View.GONE);
            }
        }

        if (item_customer != null) {
            // The configured number is used only when the row is not already visible. Example:
            // with HOTLINE empty and getServicePhoneNum non-empty, the row is hidden by the check
            // above and then shown here with the configured number; with a non-empty HOTLINE the
            // row stays visible and keeps HOTLINE.
            if (phoneText != null
                    && !TextUtils.isEmpty(about.getServicePhoneNum())
                    && item_customer.getVisibility() != View.VISIBLE) {
                phoneText.setText(about.getServicePhoneNum());
                item_customer.setOnClickListener(this);
                item_customer.setVisibility(View.VISIBLE);
            }
        }

        // 公司官网入口
        View official = findViewById(R.id.official_website_item);
        if(official!=null){
            // Visible only when a site address is configured; the same test is repeated at tap
            // time in onClick.
            if(!TextUtils.isEmpty(about.getOfficialWebsiteAddress())){
                official.setOnClickListener(this);
                official.setVisibility(View.VISIBLE);
            }else{
                official.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Formats the current date with the pattern yyyy, so the year follows the device clock at the
     * moment the view is built.
     */
    private void updateCopyrightTime() {
        Date date = new Date();
        String formatDate = new SimpleDateFormat("yyyy").format(date);
        txCpTime.setText(String.format("版权所有 Copyright ©%s", formatDate));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 操作手册
            case R.id.manual_item:
                onManualClick();
                break;
            // 客服热线
            case R.id.customer_hot_item:
                // Dials whatever tv_phone shows, which is HOTLINE or the configured service number
                // depending on initViews; ACTION_DIAL opens the dialer with the number filled in
                // and does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneText.getText().toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            // 公司门户网站
            case R.id.portals_item:
                Intent portalIntent = new Intent(this, WebViewActivity.class);
                portalIntent.putExtra("url", "www.portal.example");
                portalIntent.putExtra("title", "官方信息");
                startActivity(portalIntent);
                break;
            // 版本更新
            case R.id.update_item:
                checkUpdate();
                break;
            //经营范围
            case R.id.scope_of_business_item:
                openBusinessScope();
                break;
            // 公众号
            case R.id.attention_wechat_item:
                onWechatClick();
                break;
            // 关于自身App
            case R.id.about_app_item:
                onAboutAppClick();
                break;
            case R.id.official_website_item:
                // Reads the address again at tap time and does nothing if it is empty.
                AboutConfigure about = ConfigManager.getInstance().getAbout();
                if (!TextUtils.isEmpty(about.getOfficialWebsiteAddress())) {
                    Intent webIntent = new Intent(this, WebViewActivity.class);
                    webIntent.putExtra("url", about.getOfficialWebsiteAddress());
                    webIntent.putExtra("title", "公司官网");
                    startActivity(webIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 确认权限后的方法
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void startUpdate() {
        // Starts the update with the data from the last check. Reached only through
        // AboutUsPermissions, after both storage permissions are granted.
        TitleBarHelper.startUpdate(appUpdatePresenter.getUpdateData(), this);
    }

    /**
     * 需要权限时的回调
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(final PermissionRequest request) {
        // Confirm continues the system permission request; cancel abandons it, which leads to
        // onPermissionDenied.
        ActivityNavigator.showDialog(this, "需要您授权SD卡权限", new ActivityNavigator.OnClickCallback() {
            @Override
            public void onClick() {
                request.proceed();
            }
        }, new ActivityNavigator.OnClickCallback() {
            @Override
            public void onClick() {
                request.cancel();
            }
        }, false, "", "");
    }

    /**
     * 拒绝同意时的回调
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenied() {
        Toast.makeText(this, "未授权", Toast.LENGTH_SHORT).show();
    }

    /**
     * 拒绝且不再询问时
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAskAgain() {
        showSettingsDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to AboutUsPermissions is what triggers the annotated callbacks; without
        // it a grant never reaches startUpdate.
        AboutUsPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    //权限设置框
    CommonDialog commonDialog;

    private void showSettingsDialog() {
        // The dialog is built and wired once; later calls reuse it and only show it again if it is
        // hidden, so repeated never-ask-again results do not stack dialogs.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this);
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.show();
            commonDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonDialog.dismiss();
                }
            });
            commonDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A failure to open the settings screen is only logged, so the dialog is still
                    // dismissed afterwards.
                    try {
                        TitleBarHelper.openAppSettings(AboutUsNewActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    commonDialog.dismiss();
                }
            });
            commonDialog.setCancelText("取消");
            commonDialog.setConfirmText("去设置");
            commonDialog.setMessage("是否去设置SD卡权限?");
        } else {
            if (!commonDialog.isShowing()) {
                commonDialog.show();
            }
        }
    }

    /**
     * True: spinner hidden and row clickable again. False means a check is running.
     */
    private void setUpdateIdle(boolean idle) {
        if (idle) {
            progressBar.setVisibility(View.INVISIBLE);
            updateItem.setClickable(true);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // Blocking clicks while the spinner runs stops a second tap from starting another
            // check before one of the update callbacks frees the row.
            updateItem.setClickable(false);
        }
    }

    @Override
    public void onUpdateSuccess(ResAppUpdate data) {
        // The row is freed before the permission request, so a denial still leaves it usable; the
        // update itself starts later in startUpdate from the presenter's stored data.
        setUpdateIdle(true);
        // 请求SD卡权限
        AboutUsPermissions.requestStoragePermission(this);
    }

    /**
     * Failure and timeout both show a message and free the row, and neither reaches the permission
     * request.
     */
    @Override
    public void onUpdateFailed(ResAppUpdate data) {
        showMsg(data.msg);
        setUpdateIdle(true);
    }

    @Override
    public void onTimeout() {
        showMsg("请求超时");
        setUpdateIdle(true);
    }

    /**
     * 操作手册
     */
    private void onManualClick() {
        presenter.openManual();
    }

    /**
     * 关于停车App
     */
    private void onAboutAppClick() {
        presenter.openAboutApp();
    }

    /**
     * 微信公众号
     */
    private void onWechatClick() {
        presenter.openWechat();
    }

    /**
     * 更新版本
     */
    private void checkUpdate() {
        // The busy state is set before the request starts, so the spinner is already visible while
        // the check runs.
        setUpdateIdle(false);
        appUpdatePresenter.load(true);
    }

    private void openBusinessScope(){
        // "businessscope" is the page key handed to ConfigPagePresenter.
        scopePresenter.openPage("businessscope");
    }
}
