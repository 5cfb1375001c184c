package com.torrano.doctor.nim.contact;

/**
 * 通讯录定制
 */
public class ContactHelper {

    /**
     * The app shows no IM contact list (patients are listed from the server), so the kit's contact
     * screens keep their defaults.
     */
    public static void init() {
    }
}
