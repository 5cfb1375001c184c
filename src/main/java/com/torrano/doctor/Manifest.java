/*
 * Holds two permission name strings as constants in the nested class permission, for use from
 * code.
 */
package com.torrano.doctor;

public final class Manifest {

    public final static class permission {
        public static final String doctor = "getui.permission.GetuiService.com.torrano.doctor";
        /**
         * 自定义权限
         */
        public static final String RECEIVE_MSG = "com.torrano.doctor.permission.RECEIVE_MSG";
    }
}
