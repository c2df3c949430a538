/*
 * A ResBase reply whose data field holds a page of items; BasePresenter reads it.
 */
package com.lanlatro.epark.publics.bean;

import com.ecar.ecarnetwork.bean.ResBase;

import java.util.List;

public class ResBaseList<T> extends ResBase {
    public List<T> data;
}
