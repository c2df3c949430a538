package com.lanlatro.epark.http.mode;

import com.ecar.ecarnetwork.bean.ResBase;

public class ResCarPlateList extends ResBase {
}
