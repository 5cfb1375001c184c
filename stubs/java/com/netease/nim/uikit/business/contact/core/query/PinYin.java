/** Stand-in for the NIM UIKit: the pinyin table of the contact search (this kit has no contact search, so nothing is loaded). */
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

public class PinYin {

    public static void init(Context context) {
    }

    public static void validate() {
    }
}
