/*
 * Reply to a reservation cancel query: booking state, a cancel list and a hint, all kept as the
 * server's raw text. The getters return the fields unchanged, and cancelhint is read directly.
 */
package com.lanlatro.epark.parking.entity;

import com.ecar.ecarnetwork.bean.ResBase;

public class ResReservedCancelInfo extends ResBase {
    public String bookingstate;
    public String cancellist;
    public String cancelhint;

    public String getBookingState() {
        return bookingstate;
    }

    public String getCancelListStr() {
        return cancellist;
    }
}
