package com.lanlatro.epark.parking.entity;

import com.ecar.ecarnetwork.bean.ResBase;

public class PayResultInfo extends ResBase {
}
