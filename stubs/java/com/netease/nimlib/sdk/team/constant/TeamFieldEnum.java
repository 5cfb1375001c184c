/** Stand-in for the NIM IM SDK: the team fields that can be changed. */
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    ICON,
    Name,
    Introduce
}
