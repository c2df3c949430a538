// Stand-in for the maker's network library (com.ecar.ecarnetwork, not served): a failed request.
package com.ecar.ecarnetwork.http.exception;

import com.ecar.ecarnetwork.bean.ResBase;

public class CommonException extends RuntimeException {
    private final ResBase resBase;

    /** A business failure: the server answered with a state other than success. */
    public CommonException(ResBase resBase) {
        super(resBase.msg);
        this.resBase = resBase;
    }

    /** A network or parsing failure. */
    public CommonException(String msg, Throwable cause) {
        super(msg, cause);
        this.resBase = null;
    }

    public String getMsg() {
        return getMessage();
    }

    public ResBase getResBase() {
        return resBase;
    }

    public boolean isFailure() {
        return resBase != null;
    }
}
