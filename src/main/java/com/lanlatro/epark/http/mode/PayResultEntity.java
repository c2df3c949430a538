/*
 * Pulls resultStatus out of an Alipay result string with a regular expression.
 */
package com.lanlatro.epark.http.mode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝的支付结果串 "resultStatus={9000};memo={…};result={…}"。
 */
public class PayResultEntity {
    /** 9000 成功，8000 处理中，6001 取消 */
    public String resultStatus;

    public PayResultEntity(String result) {
        // Takes the text inside the first braces after "resultStatus=". For example,
        // "resultStatus={6001};memo={}" gives "6001". A null or non-matching string leaves
        // resultStatus empty.
        Matcher m = Pattern.compile("resultStatus=\\{([^}]*)\\}").matcher(result == null ? "" : result);
        resultStatus = m.find() ? m.group(1) : "";
    }
}
