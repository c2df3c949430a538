package com.lanlatro.epark.near.entity;

import com.ecar.ecarnetwork.bean.ResBase;

public class ResBerthRecord extends ResBase {
}
