package com.torrano.doctor.bean;

import android.text.TextUtils;

/**
 * Alipay's answer to a payment, read from its result string
 * "resultStatus={9000};result={...};memo={...}". A key that is missing reads as null.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = getValue(part, "result");
            } else if (part.startsWith("memo")) {
                memo = getValue(part, "memo");
            }
        }
    }

    /** The text between "key={" and the last "}" of one "key={value}" part. */
    private String getValue(String part, String key) {
        String prefix = key + "={";
        if (!part.startsWith(prefix)) {
            return null;
        }
        int end = part.lastIndexOf("}");
        if (end < prefix.length()) {
            return part.substring(prefix.length());
        }
        return part.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
