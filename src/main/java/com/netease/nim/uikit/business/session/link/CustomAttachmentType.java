package com.netease.nim.uikit.business.session.link;

/**
 * Codes stored under the envelope's type key; CustomAttachParser.parse switches on them to choose
 * the class.
 */
public interface CustomAttachmentType {
    int LINK = 0x01;
    int CUSTOM_VIDEO = 0x02;
    int BLOOD_SUGAR = 0x04;
    int DRUG = 0x05;
    int PRESCRIPTION = 0x06;
    int ECG = 0X07;
}
