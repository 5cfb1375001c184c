/** Stand-in for the NIM UIKit: the app's texts for an account's online state. */
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {

    String getSimpleDisplay(String account);

    String getDetailDisplay(String account);
}
