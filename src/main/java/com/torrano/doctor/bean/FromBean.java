/*
 * Models one row of a table described by annotations: a date column plus eight value columns under
 * the headers 早餐, 午餐, 晚餐, 睡 and 凌. Every annotated value field sits beside an unannotated id
 * string. A row therefore carries both the text shown in each cell and that cell's id.
 */
package com.torrano.doctor.bean;

import com.torrano.doctor.ui.form.annotation.SmartColumn;
import com.torrano.doctor.ui.form.annotation.SmartTable;

/**
 * Marks the class as a table named from for the SmartTable annotation processing.
 */
@SmartTable(name="from")
public class FromBean {

   /**
    * Column id 1, the only column that sets minHeight; like every column here it is 35 wide and
    * sits under a parent header.
    */
   @SmartColumn(id = 1, name = "期", minHeight = 40, width = 35, parent = "日")
   private String date;
   /**
    * Not annotated, so it is not a column; it pairs with morning1 as that cell's id.
    */
   private String morningId1;//早餐前的id
   /**
    * Columns 2 and 3 share the parent 早餐, grouping before and after under one header; ids 4 to 7
    * repeat this pattern for 午餐 and 晚餐.
    */
   @SmartColumn(id = 2, name = "前", parent = "早餐", width = 35)
   private String morning1;
   private String morningId2;//早餐后id
   @SmartColumn(id = 3, name = "后", parent = "早餐", width = 35)
   private String morning2;

   private String noonId1;//午餐前id
   @SmartColumn(id = 4, name = "前", parent = "午餐", width = 35)
   private String noon1;
   private String noonId2;//午餐后id
   @SmartColumn(id = 5, name = "后", parent = "午餐", width = 35)
   private String noon2;

   private String nightId1;//晚餐前id
   @SmartColumn(id = 6, name = "前", parent = "晚餐", width = 35)
   private String night1;
   private String nightId2;//晚餐后id
   @SmartColumn(id = 7, name = "后", parent = "晚餐", width = 35)
   private String night2;

   /**
    * The sleep and early-morning cells declare their value field before the id field, the reverse
    * of the meal pairs; only the annotations decide which fields are columns.
    */
   @SmartColumn(id = 8, name = "前", parent = "睡", width = 35)
   private String sleepAgo;
   private String sleepAgoId;//睡前id

   @SmartColumn(id = 9, name = "晨", parent = "凌", width = 35)
   private String beforeDawn;
   private String beforeDawnId;//凌晨id

   public String getDate() {
      return date;
   }

   public void setDate(String date) {
      this.date = date;
   }

   public String getMorning1() {
      return morning1;
   }

   public void setMorning1(String morning1) {
      this.morning1 = morning1;
   }

   public String getMorning2() {
      return morning2;
   }

   public void setMorning2(String morning2) {
      this.morning2 = morning2;
   }

   public String getNoon1() {
      return noon1;
   }

   public void setNoon1(String noon1) {
      this.noon1 = noon1;
   }

   public String getNoon2() {
      return noon2;
   }

   public void setNoon2(String noon2) {
      this.noon2 = noon2;
   }

   public String getNight1() {
      return night1;
   }

   public void setNight1(String night1) {
      this.night1 = night1;
   }

   public String getNight2() {
      return night2;
   }

   public void setNight2(String night2) {
      this.night2 = night2;
   }

   public String getSleepAgo() {
      return sleepAgo;
   }

   public void setSleepAgo(String sleepAgo) {
      this.sleepAgo = sleepAgo;
   }

   public String getBeforeDawn() {
      return beforeDawn;
   }

   public void setBeforeDawn(String beforeDawn) {
      this.beforeDawn = beforeDawn;
   }


   /**
    * Id accessors are independent of the value setters, so changing a cell's text leaves its id as
    * it was.
    */
   public String getMorningId1() {
      return morningId1;
   }

   public void setMorningId1(String morningId1) {
      this.morningId1 = morningId1;
   }

   public String getMorningId2() {
      return morningId2;
   }

   public void setMorningId2(String morningId2) {
      this.morningId2 = morningId2;
   }

   public String getNoonId1() {
      return noonId1;
   }

   public void setNoonId1(String noonId1) {
      this.noonId1 = noonId1;
   }

   public String getNoonId2() {
      return noonId2;
   }

   public void setNoonId2(String noonId2) {
      this.noonId2 = noonId2;
   }

   public String getNightId1() {
      return nightId1;
   }

   public void setNightId1(String nightId1) {
      this.nightId1 = nightId1;
   }

   public String getNightId2() {
      return nightId2;
   }

   public void setNightId2(String nightId2) {
      this.nightId2 = nightId2;
   }

   public String getSleepAgoId() {
      return sleepAgoId;
   }

   public void setSleepAgoId(String sleepAgoId) {
      this.sleepAgoId = sleepAgoId;
   }

   public String getBeforeDawnId() {
      return beforeDawnId;
   }

   public void setBeforeDawnId(String beforeDawnId) {
      this.beforeDawnId = beforeDawnId;
   }
}
