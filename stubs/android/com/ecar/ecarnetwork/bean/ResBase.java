// Stand-in for the maker's network library (com.ecar.ecarnetwork, not served): the common response envelope.
package com.ecar.ecarnetwork.bean;

import java.io.Serializable;

public class ResBase implements Serializable {
    /** "1" when the server carried out the request. */
    public String state;
    public String msg;

    public boolean isSuccess() {
        return "1".equals(state);
    }
}
