/*
 * Declares the app's HTTP calls as Retrofit methods that return RxJava 1 Observables, from which
 * Retrofit builds the implementation. Almost every call is a GET to the same relative path, so
 * requests differ only by the query parameters the caller puts in the TreeMap, while the declared
 * return type decides what the response body is parsed into. Two multipart POSTs send a single
 * file part. For each call the caller must match the encoding variant, passing percent-encoded
 * values where encoded is true and raw text elsewhere.
 */
package com.lanlatro.epark.publics.config.api;

import com.ecar.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.http.entity.CheckPhoneEntity;
import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.http.entity.RegiestEntity;
import com.lanlatro.epark.http.entity.ResLoginInfo;
import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.http.entity.UserProtocolEntity;
import com.lanlatro.epark.http.mode.GetSecurityCodeModel;
import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.http.mode.ParkingData;
import com.lanlatro.epark.http.mode.ResAppUpdate;
import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.http.mode.ResCarPlateList;
import com.lanlatro.epark.http.mode.ResLimitRecharge;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.http.mode.ResParkPrice;
import com.lanlatro.epark.http.mode.ResParkState;
import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.mine.entity.ResDiscount;
import com.lanlatro.epark.mine.entity.ResEleInvoiceRecordList;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
import com.lanlatro.epark.mine.entity.ResInvoiceDetailEntity;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.entity.ResBackRecord;
import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.parking.entity.ResCarVeri;
import com.lanlatro.epark.parking.entity.ResContributeRecord;
import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.parking.entity.ResRechargeRecord;
import com.lanlatro.epark.parking.entity.ResRechargeSubMoney;
import com.lanlatro.epark.parking.entity.ResReservedApplyInfo;
import com.lanlatro.epark.parking.entity.ResReservedApplyResultInfo;
import com.lanlatro.epark.parking.entity.ResReservedCancelInfo;
import com.lanlatro.epark.parking.entity.ResReservedCheckInfo;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.parking.entity.ResReservedStopInfo;
import com.lanlatro.epark.parking.entity.ScanDetailEntity;
import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionMultiEntity;

import java.util.TreeMap;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * No method holds state; each call builds a fresh request, and nothing here adds headers,
 * signatures or a base URL, which must come from the Retrofit instance that creates the
 * implementation.
 */
public interface ApiService {

    /**
     * Relative with no leading slash, so it resolves against the base URL's directory: a base
     * ending in /std/ gives /std/data, whereas "/data" would have dropped the /std segment.
     */
    String DATA_PATH = "data";

    /**
     * With encoded set, Retrofit adds names and values without encoding them again, so callers
     * must percent-encode first; a value %2B is sent as %2B here, while the unencoded map would
     * turn it into %252B.
     */
    @GET(DATA_PATH)
    Observable<ResRechargeSubMoney> queryRechargeSubMoney(@QueryMap(encoded = true) TreeMap<String, String> params);

    /**
     * A null map, or a null key or value inside it, makes Retrofit fail the call with
     * IllegalArgumentException instead of sending it, so optional parameters must be left out
     * rather than set to null.
     */
    @GET(DATA_PATH)
    Observable<PayResultInfo> queryPayResult(@QueryMap(encoded = true) TreeMap<String, String> params);

    /**
     * Retrofit hands the full generic return type to its converter, so the ResOrderInfo argument
     * is what lets list items be parsed as that type; changing it changes how the items are read.
     */
    @GET(DATA_PATH)
    Observable<ResBaseList<ResOrderInfo>> queryOrderList(@QueryMap(encoded = true) TreeMap<String, String> params);
    /**
     * Without encoded, Retrofit percent-encodes names and values itself, so raw text is expected
     * and an already encoded value would be encoded twice.
     */
    @GET(DATA_PATH)
    Observable<ResBaseList<StopRecodeInfoNew>> queryStopRecordList(@QueryMap TreeMap<String, String> params);
    /**
     * Parameters are appended in the map's iteration order, and TreeMap sorts String keys with
     * uppercase first, so keys t, appId and Sign go out as Sign, appId, t regardless of insertion
     * order.
     */
    @GET(DATA_PATH)
    Observable<RoadDataModel> queryRoadData(@QueryMap TreeMap<String, String> params);
    /**
     * queryBaseInfo, queryBaseStatus, queryBaseMessage, queryBaseNotice and queryBaseAction share
     * identical annotations and types, so they send the same request shape and differ only in the
     * parameters the caller supplies.
     */
    @GET(DATA_PATH)
    Observable<ResBase> queryBaseInfo(@QueryMap(encoded = true) TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ResBackDetail> queryBackDetail(@QueryMap TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ResRechargeSubMoney> queryRechargeSubMoneyPlain(@QueryMap TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ResLimitRecharge> queryLimitRecharge(@QueryMap TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ResCarPlateList> queryCarPlateList(@QueryMap TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ResCarLifeListInfo> queryCarLifeList(@QueryMap TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ResCarLifeDetailtInfo> queryCarLifeDetail(@QueryMap TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ResBase> queryBaseStatus(@QueryMap(encoded = true) TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ResCarVeri> queryCarVerification(@QueryMap(encoded = true) TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ResAppUpdate> queryAppUpdate(@QueryMap(encoded = true) TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ResRechargeRecord> queryRechargeRecord(@QueryMap TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ResCarLifeDetailtInfo> queryCarLifeDetailPlain(@QueryMap TreeMap<String, String> params);
    /**
     * The nested DataEntity type is declared as the whole response, so the body is parsed directly
     * into it rather than into an enclosing ParkingData.
     */
    @GET(DATA_PATH)
    Observable<ParkingData.DataEntity> queryParkingDataEntity(@QueryMap TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ResBerthRecord> queryBerthRecord(@QueryMap TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ResBase> queryBaseMessage(@QueryMap(encoded = true) TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ParkInfoModel> queryParkInfo(@QueryMap(encoded = true) TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ResAutoPay> getAutoPay(@QueryMap(encoded = true) TreeMap<String, String> params);
    /**
     * A settings change is still a GET with all its values in the query string, and its signature
     * is the same as getAutoPay, so only the caller's parameters tell the two requests apart.
     */
    @GET(DATA_PATH)
    Observable<ResAutoPay> setAutoPay(@QueryMap(encoded = true) TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ResBase> queryBaseNotice(@QueryMap(encoded = true) TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ParkingData> queryParkingDataEncoded(@QueryMap(encoded = true) TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ResBase> queryBaseAction(@QueryMap(encoded = true) TreeMap<String, String> params);

    @Multipart
    @POST("")
    Observable<ResBase> uploadFileToUrl(@Url String url, @QueryMap(encoded = true) TreeMap<String, String> params, @Part MultipartBody.Part file);

    /**
     * Unlike the neighbouring ResBase calls, this one lets Retrofit encode the parameters, so raw
     * values are expected.
     */
    @GET(DATA_PATH)
    Observable<ResBase> queryGeneric(@QueryMap TreeMap<String, String> params);

    @Multipart
    @POST("./")
    Observable<ResBase> uploadFile(@QueryMap(encoded = true) TreeMap<String, String> params, @Part MultipartBody.Part file);

    @GET(DATA_PATH)
    Observable<ResPromotionMultiEntity> queryPromotionList(@QueryMap(encoded = true) TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ResCouponList> queryCouponList(@QueryMap(encoded = true) TreeMap<String, String> params);

    /**
     * The reserved-parking calls from here through queryReservedCancel all take already encoded
     * parameters and each maps the shared data path onto its own result type.
     */
    @GET(DATA_PATH)
    Observable<ResReservedStopInfo> queryReservedStop(@QueryMap(encoded = true) TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ResReservedApplyInfo> queryReservedApply(@QueryMap(encoded = true) TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ResReservedApplyResultInfo> queryReservedApplyResult(@QueryMap(encoded = true) TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ResReservedCheckInfo> queryReservedCheck(@QueryMap(encoded = true) TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ResReservedDetailInfo> queryReservedDetail(@QueryMap(encoded = true) TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ResReservedCancelInfo> queryReservedCancel(@QueryMap(encoded = true) TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ResElectronicInvoiceList> queryElectronicInvoiceList(@QueryMap(encoded = true) TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ResEleInvoiceRecordList> queryEleInvoiceRecordList(@QueryMap(encoded = true) TreeMap<String, String> params);

    /**
     * registerUser and registerUserAlt send the same GET and both parse into RegiestEntity; this
     * one needs percent-encoded values, registerUserAlt raw ones.
     */
    @GET(DATA_PATH)
    Observable<RegiestEntity> registerUser(@QueryMap(encoded = true) TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ResContributeRecord> queryContributeRecords(@QueryMap(encoded = true) TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ResInvoiceDetailEntity> queryInvoiceDetail(@QueryMap(encoded = true) TreeMap<String, String> params);

    /**
     * Despite the name this map is also encoded, so it expects the same pre-encoded values as
     * queryParkingDataEncoded.
     */
    @GET(DATA_PATH)
    Observable<ParkingData> queryParkingDataPlain(@QueryMap(encoded = true) TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ResBaseList<StopRecodeInfoNew>> queryStopRecordListPlain(@QueryMap TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ResBackRecord> queryBackRecord(@QueryMap TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ResBackRecord> queryBackRecordPlain(@QueryMap TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ResBaseList> queryResBaseList(@QueryMap TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ResDiscount> queryDiscount(@QueryMap TreeMap<String, String> params);
    /**
     * Retrofit's RxJava adapter makes the request on each subscription, so subscribing twice to
     * the returned Observable sends the login twice.
     */
    @GET(DATA_PATH)
    Observable<ResLoginInfo> login(@QueryMap TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ResParkState> queryParkState(@QueryMap TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<UserModel> queryUser(@QueryMap TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ResPark> queryPark(@QueryMap TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ResParkPrice> queryParkPrice(@QueryMap TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ResPark> queryParkPlain(@QueryMap TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<CheckPhoneEntity> checkPhone(@QueryMap TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<GetSecurityCodeModel> getSecurityCode(@QueryMap TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<RegiestEntity> registerUserAlt(@QueryMap TreeMap<String, String> params);

    @GET(ApiService.DATA_PATH)
    Observable<ResBase> queryBasePlain(@QueryMap TreeMap<String, String> params);

    @GET(ApiService.DATA_PATH)
    Observable<UserProtocolEntity> queryUserProtocol(@QueryMap TreeMap<String, String> params);


    /**
     * The nickname goes through the unencoded map, so Retrofit escapes it, e.g. a space becomes
     * %20 and non-ASCII characters become UTF-8 percent escapes.
     */
    @GET(ApiService.DATA_PATH)
    Observable<ResBase> changeNickName(@QueryMap TreeMap<String, String> params);

    /**
     * ApiService.DATA_PATH is the same constant as the unqualified DATA_PATH used elsewhere, so
     * this request goes to the same path.
     */
    @GET(ApiService.DATA_PATH)
    Observable<SelectCityEntity> querySelectCity(@QueryMap TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ResBaseList<ParkConsuInfo>> queryConsumeList(@QueryMap TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ScanDetailEntity> queryScanDetail(@QueryMap TreeMap<String, String> params);
    @GET(DATA_PATH)
    Observable<ResBase> queryBaseEncoded(@QueryMap(encoded = true) TreeMap<String, String> params);


    @GET(DATA_PATH)
    Observable<ResRechargeSubMoney> queryRechargeSubMoneyAlt(@QueryMap TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ResBase> applyInvoice(@QueryMap TreeMap<String, String> params);

    @GET(DATA_PATH)
    Observable<ResPark> queryParkAlt(@QueryMap TreeMap<String, String> params);

    /**
     * Same request shape as queryRechargeSubMoneyPlain and queryRechargeSubMoneyAlt; of the four
     * recharge sub-money methods, only queryRechargeSubMoney takes pre-encoded values.
     */
    @GET(DATA_PATH)
    Observable<ResRechargeSubMoney> queryRechargeSubMoneyAlt2(@QueryMap TreeMap<String, String> params);
}
