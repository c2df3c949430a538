/*
 * Builds the home page's server requests. Each method starts from params with the method's name,
 * adds its own fields to the TreeMap and signs the map with AddressFormatter.sign. It then hands
 * the signed map to the matching apiService call and returns that Observable.
 */
package com.lanlatro.epark.main.request;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.http.mode.ResParkState;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.parking.entity.ResReservedCancelInfo;
import com.lanlatro.epark.publics.base.BaseRequest;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.config.params.AddressFormatter;

import java.util.TreeMap;

import rx.Observable;

/**
 * 首页的请求：停车状态、用户信息、资讯列表、预约、锁车。
 */
public class ParkingRepository extends BaseRequest {

    public Observable<ResParkState> getParkState() {
        return apiService.queryParkState(AddressFormatter.sign(params("getParkState")));
    }

    public Observable<UserModel> getUserInfo() {
        return apiService.queryUser(AddressFormatter.sign(params("getUserInfo")));
    }

    /**
     * @param page   页码，从 1 开始
     * @param type   资讯类型
     * @param status 发布状态
     */
    public Observable<ResBaseList<ParkConsuInfo>> getConsumeList(String page, String type, String status) {
        // A TreeMap keeps its keys in sorted order, so the map handed to sign is the same for the
        // same values, whatever order they were put in.
        TreeMap<String, String> params = params("getArticleList");
        params.put("page", page);
        params.put("type", type);
        params.put("status", status);
        return apiService.queryConsumeList(AddressFormatter.sign(params));
    }

    public Observable<ResReservedCancelInfo> getReservation() {
        return apiService.queryReservedCancel(AddressFormatter.sign(params("getReservedCancel")));
    }

    /** @param orderlock the wanted state: "1" locked, "0" unlocked */
    public Observable<ResBase> switchLock(String orderid, String orderlock) {
        TreeMap<String, String> params = params("switchOrderLock");
        params.put("orderid", orderid);
        // This call is signed like the others, but its reply is read as a plain ResBase through
        // queryBasePlain.
        params.put("orderlock", orderlock);
        return apiService.queryBasePlain(AddressFormatter.sign(params));
    }
}
