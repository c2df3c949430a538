/*
 * The default hooks pass the list through unchanged and do nothing on failure or an empty result,
 * so a subclass overrides only the cases it handles.
 */
package com.lanlatro.epark.publics.helper.callback;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 分页列表的加载结果。onLoadSuccess 与 onDataLoaded 返回的数据（可改写）即列表显示的数据。
 */
public class ListDataCallback {
    /** false 时列表不回调本对象 */
    public final boolean careResult;

    public ListDataCallback(boolean careResult) {
        this.careResult = careResult;
    }

    /** 每次请求成功 */
    public ResBaseList onLoadSuccess(ResBaseList list) {
        return list;
    }

    /** 请求失败或网络错误 */
    public void onLoadFailure(ResBaseList list) {
    }

    /** 请求成功且有数据 */
    public ResBaseList onDataLoaded(ResBaseList list) {
        return list;
    }

    /** 请求成功但没有数据 */
    public void onNoData(ResBaseList list) {
    }
}
