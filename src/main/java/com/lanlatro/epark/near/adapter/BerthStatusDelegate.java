/*
 * Binds one berth row: berth code, a status label and icon chosen by the numeric car status, the
 * plate shown only for some statuses, and an arrears marker. Direction 2 draws the icon turned 180
 * degrees. Status 2 makes the icon blink with one shared animation. A null item leaves a blank,
 * invisible row. acceptsBean returns true, so this delegate claims every item it is asked about.
 */
package com.lanlatro.epark.near.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.near.entity.BerthMonitorBean;
import com.lanlatro.epark.pub.yanan.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 泊位状态列表项
 */

public class BerthStatusDelegate implements ItemViewDelegate<BerthMonitorBean.BerthListBean> {

    /**
     * These fields are overwritten on every bind and so only refer to the row currently being
     * bound.
     */
    private TextView berthNumTv; // 泊位号
    private TextView berthTypeTv; // 泊位状态
    private TextView carNumTv; // 车牌号
    private ImageView picHintIv; // 提示图标
    private LinearLayout channelApplyLl;
    private TextView channelApplyTv;
    private ImageView berthIv; // 泊位图标
    private ImageView payArrearsIcon ;// 欠费图标

    /**
     * Created once and shared by every row this delegate binds.
     */
    private AlphaAnimation blinkAnimation; // 闪烁动画

    public void convertBindView(ViewHolder holder, BerthMonitorBean.BerthListBean berthBean, int position) {
        // 初始化动画
        initBlinkAnimation();
        // 泊位图标
        berthIv = holder.getView(R.id.berth_iv);
        // Recycled rows may still carry the blink from an earlier status-2 binding, so it is
        // cleared before the new status is applied.
        berthIv.clearAnimation();
        // 泊位号
        berthNumTv = holder.getView(R.id.berth_num_tv);
        // 泊位状态
        berthTypeTv = holder.getView(R.id.berth_type_tv);
        // 车牌号
        carNumTv = holder.getView(R.id.car_num_tv);
        // 提示图标
        picHintIv = holder.getView(R.id.pic_hint_iv);
        channelApplyLl = holder.getView(R.id.channel_apply_ll);
        channelApplyTv = holder.getView(R.id.channel_apply_tv);
        // 是否欠费
        payArrearsIcon = holder.getView(R.id.has_pay_arrears_icon);

        // 内容
        Context context = holder.getConvertView().getContext();
        if (berthBean != null) {
            holder.getConvertView().setVisibility(View.VISIBLE);
            berthNumTv.setText(berthBean.getBerthcode());
            // "--" is the default plate text; only status 5 replaces it with the formatted plate.
            carNumTv.setText("--");
            // 方向为 2 时图标旋转 180 度显示
            switch (berthBean.getBerthcarstatus()) {
                case 1:
                    carNumTv.setVisibility(View.GONE);
                    picHintIv.setVisibility(View.VISIBLE);
                    channelApplyLl.setVisibility(View.GONE);
                    berthTypeTv.setText("空闲");
                    Bitmap bitmap1;
                    // Direction 2 decodes the drawable into a bitmap and rotates it; any other
                    // direction uses the drawable unchanged.
                    if (berthBean.getLinedirection() == 2) {
                        bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.berth_mon_empty_ic);
                        berthIv.setImageDrawable(new BitmapDrawable(context.getResources(), rotate180(bitmap1)));
                    } else {
                        berthIv.setImageDrawable(context.getResources().getDrawable(R.drawable.berth_mon_empty_ic));
                    }
                    break;
                case 2:
                    carNumTv.setVisibility(View.GONE);
                    picHintIv.setVisibility(View.VISIBLE);
                    channelApplyLl.setVisibility(View.GONE);
                    berthTypeTv.setText("待申请");
                    Bitmap bitmap2;
                    if (berthBean.getLinedirection() == 2) {
                        bitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.berth_mon_yellow_ic);
                        berthIv.setImageDrawable(new BitmapDrawable(context.getResources(), rotate180(bitmap2)));
                    } else {
                        berthIv.setImageDrawable(context.getResources().getDrawable(R.drawable.berth_mon_yellow_ic));
                    }
                    // Only status 2 starts the blink; every other status relies on the clear at
                    // the top of the method.
                    berthIv.startAnimation(blinkAnimation); // 加入闪烁动画
                    break;
                case 3:
                    carNumTv.setVisibility(View.GONE);
                    picHintIv.setVisibility(View.VISIBLE);
                    channelApplyLl.setVisibility(View.GONE);
                    berthTypeTv.setText("未申请");
                    Bitmap bitmap3;
                    if (berthBean.getLinedirection() == 2) {
                        bitmap3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.berth_mon_red_ic);
                        berthIv.setImageDrawable(new BitmapDrawable(context.getResources(), rotate180(bitmap3)));
                    } else {
                        berthIv.setImageDrawable(context.getResources().getDrawable(R.drawable.berth_mon_red_ic));
                    }
                    break;
                case 4:
                    picHintIv.setVisibility(View.GONE);
                    berthTypeTv.setText("已申请");

                    Bitmap bitmap4;
                    if (berthBean.getLinedirection() == 2) {
                        bitmap4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.berth_mon_greed_ic);
                        berthIv.setImageDrawable(new BitmapDrawable(context.getResources(), rotate180(bitmap4)));
                    } else {
                        berthIv.setImageDrawable(context.getResources().getDrawable(R.drawable.berth_mon_greed_ic));
                    }
                    break;
                case 5:
                    carNumTv.setVisibility(View.VISIBLE);
                    picHintIv.setVisibility(View.GONE);
                    channelApplyLl.setVisibility(View.GONE);
                    berthTypeTv.setText("超时");
                    carNumTv.setText(formatCarPlate(berthBean.getCarplate()));

                    Bitmap bitmap5;
                    if (berthBean.getLinedirection() == 2) {
                        bitmap5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.berth_mon_purple_ic);
                        berthIv.setImageDrawable(new BitmapDrawable(context.getResources(), rotate180(bitmap5)));
                    } else {
                        berthIv.setImageDrawable(context.getResources().getDrawable(R.drawable.berth_mon_purple_ic));
                    }

                    break;
                case 6:
                    carNumTv.setVisibility(View.VISIBLE);
                    picHintIv.setVisibility(View.GONE);
                    channelApplyLl.setVisibility(View.GONE);
                    berthTypeTv.setText("免费");
                    Bitmap bitmap6;
                    if (berthBean.getLinedirection() == 2) {
                        bitmap6 = BitmapFactory.decodeResource(context.getResources(), R.drawable.berth_mon_blue_ic);
                        berthIv.setImageDrawable(new BitmapDrawable(context.getResources(), rotate180(bitmap6)));
                    } else {
                        berthIv.setImageDrawable(context.getResources().getDrawable(R.drawable.berth_mon_blue_ic));
                    }

                    break;
                default:
                    break;
            }

            // 是否欠费
            if (berthBean.getArrearstate() == 2) {
                payArrearsIcon.setVisibility(View.VISIBLE);
            } else {
                payArrearsIcon.setVisibility(View.GONE);
            }

        } else { // 隐藏
            berthNumTv.setText("");
            berthTypeTv.setText("");
            berthIv.setImageResource(R.drawable.berth_mon_empty_ic);
            holder.getConvertView().setVisibility(View.INVISIBLE);
            payArrearsIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a new bitmap turned half a turn with filtering; the source bitmap is not modified.
     */
    public Bitmap rotate180(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.postRotate(180);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
    }


    /**
     * Always true, so this delegate matches every item.
     */
    public boolean acceptsBean(BerthMonitorBean.BerthListBean berthBean, int position) {
        return true;
    }

    @Override
    public boolean isForViewType(BerthMonitorBean.BerthListBean item, int position) {
        return acceptsBean(item, position);
    }

    @Override
    public void convert(ViewHolder holder, BerthMonitorBean.BerthListBean berthBean, int position) {
        convertBindView(holder, berthBean, position);
    }

    /**
     * Inserts " · " after the first two characters, e.g. "AB12345" becomes "AB · 12345". Plates of
     * length 2 or less give an empty string, and carPlate must not be null.
     */
    public String formatCarPlate(String carPlate) {
        if (carPlate.length() <= 2) {
            return "";
        } else {
            return carPlate.substring(0, 2).concat( " · ").concat( carPlate.substring(2));
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.berth_item_monitor;
    }

    /**
     * 初始化闪烁动画
     */
    private void initBlinkAnimation() {
        // The animation is built lazily once. It fades the icon from 0.1 to full opacity over 800
        // ms and repeats without end.
        if (blinkAnimation == null) {
            blinkAnimation = new AlphaAnimation(0.1f, 1.0f);
            blinkAnimation.setDuration(800);
            blinkAnimation.setRepeatCount(Animation.INFINITE);
        }
    }

}
