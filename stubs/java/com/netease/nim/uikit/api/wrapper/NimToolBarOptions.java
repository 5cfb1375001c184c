/** Stand-in for the NIM UIKit: tool bar options (the session screens here draw their own title bars). */
package com.netease.nim.uikit.api.wrapper;

public class NimToolBarOptions {
}
