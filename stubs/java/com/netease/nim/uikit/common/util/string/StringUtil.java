/** Stand-in for the NIM UIKit: string helpers. */
package com.netease.nim.uikit.common.util.string;

import java.util.UUID;

public class StringUtil {

    /**
     * A random UUID without its dashes (32 hex characters).
     */
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
