/*
 * ECG record sent as a custom attachment tagged ECG (7). parseData reads five fields from the data
 * object, and packData writes them under the same keys. The time field travels under "ecgTime",
 * and noteId is a string here, unlike the integer noteId of BloodSugarAttachment.
 */
package com.netease.nim.uikit.business.session.link;

import com.alibaba.fastjson.JSONObject;

public class HealthEcgAttachment extends CustomAttachment {
    private final String KEY_TIME = "ecgTime";
    private final String KEY_ECG_VALUE = "ecgValue";
    private final String KEY_ECG_ID = "ecgId";
    private final String KEY_USER_ID = "userId";
    private final String KEY_NOTE_ID = "noteId";


    public String getEcgTime() {
        return ecgTime;
    }

    public void setEcgTime(String ecgTime) {
        this.ecgTime = ecgTime;
    }

    public String getEcgValue() {
        return ecgValue;
    }

    public void setEcgValue(String ecgValue) {
        this.ecgValue = ecgValue;
    }

    public int getEcgId() {
        return ecgId;
    }

    public void setEcgId(int ecgId) {
        this.ecgId = ecgId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    private String ecgTime;
    private String ecgValue;
    private int ecgId;
    private int userId;
    private String noteId;

    public HealthEcgAttachment() {
        super(CustomAttachmentType.ECG);
    }

    @Override
    protected void parseData(JSONObject data) {
        ecgTime = data.getString(KEY_TIME);
        ecgValue = data.getString(KEY_ECG_VALUE);
        // ecgId and userId unbox an Integer, so a missing key throws NullPointerException after
        // ecgTime and ecgValue are set, and noteId stays null.
        ecgId = data.getInteger(KEY_ECG_ID);
        userId = data.getInteger(KEY_USER_ID);
        noteId = data.getString(KEY_NOTE_ID);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_TIME, getEcgTime());
        data.put(KEY_ECG_VALUE, getEcgValue());
        // Both ints are always written, so packed output always carries the keys that parseData
        // unboxes.
        data.put(KEY_ECG_ID, getEcgId());
        data.put(KEY_USER_ID, getUserId());
        data.put(KEY_NOTE_ID, getNoteId());
        return data;
    }
}
