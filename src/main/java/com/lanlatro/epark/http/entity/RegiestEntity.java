/*
 * Response of registration, carrying nothing beyond the ResBase fields.
 */
package com.lanlatro.epark.http.entity;

import com.ecar.ecarnetwork.bean.ResBase;

public class RegiestEntity extends ResBase {
}
