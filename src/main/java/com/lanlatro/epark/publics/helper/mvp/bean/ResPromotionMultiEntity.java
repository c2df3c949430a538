package com.lanlatro.epark.publics.helper.mvp.bean;

import com.ecar.ecarnetwork.bean.ResBase;

public class ResPromotionMultiEntity extends ResBase {
}
