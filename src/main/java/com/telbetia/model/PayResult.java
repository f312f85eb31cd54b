package com.telbetia.model;

import java.util.Map;

/**
 * The map an Alipay payV2 call returns, read as the shared bean.PayResult plus its "result" text.
 */
public class PayResult extends com.telbetia.bean.PayResult {
    private String result;

    public PayResult(Map<String, String> rawResult) {
        super(rawResult);
        result = rawResult.get("result");
    }

    public String getResult() {
        return result;
    }
}
