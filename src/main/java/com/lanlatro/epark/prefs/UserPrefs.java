/*
 * Stores the user's account, balance, pay choices, feature switches and last location as strings
 * in one preferences file. Every value goes through get and put, so a missing key reads as "" and
 * a null write is stored as "". The singleton holds only an application context, set again by each
 * getInstance call.
 */
package com.lanlatro.epark.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanlatro.epark.AppConfig;
import com.lanlatro.epark.ParkApplication;

/**
 * 用户信息缓存。One SharedPreferences file, read through the application each time, so every
 * screen sees what another wrote. config.UserPrefs and data.UserPrefs are the same store under the
 * names that other parts import.
 */
public class UserPrefs {
    private static final String FILE = "user_prefs";
    /**
     * Shared by every getInstance call; PrivateCarPrefs keeps its own instance over the same file.
     */
    private static final UserPrefs INSTANCE = new UserPrefs();

    protected Context context;

    protected UserPrefs() {
    }

    public static UserPrefs getInstance() {
        return INSTANCE.with(ParkApplication.getInstance());
    }

    public static UserPrefs getInstance(Context context) {
        return INSTANCE.with(context);
    }

    protected <T extends UserPrefs> T with(Context context) {
        // A null context keeps the one set before; storing the application context avoids holding
        // on to a screen.
        if (context != null) this.context = context.getApplicationContext();
        // The unchecked cast lets subclasses get their own type back; asking for a type the
        // instance is not fails at the caller's assignment.
        return (T) this;
    }

    protected SharedPreferences sp() {
        // Opened by name on each call, so a write made through another instance over the same file
        // is seen at once.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return sp().getString(key, "");
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but the next get on the same file already sees
        // the new value.
        sp().edit().putString(key, value == null ? "" : value).apply();
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    /** 已登录：登录时保存了用户编号 */
    public boolean isLogin() {
        // A user counts as logged in exactly when "userId" is non-empty.
        return !TextUtils.isEmpty(get("userId"));
    }

    public String getUserId() {
        return get("userId");
    }

    public void saveAccount(String phone, String password, String token) {
        put("account", phone);
        put("password", password);
        put("token", token);
    }

    public String getPhone() {
        return get("account");
    }

    public String getPassword() {
        return get("password");
    }

    public void setPhone(String phone) {
        put("account", phone);
    }

    /** 余额，可按 BigDecimal 解析的数字；没有时为 "0" */
    public String getBalance() {
        String balance = get("balance");
        // Also maps a stored text "null" to "0".
        return TextUtils.isEmpty(balance) || "null".equals(balance) ? "0" : balance;
    }

    public void setBalance(String balance) {
        put("balance", balance);
    }

    public String getLastCancelList() {
        return get("lastCancelList");
    }

    public void setLastCancelList(String list) {
        put("lastCancelList", list);
    }

    /** 上次用的第三方支付（TYPE_WX / TYPE_ZFB）；没有时为 null */
    public String getPayType() {
        String type = get("payType");
        // An empty value reads as null, so callers test for no previous choice with null.
        return TextUtils.isEmpty(type) ? null : type;
    }

    public void setPayType(String type) {
        put("payType", type);
    }

    /** 上次缴费的车型，存为 carType（下次停车的车型） */
    public void setVehicleType(String type) {
        put("carType", type);
    }

    /** 上次缴费的车型；没有时为 "" */
    public String getCarType() {
        return get("carType");
    }

    /** 泊位号的位数及字母位置（服务器的泊位编码类型）：每位一个字符，"1" 为字母位；没有时为 "" */
    public String getPlateCharConfig() {
        return get("berthCodeType");
    }

    /** 开通了 "coupon" 功能时可用优惠券 */
    public boolean canUseCoupon() {
        return isFeatureEnabled("coupon");
    }

    /** "1"：停车信息已变，需重新加载 */
    public void setCacheState(String state) {
        put("cacheState", state);
    }

    public void setBerthCodeType(String type) {
        put("berthCodeType", type);
    }

    public void setOpenActivity(String openActivity) {
        put("openActivity", openActivity);
    }

    /**
     * 功能开关：服务器在 openactivity 中给出开通的功能名，逗号分隔。
     */
    public boolean isFeatureEnabled(String name) {
        // The stored list is split on commas and each part trimmed, so "coupon, park" enables both
        // "coupon" and "park"; matching is exact and case-sensitive.
        for (String s : get("openActivity").split(",")) {
            if (s.trim().equals(name)) return true;
        }
        return false;
    }

    public boolean isEnabled(String name) {
        return isFeatureEnabled(name);
    }

    public boolean isFunctionEnabled(String name) {
        return isFeatureEnabled(name);
    }

    public String getProvinceName() {
        // Comes from AppConfig, not from the stored preferences.
        return AppConfig.PROVINCE_SHORT;
    }

    /** 最近一次定位 {纬度, 经度}；未定位时为默认坐标 */
    public String[] getLocation() {
        String lat = get("latitude"), lng = get("longitude");
        // Both coordinates must be present; if either is missing, the AppConfig default pair is
        // returned.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) return new String[]{AppConfig.DEFAULT_LATITUDE, AppConfig.DEFAULT_LONGITUDE};
        return new String[]{lat, lng};
    }

    public void setLocation(double latitude, double longitude) {
        // Stored as the double's text, e.g. 36.58 becomes "36.58"; getLocation hands it back
        // unparsed.
        put("latitude", String.valueOf(latitude));
        put("longitude", String.valueOf(longitude));
    }
}
