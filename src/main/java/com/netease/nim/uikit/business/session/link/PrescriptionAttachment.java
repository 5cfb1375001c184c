/*
 * Holds a prescription's doctor name, date and id as strings and converts them to and from a
 * fastjson object. parseData and packData use the same three keys, so a packed object parses back
 * to the same values. The constructor passes a fixed type code to CustomAttachment.
 */
package com.netease.nim.uikit.business.session.link;

import com.alibaba.fastjson.JSONObject;

public class PrescriptionAttachment extends CustomAttachment {
    private final String KEY_PDOCTORIDNAME = "doctorName";
    private final String KEY_PDATE = "date";
    private final String KEY_PID = "id";
    private String doctorName;
    private String date;
    private String id;

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PrescriptionAttachment() {
        super(6);
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getString returns null for an absent key, so a missing field leaves that
        // value null instead of failing.
        doctorName = data.getString(KEY_PDOCTORIDNAME);
        date = data.getString(KEY_PDATE);
        id = data.getString(KEY_PID);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_PDOCTORIDNAME, getDoctorName());
        data.put(KEY_PDATE, getDate());
        data.put(KEY_PID,getId());
        return data;
    }


}
