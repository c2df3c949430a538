/*
 * Bound plates from ResBaseList, plus maxcount, the most plates an account may bind.
 */
package com.lanlatro.epark.http.mode;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 绑定的车牌列表，及最多可绑定的个数。
 */
public class ResCarPlateList extends ResBaseList<ResCarPlate> {
    public int maxcount;
}
