package com.lanlatro.epark.http.mode;

import com.ecar.ecarnetwork.bean.ResBase;

public class ResPark extends ResBase {
}
