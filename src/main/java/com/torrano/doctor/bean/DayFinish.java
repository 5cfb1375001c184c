/*
 * Holds one day's record: a day number, completion and index values, a cutoff date string and a
 * cutoff id, with plain accessors.
 */
package com.torrano.doctor.bean;

public class DayFinish {

    /**
     * 截止日期
     */
    String cutOffTime;
    /**
     * 第几天
     */
    int day;
    /**
     * 完成度
     */
    double target;
    /**
     * 指标值
     */
    double index;

    String cutoffId;

    public String getCutOffTime() {
        return cutOffTime;
    }

    public void setCutOffTime(String cutOffTime) {
        this.cutOffTime = cutOffTime;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public double getTarget() {
        return target;
    }

    public void setTarget(double target) {
        this.target = target;
    }

    public double getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getCutoffId() {
        return cutoffId;
    }

    public void setCutoffId(String cutoffId) {
        this.cutoffId = cutoffId;
    }

    /**
     * Arguments come in the order day, index, target, cutOffTime, cutoffId, with index before
     * target, so swapping the two doubles still compiles.
     */
    public DayFinish(int day, double index, double target, String cutOffTime, String cutoffId) {
        this.day = day;
        this.target = target;
        this.index = index;
        this.cutOffTime = cutOffTime;
        this.cutoffId = cutoffId;
    }
}
