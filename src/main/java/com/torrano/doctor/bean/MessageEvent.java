/*
 * Carries a single public int code, set by its only constructor.
 */
package com.torrano.doctor.bean;

public class MessageEvent {

    public int code;

    public MessageEvent(int code) {
        this.code = code;
    }

}
