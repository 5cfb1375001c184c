/*
 * Blood-sugar reading carried as a custom chat attachment. parseData copies eight fields from the
 * data object, and packData writes them back under the same keys, so a packed object parses to the
 * same values. CustomAttachment.fromJson calls parseData only for non-null data, and toJson wraps
 * packData's object with the type code set in the constructor.
 */
package com.netease.nim.uikit.business.session.link;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class BloodSugarAttachment extends CustomAttachment implements Serializable{
    /**
     * Key names shared by parseData and packData; renaming one changes the format in both
     * directions.
     */
    private final String KEY_BLOOD_TYPE = "bloodType";
    private final String KEY_BLOOD_VALUE = "bloodValue";
    private final String KEY_NOTE_ID = "noteId";
    private final String KEY_TARGET = "target";
    private final String KEY_TIME = "time";
    private final String KEY_TIME_POINT = "timePoint";
    private final String KEY_TYPE = "type";
    private final String KEY_USER_ID = "userId";

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getBloodValue() {
        return bloodValue;
    }

    public void setBloodValue(String bloodValue) {
        this.bloodValue = bloodValue;
    }

    public int getNoteId() {
        return noteId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimePoint() {
        return timePoint;
    }

    public void setTimePoint(String timePoint) {
        this.timePoint = timePoint;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    private String bloodType;
    private String bloodValue;
    private int noteId;
    private String target;
    private String time;
    private String timePoint;
    private int type;
    private int userId;
    /**
     * BLOOD_SUGAR (4) becomes the envelope's type, which CustomAttachParser maps back to this
     * class.
     */
    public BloodSugarAttachment() {
        super(CustomAttachmentType.BLOOD_SUGAR);
    }

    @Override
    protected void parseData(JSONObject data) {
        bloodType=data.getString(KEY_BLOOD_TYPE);
        bloodValue=data.getString(KEY_BLOOD_VALUE);
        // getInteger returns an Integer, so an absent noteId, type or userId throws
        // NullPointerException on unboxing; bloodType and bloodValue are already set by then, and
        // the later fields stay unset.
        noteId=data.getInteger(KEY_NOTE_ID);
        target=data.getString(KEY_TARGET);
        time=data.getString(KEY_TIME);
        timePoint=data.getString(KEY_TIME_POINT);
        type=data.getInteger(KEY_TYPE);
        userId=data.getInteger(KEY_USER_ID);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_BLOOD_TYPE, getBloodType());
        data.put(KEY_BLOOD_VALUE, getBloodValue());
        // The ints are always written, so a packed object always carries the three integer keys
        // that parseData unboxes.
        data.put(KEY_NOTE_ID, getNoteId());
        data.put(KEY_TARGET, getTarget());
        data.put(KEY_TIME, getTime());
        data.put(KEY_TIME_POINT, getTimePoint());
        data.put(KEY_TYPE, getType());
        data.put(KEY_USER_ID,getUserId());
        return data;
    }
}
