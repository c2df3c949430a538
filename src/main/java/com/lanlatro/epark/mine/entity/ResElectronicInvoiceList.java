package com.lanlatro.epark.mine.entity;

import com.ecar.ecarnetwork.bean.ResBase;

public class ResElectronicInvoiceList extends ResBase {
}
