/** Stand-in for the NIM IM SDK: the result codes its calls report. */
package com.netease.nimlib.sdk;

public class ResponseCode {
    public static final int RES_SUCCESS = 200;
    /** 账号或令牌错误 */
    public static final int RES_EPASSWORD = 302;
    /** 对象不存在（群、好友） */
    public static final int RES_ENONEXIST = 404;
    /** 参数错误 */
    public static final int RES_EPARAM = 414;
    public static final int RES_EXCEPTION = 1000;
}
