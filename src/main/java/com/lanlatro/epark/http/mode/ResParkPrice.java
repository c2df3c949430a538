package com.lanlatro.epark.http.mode;

import com.ecar.ecarnetwork.bean.ResBase;

public class ResParkPrice extends ResBase {
}
