package com.lanlatro.epark.mine.entity;

import com.ecar.ecarnetwork.bean.ResBase;

public class ResCouponList extends ResBase {
}
