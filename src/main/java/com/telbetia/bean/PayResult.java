package com.telbetia.bean;

import java.util.Map;

/**
 * Reads the map an Alipay payV2 call returns. resultStatus "9000" means paid; absent keys stay
 * null.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "PayResult{resultStatus=" + resultStatus + ", memo=" + memo + ", result=" + result + "}";
    }
}
