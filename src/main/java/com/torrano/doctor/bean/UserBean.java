/*
 * Names one chat target by name, userId, orderNo and team, all text with no checks. It implements
 * Serializable so it can travel as an intent extra. Every field is a String, so the whole object
 * serializes.
 */
package com.torrano.doctor.bean;

import java.io.Serializable;

/**
 * The chat a medicine is sent to; passed along in intents.
 */
public class UserBean implements Serializable {
    private String name;
    private String userId;
    private String orderNo;
    private String team;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }
}
