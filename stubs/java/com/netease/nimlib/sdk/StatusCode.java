/** Stand-in for the NIM IM SDK: the login state of the client. */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    LOGINED,
    /** 被服务器踢下线 */
    KICKOUT,
    /** 被同账号的其他端踢下线 */
    KICK_BY_OTHER_CLIENT,
    /** 账号被禁用 */
    FORBIDDEN,
    /** 账号或令牌错误 */
    PWD_ERROR;

    /**
     * True when the client will not log in again by itself with the saved account and token.
     */
    public boolean wontAutoLoginForever() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT || this == FORBIDDEN || this == PWD_ERROR;
    }
}
