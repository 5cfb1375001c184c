/*
 * Holds one string field, ecgStr, with a plain getter and setter.
 */
package com.torrano.doctor.bean;

/**
 *     desc   :心跳
 */

public class HeartBeatBean {
   private String ecgStr;

   public String getEcgStr() {
      return ecgStr;
   }

   public void setEcgStr(String ecgStr) {
      this.ecgStr = ecgStr;
   }
}
